/*
 * Connects PersonalCenterActivity's six displayed views to its fields and sends taps on five
 * clickable views to onMenuClick, using ButterKnife lookups on a source view tree. Each clickable
 * view is kept in a private field so unbind can detach its listener. unbind also nulls the
 * activity's fields, and a second call throws. The clicked ids are the same set listed in
 * onMenuClick's @OnClick, whose switch has a case for each.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

public class PersonalCenterActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as already released.
   */
  private PersonalCenterActivity target;

  private View view2131558698;

  private View view2131558697;

  private View view2131558712;

  private View view2131558713;

  private View view2131558706;

  @UiThread
  public PersonalCenterActivity_ViewBinding(PersonalCenterActivity target) {
    // Searches from the decor view, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalCenterActivity_ViewBinding(final PersonalCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, quoting its description, when the view is absent or is not the given
    // class.
    target.headRl = Utils.findRequiredViewAsType(source, R.id.headRl, "field 'headRl'", RelativeLayout.class);
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.userHeadIv, "field 'userHeadIv'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userSignature = Utils.findRequiredViewAsType(source, R.id.userSignature, "field 'userSignature'", TextView.class);
    target.goldCount = Utils.findRequiredViewAsType(source, R.id.goldCount, "field 'goldCount'", TextView.class);
    target.bookCouponCount = Utils.findRequiredViewAsType(source, R.id.bookCouponCount, "field 'bookCouponCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userAccountRl, "method 'onMenuClick'");
    view2131558698 = view;
    // All five listeners forward the tapped view to onMenuClick, which switches on its id.
    // Debouncing drops rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargeTv, "method 'onMenuClick'");
    view2131558697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userReadHistoryRl, "method 'onMenuClick'");
    view2131558712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.userMessageCenterRl, "method 'onMenuClick'");
    view2131558713 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSign, "method 'onMenuClick'");
    view2131558706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headRl = null;
    target.userHeadIv = null;
    target.userName = null;
    target.userSignature = null;
    target.goldCount = null;
    target.bookCouponCount = null;

    // Listeners are removed from the kept views so those views no longer reach the activity after
    // unbinding.
    view2131558698.setOnClickListener(null);
    view2131558698 = null;
    view2131558697.setOnClickListener(null);
    view2131558697 = null;
    view2131558712.setOnClickListener(null);
    view2131558712 = null;
    view2131558713.setOnClickListener(null);
    view2131558713 = null;
    view2131558706.setOnClickListener(null);
    view2131558706 = null;
  }
}
