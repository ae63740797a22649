/*
 * Shared keys and locations: a cached welcome file name, a preference key, Intent extra keys, and
 * the book menu, book content and welcome directories under AppConfig.STORAGE_DIR.
 */
package com.zalratec.qimonthreader.utils;

import com.zalratec.qimonthreader.common.AppConfig;

public class Constants {

    /***********************************缓存封面 文件名*/
    public static final String welcomeCahcheKey = "welcome_featured.dat";
    public static final String SP_BOOL_WELCOME_AD = "SP_BOOL_WELCOME_AD";//保存的是否使用欢迎界面


    /***************************************缓存目录*/
    public static final String EXTRA_BOOK_BOOKMENU = AppConfig.STORAGE_DIR + "bookmenu";
    /**
     * Ends with a slash so file names can be appended directly, unlike the menu path above.
     */
    public static final String EXTRA_BOOK_CONTENT = AppConfig.STORAGE_DIR + "bookcon/";
    public static final String EXTRA_WELCOME_RECOMMEND = AppConfig.STORAGE_DIR + "user/";


    /****************************************intent传输*/
    public static final String EXTRA_UMENG_BOOK_ID = "EXTRA_UMENG_BOOK_ID";
    public static final String EXTRA_SER_BOOKINFO = "bookInfo";


}
