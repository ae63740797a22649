/*
 * Renders bookshelf rows. Every position but the last shows a book's cover, name, newest chapter
 * and last-read chapter, and the last position shows an add-book entry instead. Colors follow the
 * app's night-mode setting, which is checked on each bind. The share, delete and detail views of
 * every row, plus the add button, all report to one click listener supplied by the caller. Each of
 * the first three views carries the bound BookInfo as its tag, so that listener can tell which
 * book was tapped.
 */
package com.zalratec.qimonthreader.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.GlideUtil;
import com.zalratec.qimonthreader.utils.ReadSettingManager;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

public class FragmentBookshelfAdapter extends BaseRecyclerViewAdapter<BookInfo> {
    /**
     * Shared by all rows and set once in the constructor.
     */
    private View.OnClickListener onClickListener;

    public FragmentBookshelfAdapter(Context mContext, List<BookInfo> bookInfoList, PullToRefreshRecyclerView bsAdaperRv, View.OnClickListener onClickListener) {
        super(mContext, R.layout.item_bookshelf, bookInfoList, bsAdaperRv);
        this.onClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder holder, BookInfo bookInfo) {
        RelativeLayout rl_Add = holder.getView(R.id.rl_add);
        LinearLayout ll_BookInfo = holder.getView(R.id.ll_bookInfo);
        RelativeLayout addBtn = holder.getView(R.id.addBtn);
        ImageView shareIv = holder.getView(R.id.shareIv);
        ImageView deleteIv = holder.getView(R.id.deleteIv);
        LinearLayout detailLl = holder.getView(R.id.detailLl);
        LinearLayout itemRootLl = holder.getView(R.id.itemRootLl);
        View itemDriver = holder.getView(R.id.item_driver);
        // Read on every bind, so rows rebound after a mode change pick up the new colors.
        if (ReadSettingManager.getInstance().isAppNightMode(mContext)) {
            rl_Add.setBackgroundColor(mContext.getResources().getColor(R.color.recycler_item_night_bg));
            itemDriver.setBackgroundColor(mContext.getResources().getColor(R.color.driver_font_night));
            itemRootLl.setBackgroundResource(R.drawable.selector_item_select_night);
        } else {
            rl_Add.setBackgroundColor(mContext.getResources().getColor(R.color.recycler_item_bg));
            itemDriver.setBackgroundColor(mContext.getResources().getColor(R.color.driver_font));
            itemRootLl.setBackgroundResource(R.drawable.selector_item_select);
        }
        shareIv.setOnClickListener(onClickListener);
        deleteIv.setOnClickListener(onClickListener);
        detailLl.setOnClickListener(onClickListener);
        // The tag is the bound item itself; on the add-entry row it is whatever element sits last
        // in the list.
        shareIv.setTag(bookInfo);
        deleteIv.setTag(bookInfo);
        detailLl.setTag(bookInfo);
        // The last item is the "add book" entry
        if (holder.getLayoutPosition() == mDatas.size() - 1) {
            // Example: three books plus a trailing entry give a list size of 4, so position 3
            // becomes the add row, and only that row gets an addBtn listener.
            addBtn.setOnClickListener(onClickListener);
            CommonUtils.visible(rl_Add);
            CommonUtils.gone(ll_BookInfo);
        } else {
            // Visibility is set in both branches because row views are recycled between the add
            // entry and book entries.
            CommonUtils.gone(rl_Add);
            CommonUtils.visible(ll_BookInfo);
            ImageView bookIv = holder.getView(R.id.bookIv);
            // Loads the cover from webface into bookIv, passing ic_book_default as the default
            // image.
            GlideUtil.loadImg(mContext, bookInfo.webface, R.mipmap.ic_book_default, bookIv);
            holder.setText(R.id.bookNameIv, bookInfo.bookName).setText(R.id.updateBookMenuIv,
                    mContext.getString(R.string.update_menu_max, bookInfo.newMenuName))
            .setText(R.id.readMenuIv, mContext.getString(R.string.read_menu_last, bookInfo.historyMenuName));
        }
    }
}
