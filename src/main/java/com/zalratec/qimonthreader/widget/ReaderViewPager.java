/*
 * A ViewPager with a scrollable flag that turns off touch paging. When the flag is false, both
 * touch hooks return false without calling the superclass.
 */
package com.zalratec.qimonthreader.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swipe paging can be switched off; setCurrentItem still works.
 */
public class ReaderViewPager extends ViewPager {

    private boolean scrollable = true;

    public ReaderViewPager(Context context) {
        super(context);
    }

    public ReaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrollable false, short-circuiting skips ViewPager's drag handling entirely, so
        // touches go on to the children, while setCurrentItem keeps working because it does not
        // depend on touch.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
