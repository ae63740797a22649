/*
 * Static helpers shared by screens: starting activities with a slide-in transition, checking form
 * fields, setting up RecyclerViews and margins, spacing TabLayout tabs, caching lists as JSON
 * files and hashing strings. The validators follow one pattern: read the EditText, and when a rule
 * fails show a toast (most also shake the field with shakeView) and return false, so a screen can
 * chain them with && and stop at the first problem. getListDataByCache and setListDataByCache
 * build the same file name from a cache name, so a list written by one is read back by the other.
 */
package com.zalratec.qimonthreader.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.common.AppConfig;
import com.zalratec.qimonthreader.widget.RecycleViewDivider;
import com.youngmanster.collectionlibrary.utils.FileUtils;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 公共帮助类
 */
public class CommonUtils {
    //对经常使用的代码进行简单封装
    public static void startActivity(Context context, Class clazz) {
        // A context that is not an Activity is ignored, since overridePendingTransition exists
        // only on Activity; the call must come right after the start so the transition applies to
        // it.
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            Intent intent = new Intent(act, clazz);
            act.startActivity(intent);
            act.overridePendingTransition(R.anim.push_left_in,
                    R.anim.alpha_out);
        }
    }

    /**
     * Like startActivity, but the result comes back to the Activity's onActivityResult tagged with
     * requestCode.
     */
    public static void startActivityFResult(Context context, Class clazz, int requestCode) {
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            Intent intent = new Intent(act, clazz);
            act.startActivityForResult(intent, requestCode);
            act.overridePendingTransition(R.anim.push_left_in,
                    R.anim.alpha_out);
        }
    }

    /**
     * Overload for an Intent the caller has built, so extras can be attached before launch.
     */
    public static void startActivityFResult(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            act.startActivityForResult(intent, requestCode);
            act.overridePendingTransition(R.anim.push_left_in,
                    R.anim.alpha_out);
        }
    }

    /**
     * 将View(控件)设置为显示
     *
     * @param v 想要设置的view控件
     */
    public static void visible(@NonNull View v) {
        v.setVisibility(View.VISIBLE);
    }

    /**
     * 将View(控件)设置为隐藏
     *
     * @param v 想要设置的view控件
     */
    public static void inVisible(@NonNull View v) {
        v.setVisibility(View.INVISIBLE);
    }

    /**
     * 将View(控件)设置为不显示
     *
     * @param v 想要设置的view控件
     */
    public static void gone(@NonNull View v) {
        v.setVisibility(View.GONE);
    }


    /**
     * 检测手机账号是否正确,只有全部正确时为真
     *
     * @param baseActivity 主类
     * @param etPhoneView  手机号控件
     * @return true为全部正确
     */
    public static boolean mobileIsRightByRegister(BaseActivity baseActivity, EditText etPhoneView) {
        String mobile = etPhoneView.getText().toString();
        boolean isRight = true;
        // Accepts exactly 11 characters that start with '1'; a 10-character entry, or one starting
        // with '2', fails. Characters after the first are not looked at here.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11 || mobile.charAt(0) != '1') {
            isRight = false;
            shakeView(baseActivity, etPhoneView);
            baseActivity.showToast(baseActivity.getString(R.string.reg_mobile_hint));
        }
        return isRight;
    }

    /***
     * 注册验证昵称
     * @param baseActivity 主类
     * @param etNickView  昵称控件
     * @return true 正确
     */
    public static boolean nickNameIsRightByRegister(BaseActivity baseActivity, EditText etNickView) {
        String nickName = etNickView.getText().toString();
        boolean isRight = true;
        // Fails when the name is empty or when StringUtils.check, given the bounds 4 and 20,
        // rejects it.
        if (TextUtils.isEmpty(nickName) || !StringUtils.check(4, 20, nickName)) {
            isRight = false;
            shakeView(baseActivity, etNickView);
            baseActivity.showToast(baseActivity.getString(R.string.register_nick_hint));
        }
        return isRight;
    }

    /**
     * 注册验证密码
     *
     * @param baseActivity 主类
     * @param etPwdView    密码控件
     * @return true 正确
     */
    public static boolean pwdIsRightByRegister(BaseActivity baseActivity, EditText etPwdView) {
        String password = etPwdView.getText().toString();
        boolean isRight = true;
        // Length must be 4 to 20 inclusive: 3 characters fail, while 4 and 20 pass.
        if (TextUtils.isEmpty(password) || password.length() < 4 || password.length() > 20) {
            isRight = false;
            shakeView(baseActivity, etPwdView);
            baseActivity.showToast(baseActivity.getString(R.string.register_password_hint));
        }
        return isRight;
    }

    /**
     * 注册验证验证码
     *
     * @param baseActivity 主类
     * @param etCodeView   验证码控件
     * @return true 正确
     */
    public static boolean authCodeIsRightByRegister(BaseActivity baseActivity, EditText etCodeView) {
        String code = etCodeView.getText().toString();
        boolean isRight = true;

        if (TextUtils.isEmpty(code)) {
            isRight = false;
            shakeView(baseActivity, etCodeView);
            baseActivity.showToast(baseActivity.getString(R.string.reg_auth_code_hint));
        }
        return isRight;
    }

    public static boolean AccountIsRightByLogin(BaseActivity baseActivity, EditText etAccountView) {
        String account = etAccountView.getText().toString();
        boolean isRight = true;
        // Login only requires the field to be non-empty.
        if (TextUtils.isEmpty(account)) {
            isRight = false;
            shakeView(baseActivity, etAccountView);
            baseActivity.showToast(baseActivity.getString(R.string.empty_account));
        }
        return isRight;
    }

    public static boolean pwdIsRightByLogin(BaseActivity baseActivity, EditText etPwdView) {
        String pwd = etPwdView.getText().toString();
        boolean isRight = true;
        if (TextUtils.isEmpty(pwd)) {
            isRight = false;
            shakeView(baseActivity, etPwdView);
            baseActivity.showToast(baseActivity.getString(R.string.empty_pass));
        }
        return isRight;
    }

    /**
     * 找回密码的相关验证
     *
     * @param baseActivity 主类
     * @param passView     密码控件
     * @param agPassView   重复密码控件
     * @return true 正确
     */
    public static boolean pwdIsRightByFind(BaseActivity baseActivity, EditText passView, EditText agPassView) {
        String password = passView.getText().toString();
        String againPass = agPassView.getText().toString();
        // Starts false and turns true only when the repeat field is filled and equals the first
        // field; both failures shake the repeat field, not the first.
        boolean isRight = false;

        if (TextUtils.isEmpty(againPass)) {
            shakeView(baseActivity, agPassView);
            baseActivity.showToast(baseActivity.getString(R.string.input_again_password));
        } else if (!TextUtils.isEmpty(againPass) && !password.equals(againPass)) {
            shakeView(baseActivity, agPassView);
            baseActivity.showToast(baseActivity.getString(R.string.not_same));
        } else {
            isRight = true;
        }
        return isRight;
    }

    /**
     * 编辑签名的相关验证
     *
     * @param baseActivity 主类
     * @param etView       签名控件
     * @return true 正确
     */
    public static boolean signatureIsRightByEdit(BaseActivity baseActivity, EditText etView, String oldSignature) {
        String signature = etView.getText().toString();
        boolean isRight = false;
        // Rules are checked in order (empty, over 30 characters, same as oldSignature), so the
        // first rule that fails picks the toast. No shake here, and oldSignature must be non-null
        // because equals is called on it.
        if (TextUtils.isEmpty(signature)) {
            //此时签名为空
            baseActivity.showToast(baseActivity.getString(R.string.edit_signature_empty));
        } else if (signature.length() > 30) {//不能大于30个字
            baseActivity.showToast(baseActivity.getString(R.string.most_length, "30"));
        } else if (oldSignature.equals(signature)) {
            baseActivity.showToast(R.string.edit_signature_new);
        } else {
            isRight = true;
        }
        return isRight;
    }

    /**
     * 编辑呢称的相关验证
     *
     * @param baseActivity 主类
     * @param etView       编辑昵称控件
     * @return true 正确
     */
    public static boolean nickNameIsRightByEdit(BaseActivity baseActivity, EditText etView, String oldNickName) {
        String nickName = etView.getText().toString();
        boolean isRight = false;
        // Same order of rules as the signature check but with a 16-character limit; oldNickName
        // must be non-null.
        if (TextUtils.isEmpty(nickName)) {
            //此时昵称为空
            baseActivity.showToast(baseActivity.getString(R.string.modification_nickname_empty));
        } else if (nickName.length() > 16) {//不能大于16个字
            baseActivity.showToast(baseActivity.getString(R.string.most_length, "16"));
        } else if (oldNickName.equals(nickName)) {
            baseActivity.showToast(R.string.modification_nickname_hint);
        } else {
            isRight = true;
        }
        return isRight;
    }

    /**
     * 意见反馈的相关验证
     *
     * @param baseActivity 主类
     * @param etView       意见反馈控件
     * @return true 正确
     */
    public static boolean feedBackIsRightByEdit(BaseActivity baseActivity, EditText etView) {
        String feedback = etView.getText().toString();
        boolean isRight = false;
        // An empty entry or one over 200 characters fails, and both cases shake the field.
        if (TextUtils.isEmpty(feedback)) {
            shakeView(baseActivity, etView);
            baseActivity.showToast(baseActivity.getString(R.string.input_content_tip));
        } else if (feedback.length() > 200) {//不能大于200个字
            shakeView(baseActivity, etView);
            baseActivity.showToast(baseActivity.getString(R.string.most_length, "200"));
        } else {
            isRight = true;
        }
        return isRight;
    }

    /**
     * 抖动特效的效果
     *
     * @param context     上下文
     * @param shakeSource 需要抖动的源
     */
    public static void shakeView(@NonNull Context context, @NonNull View shakeSource) {
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.shake);
        // Setting and then starting the animation makes the shake play at once on this view.
        shakeSource.setAnimation(shake);
        shakeSource.startAnimation(shake);
    }

    /**
     * 自定义recycleView属性
     *
     * @param context
     * @param recyclerView         需要设置的recycleView
     * @param dividerColorResource 分隔线的颜色资源
     * @param dividerDimenSource   分隔线的边距文件
     */
    public static void setCustomRecyclerViewDiviver(Context context, RecyclerView recyclerView, int dividerColorResource, int dividerDimenSource) {
        // The dimension resource is turned into pixels here, while the colour goes on to
        // RecycleViewDivider as a resource id.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //加入默认动画效果
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL, context.getResources().getDimensionPixelOffset(dividerDimenSource), dividerColorResource));
    }

    /**
     * 设置recycleView的默认配置
     *
     * @param context
     * @param rvView  需要设置的recycleView
     */
    public static void setDefaultConfigure(Context context, RecyclerView rvView) {
        //RecyclerView配置
        if (context != null && rvView != null) {
            // Sets a vertical list with default animations and the app's standard divider; if
            // either argument is null, nothing is set.
            rvView.setLayoutManager(new LinearLayoutManager(context));
            //加入默认动画效果
            rvView.setItemAnimator(new DefaultItemAnimator());
            //设置分隔线
            setRecyclerViewDivider(context, rvView);
        }
    }

    /**
     * 设置控制的边距属性
     *
     * @param rvView       需要设置的view
     * @param layoutParams 参考对象属性的来源
     */
    public static void setViewMarginParams(View rvView, ViewGroup.MarginLayoutParams layoutParams) {
        // The given params object is attached to the view itself, so later changes to that object
        // affect this view.
        if (rvView != null) rvView.setLayoutParams(layoutParams);
    }

    /**
     * 设置控制的边距属性
     *
     * @param rvView 需要设置的view
     * @param start  开始边距
     * @param top    头边距
     * @param end    结束边距
     * @param bottom 底边距
     */
    public static void setViewMargin(View rvView, int start, int top, int end, int bottom) {
        // Changes the view's existing params in place and calls neither setLayoutParams nor
        // requestLayout, so the new margins show at the next layout pass. A view whose params are
        // not MarginLayoutParams is left as it is.
        ViewGroup.MarginLayoutParams layoutParams = getViewMarginParams(rvView);
        if (layoutParams != null) layoutParams.setMargins(start, top, end, bottom);

    }

    /**
     * 获取控制的边距属性
     *
     * @param rvView 需要设置的view
     */
    @Nullable
    public static ViewGroup.MarginLayoutParams getViewMarginParams(View rvView) {
        // Returns null when the view is null or its params carry no margins.
        boolean able = rvView != null && rvView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams;
        return able ? (ViewGroup.MarginLayoutParams) rvView.getLayoutParams()
                : null;
    }

    /**
     * 设置分割线的样式
     *
     * @param context
     */
    public static void setRecyclerViewDivider(Context context, RecyclerView rvView) {
        // rvView is used without a null check, so callers must pass a real view.
        if (context != null)
            rvView.addItemDecoration(new RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL,
                    context.getResources().getDimensionPixelOffset(R.dimen.dividerHeight),
                    R.color.dividerColor));
    }

    /**
     * 设置recycleView的默认配置
     *
     * @param context
     * @param rvView  需要设置的recycleView
     */
    public static void setDefaultConfigure(Context context, RecyclerView rvView, int spanCount) {
        //RecyclerView配置
        if (context == null || rvView == null) return;
        // Grid version: it sets only a GridLayoutManager with spanCount columns, with no animator
        // or divider, unlike the two-argument version.
        rvView.setLayoutManager(new GridLayoutManager(context, spanCount));
    }


    //设置tabLayout下标的长度
    public static void setIndicator(final Context context, TabLayout tabs) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // Reads the private fields mTabStrip and mTextView of the support TabLayout by
            // reflection; where a version lacks one, the tabs are left as they are.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        // Needed because mTabStrip is private.
        tabStrip.setAccessible(true);
        LinearLayout tabStrips = null;
        try {
            tabStrips = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Each child of the strip is one tab view; its private mTextView supplies the label width.
        for (int i = 0; i < tabStrips.getChildCount(); i++) {
            View tabView = tabStrips.getChildAt(i);
            Field mTextView = null;

            Class<?> tabViews = tabView.getClass();
            try {
                mTextView = tabViews.getDeclaredField("mTextView");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
                continue;
            }

            mTextView.setAccessible(true);

            TextView mTextViews = null;
            try {
                mTextViews = (TextView) mTextView.get(tabView);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Clearing the tab's own padding leaves the margins below as the only spacing.
            tabView.setPadding(0, 0, 0, 0);

            // Each tab gets a fifth of the screen width with the text centred in it. With a 1080
            // px screen and 96 px text, width is 216 and each margin is (216 - 96) / 2 = 60.
            int width = (DisplayUtil.getScreenWidthPixels(context) / 5);
            int measuredWidth = mTextViews.getWidth();
            // Width is 0 before the first layout pass, so the text is measured with unspecified
            // specs (0, 0) to get its natural width.
            if (measuredWidth == 0) {
                mTextViews.measure(0, 0);
                measuredWidth = mTextViews.getMeasuredWidth();
            }

            // Weight 1 lets the tabs share the strip.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            params.setMarginStart((width - measuredWidth) / 2);
            params.setMarginEnd((width - measuredWidth) / 2);

            tabView.setLayoutParams(params);
            tabView.invalidate();
        }

    }

    /**
     * 获取本地缓存的列表数据
     *
     * @param itemClass the class the cached elements are read back as
     * @return 缓存的数据列表
     */
    public static <T> List<T> getListDataByCache(String dataCacheName, Class<T> itemClass) {
        // The path is STORAGE_DIR + "user/cache_" + name + ".data", the same one
        // setListDataByCache writes. An empty name, JSON that fails to parse and a null parse
        // result all give an empty list, never null.
        List<T> backDataList = new ArrayList<>();
        if (!TextUtils.isEmpty(dataCacheName)) {
            Gson gson = new Gson();
            String saveAllString = FileUtils.ReadTxtFile(AppConfig.STORAGE_DIR + "user/cache_" + dataCacheName + ".data");
            try {
                // TypeToken.getParameterized builds List of itemClass at run time, so elements
                // come back as itemClass objects rather than generic maps.
                List<T> readCacheList = gson.fromJson(saveAllString, TypeToken.getParameterized(List.class, itemClass).getType());
                if (readCacheList != null) backDataList = readCacheList;
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

        }

        return backDataList;
    }

    /**
     * 将列表数据缓存到本地
     */
    public static void setListDataByCache(String dataCacheName, List<?> backDataList) {
        // backDataList must be non-null because isEmpty is called on it; an empty list is stored
        // as an empty JSON array.
        if (!TextUtils.isEmpty(dataCacheName)) {
            if (backDataList.isEmpty()) {
                backDataList = new ArrayList<>();
            }
            Gson gson = new Gson();
            String backStringData = gson.toJson(backDataList);
            String path = AppConfig.STORAGE_DIR + "user/";
            FileUtils.WriterTxtFile(path, "cache_" + dataCacheName + ".data", backStringData, false);
        }
    }

    /**
     * 生成字符串的MD5摘要
     *
     * @param strIn 原字符串
     * @return 十六进制摘要
     */
    public static String md5Hex(String strIn) {
        String result;
        try {
            // The string is encoded with the platform default charset before hashing, so equal
            // strings give equal digests only where that charset is the same.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(strIn.getBytes());
            result = bytesToHexString(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            // Without MD5, the decimal String.hashCode is returned instead, which is not a
            // 32-character hex string.
            result = String.valueOf(strIn.hashCode());
        }
        return result;
    }

    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            // Masking turns the signed byte into 0 to 255: byte -1 becomes 255, which is written
            // as ff.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            // Single-digit values get a leading 0, so 10 becomes 0a and every byte takes two
            // characters; a 16-byte MD5 digest gives 32.
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
