/*
 * Moves bookId between AuthorBookActivity and its intent or saved bundle: IntentBuilder writes it
 * under the bookId key, bind reads it back, and pack stores the current value. An intent without
 * extras binds nothing and leaves bookId unchanged, while a bundle that lacks the key throws
 * IllegalStateException.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Auto-generated {@code Bundler} class for {@link AuthorBookActivity}.
 */
public final class AuthorBookActivityAutoBundle {
  public static AuthorBookActivityAutoBundle.IntentBuilder createIntentBuilder(int bookId) {
    return new AuthorBookActivityAutoBundle.IntentBuilder(bookId);
  }

  public static void bind(AuthorBookActivity target, Intent intent) {
    Bundle extras = intent.getExtras();
    if (extras != null) {
      bind(target, extras);
    }
  }

  public static void bind(AuthorBookActivity target, Bundle bundle) {
    if (!bundle.containsKey("bookId")) {
      throw new IllegalStateException(
          "bookId is required, but not found in the bundle.");
    }
    target.bookId = bundle.getInt("bookId");
  }

  public static void pack(AuthorBookActivity target, Bundle bundle) {
    bundle.putInt("bookId", target.bookId);
  }

  public static final class IntentBuilder {
    final Bundle bundle = new Bundle();

    public IntentBuilder(int bookId) {
      bundle.putInt("bookId", bookId);
    }

    public Intent build(Context context) {
      Intent intent = new Intent(context, AuthorBookActivity.class);
      intent.putExtras(bundle);
      return intent;
    }

    /**
     * Adds the extras to an intent the caller already built; its target component is left
     * unchanged.
     */
    public Intent build(Intent intent) {
      intent.putExtras(bundle);
      return intent;
    }
  }

}
