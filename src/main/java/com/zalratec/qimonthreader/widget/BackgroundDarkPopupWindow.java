/*
 * Adds a dark overlay view to the anchor's root view just before the popup shows, and removes it
 * in dismiss. Its top edge is either the window top or the bottom of the view given to darkBelow.
 */
package com.zalratec.qimonthreader.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * PopupWindow that dims the host window while it shows: from below the view given to darkBelow,
 * or the whole window after resetDarkPosition.
 */
public class BackgroundDarkPopupWindow extends PopupWindow {

    /**
     * Black at alpha 0x99 (153 of 255), about 60% opaque.
     */
    private static final int DARK_COLOR = Color.argb(0x99, 0, 0, 0);

    private View darkView;
    private View darkBelowView;
    /**
     * -1 means no show animation.
     */
    private int darkStyle = -1;

    public BackgroundDarkPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * An anim resource played when the shade appears; -1 shows it without animation.
     */
    public void setDarkStyle(int style) {
        darkStyle = style;
    }

    public void resetDarkPosition() {
        darkBelowView = null;
    }

    public void darkBelow(View view) {
        darkBelowView = view;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // The overlay is added before super shows the popup, so the popup window stays above it.
        showDark(anchor);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showDark(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        removeDark();
        super.dismiss();
    }

    private void showDark(View anchor) {
        // Any earlier overlay is removed first, so repeated shows never stack shades.
        removeDark();
        View root = anchor.getRootView();
        // The overlay is added only when the root view is a FrameLayout; otherwise the popup shows
        // with no dimming.
        if (!(root instanceof FrameLayout)) {
            return;
        }
        int top = 0;
        if (darkBelowView != null) {
            int[] location = new int[2];
            darkBelowView.getLocationInWindow(location);
            // Window coordinates are used so that the margin matches the root's coordinates.
            // Example: a bar at y=72 with height 168 starts the shade 240 px down.
            top = location[1] + darkBelowView.getHeight();
        }
        darkView = new View(anchor.getContext());
        darkView.setBackgroundColor(DARK_COLOR);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = top;
        ((FrameLayout) root).addView(darkView, params);
        if (darkStyle != -1) {
            darkView.startAnimation(AnimationUtils.loadAnimation(anchor.getContext(), darkStyle));
        }
    }

    private void removeDark() {
        if (darkView != null && darkView.getParent() != null) {
            ((ViewGroup) darkView.getParent()).removeView(darkView);
        }
        darkView = null;
    }
}
