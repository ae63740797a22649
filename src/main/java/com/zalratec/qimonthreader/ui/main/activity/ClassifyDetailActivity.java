/*
 * Shows the books of one category as a paged list and lets the user change the category, the
 * completion status and the sort order. onCreate fills the views and the launch values, and init
 * sets the title and marks the starting category. requestData, load-more scrolls and popup or tab
 * choices all call rankList, and refreshUI or onError take the outcome. bookList is the adapter's
 * own list, and pageNow decides whether a result replaces it or extends it. The filter popup is
 * built on first use and reused after that.
 */
package com.zalratec.qimonthreader.ui.main.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.ClassifyBeen;
import com.zalratec.qimonthreader.contract.ClassifyDetailContract;
import com.zalratec.qimonthreader.presenter.ClassifyDetailPresenter;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.ui.book.adapter.ClassifyDetailAdapter;
import com.zalratec.qimonthreader.ui.book.adapter.ClassifyFilterAdapter;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.widget.BackgroundDarkPopupWindow;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDetailActivity extends BaseActivity<ClassifyDetailPresenter> implements ClassifyDetailContract.ClassifyDetailView, BaseRecyclerViewAdapter.OnItemClickListener, PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener {

    @BindView(R.id.rv_Classify)
    PullToRefreshRecyclerView rvClassify;
    @BindView(R.id.tv_classifyFilter)
    TextView tvClassifyFilter;
    @BindView(R.id.tv_fireSort)
    TextView tvFireSort;
    @BindView(R.id.tv_saleSort)
    TextView tvSaleSort;
    @BindView(R.id.tv_collectionSort)
    TextView tvCollectionSort;
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.v_loading)
    View v_loading;

    /**
     * AutoBundle.bind in onCreate fills attr, index and classifyBeen from the intent extras; attr
     * goes unchanged into every rankList call.
     */
    @AutoBundleField
    int attr;
    /**
     * Position of the starting category in classifyBeenList; it seeds positionOld.
     */
    @AutoBundleField
    int index;
    /**
     * Category whose typeId every request sends and whose name becomes the title; a popup commit
     * replaces it with the chosen entry of classifyBeenList.
     */
    @AutoBundleField
    ClassifyBeen classifyBeen;
    String selectedName;
    private ClassifyDetailAdapter classifyDetailAdapter;
    private ClassifyFilterAdapter classifyFilterAdapter;

    private List<BookInfo> bookList;
    /**
     * Categories shown in the popup grid, read from the "classify" extra in init; positionOld
     * indexes it.
     */
    List<ClassifyBeen> classifyBeenList;

    /**
     * Copy of tempStatusIndex taken at each commit; requests read tempStatusIndex instead.
     */
    private int statusIndex = 0;
    /**
     * Completion status 0, 1 or 2 as set by setTextSelected; it is sent with every rankList call,
     * including calls made before a commit.
     */
    private int tempStatusIndex = 0;
    private BackgroundDarkPopupWindow mPopupWindow;

    private RecyclerView filterRecyclerView;
    private LinearLayout llOrder, llFilter;
    /**
     * Index of the category marked selected in classifyBeenList; it starts at index, follows popup
     * grid clicks, and reaches classifyBeen only on commit.
     */
    private int positionOld;
    /**
     * 1-based page. When it is 1 the next result replaces bookList; higher values append to
     * it.
     */
    private int pageNow = 1;
    /**
     * Sort key sent by load-more and the sort choices; the empty string is the default, and a
     * commit resets it to empty.
     */
    private String order = "";
    /**
     * Status chips of the popup, in the order that setTextSelected's 0, 1 and 2 address them; null
     * until the popup is first built.
     */
    TextView[] statusViews;

    /**
     * Number of books asked for per page.
     */
    private static final int PAGE_SIZE = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_classify_detail;
    }

    @Override
    public void init() {
        setTitle(classifyBeen.getName());
        showBackButton(R.mipmap.ic_back_btn);

        // State 1 holds until the first result arrives; refreshUI and onError switch it to 0 or 2.
        stateView.showViewByState(1);
        // The category list comes from the "classify" extra, not from AutoBundle; it must be
        // present, because the loop below reads its size.
        classifyBeenList = (List<ClassifyBeen>) getIntent().getSerializableExtra("classify");
        bookList = new ArrayList<>();
        positionOld = index;
        // Marks only the entry at index, e.g. index 2 selects the third category; an index outside
        // the list marks none.
        for (int i = 0; i < classifyBeenList.size(); i++) {
            if (i == index) {
                classifyBeenList.get(i).setSelected(true);
                break;
            }
        }
    }

    @Override
    public void requestData() {
        CommonUtils.visible(v_loading);
        // The first load sends page pageNow, the empty sort key rather than order, and the current
        // status.
        mPresenter.rankList(pageNow, PAGE_SIZE, attr, "", -1, tempStatusIndex, classifyBeen.getTypeId());
    }

    @Override
    public void onError(String msg) {
        // Hides the loading overlay. A failed load-more ends and gives its page back, so the next
        // scroll asks for it again; the state view follows the books shown.
        CommonUtils.gone(v_loading);
        // isLoading separates a failed load-more from a failed fresh load. A load-more that raised
        // pageNow from 2 to 3 goes back to 2, while a fresh load keeps its pageNow of 1.
        if (rvClassify.isLoading()) {
            rvClassify.loadMoreComplete();
            pageNow--;
        }
        stateView.showViewByState(bookList.isEmpty() ? 2 : 0);
    }

    /**
     * Builds the popup once and shows it under view; later opens reuse mPopupWindow, so the grid,
     * the listeners and statusViews are created a single time. It must run before showPopupUi and
     * setTextSelected, which use llOrder, llFilter and statusViews.
     */
    private void showClassifyFilterPopup(View view) {
        View popupView = View.inflate(this, R.layout.popup_classify_filter, null);
        filterRecyclerView = popupView.findViewById(R.id.rv_Classify_filter);
        classifyFilterAdapter = new ClassifyFilterAdapter(this, classifyBeenList);
        // Four categories per row.
        filterRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        filterRecyclerView.setAdapter(classifyFilterAdapter);
        classifyFilterAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Clears the flag of the previous pick and sets it on the new one; classifyBeen
                // itself changes only when commit is pressed.
                classifyBeenList.get(positionOld).setSelected(false);
                classifyBeenList.get(position).setSelected(true);
                positionOld = position;
                selectedName = classifyBeenList.get(position).getName();
                classifyFilterAdapter.notifyDataSetChanged();
            }
        });
        mPopupWindow = new BackgroundDarkPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setDarkStyle(-1);
        // A background is set so the focusable, outside-touchable popup can be dismissed by
        // touches outside it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.resetDarkPosition();
        mPopupWindow.darkBelow(view);
        // The window alpha is kept at full here and set back to full on dismiss, so this code
        // never fades the page itself.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1.0f;
        getWindow().setAttributes(lp);
        mPopupWindow.showAsDropDown(view);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // This listener is replaced below, because a view keeps only the last click listener set;
        // the commit button ends up handled by PopupOnItemClickListener.
        popupView.findViewById(R.id.tv_commitFilter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                setTitle(classifyBeenList.get(positionOld).getName());

            }
        });

        TextView tv_allStatus = popupView.findViewById(R.id.tv_allStatus);
        TextView tv_overStatus = popupView.findViewById(R.id.tv_overStatus);
        TextView tv_seriesStatus = popupView.findViewById(R.id.tv_seriesStatus);
        popupView.findViewById(R.id.tv_allStatus).setOnClickListener(new PopupOnItemClickListener());
        popupView.findViewById(R.id.tv_overStatus).setOnClickListener(new PopupOnItemClickListener());
        popupView.findViewById(R.id.tv_seriesStatus).setOnClickListener(new PopupOnItemClickListener());
        popupView.findViewById(R.id.tv_commitFilter).setOnClickListener(new PopupOnItemClickListener());
        popupView.findViewById(R.id.tv_update).setOnClickListener(new PopupOnItemClickListener());
        popupView.findViewById(R.id.tv_wordCount).setOnClickListener(new PopupOnItemClickListener());
        popupView.findViewById(R.id.tv_fire).setOnClickListener(new PopupOnItemClickListener());

        // The order matters: positions 0, 1 and 2 are what setTextSelected highlights.
        statusViews = new TextView[]{tv_allStatus, tv_overStatus, tv_seriesStatus};

        // The sort section and the filter section share the popup; showPopupUi shows one and hides
        // the other.
        llOrder = popupView.findViewById(R.id.ll_order);
        llFilter = popupView.findViewById(R.id.ll_filter);
    }

    /**
     * Switches the popup to the filter section (1) or the sort section (2); sort mode also turns
     * tvFireSort's arrow upward, and any other value changes nothing. llOrder and llFilter must
     * already exist.
     */
    private void showPopupUi(int index) {
        if (index == 1) {
            llOrder.setVisibility(View.GONE);
            llFilter.setVisibility(View.VISIBLE);
        } else if (index == 2) {
            llOrder.setVisibility(View.VISIBLE);
            llFilter.setVisibility(View.GONE);
            setTextViewDrawable(R.mipmap.icon_arrow_up);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Through ClassifyDetailActivityAutoBundle this fills attr, index and classifyBeen, and it
        // throws if any of them is missing from the extras.
        AutoBundle.bind(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        // position indexes bookList, which the adapter displays.
        intent.putExtra("bookInfo", bookList.get(position));
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }

    @Override
    public void refreshUI(List<BookInfo> bookInfoList) {
        CommonUtils.gone(v_loading);
        // The title follows classifyBeen, which a popup commit may have replaced.
        setTitle(classifyBeen.getName());
        if (bookInfoList != null) {
            if (pageNow == 1) {
                bookList.clear();
                bookList.addAll(bookInfoList);
                // A new listing may load further pages again.
                rvClassify.setNoMoreDate(false);
            } else {
                bookList.addAll(bookInfoList);
            }
        }
        // The first result creates the adapter over bookList and sets the list up for load-more
        // only; later results just update the state view and end any running load-more.
        if (classifyDetailAdapter == null) {
            if (bookInfoList != null && bookInfoList.size() > 0) {
                stateView.showViewByState(0);
            } else {
                stateView.showViewByState(2);
            }
            classifyDetailAdapter = new ClassifyDetailAdapter(this, bookList);
            rvClassify.setLayoutManager(new LinearLayoutManager(this));
            rvClassify.setPullRefreshEnabled(false);
            rvClassify.setLoadMoreEnabled(true);
            rvClassify.setRefreshAndLoadMoreListener(this);
            classifyDetailAdapter.setOnItemClickListener(this);
            rvClassify.setAdapter(classifyDetailAdapter);
        } else {
            stateView.showViewByState(bookList.isEmpty() ? 2 : 0);
            // An empty or null page ends load-more for this listing.
            if (rvClassify.isLoading()) {
                rvClassify.loadMoreComplete();
                if (bookInfoList == null || bookInfoList.size() == 0) {
                    rvClassify.setNoMoreDate(true);
                }
            }
        }
        // bookList is the adapter's list, so after in-place changes a notify is enough.
        classifyDetailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRecyclerViewRefresh() {

    }

    @Override
    public void onRecyclerViewLoadMore() {
        pageNow++;
        mPresenter.rankList(pageNow, PAGE_SIZE, attr, order, -1, tempStatusIndex, classifyBeen.getTypeId());
    }

    /**
     * Stores the chosen status at once, before any commit, so sort choices and load-more already
     * send it; the matching chip gets the red outline and the others gray. It needs statusViews,
     * which the popup builds.
     */
    private void setTextSelected(int index) {
        tempStatusIndex = index;
        for (int i = 0; i < statusViews.length; i++) {
            if (i == index) {
                statusViews[i].setBackgroundResource(R.drawable.shape_red_hollow);
            } else {
                statusViews[i].setBackgroundResource(R.drawable.shape_gray_hollow);
            }
        }
    }

    private void setTextViewDrawable(int mipmap) {
        Drawable drawable = ContextCompat.getDrawable(this,mipmap);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its natural
        // size first; the icon goes to the right of tvFireSort.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvFireSort.setCompoundDrawables(null, null, drawable, null);
    }

    @OnClick({R.id.tv_fireSort, R.id.tv_saleSort, R.id.tv_collectionSort, R.id.tv_classifyFilter})
    public void onViewClickes(View view) {
        tvFireSort.setTextColor(getColor(R.color.common_secondary_font2));
        tvSaleSort.setTextColor(getColor(R.color.common_secondary_font2));
        tvCollectionSort.setTextColor(getColor(R.color.common_secondary_font2));
        tvClassifyFilter.setTextColor(getColor(R.color.common_secondary_font2));
        setTextViewDrawable(R.mipmap.icon_arrow_down_gray);
        switch (view.getId()) {
            // This tab only opens the popup in sort mode; no query runs until a sort option there
            // is tapped.
            case R.id.tv_fireSort:
                if (mPopupWindow != null) {
                    mPopupWindow.showAsDropDown(view);
                } else {
                    showClassifyFilterPopup(view);
                }
                tvFireSort.setTextColor(getColor(R.color.colorPrimary));
                showPopupUi(2);
                break;
            case R.id.tv_saleSort:
                tvSaleSort.setTextColor(getColor(R.color.colorPrimary));
                // Clearing and notifying first removes the old rows at once, and pageNow 1 makes
                // refreshUI replace the list with the result.
                bookList.clear();
                if (classifyDetailAdapter != null) classifyDetailAdapter.notifyDataSetChanged();
                pageNow = 1;
                order = "order_all";
                CommonUtils.visible(v_loading);
                mPresenter.rankList(pageNow, PAGE_SIZE, attr, order, -1, tempStatusIndex, classifyBeen.getTypeId());
                break;
            case R.id.tv_collectionSort:
                tvCollectionSort.setTextColor(getColor(R.color.colorPrimary));
                // Same reset as the tab above, with its own sort key.
                bookList.clear();
                if (classifyDetailAdapter != null) classifyDetailAdapter.notifyDataSetChanged();
                pageNow = 1;
                order = "collect_all";
                CommonUtils.visible(v_loading);
                mPresenter.rankList(pageNow, PAGE_SIZE, attr, order, -1, tempStatusIndex, classifyBeen.getTypeId());
                break;
            // Opens the popup in filter mode; the category and the status take effect on commit.
            case R.id.tv_classifyFilter:
                if (mPopupWindow != null) {
                    mPopupWindow.showAsDropDown(view);
                } else {
                    showClassifyFilterPopup(view);
                }
                showPopupUi(1);
                break;
        }
    }

    /**
     * Handles the popup's buttons: status chips only record a choice, while commit and the three
     * sort options start a new query from page 1.
     */
    private class PopupOnItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_allStatus:
                    setTextSelected(0);
                    break;
                case R.id.tv_overStatus:
                    setTextSelected(1);
                    break;
                case R.id.tv_seriesStatus:
                    setTextSelected(2);
                    break;
                case R.id.tv_commitFilter:
                    // Commit applies the grid pick to classifyBeen and drops any sort key, so the
                    // new category is listed in default order with the chosen status.
                    tvClassifyFilter.setTextColor(getColor(R.color.colorPrimary));
                    statusIndex = tempStatusIndex;
                    classifyBeen = classifyBeenList.get(positionOld);
                    bookList.clear();
                    if (classifyDetailAdapter != null) classifyDetailAdapter.notifyDataSetChanged();
                    pageNow = 1;
                    order = "";
                    CommonUtils.visible(v_loading);
                    mPresenter.rankList(pageNow, PAGE_SIZE, attr, order, -1, tempStatusIndex, classifyBeen.getTypeId());
                    mPopupWindow.dismiss();
                    break;
                // Sort options keep the committed category, and a grid pick not yet committed
                // stays pending. Each option sets its key, relabels tvFireSort with a down arrow
                // and closes the popup.
                case R.id.tv_fire:
                    bookList.clear();
                    if (classifyDetailAdapter != null) classifyDetailAdapter.notifyDataSetChanged();
                    pageNow = 1;
                    order = "uv_all";
                    CommonUtils.visible(v_loading);
                    mPresenter.rankList(pageNow, PAGE_SIZE, attr, order, -1, tempStatusIndex, classifyBeen.getTypeId());
                    tvFireSort.setText("按人气");
                    tvFireSort.setTextColor(getColor(R.color.colorPrimary));
                    setTextViewDrawable(R.mipmap.icon_arrow_down);
                    mPopupWindow.dismiss();
                    break;
                case R.id.tv_update:
                    bookList.clear();
                    if (classifyDetailAdapter != null) classifyDetailAdapter.notifyDataSetChanged();
                    pageNow = 1;
                    order = "update_time";
                    CommonUtils.visible(v_loading);
                    mPresenter.rankList(pageNow, PAGE_SIZE, attr, order, -1, tempStatusIndex, classifyBeen.getTypeId());
                    tvFireSort.setText("按更新");
                    tvFireSort.setTextColor(getColor(R.color.colorPrimary));
                    setTextViewDrawable(R.mipmap.icon_arrow_down);
                    mPopupWindow.dismiss();
                    break;
                case R.id.tv_wordCount:
                    bookList.clear();
                    if (classifyDetailAdapter != null) classifyDetailAdapter.notifyDataSetChanged();
                    pageNow = 1;
                    order = "word_count";
                    CommonUtils.visible(v_loading);
                    mPresenter.rankList(pageNow, PAGE_SIZE, attr, order, -1, tempStatusIndex, classifyBeen.getTypeId());
                    tvFireSort.setText("按字数");
                    tvFireSort.setTextColor(getColor(R.color.colorPrimary));
                    setTextViewDrawable(R.mipmap.icon_arrow_down);
                    mPopupWindow.dismiss();
                    break;
            }
        }
    }
}
