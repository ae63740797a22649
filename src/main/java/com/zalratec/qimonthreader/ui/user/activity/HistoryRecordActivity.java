/*
 * Shows the locally stored reading history in a list, and reopens a book in the reader when an
 * entry is tapped. It extends BaseActivity without a presenter type and reads its data directly
 * from BookHistoryUtils, once in requestData. Pull-to-refresh, load-more and the swipe layout are
 * all disabled, so the list changes only when requestData runs. Taps arrive through onClick,
 * because the activity is passed to the adapter as the click listener; onItemClick is empty.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.BookHistory;
import com.zalratec.qimonthreader.ui.book.activity.BookReadActivityAutoBundle;
import com.zalratec.qimonthreader.ui.user.adapter.HistoryRecordAdapter;
import com.zalratec.qimonthreader.utils.BookHistoryUtils;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史记录页面Activity
 */

public class HistoryRecordActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener {

    //历史记录列表
    @BindView(R.id.historyRecordRv)
    PullToRefreshRecyclerView historyRecordRv;
    //下拉刷新
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swl_Refresh;
    @BindView(R.id.state_view)
    StateView stateView;

    private HistoryRecordAdapter historyRecordAdapter;
    /**
     * The adapter receives this list itself, so refreshListUI refills it in place rather than
     * replacing it.
     */
    private List<BookHistory> bookInfos = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_history_record;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.user_read_history));
        showBackButton(R.mipmap.ic_back_btn);
        // The state view starts at state 1; refreshListUI switches it to 0 when there are entries
        // or to 2 when there are none.
        stateView.showViewByState(1);
        historyRecordRv.setLayoutManager(new LinearLayoutManager(this));
        historyRecordRv.setPullRefreshEnabled(false);//不能使用下拉刷新
        historyRecordRv.setLoadMoreEnabled(false);//不能使用上拉加载
        swl_Refresh.setColorSchemeResources(R.color.colorAccent);
        // The swipe layout is disabled as well, so no swipe gesture can start a refresh.
        swl_Refresh.setEnabled(false);
    }

    @Override
    public void requestData() {
        List<BookHistory> historyReadList = BookHistoryUtils.getHistoryReadList();
        refreshListUI(historyReadList);
    }

    //刷新列表
    private void refreshListUI(List<BookHistory> refreshBookInfos) {
        // A null list leaves the previous entries in bookInfos but still selects state 2. For
        // example, a null input with 3 old entries keeps those 3 and shows state 2.
        if (refreshBookInfos != null) {
            bookInfos.clear();
            bookInfos.addAll(refreshBookInfos);
        }
        if (refreshBookInfos != null && refreshBookInfos.size() > 0) {
            stateView.showViewByState(0);
        } else {
            stateView.showViewByState(2);
        }
        // A new adapter is built and set on every call, rather than notifying the existing one.
        historyRecordAdapter = new HistoryRecordAdapter(this, bookInfos, this, historyRecordRv);
        historyRecordAdapter.setOnItemClickListener(this);
        historyRecordRv.setAdapter(historyRecordAdapter);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (historyRecordRv != null) {
            // Nulling the list after destroy stops any later code in this activity from using it.
            historyRecordRv.destroy();
            historyRecordRv = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Relies on the adapter storing a BookHistory as each clickable view's tag.
        BookHistory historyInfo = (BookHistory) v.getTag();
        // Entries with bookId 0 or less are ignored; only positive ids open the reader.
        if (historyInfo.bookId > 0) {
            // The history entry is converted to book info, which is the value the reader's intent
            // builder expects.
            Intent intent = BookReadActivityAutoBundle.createIntentBuilder(BookHistoryUtils.getBookInfo(historyInfo))
                    .build(this);
            startActivity(intent);
            // The reader slides in from the right while this screen fades out.
            overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
        }
    }


}
