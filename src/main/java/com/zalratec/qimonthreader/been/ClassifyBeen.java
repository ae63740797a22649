/*
 * A selectable category whose id and name are fixed by the constructor. Only the selection flag
 * can change afterwards.
 */
package com.zalratec.qimonthreader.been;

import java.io.Serializable;

/**
 * 分类：id、名称、是否选中。
 */
public class ClassifyBeen implements Serializable {
    private int typeId;
    private String name;
    /**
     * Starts as false, so new categories are unselected until setSelected is called.
     */
    private boolean selected;

    public ClassifyBeen(int typeId, String name) {
        this.typeId = typeId;
        this.name = name;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
