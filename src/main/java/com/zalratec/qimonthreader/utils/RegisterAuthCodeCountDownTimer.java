/*
 * Counts down 60 seconds in one-second ticks for the button that requests a verification code. On
 * each tick it disables the button and shows the remaining seconds, and when the count ends it
 * re-enables the button with its original label. The caller must call start(), and a null TextView
 * makes both callbacks do nothing.
 */
package com.zalratec.qimonthreader.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.zalratec.qimonthreader.R;

import java.util.concurrent.TimeUnit;

/**
 * @apiNote 获取验证码倒数计时
 */

public class RegisterAuthCodeCountDownTimer extends CountDownTimer {

    public static final int countDownSecond = 60;
    public static final int countDownInterval = (int)TimeUnit.SECONDS.toMillis(1);
    private Context context;
    private TextView bt_GetAuthCode = null;

    public RegisterAuthCodeCountDownTimer(Context context, TextView bt_GetAuthCode){
        super(TimeUnit.SECONDS.toMillis(countDownSecond),countDownInterval);
        this.context = context;
        this.bt_GetAuthCode = bt_GetAuthCode;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(bt_GetAuthCode!=null){
            bt_GetAuthCode.setEnabled(false);
            // Remaining milliseconds divided by 1000 gives whole seconds and truncates, so 59,400
            // ms shows 59.
            bt_GetAuthCode.setText(context.getString(R.string.reg_ReGet_AuthCode,millisUntilFinished / countDownInterval));
        }
    }

    /**
     * 倒计时结束，恢复获取验证码按钮
     */
    @Override
    public void onFinish() {
        if(bt_GetAuthCode != null){
            bt_GetAuthCode.setEnabled(true);
            bt_GetAuthCode.setText(R.string.reg_Get_AuthCode);
        }
    }
}
