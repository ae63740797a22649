/*
 * Builds a transparent popup for the reading screen with two rows that both report clicks to the
 * listener the caller passes in.
 */
package com.zalratec.qimonthreader.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalratec.qimonthreader.R;

/**
 * The reader's top-right menu: book details and add to shelf. Both clicks go to the listener.
 */
public class BookReadPopWinShare extends PopupWindow {

    public BookReadPopWinShare(Activity activity, View.OnClickListener onClickListener) {
        super(View.inflate(activity, R.layout.popup_book_read_menu, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // One listener serves both rows, so it must tell them apart by view id.
        getContentView().findViewById(R.id.skipDetailRel).setOnClickListener(onClickListener);
        getContentView().findViewById(R.id.addBookRel).setOnClickListener(onClickListener);
        setOutsideTouchable(true);
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout shows.
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
