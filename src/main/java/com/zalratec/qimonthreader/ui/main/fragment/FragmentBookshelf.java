/*
 * Shows the logged-in user's bookshelf, or a login prompt when no user is stored. requestData asks
 * the presenter for the collection list. The presenter answers through refreshBookListUI or
 * onError; both rebuild the list from CollectionManager, ordered by recent reading time, and
 * append a trailing null entry that the adapter draws as the add-book row. Reloads come from
 * pull-to-refresh, from becoming visible while resumed, and from every resume after the first. Row
 * buttons route to onClick, which shares, deletes, opens details or switches the host pager, and
 * share outcomes arrive in the share listener callbacks.
 */
package com.zalratec.qimonthreader.ui.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.base.BaseFragment;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.share.SocializeShare;
import com.zalratec.qimonthreader.common.AppContext;
import com.zalratec.qimonthreader.contract.book.BookShelfContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.presenter.book.BookShelfPresenter;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.ui.book.activity.BookReadActivityAutoBundle;
import com.zalratec.qimonthreader.ui.main.activity.IndexActivity;
import com.zalratec.qimonthreader.ui.main.adapter.FragmentBookshelfAdapter;
import com.zalratec.qimonthreader.ui.user.activity.LoginActivity;
import com.zalratec.qimonthreader.utils.CollectionManager;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.SocializeShareUtils;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FragmentBookshelf extends BaseFragment<BookShelfPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, BookShelfContract.BookShelfView, UMShareListener, BaseRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.rv_bookshelf)
    PullToRefreshRecyclerView rvBookshelfRecyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swl_Refresh;
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.login_Rl)
    RelativeLayout login_Rl;
    @BindView(R.id.contentLl)
    LinearLayout contentLl;
    @BindView(R.id.bookshelf_btn)
    TextView bookshelf_btn;
    private Context mContext;
    private FragmentBookshelfAdapter bookshelfAdapter;
    private RelativeLayout rlAddBtn;
    private View emptyView;
    /**
     * Lets onResume skip the request on its first call only.
     */
    private boolean isFirst = true;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place so the adapter
     * keeps the same reference.
     */
    private List<BookInfo> bookInfoList = new ArrayList<>();
    /**
     * Book from the last share, delete or detail click, taken from the clicked view's tag.
     */
    private BookInfo bookInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bookshelf;
    }


    @Override
    public void init() {
        mContext = getActivity();
        // State 1 stays until the adapter is first created in refreshBookListUI, which switches to
        // state 0.
        stateView.showViewByState(1);
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_bookshelf_empty, null);
        rvBookshelfRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list's own pull refresh and load-more are off; refreshing comes from the surrounding
        // SwipeRefreshLayout.
        rvBookshelfRecyclerView.setPullRefreshEnabled(false);
        rvBookshelfRecyclerView.setLoadMoreEnabled(false);
        rvBookshelfRecyclerView.setEmptyView(emptyView);

        // 下拉刷新控件的颜色
        swl_Refresh.setColorSchemeResources(R.color.colorAccent);
        // 设置刷新监听
        swl_Refresh.setOnRefreshListener(this);
        rvBookshelfRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        rlAddBtn = emptyView.findViewById(R.id.rlAddBtn);
        rlAddBtn.setOnClickListener(this);
        bookshelf_btn.setOnClickListener(this);
    }

    @Override
    public void requestData() {
        // A stored current user decides between the shelf and the login prompt; without one, no
        // request is made and the list is left as it was.
        if (UserDbUtil.getCurrentUser(getActivity()) != null) {
            CommonUtils.gone(login_Rl);
            CommonUtils.visible(contentLl);
            // 请求最新的收藏列表
            mPresenter.requestBookData(UserDbUtil.getEcryptUid());
        } else {
            CommonUtils.visible(login_Rl);
            CommonUtils.gone(contentLl);
        }
    }

    @Override
    public void refreshBookListUI() {
        ((BaseActivity) getActivity()).hideLoadingDialog();
        // Runs on success and on error alike, so the loading dialog shown by a delete is hidden
        // either way and the shelf is rebuilt from the local collection.
        List<BookInfo> temps = CollectionManager.getInstance().getCollectionListByRecentReadingTime();
        bookInfoList.clear();

        // A null or empty result leaves the list empty with no trailing entry; the empty view set
        // in init carries its own add button for that case. Example: two books give a list of
        // three, the last being null.
        if (temps != null && temps.size() > 0) {
            bookInfoList.addAll(temps);
            // 末尾的空项用于显示添加书籍按钮
            bookInfoList.add(null);
        }
        // Stops the swipe spinner if this load came from a pull-to-refresh; the null check covers
        // calls after unbind has cleared the field.
        if (swl_Refresh != null && swl_Refresh.isRefreshing()) {
            swl_Refresh.setRefreshing(false);
        }

        // The adapter is created once and afterwards only notified, because it holds bookInfoList
        // itself.
        if (bookshelfAdapter == null) {
            bookshelfAdapter = new FragmentBookshelfAdapter(mContext, bookInfoList, rvBookshelfRecyclerView, this);
            bookshelfAdapter.setOnItemClickListener(this);
            rvBookshelfRecyclerView.setAdapter(bookshelfAdapter);
            stateView.showViewByState(0);
        } else {
            bookshelfAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 非首次恢复且可见时手动请求数据
        if (getUserVisibleHint() && !isFirst) {
            // Together with setUserVisibleHint, this covers both returning to the screen and
            // switching to this page.
            requestData();
        }
        // Cleared after the check, so only the very first onResume goes without a reload.
        isFirst = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A visibility change before the fragment is resumed triggers nothing here.
        if (isResumed() && isVisibleToUser) {
            requestData();
        } else if (isResumed() && !isVisibleToUser) {
        }
    }

    @Override
    public void onError(String msg) {
        showToast(msg);
        // The list is still rebuilt from the local collection after a failure, which also hides
        // the loading dialog.
        refreshBookListUI();
    }


    @Override
    public void onRefresh() {
        // 获取收藏内容
        requestData();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The last position is the add-book entry and is ignored here, because its addBtn goes
        // through onClick. Books with a bookId of 0 or less are not opened.
        if (position != bookInfoList.size() - 1) {
            BookInfo bookInfo = bookInfoList.get(position);
            if (bookInfo.bookId > 0) {
                // Opens the reader with the book passed through BookReadActivityAutoBundle's
                // intent builder.
                Intent intent = BookReadActivityAutoBundle.createIntentBuilder(bookInfo).build(mContext);
                mContext.startActivity(intent);
                ((BaseActivity) mContext).overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bookshelf_btn:
                CommonUtils.startActivity(getActivity(), LoginActivity.class);
                break;
            case R.id.shareIv:
                bookInfo = (BookInfo) v.getTag();
                // Sharing needs a cover URL; when webface is null, only a failure toast is shown.
                if (bookInfo.webface != null) {
                    SocializeShare socializeShare = createSocializeShare(bookInfo);
                    SocializeShareUtils.share(getActivity(), socializeShare, this);
                } else {
                    showToast(R.string.sharefail);
                }
                break;
            case R.id.deleteIv:
                bookInfo = (BookInfo) v.getTag();
                ((BaseActivity) getActivity()).showLoadingDialog();
                // The loading dialog is shown before the presenter is asked to delete by user id
                // and book id; refreshBookListUI hides it again.
                mPresenter.deleteBookData(UserDbUtil.getEcryptUid(), "" + bookInfo.bookId);
                break;
            case R.id.detailLl:
                bookInfo = (BookInfo) v.getTag();
                Intent intent = new Intent();
                intent.setClass(getActivity(), BookDetailActivity.class);
                intent.putExtra("bookInfo", bookInfo);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                break;
            // Both the in-list add button and the empty view's add button switch the host
            // IndexActivity's pager to page 1, so mContext must be an IndexActivity here.
            case R.id.addBtn:
                ((IndexActivity) mContext).indexViewPager.setCurrentItem(1);
                break;
            case R.id.rlAddBtn:
                ((IndexActivity) mContext).indexViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * 创建分享实体
     */
    private SocializeShare createSocializeShare(BookInfo bookInfo) {
        // The share URL is formatted from the book id and the app's channel value, and the cover
        // URL becomes the share image.
        AppContext appContext = AppContext.getInstance();
        String shareTitle = getString(R.string.bookD_ShareTitle);
        String shareText = getString(R.string.bookD_ShareText, bookInfo.bookName);
        String shareUrl = getString(R.string.bookD_ShareUrl, "" + bookInfo.bookId, appContext.getChannelValue());
        String shareImgUrl = bookInfo.webface;
        SocializeShare socializeShare = new SocializeShare();
        socializeShare.setTitle(shareTitle);
        socializeShare.setText(shareText);
        socializeShare.setUrl(shareUrl);
        socializeShare.setImageUrl(shareImgUrl);
        return socializeShare;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that share outcomes can reach onResult,
        // onError or onCancel.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The platform is formatted into the success text, which is both logged and shown.
        String showText = getString(R.string.umengShareSuccess, share_media);
        LogUtils.infoF("showText:%s", showText);
        showToast(showText);
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        // Example: a throwable whose message is "timeout" adds a newline followed by that message;
        // with no throwable or an empty message, nothing is appended.
        String errMsg = (throwable != null) ? throwable.getMessage() : "";
        String showText = getString(R.string.umengShareError, share_media,
                (!TextUtils.isEmpty(errMsg)) ? "\n" + errMsg : errMsg);
        showToast(showText);
        LogUtils.infoF("showText:%s", showText);
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        String showText = getString(R.string.umengShareCancel, share_media);
        showToast(showText);
        LogUtils.infoF("showText:%s", showText);
    }
}
