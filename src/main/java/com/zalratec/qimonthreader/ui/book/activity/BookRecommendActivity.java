/*
 * Shows a recommendation screen with two pages, one FragmentRecommend each, held in a
 * ReaderViewPager and changed through two tab labels. init builds the fragments and the titles in
 * the same order, so index 0 is the first tab and index 1 the second. onViewClicked relies on
 * those indexes when it moves the pager and restyles the tabs. Loading is left to the fragments,
 * and requestData does nothing.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.ui.book.adapter.ReaderPagerAdapter;
import com.zalratec.qimonthreader.ui.book.fragment.FragmentRecommend;
import com.zalratec.qimonthreader.widget.ReaderViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookRecommendActivity extends BaseActivity {

    @BindView(R.id.tv_boyTab)
    TextView tvBoyTab;
    @BindView(R.id.tv_girlTab)
    TextView tvGirlTab;
    @BindView(R.id.vp_Content)
    ReaderViewPager vp_Content;

    /**
     * Created once in init. Its length also sets how many pages the pager keeps alive.
     */
    private Fragment[] fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_recommend;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.recommend_title));
        showBackButton(R.mipmap.ic_back_btn);

        fragments = createFragments();
        List<String> titles = createTitles();

        vp_Content.setAdapter(new ReaderPagerAdapter(this, getSupportFragmentManager(), Arrays.asList(fragments), titles));
        // With the limit equal to the page count (2), both fragments stay created while the other
        // page is shown.
        vp_Content.setOffscreenPageLimit(fragments.length);
        // setScrollable(false) is passed so that page changes come from the tab clicks in
        // onViewClicked.
        vp_Content.setScrollable(false);
        vp_Content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void requestData() {
        // Each tab's FragmentRecommend asks for the list of its own sex.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding happens after super.onCreate, so the BindView fields stay null until this call
        // returns.
        ButterKnife.bind(this);
    }

    private Fragment[] createFragments() {
        // The two arguments choose which list each page loads. Their order must match createTitles
        // and the indexes used in onViewClicked.
        return new Fragment[]{
                FragmentRecommend.newInstance("1"),
                FragmentRecommend.newInstance("2")};
    }

    private List<String> createTitles() {
        List<String> titles = new ArrayList<>();

        titles.add(getString(R.string.recommend_boy));
        titles.add(getString(R.string.recommend_girl));
        return titles;
    }

    /**
     * Each branch first sets the pager index. It then gives the chosen tab the blue background and
     * white text, and the other tab no background and the secondary font colour. Any new tab must
     * update every label the same way.
     */
    @OnClick({R.id.tv_boyTab, R.id.tv_girlTab})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_boyTab:
                vp_Content.setCurrentItem(0);
                tvBoyTab.setBackgroundDrawable(getDrawable(R.drawable.shape_blue));
                tvBoyTab.setTextColor(getColor(R.color.white));
                tvGirlTab.setBackgroundDrawable(null);
                tvGirlTab.setTextColor(getColor(R.color.common_secondary_font2));
                break;
            case R.id.tv_girlTab:
                vp_Content.setCurrentItem(1);
                tvBoyTab.setBackgroundDrawable(null);
                tvBoyTab.setTextColor(getColor(R.color.common_secondary_font2));
                tvGirlTab.setBackgroundDrawable(getDrawable(R.drawable.shape_blue));
                tvGirlTab.setTextColor(getColor(R.color.white));
                break;
        }
    }

}
