/*
 * Connects the dialog's annotated fields and click handler to real views. The constructor looks up
 * each view in the dialog's window and stores it either in the dialog or in a private field here,
 * then routes six clicks to onMenuClick. unbind reverses this by nulling the dialog's view fields
 * and detaching every click listener. It must be built after setContentView, because the lookups
 * need the inflated layout.
 */
package com.zalratec.qimonthreader.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

public class ReadSettingDialog_ViewBinding implements Unbinder {
  private ReadSettingDialog target;

  /**
   * Click views are kept here only so unbind can remove their listeners.
   */
  private View view2131558822;

  private View view2131558824;

  private View view2131558826;

  private View view2131558828;

  private View view2131558831;

  private View view2131558829;

  @UiThread
  public ReadSettingDialog_ViewBinding(ReadSettingDialog target) {
    // Given only the dialog, views are searched under its window's decor view, which holds the
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadSettingDialog_ViewBinding(final ReadSettingDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup casts to the field's type and throws an exception naming the field or method if
    // the layout lacks the id.
    target.mSbBrightness = Utils.findRequiredViewAsType(source, R.id.read_setting_sb_brightness, "field 'mSbBrightness'", SeekBar.class);
    target.mTvFont = Utils.findRequiredViewAsType(source, R.id.read_setting_tv_font, "field 'mTvFont'", TextView.class);
    target.mCbBrightnessAuto = Utils.findRequiredViewAsType(source, R.id.read_setting_cb_brightness_auto, "field 'mCbBrightnessAuto'", CheckBox.class);
    target.mRvBg = Utils.findRequiredViewAsType(source, R.id.read_setting_rv_bg, "field 'mRvBg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.read_setting_iv_brightness_minus, "method 'onMenuClick'");
    view2131558822 = view;
    // The debouncing listener drops a click that follows too closely on the previous one, so a
    // rapid double tap moves brightness or font size only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_iv_brightness_plus, "method 'onMenuClick'");
    view2131558824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_tv_font_minus, "method 'onMenuClick'");
    view2131558826 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_tv_font_plus, "method 'onMenuClick'");
    view2131558828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_tv_more, "method 'onMenuClick'");
    view2131558831 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.read_setting_cb_font_default, "method 'onMenuClick'");
    view2131558829 = view;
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
    ReadSettingDialog target = this.target;
    // A second unbind call throws instead of passing silently; the target is cleared before the
    // views so that this check holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbBrightness = null;
    target.mTvFont = null;
    target.mCbBrightnessAuto = null;
    target.mRvBg = null;

    // Removing each listener drops the inner class that captures the dialog, so these views no
    // longer hold a path back to it.
    view2131558822.setOnClickListener(null);
    view2131558822 = null;
    view2131558824.setOnClickListener(null);
    view2131558824 = null;
    view2131558826.setOnClickListener(null);
    view2131558826 = null;
    view2131558828.setOnClickListener(null);
    view2131558828 = null;
    view2131558831.setOnClickListener(null);
    view2131558831 = null;
    view2131558829.setOnClickListener(null);
    view2131558829 = null;
  }
}
