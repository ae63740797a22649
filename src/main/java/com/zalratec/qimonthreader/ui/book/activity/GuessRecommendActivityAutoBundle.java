/*
 * Carries the required bookId between an Intent or Bundle and a GuessRecommendActivity under the
 * key "bookId". IntentBuilder packs the id when it builds the launch intent. bind reads the id
 * back into the activity, and pack writes it into saved state.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class GuessRecommendActivityAutoBundle {
  public static IntentBuilder createIntentBuilder(int bookId) {
    return new IntentBuilder(bookId);
  }

  public static void bind(GuessRecommendActivity activity, Intent intent) {
    // An intent without extras is skipped, leaving bookId at its current value.
    if (intent.getExtras() != null) bind(activity, intent.getExtras());
  }

  public static void bind(GuessRecommendActivity activity, Bundle bundle) {
    // Checked explicitly because getInt returns 0 for a missing key, which would hide the absence.
    if (!bundle.containsKey("bookId")) {
      throw new IllegalStateException("bookId is required, but not found in the bundle.");
    }
    activity.bookId = bundle.getInt("bookId");
  }

  public static void pack(GuessRecommendActivity activity, Bundle state) {
    state.putInt("bookId", activity.bookId);
  }

  public static final class IntentBuilder {
    final Bundle bundle = new Bundle();

    public IntentBuilder(int bookId) {
      bundle.putInt("bookId", bookId);
    }

    public Intent build(Context context) {
      Intent intent = new Intent(context, GuessRecommendActivity.class);
      intent.putExtras(bundle);
      return intent;
    }

    /**
     * Adds the bookId extra to an existing intent, which keeps its own target.
     */
    public Intent build(Intent intent) {
      intent.putExtras(bundle);
      return intent;
    }
  }
}
