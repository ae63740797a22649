/*
 * Lists books recommended for one book, identified by a bookId taken from the launching intent,
 * and loads further pages as the user scrolls. The first response sets up the list view and its
 * adapter; later responses only append books and end the running load-more. Whether a response is
 * the first is judged by recommendAdapter still being null. Paging state lives in pageNow, which
 * onRecyclerViewLoadMore raises before each request.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.contract.book.GuessRecommendContract;
import com.zalratec.qimonthreader.presenter.GuessRecommendPresenter;
import com.zalratec.qimonthreader.ui.book.adapter.ClassifyDetailAdapter;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 猜你喜欢
 */

public class GuessRecommendActivity extends BaseActivity<GuessRecommendPresenter> implements GuessRecommendContract.View,
        BaseRecyclerViewAdapter.OnItemClickListener, PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener {

    @BindView(R.id.rv_guessRecommend)
    PullToRefreshRecyclerView rvGuessRecommend;
    @BindView(R.id.state_view)
    StateView stateView;
    /**
     * Filled from the intent extras by AutoBundle.bind in onCreate; it is required, so binding an
     * intent that has extras but no bookId throws.
     */
    @AutoBundleField
    int bookId;

    private ClassifyDetailAdapter recommendAdapter;

    /**
     * Shared with the adapter; responses are appended to it and never replace it.
     */
    private List<BookInfo> recommendList = new ArrayList<>();

    private static final int PAGE_SIZE = 10;
    /**
     * Starts at 1 and grows with each load-more, which asks for the next page of PAGE_SIZE books;
     * a failed one steps it back.
     */
    private int pageNow = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guess_recommend;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.same_books));
        showBackButton(R.mipmap.ic_back_btn);
        // 1: loading state
        stateView.showViewByState(1);
    }

    @Override
    public void requestData() {
        // Asks for page pageNow, which is 1 until a load-more runs.
        mPresenter.requestRecommendBooks(bookId, pageNow, PAGE_SIZE);
    }

    @Override
    public void refreshRecommendBooks(List<BookInfo> bookInfos) {
        // Books are appended before the branch, so an adapter built below starts with the first
        // page already in its list.
        if (bookInfos != null) {
            recommendList.addAll(bookInfos);
        }
        // A null adapter means this is the first response. The view is set up here once, with
        // pull-to-refresh off and load-more on.
        if (recommendAdapter == null) {
            // 0: content, 2: empty
            if (bookInfos != null && bookInfos.size() > 0) {
                stateView.showViewByState(0);
            } else {
                stateView.showViewByState(2);
            }
            rvGuessRecommend.setPullRefreshEnabled(false);
            rvGuessRecommend.setLoadMoreEnabled(true);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rvGuessRecommend.setLayoutManager(linearLayoutManager);
            rvGuessRecommend.setRefreshAndLoadMoreListener(this);
            recommendAdapter = new ClassifyDetailAdapter(this, recommendList);
            rvGuessRecommend.setAdapter(recommendAdapter);
            recommendAdapter.setOnItemClickListener(this);
        } else {
            // Later responses only end a running load-more. An empty or null page marks the list
            // as finished; for example, page 3 returning 0 books stops further load-more.
            if (rvGuessRecommend.isLoading()) {
                rvGuessRecommend.loadMoreComplete();
                if (bookInfos == null || bookInfos.size() == 0) {
                    rvGuessRecommend.setNoMoreDate(true);
                }
            }
        }
    }

    @Override
    public void onError(String error) {
        // A failed first load leaves the empty state; a failed load-more ends, and the next one
        // asks for the same page again.
        if (recommendAdapter == null) {
            stateView.showViewByState(2);
        } else if (rvGuessRecommend.isLoading()) {
            rvGuessRecommend.loadMoreComplete();
            pageNow = pageNow - 1;
        }
        showToast(error);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        AutoBundle.bind(this);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        intent.putExtra("bookInfo", recommendList.get(position));
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }

    @Override
    public void onRecyclerViewRefresh() {

    }

    @Override
    public void onRecyclerViewLoadMore() {
        // Example: after page 1, the first load-more asks for page 2 with 10 books per page. If it
        // fails, onError sets pageNow back to 1.
        pageNow = pageNow + 1;
        mPresenter.requestRecommendBooks(bookId, pageNow, PAGE_SIZE);
    }
}
