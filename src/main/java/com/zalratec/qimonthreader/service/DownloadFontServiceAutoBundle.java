package com.zalratec.qimonthreader.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class DownloadFontServiceAutoBundle {

  public static IntentBuilder createIntentBuilder(int readFontCommodityId) {
    return new IntentBuilder(readFontCommodityId);
  }

  public static void bind(DownloadFontService target, Intent data) {
    if (data.getExtras() != null) {
      bind(target, data.getExtras());
    }
  }

  public static void bind(DownloadFontService target, Bundle data) {
    if (!data.containsKey("readFontCommodityId")) {
      throw new IllegalStateException("readFontCommodityId is required, but not found in the bundle.");
    } 
    target.readFontCommodityId = (int) data.getInt("readFontCommodityId");
  }

  public static void pack(DownloadFontService source, Bundle data) {
    data.putInt("readFontCommodityId", source.readFontCommodityId);
  }

  public static final class IntentBuilder {
    final Bundle bundle;

    public IntentBuilder(int readFontCommodityId) {
      bundle = new Bundle();
      bundle.putInt("readFontCommodityId", readFontCommodityId);
    }

    /**
     * Creates {@link Intent} with specified {@link Context} for {@link DownloadFontService}.
     * @param context Context to create Intent.
     * @return Intent instance.
     */
    public Intent build(Context context) {
      Intent intent = new Intent(context, DownloadFontService.class);
      intent.putExtras(bundle);
      return intent;
    }

    /**
     * Injects arguments specified in {@link IntentBuilder} constructor to the given {@code intent}.
     * @param intent Intent to inject the arguments.
     * @return Injected intent.
     */
    public Intent build(Intent intent) {
      intent.putExtras(bundle);
      return intent;
    }
  }
}
