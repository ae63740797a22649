/*
 * Binds each ClassifyBeen to one row of the item_classify layout and shows only its name in the
 * title text view; the base adapter creates and recycles the rows.
 */
package com.zalratec.qimonthreader.ui.main.adapter;

import android.content.Context;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.ClassifyBeen;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;

import java.util.List;

public class BoyBookshelfAdapter extends BaseRecyclerViewAdapter<ClassifyBeen> {

    public BoyBookshelfAdapter(Context mContext, List<ClassifyBeen> classifyBeenList) {
        super(mContext, R.layout.item_classify, classifyBeenList);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassifyBeen classifyBeen) {
        // Only the name is read from the item; no other field affects the row.
        holder.setText(R.id.tv_title, classifyBeen.getName());
    }
}
