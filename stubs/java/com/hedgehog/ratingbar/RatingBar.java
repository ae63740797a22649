// Stand-in for the hedgehog RatingBar library: five stars drawn in code, set by setStar and, once a listener is set, by touch.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws five stars as paths, grey under an orange fill clipped to the rating, with no images. The
 * count is fixed at five and the XML attributes only reach View, unlike the library, which reads
 * its star settings from attributes.
 */
public class RatingBar extends View {

    private static final int STARS = 5;

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starWidth;
    private float starHeight;
    private float gap;
    private float rating;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starWidth = starHeight = 16 * density;
        gap = 4 * density;
    }

    public void setStar(float rating) {
        this.rating = Math.max(0, Math.min(STARS, rating));
        invalidate();
    }

    public void setStarImageWidth(float width) {
        starWidth = width;
        requestLayout();
    }

    public void setStarImageHeight(float height) {
        starHeight = height;
        requestLayout();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) (STARS * starWidth + (STARS - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) starHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STARS; i++) {
            float left = getPaddingLeft() + i * (starWidth + gap);
            starPath(left, getPaddingTop());
            paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
            canvas.drawPath(star, paint);
            float fill = Math.min(1, rating - i);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, getPaddingTop(), left + starWidth * fill, getPaddingTop() + starHeight);
                paint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void starPath(float left, float top) {
        star.reset();
        float cx = left + starWidth / 2, cy = top + starHeight / 2;
        for (int i = 0; i < 10; i++) {
            double a = Math.PI / 5 * i - Math.PI / 2;
            float r = (i % 2 == 0 ? 0.5f : 0.2f);
            float x = cx + (float) (Math.cos(a) * r * starWidth);
            float y = cy + (float) (Math.sin(a) * r * starHeight) + starHeight * 0.05f;
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            setStar((float) Math.ceil(Math.max(x, 1) / (starWidth + gap)));
            if (action == MotionEvent.ACTION_UP) {
                listener.onRatingChange(rating);
                performClick();
            }
        }
        return true;
    }
}
