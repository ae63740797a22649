/*
 * Connects EditorUserInfoActivity's fields to views found by id under a root view. It also
 * attaches debounced click listeners that all call OnMenuClick for five ids. The bind row is both
 * a field and a click target, so a single lookup serves both. unbind clears the fields and
 * detaches each listener, and it may run only once.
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

public class EditorUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null here marks the binding as already cleared.
   */
  private EditorUserInfoActivity target;

  /**
   * Each stored view is kept only so that unbind can remove its click listener.
   */
  private View view2131558642;

  private View view2131558650;

  private View view2131558640;

  private View view2131558644;

  private View view2131558651;

  @UiThread
  public EditorUserInfoActivity_ViewBinding(EditorUserInfoActivity target) {
    // The activity form uses the window's decor view as the root, so lookups search the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditorUserInfoActivity_ViewBinding(final EditorUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw when the id is absent or the view has the wrong type,
    // so a layout missing any bound view fails here.
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.nickNameTv, "field 'nickNameTv'", TextView.class);
    target.sexTv = Utils.findRequiredViewAsType(source, R.id.sexTv, "field 'sexTv'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.userId, "field 'userId'", TextView.class);
    target.UserPhoneRl = Utils.findRequiredViewAsType(source, R.id.UserPhoneRl, "field 'UserPhoneRl'", RelativeLayout.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.BindPhoneRl, "field 'BindPhoneRl' and method 'OnMenuClick'");
    target.BindPhoneRl = Utils.castView(view, R.id.BindPhoneRl, "field 'BindPhoneRl'", RelativeLayout.class);
    view2131558651 = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to OnMenuClick, so a
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    target.userHeadIv = Utils.findRequiredViewAsType(source, R.id.userHeadIv, "field 'userHeadIv'", ImageView.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.UserHeadRl, "method 'OnMenuClick'");
    view2131558640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editorNickNamedRl, "method 'OnMenuClick'");
    view2131558642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editorSexRl, "method 'OnMenuClick'");
    view2131558644 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeTv, "method 'OnMenuClick'");
    view2131558650 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnMenuClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorUserInfoActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickNameTv = null;
    target.sexTv = null;
    target.userId = null;
    target.UserPhoneRl = null;
    target.BindPhoneRl = null;
    target.userHeadIv = null;
    target.phoneNum = null;

    // Removing the listeners drops the views' references to the activity held by the anonymous
    // click handlers.
    view2131558651.setOnClickListener(null);
    view2131558651 = null;
    view2131558640.setOnClickListener(null);
    view2131558640 = null;
    view2131558642.setOnClickListener(null);
    view2131558642 = null;
    view2131558644.setOnClickListener(null);
    view2131558644 = null;
    view2131558650.setOnClickListener(null);
    view2131558650 = null;
  }
}
