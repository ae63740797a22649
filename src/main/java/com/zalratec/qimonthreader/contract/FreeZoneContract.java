/*
 * MVP contract for the free zone. One int attribute selects the data, which the view gets as a
 * single FreeZone object.
 */
package com.zalratec.qimonthreader.contract;

import com.zalratec.qimonthreader.been.FreeZone;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

/**
 * 免费专区，attr 为男生 1 / 女生 2。
 */
public interface FreeZoneContract {
    abstract class Presenter extends BasePresenter<FreeZoneView> {
        public abstract void requestFreeData(int attr);
    }

    interface FreeZoneView extends BaseView {
        void refreshUi(FreeZone freeZone);
    }
}
