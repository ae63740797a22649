/*
 * Binds book search results to rows that show cover, title, type, author, word count and a second
 * count. Each row also has a shelf button whose look reflects whether the book is already
 * collected. Every shelf button reports to a single listener supplied by the caller and carries
 * its BookInfo as the tag.
 */
package com.zalratec.qimonthreader.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.utils.GlideUtil;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

public class SearchResultAdapter extends BaseRecyclerViewAdapter<BookInfo> {
    private View.OnClickListener onClickListener;
    private Context context;
    public SearchResultAdapter(Context mContext, List<BookInfo> bookInfoList, View.OnClickListener onClickListener, PullToRefreshRecyclerView srAdaperRv) {
        super(mContext, R.layout.item_search_result, bookInfoList,srAdaperRv);
        this.context = mContext;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, BookInfo bookInfo) {
        ImageView bookIv = holder.getView(R.id.bookIv);
        GlideUtil.loadImg(mContext, bookInfo.webface, R.mipmap.ic_book_default, bookIv);
        // Numeric fields are turned into strings with an empty-string prefix before they are
        // passed as format arguments to search_works and search_uv.
        holder.setText(R.id.bookTitle, bookInfo.bookName)
                .setText(R.id.bookType, bookInfo.ftypeName)
                .setText(R.id.bookAuthor, bookInfo.author)
                .setText(R.id.bookWorks, context.getString(R.string.search_works, "" + bookInfo.wordCount))
                .setText(R.id.book_collection, context.getString(R.string.search_uv, "" + bookInfo.uv));
        TextView addBookShelfTv = holder.getView(R.id.addBookShelTv);
        addBookShelfTv.setOnClickListener(onClickListener);
        // The tag lets the shared listener find the book whose button was tapped.
        addBookShelfTv.setTag(bookInfo);
        // Only 0 counts as not collected; any other value selects the button and shows the
        // already-added text. Both branches set selection, color and text, so recycled rows do not
        // keep a previous book's state.
        if (bookInfo.isCollected == 0) {
            addBookShelfTv.setSelected(false);
            addBookShelfTv.setTextColor(mContext.getResources().getColor(R.color._399BCD));
            addBookShelfTv.setText(R.string.add_book_shelf);
        } else {
            addBookShelfTv.setSelected(true);
            addBookShelfTv.setTextColor(mContext.getResources().getColor(R.color.driver_font));

            addBookShelfTv.setText(R.string.ready_add_book_shelf);
        }

    }
}
