/*
 * Shows the page drawn by its PageLoader and turns touches into page turns or a menu request. Each
 * touch starts by asking TouchListener.onTouch whether it may act; a drag past the touch slop
 * moves the page with the finger via mOffsetX and turns the page on release by its direction,
 * while a tap in the centre third calls center and a tap elsewhere turns by the half it lands in.
 * The loader is created lazily by getPageLoader and gets the view size both then and on every size
 * change.
 */
package com.zalratec.qimonthreader.widget.readpage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.zalratec.qimonthreader.listener.ReadActionListener;
import com.zalratec.qimonthreader.widget.LoadingContentView;

/**
 * Shows the current page of its PageLoader. A tap in the centre asks for the menu, a tap on the
 * left or right half (or a swipe) turns the page, each after asking the TouchListener.
 */
public class PageView extends View {
    private PageLoader mPageLoader;
    private TouchListener mTouchListener;
    /**
     * Distance a finger must move before a touch counts as a drag.
     */
    private final int mTouchSlop;
    private int mStartX;
    private int mStartY;
    private int mOffsetX;
    /**
     * Set once a drag passes the slop and kept until the next ACTION_DOWN.
     */
    private boolean isMove;
    /**
     * Decided at ACTION_DOWN; when false, move and up events of that touch are ignored.
     */
    private boolean canTouch;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Builds the loader on the first call and returns the same one afterwards. Only network books
     * exist here, so isLocalBook does not change the loader.
     */
    public PageLoader getPageLoader(boolean isLocalBook, LoadingContentView loadingView, ReadActionListener listener) {
        if (mPageLoader == null) {
            mPageLoader = new PageLoader(this, loadingView, listener);
            // If the view is already laid out the loader gets its size now; otherwise
            // onSizeChanged gives it later.
            if (getWidth() > 0 && getHeight() > 0) {
                mPageLoader.prepareDisplay(getWidth(), getHeight());
            }
        }
        return mPageLoader;
    }

    public void setTouchListener(TouchListener touchListener) {
        mTouchListener = touchListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mPageLoader != null) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPageLoader != null) {
            // mOffsetX lets the loader shift the page with a dragging finger.
            mPageLoader.draw(canvas, mOffsetX);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mPageLoader == null) {
            return super.onTouchEvent(event);
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                isMove = false;
                // A touch that only closed the menu or the dialog does nothing more.
                canTouch = mTouchListener == null || mTouchListener.onTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!canTouch) {
                    break;
                }
                // Once past the slop on either axis, the touch stays a drag.
                if (!isMove) {
                    isMove = Math.abs(x - mStartX) > mTouchSlop || Math.abs(y - mStartY) > mTouchSlop;
                }
                if (isMove) {
                    // The page follows the finger horizontally; a vertical-only drag still counts
                    // as a drag.
                    mOffsetX = x - mStartX;
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!canTouch) {
                    break;
                }
                // The offset is cleared before turning, so the page is drawn in place afterwards.
                mOffsetX = 0;
                if (isMove) {
                    // A drag to the left turns to the next page, a drag to the right to the
                    // previous one.
                    turnPage(x < mStartX);
                } else if (x > getWidth() / 3 && x < getWidth() * 2 / 3
                        && y > getHeight() / 3 && y < getHeight() * 2 / 3) {
                    if (mTouchListener != null) {
                        mTouchListener.center();
                    }
                } else {
                    // Taps elsewhere go by half: on width 900, x 700 turns forward and x 200 back.
                    turnPage(x >= getWidth() / 2);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch snaps the page back without turning.
                mOffsetX = 0;
                if (mTouchListener != null) {
                    mTouchListener.cancel();
                }
                invalidate();
                break;
        }
        // Always true so the view gets every later event of the touch.
        return true;
    }

    private void turnPage(boolean isNext) {
        if (isNext) {
            // The listener may veto a turn by returning false.
            if (mTouchListener == null || mTouchListener.nextPage()) {
                mPageLoader.next();
            }
        } else if (mTouchListener == null || mTouchListener.prePage()) {
            mPageLoader.prev();
        }
    }

    public interface TouchListener {
        /**
         * False when the touch must not turn the page.
         */
        boolean onTouch();

        void center();

        boolean prePage();

        boolean nextPage();

        void cancel();
    }
}
