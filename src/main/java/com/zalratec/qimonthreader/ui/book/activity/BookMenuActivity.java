/*
 * Chapter-list screen for one book. Launch extras supply bookId, bookName, source and optionally
 * bookInfo. requestData asks the presenter for the chapters, and the presenter answers through
 * refreshBookMenus or onError, both of which close the loading dialog. The loaded list lives in
 * bookMenuList, which the adapter displays and setSortState reverses in place. Picking a chapter
 * or the newest-chapter row opens the reader and finishes when source is SOURCE_BOOK_DETAIL.
 * Otherwise it returns the chosen menuId to the caller as the "pos" extra with RESULT_OK.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.BookHistory;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.BookMenu;
import com.zalratec.qimonthreader.contract.book.BookMenuContract;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.zalratec.qimonthreader.presenter.book.BookMenuPresenter;
import com.zalratec.qimonthreader.ui.book.adapter.BookMenuAdapter;
import com.zalratec.qimonthreader.utils.BookHistoryUtils;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 小说目录页
 */
public class BookMenuActivity extends BaseActivity<BookMenuPresenter> implements AdapterView.OnItemClickListener, BookMenuContract.View {
    @BindView(R.id.tv_menu_total)
    TextView menuTotalTv;
    @BindView(R.id.bookMenuNewTv)
    TextView bookMenuNewTv;
    @BindView(R.id.sortIv)
    ImageView sortIv;
    @BindView(R.id.sortTv)
    TextView sortTv;
    @BindView(R.id.lv_book_menu)
    ListView menuLv;

    public static final  int SOURCE_BOOK_DETAIL=1; // 书籍详情
    public static final int SOURCE_BOOK_READ =2;// 书籍正文
    
    // 跳转过来的 flag,两处可跳转 1 书籍详情，2 书籍正文
    @AutoBundleField
    public int source ;
    @AutoBundleField
    public int bookId ;
    @AutoBundleField
    public String bookName ;
    /**
     * Optional extra. It is read only on the SOURCE_BOOK_DETAIL paths, where it is passed whole
     * into the reader intent.
     */
    @AutoBundleField(required = false)
    public BookInfo bookInfo;
    private Intent intent;
    /**
     * menuId of the last entry as loaded, the row shown as the newest chapter; it is set in
     * refreshBookMenus from the freshly loaded order.
     */
    private int newMenuId;
    private BookMenuAdapter menuAdapter;
    /**
     * Last-read chapter id kept as a string; it is parsed with Integer.parseInt, so it must stay
     * numeric. It stays "1" when no reading history exists.
     */
    private String lastReadMenu = "1";
    private List<BookMenu> bookMenuList = new ArrayList<>();
    private String percent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_menu;
    }

    @Override
    public void init() {
        // Must run first: bookName and bookId are filled from the launch extras here and used
        // right after.
        AutoBundle.bind(this);
        setTitleText(bookName);
        showBackButton(R.mipmap.ic_back_btn);

        menuLv.setOnItemClickListener(this);
    }

    @Override
    public void requestData() {
        showLoadingDialog();
        // bookId goes to the presenter as a string, e.g. 42 becomes "42".
        mPresenter.requestBookMenus(UserDbUtil.getEcryptUid(), bookId + "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list in its current order, so after a reversal the menuId is still
        // read from the tapped row, not computed from position.
        if (source==SOURCE_BOOK_DETAIL){

           // With no positive bookId the tap is ignored and the screen stays open.
           if (bookInfo.bookId > 0) {
               startActivity(BookReadActivityAutoBundle.createIntentBuilder(bookInfo).book_detail_menuid(bookMenuList.get(position).menuId).build(this));
               overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
               finish();
           }
       }else {
           //BookReadActivity中跳转过来的
            intent = new Intent();
            // The reader opened this screen for a result; "pos" carries the tapped chapter's menu
            // id back to it.
            Bundle bundle = new Bundle();
            bundle.putInt("pos", bookMenuList.get(position).menuId);
            intent.putExtras(bundle);
            BookMenuActivity.this.setResult(RESULT_OK, intent);
            finish();
       }
    }

    @Override
    public void onError(String error) {
        hideLoadingDialog();
        showToast(error);
    }

    @OnClick({R.id.sortLl, R.id.newMenuLl})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.sortLl:
                setSortState();
                break;

            case R.id.newMenuLl:
                if (source==SOURCE_BOOK_DETAIL){
                    if (bookInfo.bookId > 0) {
                        startActivity(BookReadActivityAutoBundle.createIntentBuilder(bookInfo).book_detail_menuid(newMenuId).build(this));
                        overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
                        finish();
                    }
                }else{
                    intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("pos", newMenuId);
                    intent.putExtras(bundle);
                    BookMenuActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }

                break;
        }
    }

    /**
     * A null list leaves bookMenuList empty, and an empty list skips every label and adapter
     * update below. Example: with 120 chapters the total label gets "120" and newMenuId takes the
     * menuId at index 119.
     */
    @Override
    public void refreshBookMenus(List<BookMenu> list) {
        hideLoadingDialog();
        this.bookMenuList.clear();
        if (list != null) {
            this.bookMenuList.addAll(BookHistoryUtils.getBookMenuWithContentCacheList(bookId+"", list));
        }
        if (this.bookMenuList.size() > 0) {
            newMenuId = this.bookMenuList.get(this.bookMenuList.size() - 1).menuId;
            menuTotalTv.setText(getString(R.string.book_menu_total, this.bookMenuList.size() + ""));
            bookMenuNewTv.setText(this.bookMenuList.get(this.bookMenuList.size() - 1).menuName);
            // When history exists it replaces both the last-read id and the percent; without it
            // they keep their previous values.
            BookHistory history = BookHistoryUtils.getBookHistory(bookId);
            if (history != null) {
                lastReadMenu = history.menuId + "";
                percent = history.percent;
            }
            // The adapter is created once; later refreshes only push the new last-read id and
            // percent and redraw.
            if (menuAdapter == null) {
                menuAdapter = new BookMenuAdapter(this, this.bookMenuList, Integer.parseInt(lastReadMenu) + "", percent);
                menuLv.setAdapter(menuAdapter);
            } else {
                menuAdapter.setLastMenu(lastReadMenu);
                menuAdapter.setPercent(percent);
                menuAdapter.notifyDataSetChanged();
            }
            // After 200 ms, scrolls to the first row whose menuId matches the last-read id; if no
            // row matches, the list position is left unchanged.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int pos = Integer.parseInt(lastReadMenu);
                    for (int i = 0; i < bookMenuList.size(); i++) {
                        if (bookMenuList.get(i).menuId == pos) {
                            menuLv.setSelection(i);
                            break;
                        }
                    }
                }
            }, 200);
        }

    }

    /**
     * Does nothing on an empty list, so menuAdapter, which is created only after a non-empty load,
     * is never used while null. Each call toggles sortIv's selected state, sets the label from the
     * new state, reverses the list in place (ids 1..5 become 5..1) and scrolls to the top row
     * after 200 ms.
     */
    private void setSortState() {
        if (bookMenuList != null && bookMenuList.size() > 0) {
            sortIv.setSelected(!sortIv.isSelected());
            sortTv.setText(!sortIv.isSelected() ? R.string.menu_order_reverse : R.string.menu_order_normal);
            Collections.reverse(bookMenuList);
            menuAdapter.notifyDataSetChanged();

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    menuLv.setSelection(0);
                }
            }, 200);
        }
    }


}
