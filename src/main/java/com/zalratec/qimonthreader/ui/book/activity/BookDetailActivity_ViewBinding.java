/*
 * Connects BookDetailActivity's fields to views found under a root view and wires click handling
 * for the detail screen. The constructor looks up each required view, casts it to the field's type
 * and stores it on the target. Eight of those views also get a debounced click listener that
 * forwards every click to the single target.onViewClicked(View) method. Each clickable view is
 * also kept in a private field so that unbind can later detach its listener. unbind clears every
 * bound field and listener and can run only once per binding.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.zalratec.qimonthreader.R;

public class BookDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected and rejected.
   */
  private BookDetailActivity target;

  /**
   * Each of these View fields holds one view that received a click listener, so unbind can remove
   * the listener without looking the view up again.
   */
  private View view2131558581;

  private View view2131558574;

  private View view2131558586;

  private View view2131558587;

  private View view2131558576;

  private View view2131558582;

  private View view2131558583;

  private View view2131558584;

  @UiThread
  public BookDetailActivity_ViewBinding(BookDetailActivity target) {
    // Uses the window's decor view as the search root, so every id below must be in the activity's
    // view hierarchy; call only after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailActivity_ViewBinding(final BookDetailActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail with an exception naming the field when the id is missing or the
    // view is of another type, rather than leaving a null field.
    target.rvBookComment = Utils.findRequiredViewAsType(source, R.id.rv_bookComment, "field 'rvBookComment'", RecyclerView.class);
    target.rvAuthorBook = Utils.findRequiredViewAsType(source, R.id.rv_authorBook, "field 'rvAuthorBook'", GridView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    // Fetched as a plain View first because it has two uses: it is cast for the tvAllComment
    // field, and it hosts the listener and is stored for unbind. The same three steps repeat for
    // each clickable field below.
    view = Utils.findRequiredView(source, R.id.tv_allComment, "field 'tvAllComment' and method 'onViewClicked'");
    target.tvAllComment = Utils.castView(view, R.id.tv_allComment, "field 'tvAllComment'", TextView.class);
    view2131558581 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same method, so onViewClicked receives the tapped view and has
        // to branch on its id.
        target.onViewClicked(p0);
      }
    });
    target.ivBookFace = Utils.findRequiredViewAsType(source, R.id.iv_bookFace, "field 'ivBookFace'", ImageView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_bookName, "field 'tvBookName'", TextView.class);
    target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tv_bookAuthor, "field 'tvBookAuthor'", TextView.class);
    target.tvBookClassify = Utils.findRequiredViewAsType(source, R.id.tv_bookClassify, "field 'tvBookClassify'", TextView.class);
    target.tvBookStatus = Utils.findRequiredViewAsType(source, R.id.tv_bookStatus, "field 'tvBookStatus'", TextView.class);
    target.tvBookWorkCount = Utils.findRequiredViewAsType(source, R.id.tv_bookWorkCount, "field 'tvBookWorkCount'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvBookStarScore = Utils.findRequiredViewAsType(source, R.id.tv_bookStarScore, "field 'tvBookStarScore'", TextView.class);
    target.tvCollectionCount = Utils.findRequiredViewAsType(source, R.id.tv_collectionCount, "field 'tvCollectionCount'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tv_readCount, "field 'tvReadCount'", TextView.class);
    target.tvFireCount = Utils.findRequiredViewAsType(source, R.id.tv_fireCount, "field 'tvFireCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_checkMenu, "field 'tvCheckMenu' and method 'onViewClicked'");
    target.tvCheckMenu = Utils.castView(view, R.id.tv_checkMenu, "field 'tvCheckMenu'", TextView.class);
    view2131558574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvNewMenu = Utils.findRequiredViewAsType(source, R.id.tv_newMenu, "field 'tvNewMenu'", TextView.class);
    target.etBookIntroduce = Utils.findRequiredViewAsType(source, R.id.et_bookIntroduce, "field 'etBookIntroduce'", TextView.class);
    target.slBookDetail = Utils.findRequiredViewAsType(source, R.id.sl_bookDetail, "field 'slBookDetail'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_addBookshelf, "field 'tvAddBookshelf' and method 'onViewClicked'");
    target.tvAddBookshelf = Utils.castView(view, R.id.tv_addBookshelf, "field 'tvAddBookshelf'", TextView.class);
    view2131558586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_goRead, "field 'tvGoRead' and method 'onViewClicked'");
    target.tvGoRead = Utils.castView(view, R.id.tv_goRead, "field 'tvGoRead'", TextView.class);
    view2131558587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_blur = Utils.findRequiredViewAsType(source, R.id.iv_blur, "field 'iv_blur'", ImageView.class);
    target.fl_bookInfo = Utils.findRequiredViewAsType(source, R.id.fl_bookInfo, "field 'fl_bookInfo'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_introduce, "field 'll_introduce' and method 'onViewClicked'");
    target.ll_introduce = Utils.castView(view, R.id.ll_introduce, "field 'll_introduce'", RelativeLayout.class);
    view2131558576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_DetailStatus = Utils.findRequiredViewAsType(source, R.id.iv_DetailStatus, "field 'iv_DetailStatus'", ImageView.class);
    // tv_publishComment, tv_authorBook and tv_guessRecommend are click targets only: no activity
    // field receives them, and the private View fields are their only references here.
    view = Utils.findRequiredView(source, R.id.tv_publishComment, "method 'onViewClicked'");
    view2131558582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_authorBook, "method 'onViewClicked'");
    view2131558583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guessRecommend, "method 'onViewClicked'");
    view2131558584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailActivity target = this.target;
    // Bindings are single use: calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the activity drop its view references after unbinding; code
    // that touches them afterwards will see null.
    target.rvBookComment = null;
    target.rvAuthorBook = null;
    target.rvRecommend = null;
    target.tvAllComment = null;
    target.ivBookFace = null;
    target.tvBookName = null;
    target.tvBookAuthor = null;
    target.tvBookClassify = null;
    target.tvBookStatus = null;
    target.tvBookWorkCount = null;
    target.ratingBar = null;
    target.tvBookStarScore = null;
    target.tvCollectionCount = null;
    target.tvReadCount = null;
    target.tvFireCount = null;
    target.tvCheckMenu = null;
    target.tvNewMenu = null;
    target.etBookIntroduce = null;
    target.slBookDetail = null;
    target.tvAddBookshelf = null;
    target.tvGoRead = null;
    target.iv_blur = null;
    target.fl_bookInfo = null;
    target.ll_introduce = null;
    target.iv_DetailStatus = null;

    // Listeners are removed before the references are dropped, since each anonymous listener holds
    // the target and would otherwise keep it reachable through the views.
    view2131558581.setOnClickListener(null);
    view2131558581 = null;
    view2131558574.setOnClickListener(null);
    view2131558574 = null;
    view2131558586.setOnClickListener(null);
    view2131558586 = null;
    view2131558587.setOnClickListener(null);
    view2131558587 = null;
    view2131558576.setOnClickListener(null);
    view2131558576 = null;
    view2131558582.setOnClickListener(null);
    view2131558582 = null;
    view2131558583.setOnClickListener(null);
    view2131558583 = null;
    view2131558584.setOnClickListener(null);
    view2131558584 = null;
  }
}
