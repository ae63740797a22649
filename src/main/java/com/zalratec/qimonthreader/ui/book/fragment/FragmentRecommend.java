package com.zalratec.qimonthreader.ui.book.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseFragment;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.ui.book.adapter.FragmentRecommendAdapter;
import com.umeng.socialize.utils.DeviceConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐页面
 */

public class FragmentRecommend extends BaseFragment {

    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;

    private List<BookInfo> recommentBookList;

    private FragmentRecommendAdapter fragmentRecommendAdapter;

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
        // Here sex is a String. getString returns null when the key is absent.
        sex = getArguments().getString("sex");

        // Nested scrolling is off, so the enclosing scrolling parent handles flings for this list.
        rvRecommend.setNestedScrollingEnabled(false);
        //填充20条空的占位数据
        recommentBookList = new ArrayList<>();
        // Each entry is a default BookInfo. Only the list size decides how many rows appear.
        for (int i = 0; i < 20; i++) {
            BookInfo book = new BookInfo();
            recommentBookList.add(book);
        }

        fragmentRecommendAdapter = new FragmentRecommendAdapter(getActivity(), recommentBookList);
        rvRecommend.setLayoutManager(new LinearLayoutManager(DeviceConfig.context));
        rvRecommend.setAdapter(fragmentRecommendAdapter);
    }

    @Override
    public void requestData() {

    }
}
