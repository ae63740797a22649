/*
 * One hot search tag, holding only its display name.
 */
package com.zalratec.qimonthreader.been;

/**
 * 搜索热门标签。
 */
public class SearchLabel {
    public String name;
}
