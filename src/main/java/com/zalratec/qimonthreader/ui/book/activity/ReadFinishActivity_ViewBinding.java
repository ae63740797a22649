/*
 * Wires ReadFinishActivity's views. Each required view is looked up in a root view and stored in
 * the activity's fields and arrays. Clicks on seven views go to onMenuClick through debouncing
 * listeners. Each clickable view is also kept in a field of its own, so unbind can clear its
 * listener after the activity's fields are nulled; unbind may run only once.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.zalratec.qimonthreader.R;

public class ReadFinishActivity_ViewBinding implements Unbinder {
  private ReadFinishActivity target;

  /**
   * Needed by unbind, which nulls target.nextPageTv before removing listeners.
   */
  private View nextPageTvView;

  /**
   * The back-to-shelf, comment and submit buttons have no activity field, so these references are
   * the only handles for removing their listeners.
   */
  private View backShelfBtnView;

  private View comeToCommentBtnView;

  private View authorBookOneView;

  private View authorBookTwoView;

  private View authorBookThreeView;

  private View submitRatView;

  @UiThread
  public ReadFinishActivity_ViewBinding(ReadFinishActivity target) {
    // Searching the decor view requires the activity's content view to be set before construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadFinishActivity_ViewBinding(final ReadFinishActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, naming the field in
    // the message.
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestScrollView, "field 'nestedScrollView'", NestedScrollView.class);
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.typeIv, "field 'typeIv'", ImageView.class);
    target.author_works_ll = Utils.findRequiredViewAsType(source, R.id.author_works_ll, "field 'author_works_ll'", LinearLayout.class);
    target.recommend_ll = Utils.findRequiredViewAsType(source, R.id.recommend_ll, "field 'recommend_ll'", LinearLayout.class);
    target.recommendRv = Utils.findRequiredViewAsType(source, R.id.recommendRv, "field 'recommendRv'", RecyclerView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.nextPageTv, "field 'nextPageTv' and method 'onMenuClick'");
    target.nextPageTv = Utils.castView(view, R.id.nextPageTv, "field 'nextPageTv'", TextView.class);
    nextPageTvView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap reaches
    // onMenuClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.backShelfBtn, "method 'onMenuClick'");
    backShelfBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comeToCommentBtn, "method 'onMenuClick'");
    comeToCommentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // The three author covers get a click listener here and are looked up again below for their
    // slots in bookIvs.
    view = Utils.findRequiredView(source, R.id.authorBook_one, "method 'onMenuClick'");
    authorBookOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authorBook_two, "method 'onMenuClick'");
    authorBookTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.authorBook_three, "method 'onMenuClick'");
    authorBookThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitRat, "method 'onMenuClick'");
    submitRatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    // The array follows the id order one, two, three, which refreshAuthorBooks relies on when it
    // fills slot i with the i-th book.
    target.bookIvs = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.authorBook_one, "field 'bookIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.authorBook_two, "field 'bookIvs'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.authorBook_three, "field 'bookIvs'", ImageView.class));
    // Title views match the cover array by index.
    target.titleTvs = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.author_book_name_one, "field 'titleTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.author_book_name_two, "field 'titleTvs'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.author_book_name_three, "field 'titleTvs'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadFinishActivity target = this.target;
    // A second call throws because target is cleared right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these drops the activity's references to its views.
    target.nestedScrollView = null;
    target.typeIv = null;
    target.author_works_ll = null;
    target.recommend_ll = null;
    target.recommendRv = null;
    target.ratingBar = null;
    target.nextPageTv = null;
    target.bookIvs = null;
    target.titleTvs = null;

    // Listeners are removed through the stored references, since the activity's fields above are
    // already null and three of the buttons never had one.
    nextPageTvView.setOnClickListener(null);
    nextPageTvView = null;
    backShelfBtnView.setOnClickListener(null);
    backShelfBtnView = null;
    comeToCommentBtnView.setOnClickListener(null);
    comeToCommentBtnView = null;
    authorBookOneView.setOnClickListener(null);
    authorBookOneView = null;
    authorBookTwoView.setOnClickListener(null);
    authorBookTwoView = null;
    authorBookThreeView.setOnClickListener(null);
    authorBookThreeView = null;
    submitRatView.setOnClickListener(null);
    submitRatView = null;
  }
}
