// Stand-in for the collection library's base.StateView, written from the app's callers.
package com.youngmanster.collectionlibrary.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * An overlay that covers the content while it loads (state 1) or when it is empty (state 2), and
 * goes away for the content (state 0). Its children are built in code.
 */
public class StateView extends FrameLayout {
    private final LinearLayout loadingView;
    private final TextView emptyView;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        loadingView = new LinearLayout(context);
        loadingView.setOrientation(LinearLayout.VERTICAL);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.addView(new ProgressBar(context));
        TextView loadingText = new TextView(context);
        loadingText.setText("加载中…");
        loadingText.setTextColor(Color.DKGRAY);
        loadingView.addView(loadingText);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setTextColor(Color.DKGRAY);
        emptyView.setGravity(Gravity.CENTER);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showViewByState(0);
    }

    /**
     * 0 shows the content (hides this overlay), 1 the loading view, 2 the empty view.
     */
    public void showViewByState(int state) {
        setVisibility(state == 1 || state == 2 ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }
}
