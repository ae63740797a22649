/*
 * Lists a book's comments in pages of PAGE_SIZE under a header built from the passed BookInfo,
 * with pull-to-refresh off and load-more on. pageNow advances before each load-more request and
 * steps back when that request fails; refreshUI appends every page and stops paging on an empty
 * one. Tapping a row opens that comment's detail page. The publish button opens the publish page
 * for a result, after which the list restarts from page 1.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.Comment;
import com.zalratec.qimonthreader.contract.BookCommentContract;
import com.zalratec.qimonthreader.presenter.BookCommentPresenter;
import com.zalratec.qimonthreader.ui.book.adapter.CommentAdapter;
import com.zalratec.qimonthreader.utils.GlideUtil;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部评论：a book's comments page by page; a row opens its replies, the bottom button publishes.
 */
public class BookCommentActivity extends BaseActivity<BookCommentPresenter> implements BookCommentContract.BookCommentView,
        BaseRecyclerViewAdapter.OnItemClickListener, PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener, View.OnClickListener {

    /**
     * Required: the binder throws if the intent lacks it, and init reads its cover, name, type and
     * comment count.
     */
    @AutoBundleField
    BookInfo bookInfo;

    private static final int PAGE_SIZE = 10;
    /**
     * 1-based number of the page last requested.
     */
    private int pageNow = 1;

    private PullToRefreshRecyclerView rvBookComment;
    private StateView stateView;
    private CommentAdapter commentAdapter;
    private List<Comment> commentList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_comment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoBundle.bind(this);
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.book_comment_title));
        showBackButton(R.mipmap.ic_back_btn);
        GlideUtil.loadImg(this, bookInfo.webface, R.mipmap.ic_book_default, (ImageView) findViewById(R.id.bookIv));
        ((TextView) findViewById(R.id.bookNameTv)).setText(bookInfo.bookName);
        ((TextView) findViewById(R.id.bookTypeTv)).setText(bookInfo.ftypeName);
        // Without a count, the count text keeps its layout value.
        if (bookInfo.commentCount != null) {
            ((TextView) findViewById(R.id.commentCountTv)).setText(getString(R.string.book_comment_count, bookInfo.commentCount));
        }
        findViewById(R.id.publishCommentTv).setOnClickListener(this);
        stateView = (StateView) findViewById(R.id.state_view);
        stateView.showViewByState(1);
        rvBookComment = (PullToRefreshRecyclerView) findViewById(R.id.rv_bookComment);
        rvBookComment.setLayoutManager(new LinearLayoutManager(this));
        rvBookComment.setPullRefreshEnabled(false);
        rvBookComment.setLoadMoreEnabled(true);
        rvBookComment.setRefreshAndLoadMoreListener(this);
        // The presenter goes into the adapter together with the shared commentList, which this
        // activity fills and clears.
        commentAdapter = new CommentAdapter(this, commentList, mPresenter, CommentAdapter.COMMENT_ALL);
        rvBookComment.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(this);
    }

    @Override
    public void requestData() {
        mPresenter.requestCommentList(bookInfo.bookId, pageNow, PAGE_SIZE);
    }

    @Override
    public void refreshUI(List<Comment> comments) {
        // Pages are appended, never replaced, so a fresh start must clear commentList first, as
        // onActivityResult does.
        if (comments != null) {
            commentList.addAll(comments);
        }
        stateView.showViewByState(commentList.isEmpty() ? 2 : 0);
        // An empty page during load-more ends paging.
        if (rvBookComment.isLoading()) {
            rvBookComment.loadMoreComplete();
            if (comments == null || comments.size() == 0) {
                rvBookComment.setNoMoreDate(true);
            }
        } else {
            // Requests not made by load-more, which are the first page and reloads, notify the
            // adapter here.
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshUp(String content) {
        // Shows a fixed toast and redraws every row; the comment that changed is not tracked here.
        showToast("赞");
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        // A failed load-more ends, and the next one asks for the same page again.
        if (rvBookComment.isLoading()) {
            rvBookComment.loadMoreComplete();
            // For example, if loading page 3 fails, pageNow goes back to 2, so the next scroll
            // asks for page 3 again.
            pageNow = pageNow - 1;
        }
        stateView.showViewByState(commentList.isEmpty() ? 2 : 0);
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
        // Any click routed here opens the publish page, since the view id is not checked; the
        // result returns to onActivityResult under COMMENT_LIST.
        startActivityForResult(PublishCommentActivityAutoBundle.createIntentBuilder(bookInfo.bookName)
                .bookId(bookInfo.bookId).build(this), PublishCommentActivity.COMMENT_LIST);
        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }

    /**
     * A published comment reloads the list from page 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PublishCommentActivity.COMMENT_LIST && resultCode == RESULT_OK) {
            // Resetting the page, clearing the list and allowing paging again before requestData
            // means page 1 replaces the old rows instead of joining them, even after an empty page
            // had ended paging.
            pageNow = 1;
            commentList.clear();
            rvBookComment.setNoMoreDate(false);
            requestData();
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position indexes commentList directly; the chosen Comment and bookId go to the detail
        // page.
        startActivity(CommentDetailActivityAutoBundle.createIntentBuilder(commentList.get(position))
                .bookId(bookInfo.bookId).build(this));
        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }

    /**
     * Left empty because pull-to-refresh is disabled in init.
     */
    @Override
    public void onRecyclerViewRefresh() {

    }

    @Override
    public void onRecyclerViewLoadMore() {
        // For example, after page 1 has loaded, the first scroll to the bottom requests page 2.
        pageNow = pageNow + 1;
        requestData();
    }
}
