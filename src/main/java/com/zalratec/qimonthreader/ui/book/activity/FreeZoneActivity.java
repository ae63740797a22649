/*
 * Shows two swipeable tabbed pages, each a FragmentFreeZone built with a different numeric
 * argument, titled for the boy and girl sections. init builds the fragments and titles in matching
 * order and hands both to a ReaderPagerAdapter. It then links the tab layout to the pager so that
 * the tabs and pages follow each other.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.FreeZone;
import com.zalratec.qimonthreader.contract.FreeZoneContract;
import com.zalratec.qimonthreader.ui.book.adapter.ReaderPagerAdapter;
import com.zalratec.qimonthreader.ui.book.fragment.FragmentFreeZone;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.widget.ReaderViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 免费专区
 */

public class FreeZoneActivity extends BaseActivity implements FreeZoneContract.FreeZoneView {

    @BindView(R.id.vp_Content)
    ReaderViewPager vp_Content;
    @BindView(R.id.tl_TabLayout)
    TabLayout tl_TabLayout;
    /**
     * Kept so the offscreen page limit can be sized to the fragment count.
     */
    private Fragment[] fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_zone;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.free_zone_title));
        showBackButton(R.mipmap.ic_back_btn);

        // The fragments and titles are paired by index: index 0 goes with the boy title and index
        // 1 with the girl title.
        fragments = createFragments();
        List<String> titles = createTitles();
        ReaderPagerAdapter pagerAdapter = new ReaderPagerAdapter(this, getSupportFragmentManager(), Arrays.asList(fragments), titles);
        vp_Content.setAdapter(pagerAdapter);
        // A limit equal to the page count (2) keeps every page alive once created, so switching
        // tabs does not rebuild a fragment.
        vp_Content.setOffscreenPageLimit(fragments.length);
        vp_Content.setScrollable(true);
        // The tab texts come from the adapter's page titles.
        tl_TabLayout.setupWithViewPager(vp_Content);
        CommonUtils.setIndicator(this, tl_TabLayout);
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


    private Fragment[] createFragments() {
        // Arguments 1 and 2 select the two sections; their order here must match createTitles.
        return new Fragment[]{
                FragmentFreeZone.newInstance(1),
                FragmentFreeZone.newInstance(2)
        };
    }

    private List<String> createTitles() {
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.free_zone_boy));
        titles.add(getString(R.string.free_zone_girl));
        return titles;
    }

    @Override
    public void requestData() {

    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void refreshUi(FreeZone freeZone) {

    }
}
