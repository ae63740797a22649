/*
 * Looks up the five views BookMenuActivity declares with @BindView under a root view. It attaches
 * debounced click listeners to sortLl and newMenuLl, and both forward to onMenuClick, which tells
 * them apart by view id. The two clickable views are held privately so unbind can remove their
 * listeners. unbind also nulls the activity's fields and works only once.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalratec.qimonthreader.R;

public class BookMenuActivity_ViewBinding implements Unbinder {
  private BookMenuActivity target;

  private View view2131558592;

  private View view2131558589;

  @UiThread
  public BookMenuActivity_ViewBinding(BookMenuActivity target) {
    // Searches from the window's decor view, so the activity's layout must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookMenuActivity_ViewBinding(final BookMenuActivity target, View source) {
    this.target = target;

    View view;
    target.menuTotalTv = Utils.findRequiredViewAsType(source, R.id.tv_menu_total, "field 'menuTotalTv'", TextView.class);
    target.bookMenuNewTv = Utils.findRequiredViewAsType(source, R.id.bookMenuNewTv, "field 'bookMenuNewTv'", TextView.class);
    target.menuLv = Utils.findRequiredViewAsType(source, R.id.lv_book_menu, "field 'menuLv'", ListView.class);
    target.sortTv = Utils.findRequiredViewAsType(source, R.id.sortTv, "field 'sortTv'", TextView.class);
    target.sortIv = Utils.findRequiredViewAsType(source, R.id.sortIv, "field 'sortIv'", ImageView.class);
    // sortLl and newMenuLl have no activity fields; these private references are the only way
    // unbind can reach them.
    view = Utils.findRequiredView(source, R.id.sortLl, "method 'onMenuClick'");
    view2131558589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.newMenuLl, "method 'onMenuClick'");
    view2131558592 = view;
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
    BookMenuActivity target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuTotalTv = null;
    target.bookMenuNewTv = null;
    target.menuLv = null;
    target.sortTv = null;
    target.sortIv = null;

    view2131558589.setOnClickListener(null);
    view2131558589 = null;
    view2131558592.setOnClickListener(null);
    view2131558592 = null;
  }
}
