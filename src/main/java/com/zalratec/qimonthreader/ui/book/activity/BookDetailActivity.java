/*
 * Shows one book's detail page and lets the user add it to the bookshelf, read it, open its menu
 * and comments, and share it. init builds empty lists and adapters for comments, same-author books
 * and recommendations, reads the starting BookInfo from the launching Intent and fills the header
 * from it. requestData asks the presenter for full details and a page of recommendations, which
 * come back through refreshUI and updateRecommend. The shared bookInfo field must be set before
 * requestData runs, and is later replaced by the server copy and changed by the bookshelf and
 * history logic. Share results arrive through the UMShareListener callbacks.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.BookDetail;
import com.zalratec.qimonthreader.been.BookHistory;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.Comment;
import com.zalratec.qimonthreader.been.share.SocializeShare;
import com.zalratec.qimonthreader.common.AppContext;
import com.zalratec.qimonthreader.contract.BookDetailContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.presenter.BookDetailPresenter;
import com.zalratec.qimonthreader.ui.book.adapter.AuthorBookAdapter;
import com.zalratec.qimonthreader.ui.book.adapter.CommentAdapter;
import com.zalratec.qimonthreader.ui.book.adapter.RecommentAdapter;
import com.zalratec.qimonthreader.utils.BookHistoryUtils;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.GlideUtil;
import com.zalratec.qimonthreader.utils.SocializeShareUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 小说详情
 */
