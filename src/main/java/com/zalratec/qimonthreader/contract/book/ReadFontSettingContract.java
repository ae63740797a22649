/*
 * The presenter takes no arguments when requesting font data, and the view receives it as a
 * ReadFont list through refreshFont.
 */
package com.zalratec.qimonthreader.contract.book;

import com.zalratec.qimonthreader.been.ReadFont;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

public interface ReadFontSettingContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void requestReadFontData();
    }

    interface View extends BaseView {
        void refreshFont(List<ReadFont> data);
    }
}
