/*
 * Carries ReadFinishActivity's six launch arguments (bookId, webface, bookName, ftypeName,
 * commentCount and status) between Intents, Bundles and the activity's fields. createIntentBuilder
 * puts all six into a Bundle, and build attaches that Bundle to an Intent. The activity's bind
 * reads the values back and throws if any key is absent. pack writes them out and throws if any
 * string field is null.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Auto-generated {@code Bundler} class for {@link ReadFinishActivity}.
 */
public final class ReadFinishActivityAutoBundle {
  /**
   * All six values are required at construction; there are no optional setters.
   */
  public static ReadFinishActivityAutoBundle.IntentBuilder createIntentBuilder(int bookId,
      String webface, String bookName, String ftypeName, String commentCount, int status) {
    return new ReadFinishActivityAutoBundle.IntentBuilder(bookId, webface, bookName, ftypeName, commentCount, status);
  }

  /**
   * No extras means no binding and no exception, so the fields keep their defaults, 0 and null.
   */
  public static void bind(ReadFinishActivity target, Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras != null) {
      bind(target, extras);
    }
  }

  public static void bind(ReadFinishActivity target, Bundle bundle) {
    // Keys are checked in declaration order, so fields before a missing key are already assigned
    // when it throws; e.g. with "ftypeName" absent, bookId, webface and bookName are set first.
    if (!bundle.containsKey("bookId")) {
      throw new IllegalStateException(
          "bookId is required, but not found in the bundle.");
    }
    target.bookId = bundle.getInt("bookId");
    // Only presence is checked; a null string stored under the key passes and is assigned.
    if (!bundle.containsKey("webface")) {
      throw new IllegalStateException(
          "webface is required, but not found in the bundle.");
    }
    target.webface = bundle.getString("webface");
    if (!bundle.containsKey("bookName")) {
      throw new IllegalStateException(
          "bookName is required, but not found in the bundle.");
    }
    target.bookName = bundle.getString("bookName");
    if (!bundle.containsKey("ftypeName")) {
      throw new IllegalStateException(
          "ftypeName is required, but not found in the bundle.");
    }
    target.ftypeName = bundle.getString("ftypeName");
    if (!bundle.containsKey("commentCount")) {
      throw new IllegalStateException(
          "commentCount is required, but not found in the bundle.");
    }
    target.commentCount = bundle.getString("commentCount");
    if (!bundle.containsKey("status")) {
      throw new IllegalStateException(
          "status is required, but not found in the bundle.");
    }
    target.status = bundle.getInt("status");
  }

  public static void pack(ReadFinishActivity target, Bundle bundle) {
    // The int fields are written unchecked and the strings must be non-null; a throw partway
    // leaves the earlier keys already in the bundle.
    bundle.putInt("bookId", target.bookId);
    if (target.webface == null) {
      throw new IllegalStateException("webface must not be null.");
    }
    bundle.putString("webface", target.webface);
    if (target.bookName == null) {
      throw new IllegalStateException("bookName must not be null.");
    }
    bundle.putString("bookName", target.bookName);
    if (target.ftypeName == null) {
      throw new IllegalStateException("ftypeName must not be null.");
    }
    bundle.putString("ftypeName", target.ftypeName);
    if (target.commentCount == null) {
      throw new IllegalStateException("commentCount must not be null.");
    }
    bundle.putString("commentCount", target.commentCount);
    bundle.putInt("status", target.status);
  }

  public static final class IntentBuilder {
    final Bundle bundle = new Bundle();

    public IntentBuilder(int bookId, String webface, String bookName, String ftypeName,
        String commentCount, int status) {
      // Values are stored as given, null included; bind later accepts a null string because the
      // key exists.
      bundle.putInt("bookId", bookId);
      bundle.putString("webface", webface);
      bundle.putString("bookName", bookName);
      bundle.putString("ftypeName", ftypeName);
      bundle.putString("commentCount", commentCount);
      bundle.putInt("status", status);
    }

    public Intent build(Context context) {
      Intent intent = new Intent(context, ReadFinishActivity.class);
      intent.putExtras(bundle);
      return intent;
    }

    /**
     * Adds the extras to a caller's Intent without setting the target class.
     */
    public Intent build(Intent intent) {
      intent.putExtras(bundle);
      return intent;
    }
  }

}
