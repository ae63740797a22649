/*
 * Lets the user write a comment with a star rating on a book and sends it through the presenter.
 * The menu action reads the text and checks it with checkTopicInput, which requires a gap of more
 * than 10 seconds since the last comment and a minimum length that ignores emoticon codes. It then
 * requires a non-zero rating, shows a loading dialog and publishes. The presenter answers through
 * refreshUi, which sets RESULT_OK and closes the screen, or through onError, which keeps it open;
 * bookId and bookName are read from the launching intent through AutoBundle.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hedgehog.ratingbar.RatingBar;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.Comment;
import com.zalratec.qimonthreader.contract.PublishCommentContract;
import com.zalratec.qimonthreader.presenter.PublishCommentPresenter;
import com.yatatsu.autobundle.AutoBundle;
import com.yatatsu.autobundle.AutoBundleField;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * 发表评论
 */

public class PublishCommentActivity extends BaseActivity<PublishCommentPresenter> implements PublishCommentContract.PublishCommentView {

    public static final int COMMENT_LIST = 1002;

    @BindView(R.id.ed_PublishContent)
    EditText ed_PublishContent;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    /**
     * Updated by the rating bar listener; 0 means no rating has been picked, which blocks
     * publishing.
     */
    private float star;
    private String commentContent;

    // 发表的书籍id
    @AutoBundleField(required = false)
    public int bookId;
    // 发表的书籍名称
    @AutoBundleField
    public String bookName;

    /**
     * Minimum number of non-emoticon characters that a comment must have.
     */
    public int contentLength = 50;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_comment;
    }

    @Override
    public void init() {
        // bookName is inserted into the formatted title string.
        setTitleText(getString(R.string.comment_publish_title, bookName));
        showBackButton(R.mipmap.ic_back_btn);
        ratingBar.setStarImageWidth(60);
        ratingBar.setStarImageHeight(60);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float ratingCount) {
                // Kept as a float; publishing truncates it to an int, so 3.5 becomes 3.
                star = ratingCount;
            }
        });
    }

    @Override
    public void requestData() {

    }

    @Override
    public void onError(String error) {
        hideLoadingDialog();
        hideKeyboard(this);
        showToast(error);
    }

    /**
     * 提交回复
     *
     * @param s
     */
    @Override
    public void refreshUi(String s) {
        hideLoadingDialog();
        hideKeyboard(this);
        showToast(s);
        // RESULT_OK tells the caller that a comment was published.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick({R.id.ed_PublishContent})
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.ed_PublishContent:
                // As the menu action does, the check reads what is in the box now.
                commentContent = ed_PublishContent.getText().toString();
                if (checkTopicInput(this, BookDetailActivity.publishTime, contentLength, commentContent)) {
                    Comment post = new Comment();
                    post.content = commentContent;
                }
                break;
        }
    }

    /**
     * 检测评论内容长度限制
     *
     * @param activity
     * @param lastPublishTime 上次评论时间 10s内弹toast提示
     */
    public static boolean checkTopicInput(BaseActivity activity, long lastPublishTime, int contentLen, String content) {
        boolean flag = false;
        // The time check runs before the length check, so at most one toast appears. Example: a
        // last publish 8000 ms ago is within the 10 000 ms window and is refused.
        if (System.currentTimeMillis() - lastPublishTime <= 10 * 1000) {
            Toast.makeText(activity, R.string.comment_time, Toast.LENGTH_SHORT).show();
        } else if (StringUtils.isEmpty(content) || (content.length() - getFaceLen(content)) < contentLen) {
            Toast.makeText(activity, activity.getString(R.string.comment_content_tip, contentLen), Toast.LENGTH_SHORT).show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 获取表情的长度
     *
     * @param content
     * @return
     */
    public static int getFaceLen(String content) {
        int len = 0;
        // 创建Pattern
        String EMPATTERN = "\\[em_\\d{1,3}\\]";
        Pattern p = Pattern.compile(EMPATTERN);
        // 创建Matcher
        Matcher m = p.matcher(content);
        // Adds the full length of each match, brackets included; "[em_1][em_22]" gives 6 + 7 = 13.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            len += end - start;
        }
        return len;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_publish_comment, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_menu_share:
                // The check reads whatever text is in the box at this moment.
                commentContent = ed_PublishContent.getText().toString();
                if (checkTopicInput(this, BookDetailActivity.publishTime, contentLength, commentContent)) {
                    Comment comment = new Comment();
                    comment.content = commentContent;
                    comment.bookId = "" + bookId;
                    // The rating is checked only after the text passes, so empty text shows the
                    // length toast first; break skips the publish.
                    if (star == 0) {
                        showToast(R.string.comment_star);
                        break;
                    }
                    comment.star = (int) star;
                    showLoadingDialog();
                    mPresenter.publishComment(bookId, comment);
                }
                break;
        }
        // super is called for every item, including after a publish starts.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound, and bookId and bookName are read from the intent, right after
        // super.onCreate.
        ButterKnife.bind(this);
        AutoBundle.bind(this);
    }
}
