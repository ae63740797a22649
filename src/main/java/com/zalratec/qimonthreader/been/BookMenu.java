/*
 * One Serializable chapter entry: its number, its name, VIP and order flags, and whether it is
 * cached locally.
 */
package com.zalratec.qimonthreader.been;

import java.io.Serializable;

/**
 * 章节目录，menuId 从 1 起按顺序编号。
 */
public class BookMenu implements Serializable {
    public int menuId;
    public String menuName;
    public int isVip;
    public int hasOrder;
    /** 本地是否已缓存 */
    public boolean isCache;
}
