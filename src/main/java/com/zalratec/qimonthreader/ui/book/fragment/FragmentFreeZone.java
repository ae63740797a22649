/*
 * Shows the free-zone screen for the sex argument: a banner, a grid of best books, a grid of new
 * free books and a list of finished books, all filled from one FreeZone result. init builds the
 * empty lists and adapters once. requestData shows the loading view and asks the presenter for
 * data, and the presenter answers through refreshUi or onError, both of which hide the loading
 * view. Tapping a finished book opens BookDetailActivity. Tapping the banner opens either the
 * detail screen or a web page, depending on the banner's bookId. ButterKnife binds the views in
 * onCreateView and releases them in onDestroyView.
 */
package com.zalratec.qimonthreader.ui.book.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseFragment;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.FreeZone;
import com.zalratec.qimonthreader.contract.FreeZoneContract;
import com.zalratec.qimonthreader.presenter.FreeZonePresenter;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.ui.book.adapter.AuthorBookAdapter;
import com.zalratec.qimonthreader.ui.book.adapter.FreeNewBookAdapter;
import com.zalratec.qimonthreader.ui.book.adapter.RecommentAdapter;
import com.zalratec.qimonthreader.ui.main.activity.ReaderWebActivityAutoBundle;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.DisplayUtil;
import com.zalratec.qimonthreader.utils.GlideUtil;
import com.zalratec.qimonthreader.widget.GridViewScroll;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentFreeZone extends BaseFragment<FreeZonePresenter> implements FreeZoneContract.FreeZoneView,
        BaseRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.v_loading)
    View v_loading;
    @BindView(R.id.rv_freeNice)
    GridView rvFreeNice;
    @BindView(R.id.rv_newBook)
    GridViewScroll rvNewBook;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.iv_freeBanner)
    ImageView ivFreeBanner;

    /**
     * The adapters hold these same list objects, so items added in refreshUi appear after
     * notifyDataSetChanged.
     */
    private List<BookInfo> freeNiceList, newBookList, recommentBookList;

    private AuthorBookAdapter freeNiceAdapter;

    private FreeNewBookAdapter newBookAdapter;

    private RecommentAdapter recommentAdapter;
    /**
     * Replaced in init by the value stored in the arguments.
     */
    private int sex = 1;

    /**
     * Keeps the last non-null result for the banner click. It stays null until refreshUi receives
     * data.
     */
    private FreeZone freeZone;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_free_zone;
    }

    /**
     * The value is stored in the arguments so that it survives when the system creates the
     * fragment again.
     */
    public static FragmentFreeZone newInstance(int sex) {

        FragmentFreeZone fragment = new FragmentFreeZone();
        Bundle bundle = new Bundle();
        bundle.putInt("sex", sex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init() {
        // getArguments must be non-null, which newInstance ensures. A missing key yields 0.
        sex = getArguments().getInt("sex");
        // init reads the @BindView fields, so they must already be bound when it runs.
        rvRecommend.setNestedScrollingEnabled(false);
        //初始化limit爆款adapter
        freeNiceList = new ArrayList<>();
        freeNiceAdapter = new AuthorBookAdapter(getActivity(), freeNiceList);
        rvFreeNice.setAdapter(freeNiceAdapter);
        //初始化新书速递
        newBookList = new ArrayList<>();
        newBookAdapter = new FreeNewBookAdapter(getActivity(), newBookList);
        rvNewBook.setAdapter(newBookAdapter);
        //初始化完结精品免费
        recommentBookList = new ArrayList<>();
        recommentAdapter = new RecommentAdapter(getActivity(), recommentBookList);
        CommonUtils.setCustomRecyclerViewDiviver(getActivity(), rvRecommend
                , R.color.dividerColor, R.dimen.divider1PxHeight);
        rvRecommend.setAdapter(recommentAdapter);
        recommentAdapter.notifyDataSetChanged();
        // Only the finished-book list handles clicks here, and its positions index
        // recommentBookList.
        recommentAdapter.setOnItemClickListener(this);
        initBanner();
    }

    @Override
    public void requestData() {
        CommonUtils.visible(v_loading);
        // The loading view stays visible until refreshUi or onError hides it.
        mPresenter.requestFreeData(sex);
    }

    @Override
    public void refreshUi(FreeZone freeZone) {
        CommonUtils.gone(v_loading);
        // For a null result only the loading view is hidden, and the lists keep their current
        // contents.
        if (freeZone != null) {
            this.freeZone = freeZone;
            // getBanner() is dereferenced directly, so any non-null FreeZone must carry a banner.
            GlideUtil.loadImg(getActivity(), freeZone.getBanner().getImg()
                    , R.mipmap.task_default, ivFreeBanner);
            // Items are appended, not replaced. A second refreshUi without clearing the lists
            // would add the same books again.
            freeNiceList.addAll(freeZone.getBest());
            newBookList.addAll(freeZone.getNewFree());
            recommentBookList.addAll(freeZone.getEnd());
            freeNiceAdapter.notifyDataSetChanged();
            newBookAdapter.notifyDataSetChanged();
            recommentAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onError(String msg) {
        // Only the loading view is hidden, and the lists keep whatever they already showed.
        CommonUtils.gone(v_loading);
    }


    private void initBanner() {
        int width = DisplayUtil.getScreenWidthPixels(getActivity());
        // Example: a screen 1080 px wide gives 1080 / 2.7 = 400 px. The int cast drops any
        // fraction.
        int height = (int) (width / (2.7f));
        // The width fills the parent and the height is fixed at the computed pixel value.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        ivFreeBanner.setLayoutParams(params);
    }

    /**
     * Holds the binding made in onCreateView so that onDestroyView can release it.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view returned by the superclass, which sets the @BindView fields and the
        // banner click handler.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields once the view is gone. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getActivity(), BookDetailActivity.class);
        // position indexes recommentBookList, the list that RecommentAdapter displays.
        intent.putExtra("bookInfo", recommentBookList.get(position));
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.iv_freeBanner)
    public void onViewClicked() {

        // Taps are ignored until a FreeZone has arrived.
        if (freeZone == null)
            return;

        // A nonzero bookId sends the user to the detail screen with a BookInfo that carries only
        // that id. A zero bookId opens the banner's url in the web reader.
        if (freeZone.getBanner().bookId!=0) {
            BookInfo bookInfo = new BookInfo();
            bookInfo.bookId = freeZone.getBanner().bookId;
            Intent intent = new Intent(getActivity(), BookDetailActivity.class);
            intent.putExtra("bookInfo", bookInfo);
            startActivity(intent);
            // Called right after startActivity so that the transition applies to this launch.
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
        } else {
            startActivity(ReaderWebActivityAutoBundle.createIntentBuilder(freeZone.getBanner().url).build(getActivity()));
        }


    }
}
