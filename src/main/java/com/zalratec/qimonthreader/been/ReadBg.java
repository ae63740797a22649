/*
 * One mutable reading-background choice: an int resource and a selected flag, both changed through
 * setters.
 */
package com.zalratec.qimonthreader.been;

/**
 * 阅读背景：资源与是否选中。
 */
public class ReadBg {
    private int res;
    private boolean select;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
