/*
 * Feeds a ViewPager with fragments from fragmentList through FragmentStatePagerAdapter, which
 * destroys pages that are off screen and saves their state. The constructor that is used decides
 * where the page titles come from. getItemPosition marks every page as changed, so
 * notifyDataSetChanged rebuilds all pages from the current list. Each destroyed page is logged.
 */
package com.zalratec.qimonthreader.ui.book.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.zalratec.qimonthreader.ui.book.activity.FreeZoneActivity;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.util.List;

public class ReaderPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titles;
    private String[] titleStrs;
    private Context context;

    public ReaderPagerAdapter(FreeZoneActivity homeActivity, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        fragmentList = fragmentList;
    }

    /**
     * Titles come from a fixed array, which getPageTitle uses whether or not a context is set.
     */
    public ReaderPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, String[] titleStrs) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleStrs = titleStrs;
    }

    /**
     * The titles list is used only if the context is non-null, because getPageTitle checks both.
     */
    public ReaderPagerAdapter(Context context, FragmentManager fm, List<Fragment> fragmentList
            , List<String> titles) {
        super(fm);
        this.context = context;
        this.fragmentList = fragmentList;
        this.titles = titles;
    }


    @Override
    public Fragment getItem(int position) {
        // Returns null for an empty or null list. Otherwise the position must lie in 0..size-1,
        // the range that getCount gives the pager.
        return (fragmentList == null || fragmentList.size() == 0) ? null : fragmentList.get(position);
    }

    /**
     * Title priority: titles, used only when a context was given, then titleStrs, then the
     * superclass default. Positions with no title fall through to the next source.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && this.context != null && titles.size() > position) {
            return titles.get(position);
        } else if (titleStrs != null && titleStrs.length > position) {
            return titleStrs[position];
        } else {
            return super.getPageTitle(position);
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }


    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale on notifyDataSetChanged, so each page
        // is destroyed and created again through getItem.
        return POSITION_NONE;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The superclass removes the fragment and saves its state first, and the log line follows.
        LogUtils.info("pager", "No." + position + "被删除了");
    }

}
