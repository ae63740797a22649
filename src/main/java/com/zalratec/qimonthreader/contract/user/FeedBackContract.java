package com.zalratec.qimonthreader.contract.user;

import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

/**
 * Feedback is sent with the encryptId, and the outcome comes back as a message string.
 */
public interface FeedBackContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void requestFeedBackData(String encryptId, String feedbackTitle,String feedbackContent);
    }

    interface View extends BaseView {
        void refreshUI(String msg);
    }
}
