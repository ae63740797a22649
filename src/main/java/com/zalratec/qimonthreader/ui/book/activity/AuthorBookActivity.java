/*
 * Shows the other books by a book's author in a plain list and opens a book's detail page on tap.
 * The book id arrives through the intent; requestData asks the presenter for the list, which
 * answers in refreshBookListUI or onError, and both of these move the StateView out of the state
 * set in init. authorBookList is the adapter's backing list, so it is cleared and refilled in
 * place rather than replaced.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.contract.book.AuthorBookContract;
import com.zalratec.qimonthreader.presenter.AuthorBookPresenter;
import com.zalratec.qimonthreader.ui.book.adapter.ClassifyDetailAdapter;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者作品：the other books by the author of the given book.
 */
public class AuthorBookActivity extends BaseActivity<AuthorBookPresenter> implements AuthorBookContract.AuthorBookView,
        BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Filled from the launching intent by AutoBundle.bind in onCreate;
     * AuthorBookActivityAutoBundle.bind throws when the extras exist but lack bookId.
     */
    @AutoBundleField
    int bookId;

    private StateView stateView;
    private ClassifyDetailAdapter authorBookAdapter;
    private List<BookInfo> authorBookList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_author_book;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AutoBundle.bind(this);
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.author_book_title));
        showBackButton(R.mipmap.ic_back_btn);
        stateView = (StateView) findViewById(R.id.state_view);
        // State 1 is set before any data arrives, and in this class it changes only when the
        // presenter answers.
        stateView.showViewByState(1);
        RecyclerView rvAuthorBook = (RecyclerView) findViewById(R.id.rv_authorBook);
        rvAuthorBook.setLayoutManager(new LinearLayoutManager(this));
        authorBookAdapter = new ClassifyDetailAdapter(this, authorBookList);
        rvAuthorBook.setAdapter(authorBookAdapter);
        authorBookAdapter.setOnItemClickListener(this);
    }

    @Override
    public void requestData() {
        mPresenter.requestBookList(bookId);
    }

    @Override
    public void refreshBookListUI(List<BookInfo> bookInfos) {
        authorBookList.clear();
        if (bookInfos != null) {
            authorBookList.addAll(bookInfos);
        }
        // A null or empty answer leaves the list empty and picks state 2; any book picks state 0.
        stateView.showViewByState(authorBookList.isEmpty() ? 2 : 0);
        authorBookAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        stateView.showViewByState(2);
        showToast(error);
    }

    @Override
    public void onItemClick(View itemView, int position) {
        Intent intent = new Intent(this, BookDetailActivity.class);
        // position indexes authorBookList directly, so the list must match the adapter's rows.
        intent.putExtra("bookInfo", authorBookList.get(position));
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }
}
