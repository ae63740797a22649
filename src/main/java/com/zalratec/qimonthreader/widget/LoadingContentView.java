package com.zalratec.qimonthreader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalratec.qimonthreader.R;

/**
 * Overlay of the reading page for its loading (1) and error (3) states; gone otherwise. It draws
 * no animation, so it never keeps the main thread busy.
 */
public class LoadingContentView extends View {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_ERROR = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mStatus;
    private String mTip;

    public LoadingContentView(Context context) {
        this(context, null);
    }

    public LoadingContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF888888);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(15 * getResources().getDisplayMetrics().density);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * A null tip shows the default text of the status.
     */
    public void setStatus(int status, String tip) {
        mStatus = status;
        if (tip == null) {
            tip = getContext().getString(status == STATUS_LOADING ? R.string.load_ing : R.string.read_chapter_error);
        }
        mTip = tip;
        setVisibility(status == STATUS_LOADING || status == STATUS_ERROR ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTip == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        if (mStatus == STATUS_LOADING) {
            float r = 16 * getResources().getDisplayMetrics().density;
            mArcRect.set(cx - r, cy - 3 * r, cx + r, cy - r);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawArc(mArcRect, -90, 270, false, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(mTip, cx, cy + mPaint.getTextSize(), mPaint);
    }

    /**
     * Touches are kept while loading; in the error state they reach the page below, which turns
     * to the neighbouring chapters.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return mStatus == STATUS_LOADING;
    }
}
