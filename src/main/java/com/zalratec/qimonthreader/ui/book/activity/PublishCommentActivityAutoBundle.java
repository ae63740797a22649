/*
 * Moves PublishCommentActivity's launch arguments between an Intent or Bundle and the activity's
 * fields under the keys "bookName" and "bookId". A caller builds the launch Intent with
 * createIntentBuilder, which requires the book name and optionally takes a book id. The activity
 * reads the values back with bind, where bookName is required and bookId optional. pack writes the
 * current fields out to a Bundle.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Auto-generated {@code Bundler} class for {@link PublishCommentActivity}.
 */
public final class PublishCommentActivityAutoBundle {
  public static PublishCommentActivityAutoBundle.IntentBuilder createIntentBuilder(
      String bookName) {
    return new PublishCommentActivityAutoBundle.IntentBuilder(bookName);
  }

  /**
   * An Intent with no extras leaves the target untouched rather than failing, so the required-key
   * check in the Bundle overload runs only when extras exist.
   */
  public static void bind(PublishCommentActivity target, Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras != null) {
      bind(target, extras);
    }
  }

  public static void bind(PublishCommentActivity target, Bundle bundle) {
    // Only presence is checked, so a builder given a null name passes here and bookName is set to
    // null.
    if (!bundle.containsKey("bookName")) {
      throw new IllegalStateException(
          "bookName is required, but not found in the bundle.");
    }
    target.bookName = bundle.getString("bookName");
    // Without the key, bookId keeps the value the field already had.
    if (bundle.containsKey("bookId")) {
      target.bookId = bundle.getInt("bookId");
    }
  }

  public static void pack(PublishCommentActivity target, Bundle bundle) {
    if (target.bookName == null) {
      throw new IllegalStateException("bookName must not be null.");
    }
    bundle.putString("bookName", target.bookName);
    // bookId is always written, so an id never set at launch goes out as the field's current int
    // value.
    bundle.putInt("bookId", target.bookId);
  }

  public static final class IntentBuilder {
    /**
     * Holds the extras; each build call adds them to an Intent with putExtras.
     */
    final Bundle bundle = new Bundle();

    public IntentBuilder(String bookName) {
      bundle.putString("bookName", bookName);
    }

    public PublishCommentActivityAutoBundle.IntentBuilder bookId(int bookId) {
      bundle.putInt("bookId", bookId);
      return this;
    }

    public Intent build(Context context) {
      Intent intent = new Intent(context, PublishCommentActivity.class);
      intent.putExtras(bundle);
      return intent;
    }

    /**
     * Adds the extras to a caller-supplied Intent without setting its target class.
     */
    public Intent build(Intent intent) {
      intent.putExtras(bundle);
      return intent;
    }
  }

}
