/*
 * Shows a recommendation list for the sex string argument. init creates an empty list and a
 * FragmentRecommendAdapter and shows StateView state 1. requestData asks the presenter for data,
 * and refreshUI or onError then choose state 2 when the list is empty and state 0 otherwise.
 * Tapping a row opens BookDetailActivity with that row's BookInfo.
 */
package com.zalratec.qimonthreader.ui.book.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseFragment;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.contract.BookRecommendContract;
import com.zalratec.qimonthreader.presenter.BookRecommendPresenter;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.ui.book.adapter.FragmentRecommendAdapter;
import com.umeng.socialize.utils.DeviceConfig;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐页面
 */

public class FragmentRecommend extends BaseFragment<BookRecommendPresenter> implements BookRecommendContract.BookRecommendView,
        BaseRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.state_view)
    StateView stateView;

    /**
     * The adapter holds the same list, and results are appended to it.
     */
    private List<BookInfo> recommentBookList;

    private FragmentRecommendAdapter fragmentRecommendAdapter;

    /**
     * getString yields null if the key is absent, and null is passed on to the presenter as is.
     */
    private String sex;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    public static FragmentRecommend newInstance(String sex) {

        FragmentRecommend fragment = new FragmentRecommend();
        Bundle bundle = new Bundle();
        bundle.putString("sex", sex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init() {
        // getArguments must be non-null, which newInstance ensures.
        sex = getArguments().getString("sex");

        rvRecommend.setNestedScrollingEnabled(false);
        recommentBookList = new ArrayList<>();
        fragmentRecommendAdapter = new FragmentRecommendAdapter(getActivity(), recommentBookList);
        // The RecyclerView lays out no rows until a layout manager is set.
        rvRecommend.setLayoutManager(new LinearLayoutManager(DeviceConfig.context));
        rvRecommend.setAdapter(fragmentRecommendAdapter);
        fragmentRecommendAdapter.setOnItemClickListener(this);
        // State 1 stays shown until refreshUI or onError replaces it.
        stateView.showViewByState(1);
    }

    @Override
    public void requestData() {
        mPresenter.requestBookRecommend(sex);
    }

    @Override
    public void refreshUI(List<BookInfo> bookInfoList) {
        if (bookInfoList != null) {
            // Results are appended, so repeated calls add to the rows already shown.
            recommentBookList.addAll(bookInfoList);
            fragmentRecommendAdapter.notifyDataSetChanged();
        }
        // Example: a null result with nothing loaded before gives state 2, and one or more items
        // give state 0.
        stateView.showViewByState(recommentBookList.isEmpty() ? 2 : 0);
    }

    @Override
    public void onError(String msg) {
        // Rows loaded earlier stay visible after an error, and the message is also shown as a
        // toast.
        stateView.showViewByState(recommentBookList.isEmpty() ? 2 : 0);
        showToast(msg);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
        // position indexes the same list that the adapter displays.
        intent.putExtra("bookInfo", recommentBookList.get(position));
        startActivity(intent);
    }
}
