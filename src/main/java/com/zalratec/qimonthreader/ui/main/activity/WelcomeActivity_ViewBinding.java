/*
 * Links WelcomeActivity's view fields to the views with matching ids: a constructor looks each
 * view up and stores it on the activity, and unbind clears them again.
 */
package com.zalratec.qimonthreader.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.widget.ReaderViewPager;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Searches the activity's whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    // Each lookup is required and typed; the quoted field name describes a view that is missing or
    // has the wrong type.
    target.welcomeIv = Utils.findRequiredViewAsType(source, R.id.welcomeIv, "field 'welcomeIv'", ImageView.class);
    target.welcomeRel = Utils.findRequiredViewAsType(source, R.id.welcomeRel, "field 'welcomeRel'", RelativeLayout.class);
    target.readerViewPager = Utils.findRequiredViewAsType(source, R.id.welcomeViewPager, "field 'readerViewPager'", ReaderViewPager.class);
    target.viewpager_Rel = Utils.findRequiredViewAsType(source, R.id.viewpager_Rel, "field 'viewpager_Rel'", RelativeLayout.class);
    target.dotLl = Utils.findRequiredViewAsType(source, R.id.dotLl, "field 'dotLl'", LinearLayout.class);
    target.lin_WelcomeTime = Utils.findRequiredViewAsType(source, R.id.lin_WelcomeTime, "field 'lin_WelcomeTime'", LinearLayout.class);
    target.tv_welcomeTimer = Utils.findRequiredViewAsType(source, R.id.tv_welcomeTimer, "field 'tv_welcomeTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // Unbinding works only once; the target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so that the activity stops holding its views after unbinding.
    target.welcomeIv = null;
    target.welcomeRel = null;
    target.readerViewPager = null;
    target.viewpager_Rel = null;
    target.dotLl = null;
    target.lin_WelcomeTime = null;
    target.tv_welcomeTimer = null;
  }
}
