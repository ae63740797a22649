/*
 * Lists the user's recharge records page by page, PAGE_SIZE at a time, with swipe-to-refresh and
 * load-more. init reads the user's encryptId from shared preferences. requestData asks
 * RechargeRecordPresenter for page pageNow; answers come back in refreshUI and failures in
 * onError. onRefresh resets pageNow to 1 and load-more advances it, and refreshUI reads pageNow to
 * decide between replacing the list and appending to it.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.RechargeRecord;
import com.zalratec.qimonthreader.contract.user.ReChargeRecordContract;
import com.zalratec.qimonthreader.presenter.user.RechargeRecordPresenter;
import com.zalratec.qimonthreader.ui.user.adapter.RechargeRecordAdapter;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Description:充值记录
 */

public class RechargeRecordActivity extends BaseActivity<RechargeRecordPresenter> implements SwipeRefreshLayout.OnRefreshListener,ReChargeRecordContract.View,BaseRecyclerViewAdapter.OnItemClickListener,PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener{

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swl_Refresh;
    @BindView(R.id.rechargeRv)
    PullToRefreshRecyclerView rechargeRv;

    private static final int PAGE_SIZE = 20;
    /**
     * 1-based number of the page last requested. onError steps it back after a failed load-more.
     */
    private int pageNow = 1;
    /**
     * Backing list shared with the adapter. refreshUI only clears it and adds to it and never
     * replaces it.
     */
    private List<RechargeRecord> rechargeRecordList = new ArrayList<>();
    private String encryptId;
    private RechargeRecordAdapter recordAdapter;
    @BindView(R.id.state_view)
    StateView stateView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_record;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.recharge_record));
        showBackButton(R.mipmap.ic_back_btn);
        encryptId = SharePreferenceUtils.getString(RechargeRecordActivity.this, "QIMONTH", "encryptId");
        // State 1 shows until the first answer. refreshUI then uses 0 when there are records and 2
        // when the list is empty.
        stateView.showViewByState(1);
        rechargeRv.setLayoutManager(new LinearLayoutManager(RechargeRecordActivity.this));
        //关闭下拉刷新，开启上拉加载
        rechargeRv.setPullRefreshEnabled(false);
        rechargeRv.setLoadMoreEnabled(true);
        rechargeRv.setRefreshAndLoadMoreListener(RechargeRecordActivity.this);
        swl_Refresh.setColorSchemeResources(R.color.colorAccent);
        swl_Refresh.setOnRefreshListener(this);
    }

    @Override
    public void requestData() {
        mPresenter.requestRechargeRecordData(encryptId,pageNow,PAGE_SIZE);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes refreshUI clear the list and re-enable load-more instead of
        // appending.
        pageNow = 1;
        requestData();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    /**
     * Left empty because init turns off the list's own pull-to-refresh. Refresh comes from
     * swl_Refresh through onRefresh.
     */
    @Override
    public void onRecyclerViewRefresh() {

    }

    @Override
    public void onRecyclerViewLoadMore() {
        // Advances before requesting, e.g. from page 2 to 3. onError undoes this if the request
        // fails.
        pageNow ++;
        requestData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rechargeRv != null) {
            // Releases the list widget and drops the reference. The null check skips a view that
            // is already released.
            rechargeRv.destroy();
            rechargeRv = null;
        }
    }

    @Override
    public void refreshUI(List<RechargeRecord> records) {
        // A null answer leaves the list as it is but still ends the refresh or load-more below.
        if(records!=null) {
            if (pageNow == 1) {
                rechargeRecordList.clear();
                rechargeRecordList.addAll(records);
                // A refreshed list may load further pages again.
                rechargeRv.setNoMoreDate(false);
            } else {
                rechargeRecordList.addAll(records);
            }
        }
        // The adapter is created once, around rechargeRecordList, so later edits to that list are
        // what it shows. The empty or content state is chosen on this first response, and later
        // follows the list.
        if(recordAdapter==null){
            if(records!=null&&records.size()>0){
                stateView.showViewByState(0);
            }else{
                stateView.showViewByState(2);
            }
            recordAdapter = new RechargeRecordAdapter(RechargeRecordActivity.this,rechargeRecordList,rechargeRv);
            recordAdapter.setOnItemClickListener(RechargeRecordActivity.this);
            rechargeRv.setAdapter(recordAdapter);
        }else{
            stateView.showViewByState(rechargeRecordList.isEmpty() ? 2 : 0);
            // Only a swipe refresh calls notifyDataSetChanged here. A load-more answer just
            // completes the load and, when it is empty, stops further loading.
            if (swl_Refresh != null && swl_Refresh.isRefreshing()) {
                swl_Refresh.setRefreshing(false);
                recordAdapter.notifyDataSetChanged();
            }
            else if (rechargeRv.isLoading()) {
                rechargeRv.loadMoreComplete();
                // With pages of 20, 20 and 0 records, the third answer leaves 40 in the list and
                // turns off load-more.
                if(records==null || records.size() == 0){
                    rechargeRv.setNoMoreDate(true);
                }
            }
        }
    }

    @Override
    public void onError(String errStr) {
        showToast(errStr);
        // Ends a refresh or load-more; a failed page is given back so the next load-more asks for
        // it again.
        swl_Refresh.setRefreshing(false);
        if (rechargeRv.isLoading()) {
            rechargeRv.loadMoreComplete();
            pageNow--;
        }
        stateView.showViewByState(rechargeRecordList.isEmpty() ? 2 : 0);
    }

}
