/*
 * Shows a list of recommended books fetched through the presenter and opens a book's detail screen
 * when one is tapped. init creates an empty list and builds the adapter on that same list.
 * refreshUI appends to it and notifies the adapter, and onItemClick reads from it by position, so
 * the list, the adapter and the clicks stay in step.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.contract.DayRecommendContract;
import com.zalratec.qimonthreader.presenter.DayRecommendPresenter;
import com.zalratec.qimonthreader.ui.book.adapter.DayRecommendAdapter;
import com.umeng.socialize.utils.DeviceConfig;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日推荐
 */

public class DayRecommendActivity extends BaseActivity<DayRecommendPresenter> implements DayRecommendContract.DayRecommendView, BaseRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;

    private DayRecommendAdapter dayRecommendAdapter;
    /**
     * The same instance the adapter renders; results are appended to it rather than swapped in, so
     * the adapter keeps seeing them.
     */
    private List<BookInfo> recommendBookList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_day_recommend;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.day_recommend_title));
        showBackButton(R.mipmap.ic_back_btn);
        recommendBookList = new ArrayList<>();
        dayRecommendAdapter = new DayRecommendAdapter(this, recommendBookList);
        rvRecommend.setLayoutManager(new LinearLayoutManager(DeviceConfig.context));
        rvRecommend.setAdapter(dayRecommendAdapter);
        dayRecommendAdapter.setOnItemClickListener(this);
    }

    @Override
    public void requestData() {
        // The presenter answers through refreshUI or onError.
        mPresenter.requestDayRecommend();
    }

    @Override
    public void onError(String error) {
        showToast(error);
    }

    @Override
    public void refreshUI(List<BookInfo> bookInfos) {
        hideLoadingDialog();
        // A null result leaves the list unchanged. Each non-null result is appended, so a second
        // delivery adds to the list rather than replacing it.
        if (bookInfos != null) {
            recommendBookList.addAll(bookInfos);
            dayRecommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        // The tapped position is used as an index into recommendBookList, the list the adapter was
        // built on.
        intent.putExtra("bookInfo", recommendBookList.get(position));
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }
}
