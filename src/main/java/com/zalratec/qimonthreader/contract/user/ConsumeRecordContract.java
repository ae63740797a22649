package com.zalratec.qimonthreader.contract.user;

import com.zalratec.qimonthreader.been.ConsumeRecord;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

public interface ConsumeRecordContract {
    abstract class Presenter extends BasePresenter<View> {
        /**
         * The method pages like the recharge one, but this view receives ConsumeRecord entries,
         * not recharge records.
         */
        public abstract void requestConsumeRecordData(String encryptId, int page, int size);
    }

    interface View extends BaseView {
        void refreshUI(List<ConsumeRecord> recordList);
    }
}
