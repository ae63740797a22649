/*
 * Shows each ReadBg as an image in an item_read_bg row, using its drawable resource and its
 * selected flag. A change of selection appears only after the ReadBg flags are updated and the row
 * is rebound.
 */
package com.zalratec.qimonthreader.ui.book.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.ReadBg;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;

import java.util.List;

public class ReadBgAdapter extends BaseRecyclerViewAdapter<ReadBg> {
    private Context context;

    public ReadBgAdapter(Context context, List<ReadBg> datas) {
        super(context, R.layout.item_read_bg, datas);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder holder, ReadBg bg) {
        ImageView bgIv = (ImageView) holder.getView(R.id.bgIv);
        // The selected state is reset on every bind, so a recycled view never keeps a highlight
        // left over from its previous item.
        bgIv.setSelected(bg.isSelect());
        bgIv.setImageResource(bg.getRes());
    }
}
