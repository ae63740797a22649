/*
 * Carries BookReadActivity's launch values in Bundles: a required bookInfo under "bookInfo" and an
 * optional chapter id under "book_detail_menuid". IntentBuilder fills a launch intent, bind reads
 * the values back, and pack saves them to state.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalratec.qimonthreader.been.BookInfo;

public final class BookReadActivityAutoBundle {
  public static BookReadActivityAutoBundle.IntentBuilder createIntentBuilder(BookInfo bookInfo) {
    return new BookReadActivityAutoBundle.IntentBuilder(bookInfo);
  }

  public static void bind(BookReadActivity target, Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras != null) {
      bind(target, extras);
    }
  }

  public static void bind(BookReadActivity target, Bundle savedInstanceState) {
    if (!savedInstanceState.containsKey("bookInfo")) {
      throw new IllegalStateException("bookInfo is required, but not found in the bundle.");
    }
    target.bookInfo = (BookInfo) savedInstanceState.getSerializable("bookInfo");
    // When no chapter id was passed, book_detail_menuid keeps its current value.
    if (savedInstanceState.containsKey("book_detail_menuid")) {
      target.book_detail_menuid = savedInstanceState.getInt("book_detail_menuid");
    }
  }

  public static void pack(BookReadActivity source, Bundle outState) {
    if (source.bookInfo == null) {
      throw new IllegalStateException("bookInfo must not be null.");
    }
    outState.putSerializable("bookInfo", source.bookInfo);
    // pack always writes the chapter id, so restored state carries it even when the launch intent
    // did not.
    outState.putInt("book_detail_menuid", source.book_detail_menuid);
  }

  public static final class IntentBuilder {
    final Bundle mBundle = new Bundle();

    /**
     * bookInfo is stored even if null; bind checks only that the key exists.
     */
    public IntentBuilder(BookInfo bookInfo) {
      mBundle.putSerializable("bookInfo", bookInfo);
    }

    public BookReadActivityAutoBundle.IntentBuilder book_detail_menuid(int book_detail_menuid) {
      mBundle.putInt("book_detail_menuid", book_detail_menuid);
      return this;
    }

    public Intent build(Context context) {
      Intent intent = new Intent(context, BookReadActivity.class);
      intent.putExtras(mBundle);
      return intent;
    }

    public Intent build(Intent intent) {
      intent.putExtras(mBundle);
      return intent;
    }
  }
}
