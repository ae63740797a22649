/*
 * Fills the three view fields of an AuthorBookAdapter.ViewHolder from an inflated row by id and
 * type, and clears them again on unbind. ButterKnife.bind in that holder's constructor reaches
 * this class through the two-argument constructor.
 */
package com.zalratec.qimonthreader.ui.book.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

public class AuthorBookAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AuthorBookAdapter.ViewHolder target;

  @UiThread
  public AuthorBookAdapter$ViewHolder_ViewBinding(AuthorBookAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, so a layout
    // change shows up as soon as a row is inflated.
    target.iv_bookFace = Utils.findRequiredViewAsType(source, R.id.iv_bookFace, "field 'iv_bookFace'", ImageView.class);
    target.bookNameTv = Utils.findRequiredViewAsType(source, R.id.tv_bookName, "field 'bookNameTv'", TextView.class);
    target.ll_bookAuthor = Utils.findRequiredViewAsType(source, R.id.ll_bookAuthor, "field 'll_bookAuthor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorBookAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_bookFace = null;
    target.bookNameTv = null;
    target.ll_bookAuthor = null;
  }
}
