/*
 * Fills each item_recommend_finish row from a BookInfo: a cover loaded through GlideUtil with a
 * default placeholder, then the title, description, author and type name as text. The adapter
 * keeps no context field of its own.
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

public class ReadFinishRecommendAdapter extends BaseRecyclerViewAdapter<BookInfo> {


    public ReadFinishRecommendAdapter(Context context, List<BookInfo> datas) {
        super(context, R.layout.item_recommend_finish, datas);

    }

    @Override
    protected void convert(BaseViewHolder holder, BookInfo bookInfo) {
        ImageView bookIv = (ImageView) holder.getView(R.id.bookIv);
        // mContext is inherited from BaseRecyclerViewAdapter, so no context is stored in this
        // class.
        GlideUtil.loadImg(mContext, bookInfo.webface, R.mipmap.ic_book_default, bookIv);
        holder.setText(R.id.bookTitle, bookInfo.bookName)
                .setText(R.id.bookContentTv, bookInfo.detail)
                .setText(R.id.author, bookInfo.author)
                .setText(R.id.bookTypeTv, bookInfo.ftypeName);
    }

}
