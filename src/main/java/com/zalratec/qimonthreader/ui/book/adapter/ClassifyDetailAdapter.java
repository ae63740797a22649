/*
 * Binds each BookInfo of a category listing into an item_classify_detail row: the cover loaded
 * through GlideUtil with ic_book_default as the fallback, then name, author, the pv value
 * formatted into the classify_item_fire string, and the detail text.
 */
package com.zalratec.qimonthreader.ui.book.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.utils.GlideUtil;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;

import java.util.List;

public class ClassifyDetailAdapter extends BaseRecyclerViewAdapter<BookInfo> {

    public ClassifyDetailAdapter(Context context, List<BookInfo> datas) {
        super(context, R.layout.item_classify_detail, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, BookInfo itemInfo) {
        // The cast requires iv_BookImage to be an ImageView in item_classify_detail.
        GlideUtil.loadImg(mContext, itemInfo.webface, R.mipmap.ic_book_default, (ImageView) holder.getView(R.id.iv_BookImage));
        holder.setText(R.id.tv_BookName, itemInfo.bookName)
                .setText(R.id.tv_BookName, itemInfo.bookName)
                .setText(R.id.tv_BookAuthor, itemInfo.author)
                .setText(R.id.tv_Guess,mContext.getString(R.string.classify_item_fire,itemInfo.pv))
                .setText(R.id.tv_BookIntroduce,itemInfo.detail);
    }
}
