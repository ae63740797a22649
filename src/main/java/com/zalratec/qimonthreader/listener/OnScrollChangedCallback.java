/*
 * One-method callback invoked with the view whose scroll changed and four int values.
 */
package com.zalratec.qimonthreader.listener;

import android.view.View;

/**
 * WebView 滚动回调。
 */
public interface OnScrollChangedCallback {
    void onScrollChange(View v, int l, int t, int oldl, int oldt);
}
