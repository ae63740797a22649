package com.zalratec.qimonthreader.contract.user;

import com.zalratec.qimonthreader.been.RechargeRecord;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

public interface ReChargeRecordContract {
    abstract class Presenter extends BasePresenter<View> {
        /**
         * This has the same parameters as the consume-record presenter; only the record type the
         * view receives differs.
         */
        public abstract void requestRechargeRecordData(String encryptId, int page, int size);
    }

    interface View extends BaseView {
        void refreshUI(List<RechargeRecord> recordList);
    }
}
