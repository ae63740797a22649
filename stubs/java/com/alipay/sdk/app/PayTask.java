// Stand-in for the Alipay SDK's payment task: a cashier that never takes a payment; every order comes back cancelled.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Alipay's status for an order the user left unpaid. */
    private static final String USER_CANCELLED = "6001";

    public PayTask(Activity activity) {
    }

    /** Runs on a worker thread, as the app calls it; answers in Alipay's "key={value};" form. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={" + USER_CANCELLED + "};memo={};result={}";
    }
}
