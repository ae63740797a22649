/*
 * Runs the book search screen. One panel (searchHomeLl) shows hot labels from
 * SearchTabLabelPresenter and the cached search history; the other (resultFl) shows paged results
 * from the main presenter. Every search, whether typed, taken from a label or taken from a history
 * row, goes through search, which records the key, resets paging and swaps the panels. Results
 * answer in refreshUI, shelf toggles answer in refreshBookShelfDataUI, and both kinds of failure
 * go to onError; handleBook carries the clicked result from the click to its answer.
 */
package com.zalratec.qimonthreader.ui.main.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.SearchLabel;
import com.zalratec.qimonthreader.contract.main.SearchResultContract;
import com.zalratec.qimonthreader.contract.main.SearchTabLabelContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.presenter.main.SearchResultPresenter;
import com.zalratec.qimonthreader.presenter.main.SearchTabLabelPresenter;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.ui.main.adapter.SearchHistoryRecyclerAdapter;
import com.zalratec.qimonthreader.ui.main.adapter.SearchResultAdapter;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：hot labels and past searches until a search runs, then the results page by page, each
 * with its add/remove-shelf toggle. Back from the results returns to the labels and history.
 */
public class SearchHistoryActivity extends BaseActivity<SearchResultPresenter> implements SearchResultContract.View,
        View.OnClickListener, PullToRefreshRecyclerView.OnRefreshAndLoadMoreListener {

    /**
     * Cache key under which the history list is read and written through CommonUtils.
     */
    private static final String SEARCH_HISTORY = "searchHistory";
    /**
     * The most entries kept in the history; past this, the oldest entry falls off.
     */
    private static final int HISTORY_SIZE = 10;
    private static final int PAGE_SIZE = 10;
    private int pageNow = 1;
    /**
     * Key of the current search, reused by every load-more so that later pages match page 1.
     */
    private String searchKey;
    /**
     * The result whose shelf toggle waits for the server's answer.
     */
    private BookInfo handleBook;

    private EditText searchEd;
    private View searchHomeLl, resultFl;
    private StateView stateView;
    private PullToRefreshRecyclerView rvSearchResult;
    private List<String> historyList;
    private SearchHistoryRecyclerAdapter historyAdapter;
    private List<String> labelList = new ArrayList<>();
    private ArrayAdapter<String> labelAdapter;
    private List<BookInfo> resultList = new ArrayList<>();
    private SearchResultAdapter resultAdapter;
    /**
     * Separate presenter for the hot labels, created here and given its view in init.
     */
    private SearchTabLabelPresenter labelPresenter = new SearchTabLabelPresenter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_history;
    }

    @Override
    public void init() {
        showBackButton(R.mipmap.ic_back_btn);
        searchEd = (EditText) findViewById(R.id.searchEd);
        searchHomeLl = findViewById(R.id.searchHomeLl);
        resultFl = findViewById(R.id.resultFl);
        stateView = (StateView) findViewById(R.id.state_view);
        findViewById(R.id.searchTv).setOnClickListener(this);
        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action runs the search with the current text; returning true consumes
                // the action.
                search(searchEd.getText().toString());
                return true;
            }
        });

        labelAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labelList);
        GridView labelGv = (GridView) findViewById(R.id.labelGv);
        labelGv.setAdapter(labelAdapter);
        labelGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(labelList.get(position));
            }
        });

        // Restores past searches from the cache; search and the delete button write the list back
        // after each change.
        historyList = CommonUtils.getListDataByCache(SEARCH_HISTORY, String.class);
        RecyclerView historyRv = (RecyclerView) findViewById(R.id.historyRv);
        historyRv.setLayoutManager(new LinearLayoutManager(this));
        // The activity is also passed in; onClick handles ib_Delete with the row index in the view
        // tag.
        historyAdapter = new SearchHistoryRecyclerAdapter(this, historyList, this);
        historyRv.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                search(historyList.get(position));
            }
        });

        rvSearchResult = (PullToRefreshRecyclerView) findViewById(R.id.rv_searchResult);
        rvSearchResult.setLayoutManager(new LinearLayoutManager(this));
        rvSearchResult.setPullRefreshEnabled(false);
        rvSearchResult.setLoadMoreEnabled(true);
        rvSearchResult.setRefreshAndLoadMoreListener(this);
        // The result adapter also gets the activity and the list view; onClick handles
        // addBookShelTv with the row's BookInfo in the tag.
        resultAdapter = new SearchResultAdapter(this, resultList, this, rvSearchResult);
        rvSearchResult.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SearchHistoryActivity.this, BookDetailActivity.class);
                intent.putExtra("bookInfo", resultList.get(position));
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
            }
        });

        // The label view only fills the label grid or shows a toast; it does not touch the result
        // panel or the StateView.
        labelPresenter.setV(new SearchTabLabelContract.View() {
            @Override
            public void refreshUI(List<SearchLabel> searchLabels) {
                // Replaces the labels in place because labelAdapter holds this same list; a null
                // answer leaves the grid empty.
                labelList.clear();
                if (searchLabels != null) {
                    for (SearchLabel label : searchLabels) {
                        labelList.add(label.name);
                    }
                }
                labelAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void requestData() {
        // Only the labels load when the screen opens; results wait for the first search.
        labelPresenter.requestSearchTabLabel();
    }

    /**
     * Puts the key first in the history (at most HISTORY_SIZE, no repeats) and loads page 1.
     */
    private void search(String key) {
        // Leading and trailing spaces are dropped first, so " key " and "key" become one history
        // entry, and a blank key does nothing.
        key = key.trim();
        if (key.isEmpty()) {
            return;
        }
        hideKeyboard(this);
        searchKey = key;
        // Writing the key back shows the cleaned text when the search came from a label or a
        // history row.
        searchEd.setText(key);
        // remove(Object) drops an earlier equal entry, so the key moves to the top instead of
        // repeating.
        historyList.remove(key);
        historyList.add(0, key);
        // For example, with ten entries and a new key, the list grows to eleven and index 10, the
        // oldest entry, is cut.
        if (historyList.size() > HISTORY_SIZE) {
            historyList.remove(HISTORY_SIZE);
        }
        CommonUtils.setListDataByCache(SEARCH_HISTORY, historyList);
        historyAdapter.notifyDataSetChanged();
        // Paging restarts: page 1, empty results, and load-more allowed again even after an
        // earlier empty page ended it.
        pageNow = 1;
        resultList.clear();
        resultAdapter.notifyDataSetChanged();
        rvSearchResult.setNoMoreDate(false);
        CommonUtils.gone(searchHomeLl);
        CommonUtils.visible(resultFl);
        stateView.showViewByState(1);
        mPresenter.requestSearchBookInfos(UserDbUtil.getEcryptUid(), searchKey, pageNow, PAGE_SIZE);
    }

    @Override
    public void refreshUI(List<BookInfo> bookInfos) {
        // Pages are appended; search clears the list before page 1, so a new key never mixes with
        // the old results.
        if (bookInfos != null) {
            resultList.addAll(bookInfos);
        }
        stateView.showViewByState(resultList.isEmpty() ? 2 : 0);
        // An empty page during load-more ends paging.
        if (rvSearchResult.isLoading()) {
            rvSearchResult.loadMoreComplete();
            if (bookInfos == null || bookInfos.size() == 0) {
                rvSearchResult.setNoMoreDate(true);
            }
        } else {
            // Only page 1, not a load-more page, notifies the adapter here.
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshBookShelfDataUI() {
        hideLoadingDialog();
        if (handleBook != null) {
            // Flips the waiting result's flag, so 0 becomes 1 and any other value becomes 0, and
            // then the rows redraw; the flag changes only after the server answers.
            handleBook.isCollected = handleBook.isCollected == 0 ? 1 : 0;
            handleBook = null;
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String msg) {
        hideLoadingDialog();
        // Any error drops the waiting shelf toggle, so its flag stays as it was.
        handleBook = null;
        // A failed load-more ends and gives its page back, so the next scroll asks for it again.
        if (rvSearchResult.isLoading()) {
            rvSearchResult.loadMoreComplete();
            pageNow--;
        }
        stateView.showViewByState(resultList.isEmpty() ? 2 : 0);
        showToast(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchTv:
                search(searchEd.getText().toString());
                break;
            case R.id.ib_Delete:
                // The Integer tag is unboxed to int so that List.remove(int) removes by index;
                // removing by Object would look for an Integer among the strings and remove
                // nothing.
                historyList.remove((int) (Integer) v.getTag());
                CommonUtils.setListDataByCache(SEARCH_HISTORY, historyList);
                historyAdapter.notifyDataSetChanged();
                break;
            case R.id.addBookShelTv:
                // The tag holds the row's BookInfo; its current flag picks add when it is 0 and
                // delete for any other value.
                handleBook = (BookInfo) v.getTag();
                showLoadingDialog();
                if (handleBook.isCollected == 0) {
                    mPresenter.requestAddBookShelf(UserDbUtil.getEcryptUid(), handleBook.bookId);
                } else {
                    mPresenter.requestDeleteBookShelf(UserDbUtil.getEcryptUid(), handleBook.bookId);
                }
                break;
        }
    }

    @Override
    public void onRecyclerViewRefresh() {

    }

    @Override
    public void onRecyclerViewLoadMore() {
        // Uses the stored searchKey rather than the edit box, so editing the text without
        // searching does not change later pages.
        pageNow = pageNow + 1;
        mPresenter.requestSearchBookInfos(UserDbUtil.getEcryptUid(), searchKey, pageNow, PAGE_SIZE);
    }

    @Override
    public void onBackPressed() {
        // Back from the results only swaps the panels; resultList and paging are kept until the
        // next search resets them.
        if (resultFl.getVisibility() == View.VISIBLE) {
            CommonUtils.gone(resultFl);
            CommonUtils.visible(searchHomeLl);
        } else {
            super.onBackPressed();
        }
    }
}
