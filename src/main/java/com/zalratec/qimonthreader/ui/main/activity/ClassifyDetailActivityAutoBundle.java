/*
 * Carries ClassifyDetailActivity's three launch values, classifyBeen, attr and index, between the
 * activity and a Bundle under keys named after the fields. IntentBuilder puts them into the extras
 * that start the activity. bind reads them back into its fields and throws IllegalStateException
 * when a key is absent, and pack writes the current fields into a bundle. The "classify" list that
 * init reads is not carried here.
 */
package com.zalratec.qimonthreader.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zalratec.qimonthreader.been.ClassifyBeen;

public final class ClassifyDetailActivityAutoBundle {
  public static IntentBuilder createIntentBuilder(ClassifyBeen classifyBeen, int attr, int index) {
    return new IntentBuilder(classifyBeen, attr,  index);
  }

  public static void bind(ClassifyDetailActivity target, Intent intent) {
    // An intent with no extras is skipped, which leaves the fields at their defaults; only the
    // Bundle form checks for the keys.
    if (intent.getExtras() != null) {
      bind(target, intent.getExtras());
    }
  }

  public static void bind(ClassifyDetailActivity target, Bundle state) {
    if (!state.containsKey("classifyBeen")) {
      throw new IllegalStateException("classifyBeen is required, but not found in the bundle.");
    }
    target.classifyBeen = (ClassifyBeen) state.getSerializable("classifyBeen") ;
    if (!state.containsKey("attr")) {
      throw new IllegalStateException("attr is required, but not found in the bundle.");
    }
    target.attr = state.getInt("attr") ;
    if (!state.containsKey("index")) {
      throw new IllegalStateException("index is required, but not found in the bundle.");
    }
    target.index = state.getInt("index") ;
  }

  public static void pack(ClassifyDetailActivity obj,
      Bundle bundle) {
    // Only classifyBeen is checked, since the two ints always have a value to write.
    if (obj.classifyBeen == null) {
      throw new IllegalStateException("classifyBeen must not be null.");
    }
    bundle.putSerializable("classifyBeen", obj.classifyBeen) ;
    bundle.putInt("attr", obj.attr) ;
    bundle.putInt("index", obj.index) ;
  }

  public static final class IntentBuilder {
    final Bundle extras = new Bundle();

    public IntentBuilder(ClassifyBeen classifyBeen, int attr, int index) {
      extras.putSerializable("classifyBeen", classifyBeen);
      extras.putInt("attr", attr);
      extras.putInt("index", index);
    }

    public Intent build(Context context) {
      Intent intent = new Intent(context, ClassifyDetailActivity.class);
      intent.putExtras(extras);
      return intent;
    }

    /**
     * Adds the extras to an existing intent and keeps its target; putExtras overwrites keys of the
     * same name.
     */
    public Intent build(Intent target) {
      target.putExtras(extras);
      return target;
    }
  }
}
