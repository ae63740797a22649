/*
 * Renders category filter chips, one per ClassifyBeen, showing its name with a red outline when
 * selected and a gray one otherwise.
 */
package com.zalratec.qimonthreader.ui.book.adapter;

import android.content.Context;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.ClassifyBeen;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;

import java.util.List;

public class ClassifyFilterAdapter extends BaseRecyclerViewAdapter<ClassifyBeen>{

    public ClassifyFilterAdapter(Context context, List<ClassifyBeen> datas) {
        super(context, R.layout.item_classify_filter, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassifyBeen itemData) {
        // Both branches set a background because holders are reused and would otherwise keep the
        // previous chip's outline.
        if (itemData.isSelected()){
            holder.getView(R.id.tv_filterName).setBackgroundResource(R.drawable.shape_red_hollow);
        } else {
            holder.getView(R.id.tv_filterName).setBackgroundResource(R.drawable.shape_gray_hollow);
        }
        holder.setText(R.id.tv_filterName,itemData.getName());
    }
}
