/*
 * Moves ReaderWebActivity's url and title between Bundles or Intents and the activity's fields.
 * IntentBuilder gathers launch extras: url is always put, and title only when it is non-null. bind
 * reads them back: it throws IllegalStateException when the url key is absent and leaves title
 * unchanged when its key is absent. pack writes the fields into a bundle and throws when url is
 * null.
 */
package com.zalratec.qimonthreader.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ReaderWebActivityAutoBundle {
  public static IntentBuilder createIntentBuilder(String url) {
    return new IntentBuilder(url);
  }

  public static void bind(ReaderWebActivity target, Intent intent) {
    // An intent without extras is skipped silently: url stays unset and nothing throws.
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(ReaderWebActivity target, Bundle state) {
    // Only the key's presence is checked, not whether its value is null.
    if (!state.containsKey("url")) {
      throw new IllegalStateException("url is required, but not found in the bundle.");
    }
    target.url = state.getString("url");
    if (state.containsKey("title")) {
      target.title = state.getString("title");
    }
  }

  public static void pack(ReaderWebActivity source, Bundle state) {
    if (source.url == null) {
      throw new IllegalStateException("url must not be null.");
    }
    state.putString("url", source.url);
    if (source.title != null) {
      state.putString("title", source.title);
    }
  }

  public static final class IntentBuilder {
    final Bundle bundle = new Bundle();

    public IntentBuilder(String url) {
      bundle.putString("url", url);
    }

    public IntentBuilder title(String title) {
      if (title != null) {
        bundle.putString("title", title);
      }
      return this;
    }

    public Intent build(Context context) {
      Intent intent = new Intent(context, ReaderWebActivity.class);
      intent.putExtras(bundle);
      return intent;
    }

    /**
     * Adds the extras to an existing intent without changing which component it targets.
     */
    public Intent build(Intent intent) {
      intent.putExtras(bundle);
      return intent;
    }
  }
}
