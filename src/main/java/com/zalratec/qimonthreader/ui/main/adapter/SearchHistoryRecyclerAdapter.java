/*
 * Shows search-history strings as rows, each with a delete icon wired to a click listener supplied
 * by the caller.
 */
package com.zalratec.qimonthreader.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalratec.qimonthreader.R;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;

import java.util.List;

public class SearchHistoryRecyclerAdapter extends BaseRecyclerViewAdapter<String> {
    private View.OnClickListener onClickListener;


    public SearchHistoryRecyclerAdapter(Context context, List<String> strings, View.OnClickListener onClickListener) {
        super(context, R.layout.item_search_history, strings);
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        ImageView ibDelete = holder.getView(R.id.ib_Delete);
        ibDelete.setOnClickListener(onClickListener);
        // The tag is the row's layout position as an Integer, so the one shared listener can tell
        // which row's delete icon was tapped without a separate listener per row.
        ibDelete.setTag(holder.getLayoutPosition());
        holder.setText(R.id.tv_History, s);

    }
}
