/*
 * Shows the user's messages as a paged list. requestData asks the presenter for page pageNow,
 * PAGE_SIZE entries at a time, for the current encrypted uid, and passes a time read from shared
 * preferences. Swipe-to-refresh resets to page 1, while reaching the end of the list asks for the
 * next page after a one-second delay. Responses arrive in refreshMessage, which replaces or
 * extends messageList, the single list the adapter shows; onError takes back the page step of a
 * failed load-more.
 */
package com.zalratec.qimonthreader.ui.user.activity;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.MessageInfo;
import com.zalratec.qimonthreader.common.AppManager;
import com.zalratec.qimonthreader.contract.user.MessageCenterContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.presenter.user.MessageCenterPresenter;
import com.zalratec.qimonthreader.ui.user.adapter.MessageCenterAdapter;
import com.zalratec.qimonthreader.utils.DateUtil;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @info 消息中心
 */
public class MessageCenterActivity extends BaseActivity<MessageCenterPresenter> implements SwipeRefreshLayout.OnRefreshListener,MessageCenterContract.View,BaseRecyclerViewAdapter.OnItemClickListener,PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener{
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swl_Refresh;
    @BindView(R.id.messageRv)
    PullToRefreshRecyclerView messageRv;
    @BindView(R.id.state_view)
    StateView stateView;

    private MessageCenterAdapter messageCenterAdapter;
    /**
     * Page numbers start at 1; page 1 replaces the list, and higher pages append to it.
     */
    private int pageNow=1;
    private List<MessageInfo>  messageList=new ArrayList<>();
    private static final int PAGE_SIZE = 30;
    /**
     * Preference key built by AppManager from "last_exit_time"; it is set in init and read by
     * every requestData.
     */
    private String spEncryptIdKey;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.user_message_center));
        showBackButton(R.mipmap.ic_back_btn);
        spEncryptIdKey = AppManager.getAppManager().getSPEncryptIdKey("last_exit_time");
        messageRv.setLayoutManager(new LinearLayoutManager(this));
        // The list's own pull-to-refresh is turned off because the SwipeRefreshLayout handles
        // refreshing; the list only handles load-more.
        messageRv.setPullRefreshEnabled(false);
        messageRv.setLoadMoreEnabled(true);
        messageRv.setRefreshAndLoadMoreListener(this);
        swl_Refresh.setColorSchemeResources(R.color.colorAccent);
        swl_Refresh.setOnRefreshListener(this);
    }

    @Override
    public void requestData() {
        // When no stored time exists under the key, the current timestamp from DateUtil is sent
        // instead.
        String defaultTime = "" + DateUtil.getUnixTimestampByCurrentDate();
        mPresenter.requestMessage(UserDbUtil.getEcryptUid(), SharePreferenceUtils.getStringByDefaultSP(this, spEncryptIdKey, defaultTime), pageNow, PAGE_SIZE);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes refreshMessage replace the list instead of appending to it.
        pageNow=1;
        requestData();
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onRecyclerViewRefresh() {

    }

    @Override
    public void onRecyclerViewLoadMore() {
        // The page number is advanced only when the delayed task runs one second later; for
        // example, from page 2 the request asks for page 3.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNow++;
                requestData();
            }
        }, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null!=messageRv){
            messageRv.destroy();
            messageRv=null;
        }
    }

    @Override
    public void refreshMessage(List<MessageInfo> result) {
        // A null result leaves messageList unchanged but still goes through the adapter and state
        // handling below.
        if (result!=null){
            if (pageNow == 1) {
                messageList.clear();
                messageList.addAll(result);
                // A refreshed list may load further pages again.
                messageRv.setNoMoreDate(false);
            } else {
                messageList.addAll(result);
            }
        }

        // Only the first response creates the adapter and sets the state view: 0 when it has
        // items, 2 when it is empty. Later responses end an active refresh, the state view then
        // following the list, or load-more.
        if (messageCenterAdapter == null) {
            if (result != null && result.size() > 0) {
                stateView.showViewByState(0);
            } else {
                stateView.showViewByState(2);
            }
            messageCenterAdapter = new MessageCenterAdapter(this, messageList,messageRv);
            messageCenterAdapter.setOnItemClickListener(this);
            messageRv.setAdapter(messageCenterAdapter);
        } else if (swl_Refresh != null && swl_Refresh.isRefreshing()) {
            swl_Refresh.setRefreshing(false);
            messageCenterAdapter.notifyDataSetChanged();
            stateView.showViewByState(messageList.isEmpty() ? 2 : 0);
        } else if (messageRv.isLoading()) {
            messageRv.loadMoreComplete();
            if (result == null || result.size() == 0) {
                // An empty page marks the end, so no further load-more is offered until a refresh
                // at page 1 resets it.
                messageRv.setNoMoreDate(true);
            }
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
        // Ends a refresh or load-more; a failed page is given back so the next load-more asks for
        // it again.
        swl_Refresh.setRefreshing(false);
        if (messageRv.isLoading()) {
            messageRv.loadMoreComplete();
            // For example, if page 3 fails, pageNow goes back to 2 and the next load-more asks for
            // 3 again.
            pageNow--;
        }
    }
}
