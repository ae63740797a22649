/*
 * Wires ReadMoreSettingActivity to its layout. The volume and full-screen rows are stored in
 * fields and given click handlers, their switches are stored as fields only, and the spacing,
 * page-turn and font rows get click handlers only. Every handler forwards to onMenuClick, which
 * tells the rows apart by view id. unbind clears the fields and removes every listener.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

public class ReadMoreSettingActivity_ViewBinding implements Unbinder {
  private ReadMoreSettingActivity target;

  /**
   * This field and the four below hold, in order, the volume, full-screen, page-turn, spacing and
   * font rows, and they are kept only so unbind can detach those listeners.
   */
  private View view2131558740;

  private View view2131558738;

  private View view2131558743;

  private View view2131558742;

  private View view2131558744;

  @UiThread
  public ReadMoreSettingActivity_ViewBinding(ReadMoreSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadMoreSettingActivity_ViewBinding(final ReadMoreSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.more_setting_rl_volume, "field 'mRlVolume' and method 'onMenuClick'");
    // castView checks that the view found is a RelativeLayout before storing it; the same view
    // also gets the click listener.
    target.mRlVolume = Utils.castView(view, R.id.more_setting_rl_volume, "field 'mRlVolume'", RelativeLayout.class);
    view2131558740 = view;
    // Debounced, so a quick double tap does not flip the toggle twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // The switch is stored but gets no listener here.
    target.mScVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_volume, "field 'mScVolume'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.more_setting_rl_full_screen, "field 'mRlFullScreen' and method 'onMenuClick'");
    target.mRlFullScreen = Utils.castView(view, R.id.more_setting_rl_full_screen, "field 'mRlFullScreen'", RelativeLayout.class);
    view2131558738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    target.mScFullScreen = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_full_screen, "field 'mScFullScreen'", SwitchCompat.class);
    // These last three rows are never stored on the activity; they are wired to onMenuClick only.
    view = Utils.findRequiredView(source, R.id.more_setting_rl_flip_page, "method 'onMenuClick'");
    view2131558743 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_setting_rl_spacing, "method 'onMenuClick'");
    view2131558742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_setting_rl_font, "method 'onMenuClick'");
    view2131558744 = view;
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
    ReadMoreSettingActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlVolume = null;
    target.mScVolume = null;
    target.mRlFullScreen = null;
    target.mScFullScreen = null;

    // Each row's listener is removed before its reference is dropped, so the rows stop calling
    // into the activity.
    view2131558740.setOnClickListener(null);
    view2131558740 = null;
    view2131558738.setOnClickListener(null);
    view2131558738 = null;
    view2131558743.setOnClickListener(null);
    view2131558743 = null;
    view2131558742.setOnClickListener(null);
    view2131558742 = null;
    view2131558744.setOnClickListener(null);
    view2131558744 = null;
  }
}
