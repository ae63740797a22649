package com.zalratec.qimonthreader.been;

/**
 * 搜索标签（目前只作为列表类型使用）。
 */
public class SearchLabel {
}
