/*
 * Progress bar that climbs to a new value step by step instead of jumping. setTransitionProgress
 * keeps the clamped target in mProgress and starts a chain of handler messages. Each message
 * raises the bar by one until it reaches the target. A value below the current progress is set at
 * once.
 */
package com.zalratec.qimonthreader.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

public class TransitionProgress extends RoundCornerProgressBar {

    private static final int WHAT_PROGRESS = 1;
    private float mProgress;

    public TransitionProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransitionProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTransitionProgress(float progress) {
        if (progress < 0f) {
            mProgress = 0f;
        } else if (progress > getMax()) {
            mProgress = getMax();
        } else {
            mProgress = progress;
        }
        if (progress < getProgress()) {
            setProgress(progress);
        } else {
            // Dropping any pending step first keeps a single chain running, so repeated calls do
            // not speed up the climb.
            handler.removeMessages(WHAT_PROGRESS);
            handler.obtainMessage(WHAT_PROGRESS).sendToTarget();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: at 20, a target of 23.5 gives 21, 22, 23, then min(24, 23.5) = 23.5, and
            // the chain stops.
            setProgress(Math.min(getProgress() + 1, mProgress));
            if (getProgress() < mProgress) {
                // Steps by one toward the clamped target mProgress, posting the next step 10 ms
                // later until the bar reaches it.
                handler.sendEmptyMessageDelayed(WHAT_PROGRESS, 10);
            }
        }
    };
}
