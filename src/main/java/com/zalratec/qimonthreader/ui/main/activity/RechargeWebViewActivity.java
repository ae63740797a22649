/*
 * Hosts a recharge web page in a WebView and turns calls from its script into native WeChat,
 * Alipay and QQ payment flows. The page's script reaches the static JsEvent methods through the
 * injected chrome client. Each method sends a broadcast limited to this app's package and tagged
 * with a random token created when the class loads. The receiver is registered only between
 * onResume and onPause; it copies the order extras into fields and hands the action code to
 * jsController, which starts the chosen SDK. The Alipay handler, onGetPayStatus and
 * onGetQQPayStatus then load the server's order-wait page with the order id, while load progress
 * drives a loading dialog and onBackPressed chooses between closing, reloading and stepping back
 * by matching the current URL.
 */
package com.zalratec.qimonthreader.ui.main.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.api.ApiUrl;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.alipay.PayResult;
import com.zalratec.qimonthreader.common.AppContext;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.listener.WeChatPayRespListener;
import com.zalratec.qimonthreader.otherlogin.been.wechat.WeChatPayOrder;
import com.zalratec.qimonthreader.qqapi.CallbackActivity;
import com.zalratec.qimonthreader.qqapi.QQPayRespListener;
import com.zalratec.qimonthreader.widget.webview.InjectedChromeClient;
import com.zalratec.qimonthreader.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class RechargeWebViewActivity extends BaseActivity implements View.OnClickListener, WeChatPayRespListener
        ,QQPayRespListener
{
    /**
     * Intent extra keys shared by the JsEvent senders and the receiver; a value is picked up only
     * when both sides use the same key, because the receiver tests each with hasExtra.
     */
    public static final String K_JS_ACTION_CODE = "K_JS_ACTION_CODE";
    public static final String K_WECHAT_PAY_ORDER_JSON = "K_WECHAT_PAY_ORDER_JSON";
    public static final String K_ALIPAY_ORDER_JSON = "K_ALIPAY_ORDER_JSON";
    public static final String K_ALIPAY_ORDER_ID = "K_ALIPAY_ORDER_ID";
    public static final String K_QQ_PAY_ORDER_JSON = "K_QQ_PAY_ORDER_JSON";
    public static final String K_QQ_PAY_ORDER_ID = "K_QQ_PAY_ORDER_ID";
    public static final String K_HUAWEI_PAY_ORDER_JSON = "K_HUAWEI_PAY_ORDER_JSON";

    /**
     * Action codes carried under K_JS_ACTION_CODE or the "switch" extra and dispatched by
     * jsController; 0 means absent, since the receiver ignores intents whose code reads 0.
     */
    private static final int AC_LOADING_START = 1;
    private static final int AC_LOADING_STOP = 2;
    private static final int AC_BACK_PAY_FINISH = 3;
    private static final int AC_BACK_READ = 4;
    private static final int AC_WECHAT_PAY = 5;
    private static final int AC_ALIPAY = 6;
    private static final int AC_QQ_PAY = 7;
    private static final int AC_HUAWEI_PAY = 8;

    /**
     * Broadcast action used both by the JsEvent senders and by the IntentFilter registered in
     * onResume.
     */
    private static final String RECEIVER_JS_ACTION = "reader.js.return";
    private static final String K_JS_SESSION = "K_JS_SESSION";
    /**
     * The receiver acts only on intents carrying this exact value, so broadcasts with the same
     * action that lack it are ignored.
     */
    private static final String JS_SESSION = UUID.randomUUID().toString();
    /**
     * Prefix of the order-wait page; onBackPressed closes the screen when the current URL contains
     * it.
     */
    private static final String FIN_ORDER_WAIT = ApiUrl.URL_DOMAIN + "Recharge/orderWait";

    private WebView webView;
    private String strUrl;
    private int pageid;
    //目录id
    private int menuid = 0;
    private int bookid;
    private IOpenApi openApi;
    private String from;
    private String activityStr;
    /**
     * Receives WebView load progress from CustomChromeClient as the message code and toggles the
     * loading dialog; it is created in registerWebViewListener.
     */
    private Handler handler;
    /**
     * Set to false the first time the dialog is hidden at progress 40 or above.
     */
    private boolean isShowDialog = true;

    /**
     * Pending order data copied in by the receiver before jsController runs; each value stays
     * until a later broadcast overwrites it, so a pay action sent without new order extras reuses
     * the previous order.
     */
    private String wechat_PrePayOrderJson;
    private String alipay_PrePayOrderJson;
    private String alipay_PrePayOrderId;

    private String qqPay_PrePayOrderJson;
    private String qqPay_PrePayOrderId;

    private String huaweiPay_PrePayOrderJson;

    private Gson gson;
    private IWXAPI wxAPI;
    /**
     * Serial sent with each QQ pay request; it increases on every attempt, giving "1", "2" and so
     * on within one activity instance.
     */
    private int paySerial = 1;
    /**
     * Scheme passed to the QQ pay request as the return address after payment.
     */
    private String callbackScheme = "qwalletYOUR_QQ_APP_ID";
    private final int REQ_CODE_PAY = 4001;

    private View commonTbLl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_webview;
    }

    /**
     * 初始化, 设置相应监听
     */
    @Override
    public void init() {
        // initUI must run first because it finds the WebView and reads bookid, menuid and
        // activityStr from the extras, and initData puts those into the recharge URL. The handler
        // is created after the load starts, but WebView progress callbacks reach the main thread
        // only after init returns, so it is set by then. gson, wxAPI and openApi are needed only
        // when the page triggers a pay action.
        initUI();
        initData();
        registerWebViewListener();

        gson = new Gson();

        // Registers the app with the WeChat SDK so that wxAPI.sendReq can open the WeChat client
        // later.
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxAPI.registerApp("YOUR_WECHAT_APP_ID");

        openApi = OpenApiFactory.getInstance(this, "YOUR_QQ_APP_ID");

    }

    @Override
    public void requestData() {

    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initUI() {
        setTitleText(getString(R.string.pay_title));
        showBackButton(R.mipmap.ic_back_btn);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The chrome client gets the name "pay" and the JsEvent class; JsEvent's methods are the
        // entry points the page's script reaches through it.
        CustomChromeClient customChromeClient = new CustomChromeClient("pay", JsEvent.class);
        webView.setWebChromeClient(customChromeClient);

        // Extras are optional: without a bundle the ids stay 0, and strUrl, from and activityStr
        // stay null. initData overwrites the "url" extra whenever a user is stored.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            pageid = bundle.getInt("pageid", 0);
            strUrl = bundle.getString("url");
            bookid = bundle.getInt("bookid", 0);
            menuid = bundle.getInt("menuid", 0);
            from = bundle.getString("from");
            if (bundle.getString("activity") != null) {
                activityStr = bundle.getString("activity");
            }
        }

    }

    private void initData() {
        // Builds the recharge index URL from the shared base parameters plus the encrypted user
        // id, book id, menu id and channel, adding activity only when it is non-empty. Nothing
        // loads when no user exists. It also runs from onBackPressed and onActivityResult to
        // reload the index from the start.
        String encryptUidString = UserDbUtil.getEcryptUid();
        Map<String, Object> params = ApiClient.getRequiredBaseParam();
        params.put("encryptId", encryptUidString);
        params.put("bookId", bookid);
        params.put("menuId", menuid);
        params.put("channelId", AppContext.getInstance().getChannelValue());

        if (activityStr != null && !activityStr.isEmpty()) {
            params.put("activity", activityStr);
        }
        LogUtils.info("Pay", "from-->" + from + ",url--" + strUrl);
        LogUtils.info("Pay", "encryptId-->" + encryptUidString + ",pageid--" + pageid+ ",bookid--" + bookid+",menuid--" + menuid);

        if (UserDbUtil.checkUserExist(this)) {
            LogUtils.info("Pay", "充值设置");
            strUrl = ApiClient._MakeURL(ApiUrl.URL_DOMAIN + "Recharge/index", params);
            loadUrl(webView, strUrl);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Logs the URL, then loads it. Any exception from loadUrl is printed and swallowed, so callers
     * get no failure signal.
     */
    public void loadUrl(WebView webView, String url) {
        LogUtils.info("Pay Url--->", url);
        try {
            webView.loadUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    private void registerWebViewListener() {
        // msg.what carries the progress value. Below 40 it shows the dialog if it is hidden; at 40
        // or above it hides the dialog if shown. For updates of 10, 35 and 70, the dialog appears
        // on 10, stays on 35 and is hidden on 70. Returning false also lets the Handler's own
        // empty handleMessage run.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (!Thread.currentThread().isInterrupted()) {
                    if (msg.what >= 40) {
                        if (loadingDialogIsShow()) {
                            hideLoadingDialog();
                            if (isShowDialog) {
                                isShowDialog = false;
                            }
                        }

                    } else {
                        if (!loadingDialogIsShow()) {
                            showLoadingDialog();
                        }

                    }
                }

                return false;
            }
        });

        // Removes the JavaScript interface that some platform versions register under this name,
        // so page script cannot call it; removeJavascriptInterface exists from API 11.
        if (Build.VERSION.SDK_INT > 10) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        webView.setWebViewClient(new WebViewClient() {
            // Every navigation, including links the page follows, loads in this same WebView, and
            // returning true tells the WebView the load was handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.infoF("url:%s", url);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (!AppContext.getInstance().isNetworkConnected()) {
                }
                webView.setVisibility(View.GONE);
            }

        });

    }

    /**
     * Runs on the main thread, called from the receiver, and acts on one action code. Codes
     * without a case, such as AC_BACK_READ and AC_HUAWEI_PAY, only reach the default log.
     */
    private void jsController(int jsActionCode) {
        LogUtils.infoF("jsActionCode:%d", jsActionCode);
        switch (jsActionCode) {
            case AC_LOADING_START:
                showLoadingDialog();
                break;
            case AC_LOADING_STOP:
                hideLoadingDialog();
                break;
            case AC_BACK_PAY_FINISH:
                // A new Handler on the main thread delays closing by 3000 ms, then reports
                // RESULT_OK to the caller before finishing.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                        overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
                    }
                }, 3000);
                break;

            case AC_WECHAT_PAY:     //微信支付
                // 微信客户端支持支付所需的最低API版本
                boolean isPaySupported = wxAPI.getWXAppSupportAPI() >= 570425345? true: false;
                LogUtils.infoF("wechat isPaySupported:%b",isPaySupported);
                LogUtils.infoF("wechat_PrePayOrderJson:%s",wechat_PrePayOrderJson);
                // Goes on only when the installed WeChat client reports a supported API level at
                // or above the fixed minimum, and the receiver has stored a non-empty order JSON.
                if(isPaySupported){
                    if(!TextUtils.isEmpty(wechat_PrePayOrderJson)){
                        try{
                            // Gson maps the page's order JSON onto WeChatPayOrder, then the
                            // package value is forced to "Sign=WXPay" whatever the JSON held. If
                            // payReq.checkArgs() fails, the break leaves the switch without
                            // sending anything.
                            WeChatPayOrder weChatPrePayOrder = gson.fromJson(wechat_PrePayOrderJson, WeChatPayOrder.class);
                            weChatPrePayOrder.setPackageValue("Sign=WXPay");
                            LogUtils.infoF("weChatPrePayOrder:%s",weChatPrePayOrder);
                            PayReq payReq = weChatPrePayOrder.createPayReq();
                            LogUtils.infoF("payReq.checkArgs():%b payReq:%s",payReq.checkArgs(), ToStringBuilder.reflectionToString(payReq));
                            if(!payReq.checkArgs()){
                                showToast(R.string.wx_PayOrderJSONParamsError);
                                break;
                            }
                            // Stores the order and this activity in WXPayEntryActivity before
                            // sendReq, so the WeChat result path can reach onGetPayStatus with the
                            // same order.
                            WXPayEntryActivity.setWeChatPayOrder(weChatPrePayOrder);
                            WXPayEntryActivity.setWeChatPayRespListener(this);
                            showToast(R.string.wx_PayOpen);
                            wxAPI.sendReq(payReq);
                        }catch (JsonSyntaxException e){
                            // Malformed JSON shows an error toast, followed by a toast of the raw
                            // JSON text.
                            e.printStackTrace();
                            showToast(R.string.wx_PayOrderJSONEx);
                            showToast(wechat_PrePayOrderJson);
                        }
                    }else{
                        showToast(R.string.wx_PayOrderJSONEmpty);
                    }
                }else{
                    showToast(R.string.wx_PaySupportedTip);
                }
                break;

            case AC_ALIPAY:     //支付宝支付
                showToast(R.string.aliPayOpen);
                // PayTask.pay blocks until the Alipay flow ends, so it runs on a new thread, and
                // its result comes back through mHandler.
                new Thread(alipayRunnable).start();
                break;
            case AC_QQ_PAY:     //QQ支付
                // Needs the QQ client installed and supporting the "pay" API; otherwise only a tip
                // toast is shown.
                if(isMqqInstalled() && isMqqSupportPay()){
                    if(!TextUtils.isEmpty(qqPay_PrePayOrderJson)){
                        // The JSON fills PayApi, and the assignments below replace whatever it
                        // held for those fields. The timestamp is in seconds, so 12345 ms becomes
                        // 12. The serial is read before the increment, so the first request sends
                        // "1".
                        PayApi payApi = gson.fromJson(qqPay_PrePayOrderJson, PayApi.class);
                        payApi.appId             = "YOUR_QQ_APP_ID";
                        payApi.sigType           = "HMAC-SHA1";
                        payApi.timeStamp         = System.currentTimeMillis() / 1000L;
                        payApi.pubAcc            = "";
                        payApi.pubAccHint        = "";
                        payApi.serialNumber      = paySerial++ +"";
                        //跳回来的地址
                        payApi.callbackScheme    = callbackScheme;
                        // The listener is set before execApi so CallbackActivity can call
                        // onGetQQPayStatus later. execApi runs only if checkParams passes, and no
                        // message is shown otherwise.
                        CallbackActivity.setQQPayRespListener(this);
                        if(payApi.checkParams()){
                            openApi.execApi(payApi);
                        }
                    }else{
                        showToast(R.string.qq_PayOrderJSONEmpty);
                    }
                }else{
                    showToast(R.string.qq_PaySupportedTip);
                }
                break;
            default:
                LogUtils.info("jsActionCode:switch default");
                break;
        }
    }

    /**
     * Passes page alerts and prompts to InjectedChromeClient unchanged and forwards each progress
     * value to handler before the base handling.
     */
    public class CustomChromeClient extends InjectedChromeClient {

        public CustomChromeClient(String injectedName, Class injectedCls) {
            super(injectedName, injectedCls);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress value becomes msg.what and is compared with the 40 threshold in the
            // callback built by registerWebViewListener.
            handler.sendEmptyMessage(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    public void onBackPressed() {

        // With no history, back closes the screen with the slide-out animation. With history, the
        // current URL decides, and the first match wins: result and Alipay gateway pages close,
        // the listed external cashier pages reload the index, order-wait and order-ok pages close,
        // and any other page steps back one entry.
        if (!webView.canGoBack()) {
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
            return;
        }

        // WebView能后退的时候
        String url = webView.getUrl();

        LogUtils.info("webView.getUrl():" + url);

        //充值完成
        if (url.toLowerCase().contains("paynew/pay_status")) {
            super.onBackPressed();
            finish();
            if (null != from && from.equals("user_center")) {
            }
            overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
        } else if (strUrl.contains("UserInf/qqlogin")) {
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
        } else if (url.toLowerCase().contains("wappaygw.alipay.com")) {//支付宝支付界面
            super.onBackPressed();
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
        } else if (url.contains("//mclient.alipay.com/service/rest.htm?") || url.contains("//mcashier" +
                ".95516.com/mobile/views/phone/zh_CN/index.html?") || url.contains
                ("//mcashier.95516.com/mobile/zh_CN/index.action") || url.contains("//wap.cgbchina.com" +
                ".cn/lifeService.do")) {
            // These external cashier pages are not stepped back through; the recharge index is
            // rebuilt and loaded instead.
            initData();
        } else if (url.contains((FIN_ORDER_WAIT))) {          //查看实际支付成功回调url
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
        } else if (url.contains("Recharge/orderOk")) {          //点击完成按钮
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
        } else {
            webView.goBack();
        }
    }

    /**
     * Static methods called from page script, and none of them touches the activity. Each sends a
     * broadcast with RECEIVER_JS_ACTION, limited to this app's package and carrying JS_SESSION, so
     * the work runs in the receiver on the main thread, and only while the activity is resumed.
     */
    private static class JsEvent {

        /**
         * @param view
         * @Description: 发送充值完成后退出充值页的广播
         */
        public static void clickBackPayFinish(WebView view) {
            LogUtils.info("browser call method");
            Intent intent = new Intent();
            intent.putExtra(K_JS_ACTION_CODE, AC_BACK_PAY_FINISH);
            intent.setAction(RECEIVER_JS_ACTION);
            intent.setPackage(view.getContext().getPackageName());
            intent.putExtra(K_JS_SESSION, JS_SESSION);
            view.getContext().sendBroadcast(intent);
        }


        /**
         * @param view
         * @Description: 充值完成, 返回阅读页
         */
        public static void clickBackRead(WebView view, int flag) {
            // A non-zero flag goes out as the "switch" extra and replaces the action code in the
            // receiver. Flag 3 runs the AC_BACK_PAY_FINISH close, while flag 0 leaves
            // AC_BACK_READ, which jsController only logs.
            LogUtils.info("browser call method");
            LogUtils.infoF("Param flag:%d", flag);
            Intent intent = new Intent();
            intent.putExtra(K_JS_ACTION_CODE, AC_BACK_READ);
            intent.putExtra("switch", flag);
            intent.setAction(RECEIVER_JS_ACTION);
            intent.setPackage(view.getContext().getPackageName());
            intent.putExtra(K_JS_SESSION, JS_SESSION);
            view.getContext().sendBroadcast(intent);
        }

        /**
         * @param view
         * @param weChatPrePayOrderJson JS传递过来的预付单JSON
         * @Description: 打开微信支付
         */
        public static void clickWeChatPay(WebView view, String weChatPrePayOrderJson) {
            LogUtils.info("browser call method");
            LogUtils.infoF("Param orderJson:%s", weChatPrePayOrderJson);
            Intent intent = new Intent();
            intent.putExtra(K_JS_ACTION_CODE, AC_WECHAT_PAY);
            intent.putExtra(K_WECHAT_PAY_ORDER_JSON, weChatPrePayOrderJson);
            intent.setAction(RECEIVER_JS_ACTION);
            intent.setPackage(view.getContext().getPackageName());
            intent.putExtra(K_JS_SESSION, JS_SESSION);
            view.getContext().sendBroadcast(intent);
        }

        /**
         * @param view
         * @param alipayPrePayOrderJson JS传递过来的支付宝预付单
         * @param orderId 订单id
         * @Description: 打开支付宝支付
         */
        public static void clickAliPay(WebView view, String alipayPrePayOrderJson, String orderId) {
            // The order id is what the Alipay result handler later sends as order_id to the
            // order-wait page.
            LogUtils.info("browser call method");
            LogUtils.infoF("Param orderJson:%s", alipayPrePayOrderJson);
            LogUtils.infoF("Param orderId:%s", orderId);
            Intent intent = new Intent();
            intent.putExtra(K_JS_ACTION_CODE, AC_ALIPAY);
            intent.putExtra(K_ALIPAY_ORDER_JSON, alipayPrePayOrderJson);
            intent.putExtra(K_ALIPAY_ORDER_ID, orderId);
            intent.setAction(RECEIVER_JS_ACTION);
            intent.setPackage(view.getContext().getPackageName());
            intent.putExtra(K_JS_SESSION, JS_SESSION);
            view.getContext().sendBroadcast(intent);
        }

        /**
         * @param view
         * @param qqPrePayOrderJson JS传递过来的QQ预付单JSON
         * @param orderId 订单id
         * @Description: 打开QQ支付
         */
        public static void clickQQPay(WebView view, String qqPrePayOrderJson, String orderId) {
            // The order id is kept for onGetQQPayStatus, which sends it as order_id.
            LogUtils.info("browser call method");
            LogUtils.infoF("Param orderJson:%s", qqPrePayOrderJson);
            Intent intent = new Intent();
            intent.putExtra(K_JS_ACTION_CODE, AC_QQ_PAY);
            intent.putExtra(K_QQ_PAY_ORDER_JSON, qqPrePayOrderJson);
            intent.putExtra(K_QQ_PAY_ORDER_ID, orderId);
            intent.setAction(RECEIVER_JS_ACTION);
            intent.setPackage(view.getContext().getPackageName());
            intent.putExtra(K_JS_SESSION, JS_SESSION);
            view.getContext().sendBroadcast(intent);
        }

        /**
         * @param view
         * @Description: 打开Loading
         */
        public static void clickLoadingStart(WebView view) {
            LogUtils.info("browser call method");
            Intent intent = new Intent();
            intent.putExtra(K_JS_ACTION_CODE, AC_LOADING_START);
            intent.setAction(RECEIVER_JS_ACTION);
            intent.setPackage(view.getContext().getPackageName());
            intent.putExtra(K_JS_SESSION, JS_SESSION);
            view.getContext().sendBroadcast(intent);
        }

        /**
         * @param view
         * @Description: 关闭Loading
         */
        public static void clickLoadingStop(WebView view) {
            LogUtils.info("browser call method");
            Intent intent = new Intent();
            intent.putExtra(K_JS_ACTION_CODE, AC_LOADING_STOP);
            intent.setAction(RECEIVER_JS_ACTION);
            intent.setPackage(view.getContext().getPackageName());
            intent.putExtra(K_JS_SESSION, JS_SESSION);
            view.getContext().sendBroadcast(intent);
        }

    }


    // 定义一个BroadcastReceiver
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Accepts only intents carrying this class's JS_SESSION and a non-zero action code. Each
        // order extra present overwrites its field before dispatch, so jsController reads the
        // values from this broadcast. Dispatch uses the "switch" extra when it is non-zero and the
        // action code otherwise. A "bookId" extra replaces bookid only when non-zero.
        @Override
        public void onReceive(Context context, final Intent intent) {
            LogUtils.info("Pay", "Js广播接收到了");
            if (intent != null) {
                LogUtils.infoF("intent.hasExtra(K_JS_ACTION_CODE):%b", intent.hasExtra(K_JS_ACTION_CODE));
            } else {
                LogUtils.info("intent == null true");
            }
            if (null != intent && JS_SESSION.equals(intent.getStringExtra(K_JS_SESSION))
                    && intent.getIntExtra(K_JS_ACTION_CODE, 0) != 0) {
                int jsActionCode = intent.getIntExtra(K_JS_ACTION_CODE, 0);
                if (intent.getIntExtra("bookId", 0) != 0) {
                    bookid = intent.getIntExtra("bookId", 0);
                }

                //微信预付单
                if(intent.hasExtra(K_WECHAT_PAY_ORDER_JSON)){
                    wechat_PrePayOrderJson = intent.getStringExtra(K_WECHAT_PAY_ORDER_JSON);
                }

                //支付宝预付单
                if(intent.hasExtra(K_ALIPAY_ORDER_JSON)){
                    alipay_PrePayOrderJson = intent.getStringExtra(K_ALIPAY_ORDER_JSON);
                }

                //支付宝订单id
                if(intent.hasExtra(K_ALIPAY_ORDER_ID)){
                    alipay_PrePayOrderId = intent.getStringExtra(K_ALIPAY_ORDER_ID);
                }

                //QQ支付预付单
                if(intent.hasExtra(K_QQ_PAY_ORDER_JSON)){
                    qqPay_PrePayOrderJson = intent.getStringExtra(K_QQ_PAY_ORDER_JSON);
                }

                //QQ支付订单id
                if(intent.hasExtra(K_QQ_PAY_ORDER_ID)){
                    qqPay_PrePayOrderId = intent.getStringExtra(K_QQ_PAY_ORDER_ID);
                }


                //华为支付预付单
                if(intent.hasExtra(K_HUAWEI_PAY_ORDER_JSON)){
                    huaweiPay_PrePayOrderJson = intent.getStringExtra(K_HUAWEI_PAY_ORDER_JSON);
                }


                if (intent.getIntExtra("switch", 0) != 0) {
                    jsController(intent.getIntExtra("switch", 0));
                } else {
                    jsController(jsActionCode);
                }



            }
        }
    };

    /**
     * Runs on a worker thread and reads alipay_PrePayOrderJson at run time, which the receiver
     * stores before jsController starts the thread. The raw result string is posted to mHandler so
     * it is handled on the main thread.
     */
    Runnable alipayRunnable = new Runnable() {

        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(RechargeWebViewActivity.this);
            // 调用支付接口,获取支付结果
            String result = alipay.pay(alipay_PrePayOrderJson, true);

            // Only obj is set; mHandler treats every message it gets as an Alipay result.
            Message msg = new Message();
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Created when the activity is constructed, so it is bound to the main thread's looper, and
     * its toasts and WebView load run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // PayResult parses the raw result string, and only its status code is checked.
            PayResult payResult = new PayResult((String) msg.obj);
            /**
             * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
             */
            String resultInfo = payResult.getResultStatus();
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultInfo, "9000")) {
                showToast( R.string.aliPaySuccess);
            } else if (TextUtils.equals(resultInfo, "8000")) {    // 判断resultStatus 为非"9000"则代表可能支付失败   "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认
                showToast(R.string.aliPayWait);
            } else {  // 该笔订单真实的支付结果，需要依赖服务端的异步通知
                showToast(R.string.aliPayFail);
            }

            // Whatever the status, the order-wait page is then loaded with status "00" and the
            // stored Alipay order id.
            LogUtils.infoF("alipay_PrePayOrderId:%s", alipay_PrePayOrderId);
            Map<String, Object> params = ApiClient.getRequiredBaseParam();
            //自定义

            params.put("status", "00");
            params.put("order_id", alipay_PrePayOrderId);

            String url = ApiClient._MakeURL(ApiUrl.URL_DOMAIN + "Recharge/orderWait", params);
            loadUrl(webView, url);


        }
    };

    @Override
    protected void onResume() {
        // The receiver is active only while the activity is resumed; broadcasts sent from JsEvent
        // while it is paused are not handled here.
        super.onResume();
        // 注册接收器
        if (null != receiver)
            registerReceiver(receiver, new IntentFilter(RECEIVER_JS_ACTION));
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Matches the registration in onResume, so each unregister follows a register.
        if (null != receiver)
            unregisterReceiver(receiver);
    }

    /**
     * Called through the listener set in WXPayEntryActivity. It shows the success toast and loads
     * the order-wait page with status "00" and the order's out order id.
     */
    @Override
    public void onGetPayStatus(BaseResp baseResp, WeChatPayOrder weChatPayOrder) {
        showToast(R.string.wx_PaySuccess);
        Map<String, Object> params = ApiClient.getRequiredBaseParam();
        //自定义

        params.put("status", "00");
        params.put("order_id", weChatPayOrder.getOutOrderId());

        String url = ApiClient._MakeURL(ApiUrl.URL_DOMAIN + "Recharge/orderWait", params);
        loadUrl(webView, url);
    }

    @Override
    public void onGetQQPayStatus() {
        showToast( R.string.qq_PaySuccess);
        Map<String, Object> params = ApiClient.getRequiredBaseParam();
        //自定义

        params.put("status", "00");
        params.put("order_id", qqPay_PrePayOrderId);

        String url = ApiClient._MakeURL(ApiUrl.URL_DOMAIN + "Recharge/orderWait", params);
        loadUrl(webView, url);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if( resultCode == RESULT_OK){
            initData();
        }
    }

    //判断qq是否在手机上安装
    public boolean isMqqInstalled() {
        // Both checks use openApi, which init creates, so they must not be called before init.
        return openApi.isMobileQQInstalled();
    }

    //判断qq是否支持支付
    public boolean isMqqSupportPay() {
        return openApi.isMobileQQSupportApi("pay");
    }
}
