// Stand-in for Umeng's share image; the stand-in shares text and link only, so the image stays behind.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }
}
