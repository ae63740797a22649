/*
 * Shows the end-of-book screen: a status icon, up to three other books by the same author, a paged
 * recommendation list showing three books at a time, a rating bar with a submit button, and
 * buttons to comment or return to the shelf. init reads the launch arguments and hides both book
 * sections. requestData then asks the presenter for the author's books and the first
 * recommendation page. The contract callbacks fill the views and hide the loading dialog. pageNow
 * is shared between the next-page click and refreshRecommendBooks, which advances or resets it,
 * and tapping a cover or recommendation row opens BookReadActivity with that book.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.contract.book.ReadFinishContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.presenter.book.ReadFinishPresenter;
import com.zalratec.qimonthreader.ui.book.adapter.ReadFinishRecommendAdapter;
import com.zalratec.qimonthreader.ui.main.activity.IndexActivity;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.GlideUtil;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 读完本书页面
 */
public class ReadFinishActivity extends BaseActivity<ReadFinishPresenter> implements ReadFinishContract.View,
        BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Filled by AutoBundle.bind in init from the launch Intent; ReadFinishActivityAutoBundle
     * requires all six.
     */
    @AutoBundleField
    int bookId;
    @AutoBundleField
    String webface;
    @AutoBundleField
    String bookName;
    @AutoBundleField
    String ftypeName;
    @AutoBundleField
    String commentCount;
    @AutoBundleField
    int status;
    /**
     * bookIvs and titleTvs match by index: slot i shows the author's i-th book.
     */
    @BindViews({R.id.authorBook_one, R.id.authorBook_two, R.id.authorBook_three})
    ImageView[] bookIvs;
    @BindViews({R.id.author_book_name_one, R.id.author_book_name_two, R.id.author_book_name_three})
    TextView[] titleTvs;
    @BindView(R.id.author_works_ll)
    LinearLayout author_works_ll;
    @BindView(R.id.recommend_ll)
    LinearLayout recommend_ll;
    @BindView(R.id.recommendRv)
    RecyclerView recommendRv;
    @BindView(R.id.nextPageTv)
    TextView nextPageTv;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.nestScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.typeIv)
    ImageView typeIv;
    private ReadFinishRecommendAdapter readFinishRecommendAdapter;
    private Intent intent;
    private static final int PAGE_SIZE = 10;//每次拿10本推荐书本数据
    /**
     * 1-based; refreshRecommendBooks increments it after each non-empty page and resets it to 1 on
     * an empty later page.
     */
    private int pageNow = 1;//页码
    /**
     * Last star count from the rating bar, truncated to int; it stays 0 until the user rates,
     * which blocks submission.
     */
    private int score;
    private List<BookInfo> bookInfoList = new ArrayList<>();
    private BookInfo bookInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_finish;
    }

    @Override
    public void init() {
        // Must run before the status check below, since status and bookId come from the Intent
        // here.
        AutoBundle.bind(this);
        setTitleText(getString(R.string.finish_recommend_title));
        showBackButton(R.mipmap.ic_back_btn);
        nestedScrollView.setNestedScrollingEnabled(false);
        recommendRv.setNestedScrollingEnabled(false);
        // A status of 1 picks the continue-updating icon; any other value picks the finished icon.
        if (status == 1) {
            typeIv.setImageResource(R.mipmap.icon_continue_update);
        } else {
            typeIv.setImageResource(R.mipmap.icon_read_finish);
        }
        // Both sections stay hidden until their callback delivers at least one book.
        CommonUtils.gone(author_works_ll);
        CommonUtils.gone(recommend_ll);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The cast truncates, e.g. 3.5 stars becomes 3.
                score = (int) RatingCount;
            }
        });
    }


    @OnClick({R.id.comeToCommentBtn, R.id.backShelfBtn, R.id.authorBook_one, R.id.authorBook_two, R.id.authorBook_three,
            R.id.nextPageTv, R.id.submitRat})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.submitRat://提交评分
                // A zero score means no whole star was chosen, so nothing is sent.
                if (score == 0) {
                    showToast(R.string.give_socre);
                    return;
                }
                showLoadingDialog();
                // bookId goes as a string; refreshAddBookScore or onError hides the dialog.
                mPresenter.requestAddBookScore(UserDbUtil.getEcryptUid(), bookId + "", score);
                break;
            case R.id.backShelfBtn://回到书架
                intent = new Intent(this, IndexActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(intent);
                break;
            case R.id.comeToCommentBtn://去评论
                // The comment screen takes a BookInfo, so one is assembled from this screen's
                // launch fields.
                bookInfo = new BookInfo();
                bookInfo.bookName = bookName;
                bookInfo.bookId = bookId;
                bookInfo.webface = webface;
                bookInfo.ftypeName = ftypeName;
                bookInfo.commentCount = commentCount;
                intent = BookCommentActivityAutoBundle.createIntentBuilder(bookInfo)
                        .build(this);
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
            case R.id.authorBook_one://作者的其他书之一（按顺序），正式开始阅读
            case R.id.authorBook_two://作者的其他书之一（按顺序），正式开始阅读
            case R.id.authorBook_three://作者的其他书之一（按顺序），正式开始阅读
                // The tag holds the BookInfo that refreshAuthorBooks stored for this cover.
                bookInfo = (BookInfo) view.getTag(R.id.book_tag_id);
                startBookReadActivity(bookInfo);
                overridePendingTransition(R.anim.push_left_in,R.anim.alpha_out);
                break;
            case R.id.nextPageTv://加载下一页
                // pageNow already points at the next page, because refreshRecommendBooks
                // increments it after each page it shows.
                mPresenter.requestRecommendBooks(bookId + "", pageNow, PAGE_SIZE);
                break;
        }
    }

    @Override
    public void requestData() {
        // One dialog covers two requests, and the first callback to return hides it.
        showLoadingDialog();
        mPresenter.requestAuthorBooks(bookId + "");
        mPresenter.requestRecommendBooks(bookId + "", pageNow, PAGE_SIZE);
    }

    @Override
    public void refreshRecommendBooks(List<BookInfo> list) {
        hideLoadingDialog();
        if (pageNow == 1) {//每次第一页数据强制每次都显示出来，其它页面跟着有没数据显示而改变
            // An empty first page hides the section and the next-page link, so no further pages
            // can be requested.
            if (list == null || list.size() == 0) {
                CommonUtils.gone(recommend_ll);
                CommonUtils.gone(nextPageTv);
                return;
            }
            CommonUtils.visible(recommend_ll);
            CommonUtils.visible(nextPageTv);
        }
        // An empty page after the first wraps paging back to 1 and keeps the books shown. Example:
        // pages 1 and 2 return books, page 3 is empty, so the next tap asks for page 1 again.
        if (list == null || list.size() == 0) {
            pageNow = 1;
            return;
        }
        // Only the first three books of a page are kept, e.g. a page of 10 shows items 0 to 2 and
        // a page of 2 shows both.
        bookInfoList.clear();
        int counts = list.size() <= 3 ? list.size() : 3;
        for (int i = 0; i < counts; i++) {
            bookInfoList.add(list.get(i));
        }
        // The adapter wraps bookInfoList itself, so later pages refill the same list and only
        // notify.
        if (readFinishRecommendAdapter == null) {
            readFinishRecommendAdapter = new ReadFinishRecommendAdapter(this, bookInfoList);
            readFinishRecommendAdapter.setOnItemClickListener(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recommendRv.setLayoutManager(linearLayoutManager);
            recommendRv.setAdapter(readFinishRecommendAdapter);
        } else {
            readFinishRecommendAdapter.notifyDataSetChanged();
        }
        // Advanced only after a non-empty page.
        pageNow++;
    }

    @Override
    public void refreshAuthorBooks(List<BookInfo> list) {
        hideLoadingDialog();
        if (list == null || list.size() == 0) {
            CommonUtils.gone(author_works_ll);
            return;
        }
        CommonUtils.visible(author_works_ll);
        // Only the slots about to be refilled are hidden first; the loop stops at the shorter of
        // the list and the three slots, and slots past the list's length are left as they were.
        for (int j = 0; j < list.size() && j < bookIvs.length; j++) {
            CommonUtils.inVisible(bookIvs[j]);
            CommonUtils.inVisible(titleTvs[j]);//切换其它书籍时，防止位置还保留上本书的位置
        }
        // At most three books are shown, e.g. a list of 5 fills all three slots and a list of 2
        // fills the first two.
        int counts = list.size() <= 3 ? list.size() : 3;
        for (int i = 0; i < counts; i++) {
            GlideUtil.loadImg(this, list.get(i).webface, R.mipmap.ic_book_default, bookIvs[i]);
            // onMenuClick reads this tag back when the cover is tapped.
            bookIvs[i].setTag(R.id.book_tag_id, list.get(i));
            titleTvs[i].setText(list.get(i).bookName);
            CommonUtils.visible(bookIvs[i]);
            CommonUtils.visible(titleTvs[i]);
        }
    }

    @Override
    public void refreshAddBookScore(String msg) {
        hideLoadingDialog();
        showToast(msg);
    }

    @Override
    public void onError(String errorMsg) {
        hideLoadingDialog();
        showToast(errorMsg);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes bookInfoList, which holds the current page's books, at most three.
        BookInfo bookInfo = bookInfoList.get(position);
        startBookReadActivity(bookInfo);
    }

    /**
     * Shared by author covers and recommendation rows; the book is passed under the extra key
     * "bookInfo".
     */
    private void startBookReadActivity(BookInfo bookInfo) {
        Intent intent = new Intent(ReadFinishActivity.this, BookReadActivity.class);
        intent.putExtra("bookInfo", bookInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);
    }
}
