/*
 * With no arguments the presenter requests search tab labels, and the view receives them as a
 * SearchLabel list in refreshUI.
 */
package com.zalratec.qimonthreader.contract.main;

import com.zalratec.qimonthreader.been.SearchLabel;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

public interface SearchTabLabelContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void requestSearchTabLabel();
    }

    interface View extends BaseView {
        void refreshUI(List<SearchLabel> searchLabels);
    }
}
