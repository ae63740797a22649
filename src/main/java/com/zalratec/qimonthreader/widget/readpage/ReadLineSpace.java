package com.zalratec.qimonthreader.widget.readpage;

import android.content.Context;

/**
 * Line spacing of the reading page. The index is the one the setting screen stores: 0 loose,
 * 1 moderate, 2 compact.
 */
public class ReadLineSpace {
    private static final int[] SPACE_DP = {16, 10, 5};

    /**
     * Returns the space between two lines in px. An index outside 0..2 gives the moderate one.
     */
    public static int getLineSpaceCount(Context context, int index) {
        int dp = index >= 0 && index < SPACE_DP.length ? SPACE_DP[index] : SPACE_DP[1];
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
