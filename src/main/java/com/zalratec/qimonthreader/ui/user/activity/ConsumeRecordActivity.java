/*
 * Shows the user's consumption records as a paged list of 30 per page, fetched through the
 * presenter with the encrypted id from shared preferences. The swipe layout handles
 * pull-to-refresh, and the recycler view only loads more. pageNow ties requests to responses: a
 * refresh resets it to 1, load-more raises it first, refreshUI uses it to choose between replacing
 * and appending, and onError gives back a failed page. The state view follows whether the list is
 * empty.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.ConsumeRecord;
import com.zalratec.qimonthreader.contract.user.ConsumeRecordContract;
import com.zalratec.qimonthreader.presenter.user.ConsumePresenter;
import com.zalratec.qimonthreader.ui.user.adapter.ConsumeRecordAdapter;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录
 *
 */
public class ConsumeRecordActivity extends BaseActivity<ConsumePresenter> implements SwipeRefreshLayout.OnRefreshListener, ConsumeRecordContract.View, BaseRecyclerViewAdapter.OnItemClickListener, PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener {

    /**
     * 1-based page number sent with the next request. refreshUI also reads it to choose between
     * replacing and appending.
     */
    private int pageNow = 1;
    private static final int PAGE_SIZE = 30;
    private String encryptId;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swl_Refresh;
    @BindView(R.id.consumeRv)
    PullToRefreshRecyclerView consumeRv;
    @BindView(R.id.state_view)
    StateView stateView;

    private List<ConsumeRecord> consumeRecordList = new ArrayList<>();
    private ConsumeRecordAdapter consumeRecordAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_consume_record;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.consume_record));
        showBackButton(R.mipmap.ic_back_btn);
        encryptId = SharePreferenceUtils.getString(this, "QIMONTH", "encryptId");
        stateView.showViewByState(1);

        consumeRv.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh runs through the swipe layout, so the recycler view only offers
        // load-more.
        consumeRv.setPullRefreshEnabled(false);
        consumeRv.setLoadMoreEnabled(true);
        consumeRv.setRefreshAndLoadMoreListener(this);

        swl_Refresh.setColorSchemeResources(R.color.colorAccent);
        swl_Refresh.setOnRefreshListener(this);
    }

    @Override
    public void requestData() {
        // Sends the current page number with the fixed page size.
        mPresenter.requestConsumeRecordData(encryptId,pageNow,PAGE_SIZE);

    }


    @Override
    public void onRefresh() {
        pageNow = 1;
        requestData();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onRecyclerViewRefresh() {
        pageNow = 1;
        requestData();
    }

    @Override
    public void onRecyclerViewLoadMore() {
        // The page is raised before the request, and onError lowers it again on failure.
        pageNow++;
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the recycler view and drops the reference to it.
        if (consumeRv != null) {
            consumeRv.destroy();
            consumeRv = null;
        }
    }

    @Override
    public void refreshUI(List<ConsumeRecord> requestConsumeRecordList) {
        // A null response leaves the list as it was. For example, page 1 with 30 records and then
        // page 2 with 12 gives 42 records, and a new page 1 replaces all 42.
        if (requestConsumeRecordList != null) {
            if (pageNow == 1) {
                consumeRecordList.clear();
                consumeRecordList.addAll(requestConsumeRecordList);
                // A refreshed list may load further pages again.
                consumeRv.setNoMoreDate(false);
            } else {
                consumeRecordList.addAll(requestConsumeRecordList);
            }
        }
        // The first response creates the adapter and picks the state view: 0 when records came
        // back, 2 when none did. Later responses keep it following the list.
        if (consumeRecordAdapter == null) {
            if (requestConsumeRecordList != null && requestConsumeRecordList.size() > 0) {
                stateView.showViewByState(0);
            } else {
                stateView.showViewByState(2);
            }
            consumeRecordAdapter = new ConsumeRecordAdapter(this, consumeRecordList, consumeRv);
            consumeRecordAdapter.setOnItemClickListener(this);
            consumeRv.setAdapter(consumeRecordAdapter);
        } else {
            stateView.showViewByState(consumeRecordList.isEmpty() ? 2 : 0);
            // A swipe refresh replaced the list, so the adapter is told that the whole data set
            // changed.
            if (swl_Refresh != null && swl_Refresh.isRefreshing()) { //下拉刷新
                swl_Refresh.setRefreshing(false);
                consumeRecordAdapter.notifyDataSetChanged();
            } else if (consumeRv.isLoading()) {
                consumeRv.loadMoreComplete();
                // An empty load-more page marks the list as complete, so no further pages are
                // asked for.
                if (requestConsumeRecordList == null || requestConsumeRecordList.size() == 0) {
                    consumeRv.setNoMoreDate(true);
                }
            }
        }

    }

    @Override
    public void onError(String message) {
        showToast(message);
        // Ends a refresh or load-more; a failed page is given back so the next load-more asks for
        // it again.
        swl_Refresh.setRefreshing(false);
        if (consumeRv.isLoading()) {
            consumeRv.loadMoreComplete();
            pageNow--;
        }
        stateView.showViewByState(consumeRecordList.isEmpty() ? 2 : 0);
    }
}
