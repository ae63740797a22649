package com.zalratec.qimonthreader.contract.user;

import com.zalratec.qimonthreader.been.MessageInfo;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

public interface MessageCenterContract {
    abstract class Presenter extends BasePresenter<View> {
        /**
         * Messages are requested for one user since lastTime, a page at a time, and the view
         * receives them as a list.
         */
        public abstract void requestMessage(String encryptId, String lastTime, int page, int size);
    }

    interface View extends BaseView {
        void refreshMessage(List<MessageInfo> msgList);
    }
}
