/*
 * Builds the common request parameters with an MD5 signature and assembles request URLs.
 * getRequiredBaseParam gathers device and app values from AppContext, a seconds timestamp and a
 * first-seen time from shared preferences. It signs pid, imei, versionCode and timestamp through
 * getPass, and getPass(Map) recomputes that signature from such a map. makeUrl prefixes a path
 * with ApiUrl.URL_DOMAIN, and _MakeURL appends a query string.
 */
package com.zalratec.qimonthreader.api;

import android.text.TextUtils;

import com.zalratec.qimonthreader.common.AppContext;
import com.zalratec.qimonthreader.common.ReaderApplication;
import com.zalratec.qimonthreader.utils.EncryptUtils;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class ApiClient {

    //key 统一参数名称 对应 value
    public static final String PID = "pid"; //渠道号
    public static final String IMEI = "imei"; //IMEI
    public static final String M_VER = "m_ver"; //手机型号
    public static final String S_VER = "s_ver"; //android版本号
    public static final String VERSIONCODE = "versionCode"; //app版本code
    public static final String VERSIONNAME = "versionName"; //app版本name
    public static final String MID = "mid"; //设备 唯一标识
    public static final String TIMESTAMP = "timestamp"; //秒 时间戳
    public static final String PASS = "pass"; //MD5 签名
    public static final String MD5KEY = "YOUR_MD5_KEY"; //MD5 秘钥
    public static final String UUID = "UUID"; //设备信息 唯一id
    public static final String IMEI_TIME = "imeiTime"; //首次记录的时间戳
    public static final String UID = "uid"; //用户id


    public static Map<String, Object> getRequiredBaseParam() {
        Map<String, Object> param = new HashMap<>();
        AppContext instance = AppContext.getInstance();
        int versionCode = instance.getPackageInfo().versionCode;
        String mid = instance.getAndroidId(0);
        String imei = instance.getAndroidIMEI();
        String phoneType = instance.GetMobileModel();
        String pid = instance.getChannelValue();
        String phoneVersion = instance.GetAndroidVersion();
        String versionName = instance.getPackageInfo().versionName;
        // Milliseconds as a 13-digit string; keeping the first 10 characters gives whole seconds,
        // e.g. "1234567890123" becomes "1234567890".
        String timeStamp = String.valueOf(System.currentTimeMillis());
        if (timeStamp.length() >= 10) {
            timeStamp = timeStamp.substring(0, 10);
        }

        String imeiTime = SharePreferenceUtils.getString(ReaderApplication.getInstance(), "QIMONTH", IMEI_TIME);
        // When nothing is stored, this request's timestamp is saved and sent as imeiTime.
        if (TextUtils.isEmpty(imeiTime)) {
            SharePreferenceUtils.putStringByDefaultSP(ReaderApplication.getInstance(), IMEI_TIME, timeStamp);
            imeiTime = timeStamp;
        }
        LogUtils.info("imeiTime-->" + imeiTime);

        // Only URLEncoder can throw here; the map is then returned with the entries already put,
        // lacking M_VER and S_VER.
        try {
            param.put(PASS, getPass(pid, imei, versionCode, timeStamp));
            param.put(PID, pid);
            param.put(MID, mid);
            param.put(IMEI, imei);
            param.put(TIMESTAMP, timeStamp);
            param.put(IMEI_TIME, imeiTime);
            param.put(ApiClient.VERSIONCODE, versionCode);
            param.put(ApiClient.VERSIONNAME, versionName);
            param.put(ApiClient.M_VER, URLEncoder.encode(phoneType,"utf-8"));
            param.put(ApiClient.S_VER, URLEncoder.encode(phoneVersion,"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * MD5 of pid, imei, versionCode, timestamp and MD5KEY joined without separators; a null string
     * is appended as "null".
     */
    private static String getPass(String pid, String imei, int versionCode, String timeStamp) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(pid)
                .append(imei)
                .append(versionCode)
                .append(timeStamp)
                .append(MD5KEY);

        return new EncryptUtils().getMD5Str(stringBuilder.toString());
    }

    public static String getPass(Map<String, Object> param) {
        String pid = (String) param.get(PID);
        String imei = (String) param.get(IMEI);
        String timeStamp = (String) param.get(TIMESTAMP);
        // VERSIONCODE must be present as an Integer, as getRequiredBaseParam stores it; otherwise
        // the cast throws.
        int versionCode = (int) param.get(VERSIONCODE);
        return getPass(pid, imei, versionCode, timeStamp);
    }

    public static String makeUrl(final String url) {
        // Plain concatenation: "Book/content" becomes URL_DOMAIN followed by "Book/content", with
        // no slash added or removed.
        return String.format(Locale.getDefault(), "%s%s", ApiUrl.URL_DOMAIN, url);
    }

    /**
     * Appends each entry as &name=value in the map's iteration order, with String.valueOf values
     * and no encoding. "a/b" with {x=1} first becomes "a/b?&x=1", then the replace gives
     * "a/b?x=1"; an existing "?k=v" just gains "&x=1"; an empty map leaves "a/b?".
     */
    public static String _MakeURL(String p_url, Map<String, Object> params) {
        StringBuilder url = new StringBuilder(p_url);
        if (url.indexOf("?") < 0) {
            url.append('?');
        }

        Iterator<String> iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            url.append('&');
            url.append(name);
            url.append('=');
            url.append(String.valueOf(params.get(name)));
        }

        return url.toString().replace("?&", "?");
    }

}
