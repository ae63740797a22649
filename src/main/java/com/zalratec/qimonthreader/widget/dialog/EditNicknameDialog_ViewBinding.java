/*
 * Links EditNicknameDialog's ed_Nickname field to the EditText with that id inside a given view,
 * and clears the link on unbind.
 */
package com.zalratec.qimonthreader.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

public class EditNicknameDialog_ViewBinding implements Unbinder {
  private EditNicknameDialog target;

  @UiThread
  public EditNicknameDialog_ViewBinding(EditNicknameDialog target, View source) {
    this.target = target;

    // Fails if the view has no such id or that view is not an EditText.
    target.ed_Nickname = Utils.findRequiredViewAsType(source, R.id.ed_Nickname, "field 'ed_Nickname'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNicknameDialog target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_Nickname = null;
  }
}
