/*
 * Moves the required BookInfo between BookCommentActivity and its intent or saved bundle, stored
 * as a Serializable under the bookInfo key. Binding from an intent without extras changes nothing,
 * while a bundle without the key throws IllegalStateException.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalratec.qimonthreader.been.BookInfo;

/**
 * Auto-generated {@code Bundler} class for {@link BookCommentActivity}.
 */
public final class BookCommentActivityAutoBundle {
  public static BookCommentActivityAutoBundle.IntentBuilder createIntentBuilder(
      BookInfo bookInfo) {
    return new BookCommentActivityAutoBundle.IntentBuilder(bookInfo);
  }

  public static void bind(BookCommentActivity target, Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras != null) {
      bind(target, extras);
    }
  }

  public static void bind(BookCommentActivity target, Bundle bundle) {
    if (!bundle.containsKey("bookInfo")) {
      throw new IllegalStateException(
          "bookInfo is required, but not found in the bundle.");
    }
    // The key only has to exist; a null stored under it is bound as null.
    target.bookInfo = (BookInfo) bundle.getSerializable("bookInfo");
  }

  public static void pack(BookCommentActivity target, Bundle bundle) {
    // pack refuses a null bookInfo, which bind does not.
    if (target.bookInfo == null) {
      throw new IllegalStateException("bookInfo must not be null.");
    }
    bundle.putSerializable("bookInfo", target.bookInfo);
  }

  public static final class IntentBuilder {
    final Bundle bundle = new Bundle();

    public IntentBuilder(BookInfo bookInfo) {
      bundle.putSerializable("bookInfo", bookInfo);
    }

    public Intent build(Context context) {
      Intent intent = new Intent(context, BookCommentActivity.class);
      intent.putExtras(bundle);
      return intent;
    }

    /**
     * Adds the extras to a caller's intent without setting its target.
     */
    public Intent build(Intent intent) {
      intent.putExtras(bundle);
      return intent;
    }
  }

}