public class BookDetailActivity extends BaseActivity<BookDetailPresenter> implements BookDetailContract.BookDetailView,
        UMShareListener,BaseRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.ratingBar) RatingBar ratingBar;
    @BindView(R.id.iv_blur) ImageView iv_blur;
    @BindView(R.id.tv_bookName) TextView tvBookName;
    @BindView(R.id.tv_bookAuthor) TextView tvBookAuthor;
    @BindView(R.id.tv_bookClassify) TextView tvBookClassify;
    @BindView(R.id.tv_bookStatus) TextView tvBookStatus;
    @BindView(R.id.tv_bookWorkCount) TextView tvBookWorkCount;
    @BindView(R.id.tv_bookStarScore) TextView tvBookStarScore;
    @BindView(R.id.tv_collectionCount) TextView tvCollectionCount;
    @BindView(R.id.tv_readCount) TextView tvReadCount;
    @BindView(R.id.tv_fireCount) TextView tvFireCount;
    @BindView(R.id.tv_newMenu) TextView tvNewMenu;
    @BindView(R.id.iv_bookFace) ImageView ivBookFace;
    @BindView(R.id.iv_DetailStatus) ImageView iv_DetailStatus;
    @BindView(R.id.et_bookIntroduce) TextView etBookIntroduce;
    @BindView(R.id.ll_introduce) RelativeLayout ll_introduce;
    @BindView(R.id.tv_allComment) TextView tvAllComment;
    @BindView(R.id.rv_bookComment) RecyclerView rvBookComment;
    @BindView(R.id.rv_recommend) RecyclerView rvRecommend;
    @BindView(R.id.rv_authorBook)
    GridView rvAuthorBook;
    @BindView(R.id.sl_bookDetail) NestedScrollView slBookDetail;
    @BindView(R.id.fl_bookInfo) FrameLayout fl_bookInfo;
    @BindView(R.id.tv_addBookshelf) TextView tvAddBookshelf;
    @BindView(R.id.tv_goRead) TextView tvGoRead;
    @BindView(R.id.tv_checkMenu) TextView tvCheckMenu;

    private CommentAdapter commentAdapter;
    private List<Comment> commentList;
    private List<BookInfo> authorBookList;
    private List<BookInfo> recommentBookList;
    private AuthorBookAdapter authorBookAdapter;
    private RecommentAdapter recommentAdapter;
    /**
     * Book being shown. It starts as whatever getBookInfo found, is swapped for the server copy in
     * refreshUI, and has isCollected, historyMenuName and historyMenuId rewritten here before it
     * is passed to other screens.
     */
    private BookInfo bookInfo;
    public static long publishTime;
    /**
     * Only read in requestData, so recommendations are always asked for as page 1 of PAGE_SIZE
     * items.
     */
    private  int pageNow=1;
    private static final int PAGE_SIZE=20;
    /**
     * Line limit for the collapsed introduction; the expanded state uses 20.
     */
    private int lessDetailMaxLines=5;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.book_detail_title));
        showBackButton(R.mipmap.ic_back_btn);
        //关闭RecyclerView的嵌套滚动
        rvRecommend.setNestedScrollingEnabled(false);
        rvBookComment.setNestedScrollingEnabled(false);
        //评论
        commentList=new ArrayList<>();
        CommonUtils.setCustomRecyclerViewDiviver(this,rvBookComment, R.color.driver_font,R.dimen.dp_1);
        commentAdapter = new CommentAdapter(this, commentList,mPresenter,CommentAdapter.COMMENT_BOOK_DETAIL);
        rvBookComment.setAdapter(commentAdapter);
        //书籍作者
        authorBookList=new ArrayList<>();
        authorBookAdapter=new AuthorBookAdapter(this,authorBookList);
        rvAuthorBook.setAdapter(authorBookAdapter);
        //推荐书籍
        recommentBookList=new ArrayList<>();
        recommentAdapter = new RecommentAdapter(this,recommentBookList);
        CommonUtils.setCustomRecyclerViewDiviver(this,rvRecommend,R.color.dividerColor,R.dimen.divider1PxHeight);
        rvRecommend.setAdapter(recommentAdapter);
        // Only recommendation rows get a click handler here; taps land in onItemClick with the
        // adapter position.
        recommentAdapter.setOnItemClickListener(this);
        //获取数据
        bookInfo = getBookInfo(getIntent());
        refreshHead();
    }

    @Override
    public void requestData() {
        showLoadingDialog();
        // Both requests key on bookInfo.bookId, so a null bookInfo from getBookInfo fails here.
        mPresenter.requestBookDetailInfo(UserDbUtil.getEcryptUid(), bookInfo.bookId);
        mPresenter.requestRecommend(bookInfo.bookId,pageNow, PAGE_SIZE);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_bookmeun, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_menu_share:
                // Sharing needs the cover URL because createSocializeShare uses webface as the
                // share image; without it only a failure toast is shown.
                if (bookInfo.webface!=null){
                    // Passing this as the listener routes the outcome to onResult,
                    // onError(SHARE_MEDIA, Throwable) or onCancel below.
                    SocializeShareUtils.share(this,createSocializeShare(bookInfo),this);
                }else {
                    showToast(R.string.sharefail);
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void refreshUI(BookDetail bookDetail) {
        hideLoadingDialog();
        if (bookDetail!=null){

            // The server's BookInfo replaces the Intent one, so a deep link that carried only a
            // bookId gets its full fields here.
            bookInfo = bookDetail.getBookInfo();
            refreshHead();
            updateBottomBt();
            // Comments and author books are appended, not replaced, onto the lists the adapters
            // were built with; notifyDataSetChanged makes the views redraw from them.
            commentList.addAll(bookDetail.getLongComment());
            commentAdapter.notifyDataSetChanged();
            if (bookDetail.getAuthorBook()!=null){
                authorBookList.addAll(bookDetail.getAuthorBook());
                authorBookAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void updateRecommend(List<BookInfo> list) {
        if (list!=null){
            recommentBookList.addAll(list);
            recommentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshUp(String up) {
        showToast("赞");
        commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshBookShelfDataUI(String hint) {
        hideLoadingDialog();
        // Flips the local flag to match the request onViewClicked just sent: 0 was an add and
        // becomes 1, and any other value was a delete and becomes 0.
        if (bookInfo.isCollected==0){
            bookInfo.isCollected=1;
        }else {
            bookInfo.isCollected=0;
        }
        updateBottomBt();
        showToast(hint);
    }

    @Override
    public void onError(String msg) {
        // Only ends the loading state; the message is not shown.
        hideLoadingDialog();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this bind runs.
        ButterKnife.bind(this);
    }

    private void refreshHead() {
        //更新头部信息
        GlideUtil.loadImg(this,bookInfo.webface, R.mipmap.ic_book_default,ivBookFace);
        tvBookName.setText(bookInfo.bookName);
        tvBookAuthor.setText(getString(R.string.book_author,bookInfo.author));
        tvBookClassify.setText(getString(R.string.book_classify,bookInfo.ftypeName));
        // Only status 1 and 2 set the status text; any other value leaves the view as it was.
        if(bookInfo.status==1){
            tvBookStatus.setText(getString(R.string.book_status,"连载"));
        }else if(bookInfo.status==2){
            tvBookStatus.setText(getString(R.string.book_status,"完结"));
        }

        tvBookWorkCount.setText(getString(R.string.book_workCount,""+bookInfo.wordCount));
        // The score is halved for the star bar and its label, so a bookScore of 7 gives 3.5 stars
        // and the text "3.5".
        ratingBar.setStar((float) (bookInfo.bookScore/2.00));
        tvBookStarScore.setText(getString(R.string.book_starScore,""+(float)(bookInfo.bookScore/2.00)));
        tvCollectionCount.setText(""+bookInfo.collectCount);
        tvReadCount.setText(""+bookInfo.uv);
        tvFireCount.setText(""+bookInfo.pv);
        tvNewMenu.setText(bookInfo.newMenuName);
        if(bookInfo.detail!=null){
            // Turns the two-character escape texts backslash-r and backslash-n into real line
            // breaks before display.
            String desc = bookInfo.detail.replace("\\r\\n","\r\n");
            etBookIntroduce.setText(desc);
        }
    }

    private void setDetailLines() {
        // Removing the listener makes the first tap the last one that works: the arrow is hidden
        // and the max-line count stays at whatever that tap chose.
        ll_introduce.setOnClickListener(null);
        ll_introduce.setSelected(!ll_introduce.isSelected());
        iv_DetailStatus.setVisibility(View.GONE);
        // A selected block shows up to 20 lines; an unselected one shows lessDetailMaxLines.
        etBookIntroduce.setMaxLines(ll_introduce.isSelected() ? 20 : lessDetailMaxLines );
    }

    private void updateBottomBt() {
        //书架按钮
        if (bookInfo.isCollected==0){
            tvAddBookshelf.setText("加入书架");
        }else {
            tvAddBookshelf.setText("已加书架");
        }
        //阅读按钮，按阅读历史显示
        BookHistory bookHistory = BookHistoryUtils.getBookHistory(bookInfo.bookId);
        if (bookHistory!=null){
            // An empty menu name counts as not started: the button says read now and
            // historyMenuName is left unchanged, though historyMenuId is still copied.
            if (!TextUtils.isEmpty(bookHistory.menuName)){
                bookInfo.historyMenuName=bookHistory.menuName;
                tvGoRead.setText("继续阅读");
            }else {
                tvGoRead.setText("立即阅读");
            }
            bookInfo.historyMenuId=bookHistory.menuId;
        }else {
            tvGoRead.setText("立即阅读");
            // With no history the menu id is reset to 0, so a stale id from the server copy does
            // not carry over.
            bookInfo.historyMenuId=0;
        }
    }

    @OnClick({R.id.tv_checkMenu, R.id.ll_introduce, R.id.tv_allComment, R.id.tv_publishComment, R.id.tv_authorBook, R.id.tv_guessRecommend, R.id.tv_addBookshelf, R.id.tv_goRead})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tv_checkMenu:
                //目录
                startActivity(
                        BookMenuActivityAutoBundle.createIntentBuilder(bookInfo.bookId,bookInfo.bookName, BookMenuActivity.SOURCE_BOOK_DETAIL)
                                .bookInfo(bookInfo)
                                .build(this));
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
            case R.id.ll_introduce:
                setDetailLines();
                break;
            case R.id.tv_allComment:
                //全部评论
                startActivity(BookCommentActivityAutoBundle
                        .createIntentBuilder(bookInfo)
                        .build(this));
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
            case R.id.tv_publishComment:
                //发布评论
                startActivity(PublishCommentActivityAutoBundle
                        .createIntentBuilder(bookInfo.bookName)
                        .bookId(bookInfo.bookId)
                        .build(this));
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
            case R.id.tv_authorBook:
                //作者书籍
                startActivity(AuthorBookActivityAutoBundle.createIntentBuilder(bookInfo.bookId).build(this));
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
            case R.id.tv_guessRecommend:
                //猜你喜欢
                startActivity(GuessRecommendActivityAutoBundle.createIntentBuilder(bookInfo.bookId).build(this));
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
            case R.id.tv_addBookshelf:
                //加入书架
                if (bookInfo.isCollected==0){
                    // The same isCollected value picks add or delete; refreshBookShelfDataUI flips
                    // it only after the presenter answers.
                    mPresenter.requestAddBookShelf(UserDbUtil.getEcryptUid(),bookInfo.bookId);
                }else {
                    mPresenter.requestDeleteBookShelf(UserDbUtil.getEcryptUid(),bookInfo.bookId);
                }
                break;
            case R.id.tv_goRead:
                //阅读
                if(bookInfo.bookId>0){
                    startActivity(BookReadActivityAutoBundle
                            .createIntentBuilder(bookInfo)
                            .build(this));
                    overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                }
                break;
        }
    }

    /**
     * 获得BookInfo
     */
    public BookInfo getBookInfo(Intent intent) {
        BookInfo bookInfo = null;
        // A non-null scheme means the screen was opened from a link, and the id comes from its
        // bookId query parameter. Otherwise the data comes from extras.
        if (intent.getScheme() != null) {
                /*      获取Uri   */
            Uri uri = intent.getData();
                /*      若请求不为空  */
            if (uri != null) {
                    /*   从请求中获取参数 */
                String bookId = uri.getQueryParameter("bookId");
                bookInfo=new BookInfo();
                // A link without a numeric bookId keeps bookId 0: the screen opens with no book.
                try {
                    // Integer.valueOf throws NumberFormatException on a missing or non-numeric
                    // parameter, so the fresh BookInfo keeps its default bookId.
                    bookInfo.bookId=Integer.valueOf(bookId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

        } else {
            Bundle extras = intent.getExtras();
            if (intent.hasExtra("bookInfo")) {
                // A full BookInfo passed by another screen, as startBookDetailActivity does.
                bookInfo = (BookInfo) intent.getSerializableExtra("bookInfo");
            }
            // A push-style extra holding only the id as a string wins over any bookInfo extra. For
            // example, "42" yields a new BookInfo with just bookId 42, while an unparsable value
            // keeps the earlier result.
            if (extras != null && extras.containsKey("EXTRA_UMENG_BOOK_ID")) {
                try {
                    int bookId = Integer.parseInt(extras.getString("EXTRA_UMENG_BOOK_ID"));
                    bookInfo=new BookInfo();
                    bookInfo.bookId=bookId;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when there is neither a link with data nor either extra.
        return bookInfo;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the same list the recommendation adapter shows.
        startBookDetailActivity(recommentBookList.get(position));
    }

    public void startBookDetailActivity(BookInfo bookInfo){
        Intent intent=new Intent(this,BookDetailActivity.class);
        intent.putExtra("bookInfo",bookInfo);
        startActivity(intent);
        // Finishing means Back from the new detail page skips this one instead of stacking detail
        // pages.
        finish();
    }

    /**
     * create SocializeShare
     */
    private SocializeShare createSocializeShare(BookInfo bookInfo) {
        AppContext instance = AppContext.getInstance();
        String title = getString(R.string.bookD_ShareTitle);
        String text = getString(R.string.bookD_ShareText, bookInfo.bookName);
        // The link is built from the format string with the book id and the app's channel value,
        // so each shared link carries both.
        String url = getString(R.string.bookD_ShareUrl,
                ""+bookInfo.bookId, instance.getChannelValue());
        String imageUrl=bookInfo.webface;

        SocializeShare socializeShare = new SocializeShare();
        socializeShare.setTitle(title);
        socializeShare.setText(text);
        socializeShare.setUrl(url);
        socializeShare.setImageUrl(imageUrl);
        return socializeShare;
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        String showText = getString(R.string.umengShareSuccess,share_media);
        LogUtils.infoF("showText:%s",showText);
        showToast(showText);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        String errorMsg = throwable!=null?throwable.getMessage():"";
        // The error text is appended on its own line only when it is non-empty: a Throwable with
        // message "timeout" adds a newline and "timeout", while a null Throwable adds nothing.
        String showText = getString(R.string.umengShareError,share_media,!TextUtils.isEmpty(errorMsg)?"\n"+errorMsg:errorMsg);
        showToast(showText);
        LogUtils.infoF("showText:%s",showText);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        // Cancelling also shows a toast and logs the same text, naming the platform the user
        // backed out of.
        String showText = getString(R.string.umengShareCancel,share_media);
        showToast(showText);
        LogUtils.infoF("showText:%s",showText);
    }
}
