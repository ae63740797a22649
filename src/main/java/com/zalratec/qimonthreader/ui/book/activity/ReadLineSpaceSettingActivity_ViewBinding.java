/*
 * Connects ReadLineSpaceSettingActivity to its layout. Each of the three spacing rows gets a click
 * listener that calls onMenuClick, and the three check images are gathered into selectIVs in
 * loose, moderate, compact order. The row views are kept in fields so unbind can detach their
 * listeners later.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

public class ReadLineSpaceSettingActivity_ViewBinding implements Unbinder {
  private ReadLineSpaceSettingActivity target;

  /**
   * Kept only so unbind can remove the loose row's listener; the next two fields do the same for
   * the moderate and compact rows.
   */
  private View view2131558732;

  private View view2131558734;

  private View view2131558736;

  @UiThread
  public ReadLineSpaceSettingActivity_ViewBinding(ReadLineSpaceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadLineSpaceSettingActivity_ViewBinding(final ReadLineSpaceSettingActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setting_rl_loose, "method 'onMenuClick'");
    view2131558732 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a quick double
    // tap saves only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_moderate, "method 'onMenuClick'");
    view2131558734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_rl_compact, "method 'onMenuClick'");
    view2131558736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // The order here sets the array index that initSelectIV compares with the saved spacing.
    target.selectIVs = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.loose_select_iv, "field 'selectIVs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.moderate_select_iv, "field 'selectIVs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.compact_select_iv, "field 'selectIVs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadLineSpaceSettingActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectIVs = null;

    // The listeners are removed so the rows no longer call into the activity after unbind.
    view2131558732.setOnClickListener(null);
    view2131558732 = null;
    view2131558734.setOnClickListener(null);
    view2131558734 = null;
    view2131558736.setOnClickListener(null);
    view2131558736 = null;
  }
}
