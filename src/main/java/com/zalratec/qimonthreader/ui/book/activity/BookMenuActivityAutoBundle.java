/*
 * Moves BookMenuActivity's launch values between Bundles and the activity under the keys "bookId",
 * "bookName", "source" and "bookInfo". IntentBuilder writes them into a launch intent. bind reads
 * them back and rejects a bundle missing any of the first three, and pack writes the current
 * values into saved state. All three paths must use the same keys.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalratec.qimonthreader.been.BookInfo;

public final class BookMenuActivityAutoBundle {
  public static BookMenuActivityAutoBundle.IntentBuilder createIntentBuilder(int bookId,
      String bookName, int source) {
    return new BookMenuActivityAutoBundle.IntentBuilder(bookId, bookName, source);
  }

  /**
   * An intent with no extras leaves the fields untouched and throws nothing.
   */
  public static void bind(BookMenuActivity target, Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras != null) {
      bind(target, extras);
    }
  }

  public static void bind(BookMenuActivity target, Bundle savedInstanceState) {
    if (!savedInstanceState.containsKey("bookId")) {
      throw new IllegalStateException("bookId is required, but not found in the bundle.");
    }
    target.bookId = savedInstanceState.getInt("bookId");
    if (!savedInstanceState.containsKey("bookName")) {
      throw new IllegalStateException("bookName is required, but not found in the bundle.");
    }
    target.bookName = savedInstanceState.getString("bookName");
    if (!savedInstanceState.containsKey("source")) {
      throw new IllegalStateException("source is required, but not found in the bundle.");
    }
    target.source = savedInstanceState.getInt("source");
    // bookInfo is optional: when its key is absent, the field keeps its current value.
    if (savedInstanceState.containsKey("bookInfo")) {
      target.bookInfo = (BookInfo) savedInstanceState.getSerializable("bookInfo");
    }
  }

  public static void pack(BookMenuActivity source, Bundle outState) {
    outState.putInt("bookId", source.bookId);
    // pack rejects a null bookName, while a null bookInfo is simply left out of outState.
    if (source.bookName == null) {
      throw new IllegalStateException("bookName must not be null.");
    }
    outState.putString("bookName", source.bookName);
    outState.putInt("source", source.source);
    if (source.bookInfo != null) {
      outState.putSerializable("bookInfo", source.bookInfo);
    }
  }

  public static final class IntentBuilder {
    final Bundle mBundle = new Bundle();

    /**
     * There are no null checks here; bind only tests that each key exists.
     */
    public IntentBuilder(int bookId, String bookName, int source) {
      mBundle.putInt("bookId", bookId);
      mBundle.putString("bookName", bookName);
      mBundle.putInt("source", source);
    }

    public BookMenuActivityAutoBundle.IntentBuilder bookInfo(BookInfo bookInfo) {
      if (bookInfo != null) {
        mBundle.putSerializable("bookInfo", bookInfo);
      }
      return this;
    }

    public Intent build(Context context) {
      Intent intent = new Intent(context, BookMenuActivity.class);
      intent.putExtras(mBundle);
      return intent;
    }

    /**
     * Adds the extras to an existing intent and leaves its target component unchanged.
     */
    public Intent build(Intent intent) {
      intent.putExtras(mBundle);
      return intent;
    }
  }
}
