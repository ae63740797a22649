/*
 * Opens RechargeWebViewActivity, fetches the same recharge page from the stub server, and replays
 * the page's pay.* links by passing JSON messages to the WebView's WebChromeClient.onJsPrompt.
 * Each payment kind then either asks to start its entry activity, which the test starts itself, or
 * loads an order-wait page. The tests check the toasts and that the user's gold, the recharges and
 * the server's orders all stay unpaid.
 */
package com.zalratec.qimonthreader.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.zalratec.qimonthreader.AppTestCase;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.qqapi.CallbackActivity;
import com.zalratec.qimonthreader.ui.main.activity.RechargeWebViewActivity;
import com.zalratec.qimonthreader.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ReaderServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J48: the recharge page and its `pay` bridge; every billing stand-in answers unpaid. */
public class RechargeJobTest extends AppTestCase {

    private static RechargeWebViewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeWebViewActivity.class);
        intent.putExtras(new Bundle());
        return start(RechargeWebViewActivity.class, intent);
    }

    private static String fetch(String url) throws Exception {
        // Fetches the page over HTTP outside the WebView and decodes it as UTF-8, so the test can
        // read the page's own links.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** The page's link that calls pay.<func>, as its script would send it through prompt(). */
    private static String call(String page, String func) throws Exception {
        // Captures the argument text of the first onclick="pay.<func>(...)" on the page; the
        // assertion fails the test if no such link exists.
        Matcher m = Pattern.compile("onclick=\"pay\\." + func + "\\(([^\"]*)\\)\"").matcher(page);
        assertTrue(m.find());
        // Undoes HTML entity escaping. &amp; is replaced last so that "&amp;lt;" becomes "&lt;"
        // and is not decoded twice into "<".
        String args = m.group(1).replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        List<String> values = new ArrayList<>();
        // Takes each single-quoted argument, allowing backslash escapes, so 'a\'b' yields a'b once
        // the escapes are removed.
        for (Matcher a = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'").matcher(args); a.find(); ) {
            values.add(a.group(1).replace("\\'", "'").replace("\\\\", "\\"));
        }
        // Builds a message of the form {"obj":"pay","func":...,"args":[...]}, with the arguments
        // kept as strings.
        return new JSONObject().put("obj", "pay").put("func", func).put("args", new JSONArray(values)).toString();
    }

    private static void prompt(WebView w, String message) {
        // The JsPromptResult gets a no-op listener. The idle lets whatever the handler posts run
        // before the test goes on.
        shadowOf(w).getWebChromeClient().onJsPrompt(w, w.getUrl(), message, "", new JsPromptResult(r -> { }));
        idle(100);
    }

    /**
     * Same search as BuyChapterJobTest.startedOf, but a missing start fails the test here instead
     * of returning null.
     */
    private static Intent started(Class<?> cls) {
        for (Intent i; (i = nextStarted()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        }
        throw new AssertionError(cls.getSimpleName() + " not started");
    }

    @Test
    public void pageStartsEachPaymentAndNoneIsPaid() throws Exception {
        ReaderServer.User u = BuyChapterJobTest.ownUser(0, 0);
        RechargeWebViewActivity a = open();
        WebView w = a.findViewById(R.id.webView);
        String url = shadowOf(w).getLastLoadedUrl();
        // The page must be Recharge/index on the stub server and carry the logged-in user's
        // encryptId.
        assertTrue(url, url.startsWith(server.url() + "Recharge/index?") && url.contains("encryptId=" + u.encryptId));
        String page = fetch(url);

        prompt(w, call(page, "clickWeChatPay"));
        assertEquals("正在打开微信支付…", lastToast());
        // The test starts the entry activity with the intent the app asked for, and that activity
        // reports the payment as cancelled.
        start(WXPayEntryActivity.class, started(WXPayEntryActivity.class));
        assertEquals("支付已取消", lastToast());

        prompt(w, call(page, "clickQQPay"));
        start(CallbackActivity.class, started(CallbackActivity.class));
        assertEquals("支付已取消", lastToast());

        String ali = call(page, "clickAliPay");
        prompt(w, ali);
        waitFor(() -> shadowOf(w).getLastLoadedUrl().contains("Recharge/orderWait"));
        assertEquals("支付失败", lastToast());
        // The second argument of the AliPay link is taken as the order id that the wait page must
        // show.
        String orderId = new JSONObject(ali).getJSONArray("args").getString(1);
        assertTrue(fetch(shadowOf(w).getLastLoadedUrl()).contains(orderId + "</p><p>正在确认支付结果：订单尚未支付"));

        assertEquals(0, u.gold);
        assertTrue(u.recharges.isEmpty());
        // Every order the server knows of is still pending.
        for (java.util.Map<String, Object> o : server.orders.values()) assertEquals("pending", o.get("status"));

        a.onBackPressed(); // back on the order-wait page leaves the recharge page
        assertTrue(a.isFinishing());
    }

    @Test
    public void aPaidAnswerWithNoPageWaitingClosesTheEntry() {
        WXPayEntryActivity.setWeChatPayRespListener(null); // as after the process restarted
        WXPayEntryActivity a = start(WXPayEntryActivity.class);
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        a.onResp(paid);
        assertTrue(a.isFinishing());
    }

    @Test
    public void nothingLoadsWithoutLogin() {
        WebView w = open().findViewById(R.id.webView);
        // No user is logged in, so the WebView never loads a URL.
        assertNull(shadowOf(w).getLastLoadedUrl());
    }
}
