/*
 * Shows one comment at the top, a paged list of its replies below, and a box for posting a new
 * reply. The comment arrives through AutoBundle and must be bound before the header is filled. The
 * presenter then loads replies page by page into commentList and calls back refreshList, refreshUI
 * or onError. pageNow is shared by the first load, load more and the reload after a reply. The
 * cooldown timestamp is shared with BookDetailActivity through its static publishTime.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.Comment;
import com.zalratec.qimonthreader.contract.CommentDetailContract;
import com.zalratec.qimonthreader.presenter.CommentPresenter;
import com.zalratec.qimonthreader.ui.book.adapter.CommentAdapter;
import com.zalratec.qimonthreader.utils.GlideUtil;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseActivity<CommentPresenter> implements CommentDetailContract.CommentView, BaseRecyclerViewAdapter.OnItemClickListener, PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener {

    /**
     * A required extra, read by the header and by every request.
     */
    @AutoBundleField
    public Comment comment;
    /**
     * An optional extra that stays 0 when the intent lacks it.
     */
    @AutoBundleField(required = false)
    public int bookId;

    private static final int PAGE_SIZE = 10;
    /**
     * This is the number of the last requested page, starting at 1. Load more raises it before
     * asking, and onError lowers it again when a load more fails.
     */
    private int pageNow = 1;

    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.rv_bookComment)
    PullToRefreshRecyclerView rvBookComment;
    @BindView(R.id.iv_UserHead)
    ImageView iv_UserHead;
    @BindView(R.id.tv_comment_time)
    TextView tvCommentTime;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_comment_content)
    TextView tvCommentContent;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.ll_head_comment)
    LinearLayout llHeadComment;
    @BindView(R.id.ll_Publish)
    LinearLayout llPublish;
    @BindView(R.id.ed_PublishContent)
    EditText ed_PublishContent;

    private List<Comment> commentList;
    private CommentAdapter commentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_detail;
    }

    @Override
    public void init() {
        // This must run before initCommentHead, which reads fields of comment and would throw
        // NullPointerException if comment were null.
        AutoBundle.bind(this);

        setTitleText(getString(R.string.book_detail_comment_title));
        showBackButton(R.mipmap.ic_back_btn);

        //禁止RecyclerView嵌套滑动
        rvBookComment.setNestedScrollingEnabled(false);
        // refreshList later switches this to 0 when rows are shown, or to 2 when none are.
        stateView.showViewByState(1);

        commentList = new ArrayList<>();

        rvBookComment.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds this same list object, so later changes to commentList appear after a
        // notify call, with no new adapter needed.
        commentAdapter = new CommentAdapter(this, commentList, CommentAdapter.COMMENT_DETAIL);
        //设置是否可以下拉刷新
        rvBookComment.setPullRefreshEnabled(false);
        //设置是否可以上拉加载
        rvBookComment.setLoadMoreEnabled(true);
        //下拉刷新和加载更多回调
        rvBookComment.setRefreshAndLoadMoreListener(this);
        rvBookComment.setAdapter(commentAdapter);

        commentAdapter.setOnItemClickListener(this);

        initCommentHead();
    }

    private void initCommentHead() {
        GlideUtil.loadImg(this, comment.avatar, R.mipmap.ic_book_default, iv_UserHead);
        tvUsername.setText(comment.nickName);
        tvCommentContent.setText(comment.content);
        tvCommentTime.setText(comment.commentTime);
        ratingBar.setStar(comment.star);
    }

    /**
     * 请求服务器加载数据
     */
    @Override
    public void requestData() {
        // The first load asks for page pageNow, which is 1 here, with 10 rows per page.
        mPresenter.requestCommentDetail(pageNow, PAGE_SIZE, comment);
    }

    @OnClick({R.id.ll_head_comment, R.id.ll_Publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head_comment:
                // Tapping the parent comment clears the box, including any prefix placed there by
                // onItemClick.
                ed_PublishContent.getText().clear();
                break;
            case R.id.ll_Publish:
                startReply();
                break;
        }

    }

    /**
     * 开始回复评论
     */
    public void startReply() {
        //此处要检验输入合法性，长度小于5 则toast提示
        if (checkInput(BookDetailActivity.publishTime, 5)) {
            showLoadingDialog();
            // The reply copies the parent's bookId and commentId and takes the box text unchanged,
            // including any prefix from onItemClick.
            Comment newComment = new Comment();
            newComment.bookId = comment.bookId;
            newComment.commentId = comment.commentId;
            newComment.content = ed_PublishContent.getText().toString();
            mPresenter.replyComment(newComment);
        }
    }

    /**
     * Returns true only when more than 10 seconds have passed since sendTime and the box holds at
     * least leastNum characters; otherwise it shows one toast and returns false. With leastNum 5,
     * a send 4 seconds after the last one is refused for time. "good" (4 characters) sent after 12
     * seconds is refused for length.
     */
    public boolean checkInput(long sendTime, int leastNum) {
        /**此处逻辑就是判断是否超过10 秒*/
        if ((System.currentTimeMillis() - sendTime) <= 10 * 1000) {
            Toast.makeText(this, R.string.comment_time, Toast.LENGTH_SHORT).show();
        } else {
            String inputStr = ed_PublishContent.getText().toString();
            if (!TextUtils.isEmpty(inputStr) && inputStr.length() >= leastNum) {
                return true;
            }
            Toast.makeText(this, getString(R.string.comment_content_tip, leastNum), Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public void refreshUI(String msg) {
        // Stamping the time here starts the 10-second cooldown that checkInput enforces, on this
        // screen and through the same static field on BookDetailActivity.
        BookDetailActivity.publishTime = System.currentTimeMillis();
        hideLoadingDialog();
        hideKeyboard(this);
        showToast("回复成功");
        ed_PublishContent.getText().clear();
        // Reset to page 1 and empty the list before reloading, so the new reply shows and earlier
        // pages are not appended twice. The list is told at once, so no row of the old list stays.
        pageNow = 1;
        commentList.clear();
        commentAdapter.notifyDataSetChanged();
        //重新走评论列表
        mPresenter.requestCommentDetail(pageNow, PAGE_SIZE, comment);
    }

    @Override
    public void refreshList(List<Comment> list) {
        if (list != null) {
            // A null page adds nothing, but the state view is still updated and the load is still
            // finished.
            commentList.addAll(list);
        }

        if (commentList.size() > 0) {
            stateView.showViewByState(0);
        } else {
            stateView.showViewByState(2);
        }

        // During load more, loadMoreComplete finishes the list, and a null or empty page turns off
        // further loading. Otherwise the whole list is redrawn.
        if (rvBookComment.isLoading()) {
            rvBookComment.loadMoreComplete();
            if (list == null || list.size() == 0) {
                rvBookComment.setNoMoreDate(true);
            }
        } else {
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String msg) {
        hideLoadingDialog();
        hideKeyboard(this);
        // A failed load-more ends, and the next one asks for the same page again. A failed first
        // load leaves the empty state, not the loading one.
        if (rvBookComment.isLoading()) {
            rvBookComment.loadMoreComplete();
            pageNow--;
        }
        stateView.showViewByState(commentList.isEmpty() ? 2 : 0);
        showToast(msg);
    }

    @Override
    public void onItemClick(View view, int position) {
        ed_PublishContent.getText().clear();
        // Fills the box with the reply prefix built from the tapped row's nickname, replacing
        // whatever was typed.
        String replyText = String.format(getString(R.string.reply_reply), commentList.get(position).nickName);
        ed_PublishContent.getText().append(replyText);
    }


    @Override
    public void onRecyclerViewRefresh() {

    }

    @Override
    public void onRecyclerViewLoadMore() {
        // Raising pageNow first makes the request ask for the next page, for example 2 after the
        // first load. onError takes it back if that request fails.
        pageNow++;
        mPresenter.requestCommentDetail(pageNow, PAGE_SIZE, comment);
    }


}
