/*
 * Binds each BookHistory to a reading-history row: convert loads the cover through GlideUtil with
 * a default image, fills title, type, author, newest chapter and last-read chapter, and wires the
 * continue-reading button to one listener shared by all rows.
 */
package com.zalratec.qimonthreader.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookHistory;
import com.zalratec.qimonthreader.utils.GlideUtil;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

public class HistoryRecordAdapter extends BaseRecyclerViewAdapter<BookHistory>{

    private Context context;
    private View.OnClickListener onClickListener;

    public HistoryRecordAdapter(Context context, List<BookHistory> listDatas, View.OnClickListener onClickListener, PullToRefreshRecyclerView recyclerView) {
        super(context, R.layout.item_history_record, listDatas, recyclerView);
        this.context=context;
        this.onClickListener=onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, BookHistory data) {
        ImageView imageView = holder.getView(R.id.bookIv);
        GlideUtil.loadImg(context,data.imageUrl, R.mipmap.ic_book_default,imageView);
        holder.setText(R.id.bookTitle,data.bookName)
                .setText(R.id.bookType,data.ftypeName)
                .setText(R.id.bookAuthor,data.authorName)
                .setText(R.id.update_menu,context.getString(R.string.update_menu,data.newMenuId))
                .setText(R.id.read_history,context.getString(R.string.history_read_last_time,""+data.menuId));
        // The row's record rides on the view tag, so the single shared listener can tell which
        // book was tapped.
        holder.getView(R.id.continueReadTv).setTag(data);
        holder.getView(R.id.continueReadTv).setOnClickListener(onClickListener);

    }
}
