/*
 * Moves the activity's type value through intents and bundles under the key type. A builder writes
 * it when launching, bind copies it into the activity and throws when a bundle lacks it, and pack
 * writes it back into a bundle.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class BindPhoneActivityAutoBundle {
  public static IntentBuilder createIntentBuilder(int type) {
    return new IntentBuilder(type);
  }

  public static void bind(BindPhoneActivity target, Intent source) {
    // An intent without extras leaves type untouched, so it keeps its default of 0 unless it was
    // set earlier.
    if (source.getExtras() != null) {
      bind(target, source.getExtras());
    }
  }

  public static void bind(BindPhoneActivity target, Bundle source) {
    if (!source.containsKey("type")) {
      throw new IllegalStateException("type is required, but not found in the bundle.");
    }
    target.type = source.getInt("type");
  }

  public static void pack(BindPhoneActivity source, Bundle target) {
    target.putInt("type", source.type);
  }

  public static final class IntentBuilder {
    final Bundle bundle = new Bundle();

    public IntentBuilder(int type) {
      bundle.putInt("type", type);
    }

    public Intent build(Context context) {
      Intent intent = new Intent(context, BindPhoneActivity.class);
      intent.putExtras(bundle);
      return intent;
    }

    public Intent build(Intent intent) {
      intent.putExtras(bundle);
      return intent;
    }
  }
}
