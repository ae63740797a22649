/*
 * Binds MyAccountActivity's layout views to its fields and sends taps on five views to its
 * onMenClick method, using ButterKnife's Utils lookups. The constructor finds each required view
 * in a source view tree, stores it on the activity or in a private field, and attaches a
 * debouncing click listener. unbind later clears those fields and listeners. Binding runs on the
 * UI thread after the content view exists, and unbind may be called only once.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private MyAccountActivity target;

  /**
   * Each view field keeps a clicked view so unbind can remove its listener. recommendIv is kept on
   * the activity as well.
   */
  private View view2131558693;

  private View view2131558697;

  private View view2131558701;

  private View view2131558702;

  private View view2131558703;

  @UiThread
  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the exception thrown when the view is missing or has
    // the wrong class.
    view = Utils.findRequiredView(source, R.id.recommendIv, "field 'recommendIv' and method 'onMenClick'");
    target.recommendIv = Utils.castView(view, R.id.recommendIv, "field 'recommendIv'", ImageView.class);
    view2131558693 = view;
    // Debouncing drops rapid repeat taps. Every listener in this constructor forwards the tapped
    // view to the same onMenClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenClick(p0);
      }
    });
    target.goldNum = Utils.findRequiredViewAsType(source, R.id.goldNum, "field 'goldNum'", TextView.class);
    target.bookCouponNum = Utils.findRequiredViewAsType(source, R.id.bookCouponNum, "field 'bookCouponNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rechargeTv, "method 'onMenClick'");
    view2131558697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.RechargeRecordRl, "method 'onMenClick'");
    view2131558701 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ConsumeRecordRl, "method 'onMenClick'");
    view2131558702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.HelpCenterRl, "method 'onMenClick'");
    view2131558703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountActivity target = this.target;
    // Reading target and then nulling it makes a repeated unbind fail at once instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendIv = null;
    target.goldNum = null;
    target.bookCouponNum = null;

    view2131558693.setOnClickListener(null);
    view2131558693 = null;
    view2131558697.setOnClickListener(null);
    view2131558697 = null;
    view2131558701.setOnClickListener(null);
    view2131558701 = null;
    view2131558702.setOnClickListener(null);
    view2131558702 = null;
    view2131558703.setOnClickListener(null);
    view2131558703 = null;
  }
}
