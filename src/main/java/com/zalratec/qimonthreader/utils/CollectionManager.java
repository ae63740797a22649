/*
 * Stores the current user's bookshelf as a JSON list of BookInfo, one file per user, named by
 * getCacheKey under SAVE_PATH. Every read goes back to the file through getCollectionList, and
 * every change rewrites the whole file, so the file is the only lasting state.
 * refreshCollectionList merges an incoming list with reading progress from BookHistoryUtils. The
 * sorted view relies on historyReadTime strings written in DateUtil.FORMAT_DATE_TIME.
 */
package com.zalratec.qimonthreader.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalratec.qimonthreader.been.BookHistory;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.common.AppConfig;
import com.zalratec.qimonthreader.db.dao.UserDbUtil;
import com.youngmanster.collectionlibrary.utils.FileUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 用于读取和存储 书籍收藏情况
 */
public class CollectionManager {

    private Gson gson;

    /**
     * volatile plus the second null check inside the lock keeps getInstance from creating two
     * instances or handing out a partly built one.
     */
    private static volatile CollectionManager singleton = null;
    public static final String SAVE_PATH = AppConfig.STORAGE_DIR + "user/collection";
    /**
     * Scratch list shared by the writing methods; it is cleared at the start of
     * refreshCollectionList and setRecentReadingTime, then filled and written out.
     */
    private List<BookInfo> tempList;

    private CollectionManager() {
        gson = new Gson();
        tempList = new ArrayList<>();
    }

    public static CollectionManager getInstance() {
        if (singleton == null) {
            synchronized (CollectionManager.class) {
                if (singleton == null) {
                    singleton = new CollectionManager();
                }
            }
        }
        return singleton;
    }

    /**
     * 获取收藏书籍列表缓存数据
     *
     * @return list
     */
    public List<BookInfo> getCollectionList() {

        // Parses a fresh list on each call, so callers may sort or change it without touching the
        // file until something writes it back. When the file text is empty it returns null, not an
        // empty list.
        String saveAllString = FileUtils.ReadTxtFile(SAVE_PATH + "/" + getCacheKey());
        List<BookInfo> readCacheList;
        if (!TextUtils.isEmpty(saveAllString) && !saveAllString.equals("")) {
            Type type = new TypeToken<List<BookInfo>>() {
            }.getType();
            readCacheList = gson.fromJson(saveAllString, type);
            return readCacheList;
        }
        return null;
    }

    /**
     * 按照阅读时间降序获取收藏列表
     *
     * @return
     */
    public List<BookInfo> getCollectionListByRecentReadingTime() {
        List<BookInfo> collectionList = getCollectionList();
        if (collectionList != null && collectionList.size() > 0) {
            // Newest first by comparing the time strings; string order matches time order because
            // the pattern's fields are fixed-width and run from most to least significant.
            Collections.sort(collectionList, new RecentReadingTimeComparator());
            return collectionList;
        }

        return null;
    }

    /**
     * 刷新收藏书籍列表
     *
     * @param newlist 新的收藏书籍列表
     */
    public void refreshCollectionList(List<BookInfo> newlist) {
        tempList.clear();
        List<BookInfo> list = getCollectionList();
        // With nothing stored, each incoming book is written with the current time and its reading
        // position from history, or the not-yet-read label and menu id 0.
        if (list == null || list.isEmpty()) {
            //代表本次操作是新添加的数据
            if (newlist == null)
                newlist = new ArrayList<>();
            for (int i = 0; i < newlist.size(); i++) {
                BookInfo tempBookInfo = newlist.get(i);
                BookHistory historyInfo = BookHistoryUtils.getBookHistory(tempBookInfo.bookId);//查询阅读记录
                if (historyInfo != null) {
                    if (historyInfo.menuName != null && !historyInfo.menuName.equals("")) {
                        tempBookInfo.historyMenuName = historyInfo.menuName;
                    } else {
                        tempBookInfo.historyMenuName = "暂未阅读";
                    }
                    tempBookInfo.historyMenuId = historyInfo.menuId;
                } else {
                    tempBookInfo.historyMenuName = "暂未阅读";
                    tempBookInfo.historyMenuId = 0;
                }
                tempBookInfo.historyReadTime = DateUtil.getCurrentTimeString(DateUtil.FORMAT_DATE_TIME);
            }
            FileUtils.WriterTxtFile(SAVE_PATH, getCacheKey(), gson.toJson(newlist), false);
            return;
        }

        //本次操作不是添加，需要检测 新旧两个集合中各个对应元素的状态
        if (newlist == null) {
            //代表本次操作要删除
            newlist = new ArrayList<>();
            // A null list while books are already stored means remove all: an empty JSON array
            // replaces the file.
            FileUtils.WriterTxtFile(SAVE_PATH, getCacheKey(), gson.toJson(newlist), false);
            return;
        }

        // Only books in newlist survive, so stored books missing from it are dropped. A book
        // already stored keeps its stored read time (now, if that was null) and gets its chapter
        // name and id refreshed from history. A new book keeps its own values and only gets
        // defaults where they are null.
        for (int i = 0; i < newlist.size(); i++) {
            // isCollection re-reads and parses the file, so this loop reads the file once per
            // incoming book.
            if (isCollection(newlist.get(i).bookId + "")) {//判断当前数据是否已收藏
                for (int j = 0; j < list.size(); j++) {
                    if (newlist.get(i).bookId == list.get(j).bookId) {
                        BookInfo temp = newlist.get(i);
                        temp.historyMenuId = list.get(j).historyMenuId;//新元素赋值旧集合中对应的元素
                        if (list.get(j).historyReadTime == null)
                            temp.historyReadTime = DateUtil.getCurrentTimeString(DateUtil.FORMAT_DATE_TIME);
                        else
                            temp.historyReadTime = list.get(j).historyReadTime;
                        //查询阅读记录
                        BookHistory historyInfo = BookHistoryUtils.getBookHistory(temp.bookId);
                        if (historyInfo != null) {
                            if (historyInfo.menuName != null && !historyInfo.menuName.equals("")) {
                                temp.historyMenuName = historyInfo.menuName;
                            } else {
                                temp.historyMenuName = "暂未阅读";
                            }
                            temp.historyMenuId = historyInfo.menuId;
                        } else {
                            temp.historyMenuName = "暂未阅读";
                            temp.historyMenuId = 0;
                        }
                        tempList.add(temp);
                        break;
                    }
                }
            } else {
                if (newlist.get(i).historyReadTime == null)
                    newlist.get(i).historyReadTime = DateUtil.getCurrentTimeString(DateUtil.FORMAT_DATE_TIME);
                if (newlist.get(i).historyMenuName == null)
                    newlist.get(i).historyMenuName = "暂未阅读";
                tempList.add(newlist.get(i));
            }
        }

        FileUtils.WriterTxtFile(SAVE_PATH, getCacheKey(), gson.toJson(tempList), false);
    }

    /**
     * 按照书籍id修改书籍最后阅读时间
     *
     * @param bookId
     */
    public void setRecentReadingTime(String bookId) {
        // Rewrites the stored list with the matching book's read time set to now, comparing ids as
        // strings. The order of the books is unchanged, and nothing is written when
        // getCollectionList returns null.
        tempList.clear();
        List<BookInfo> list = getCollectionList();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                BookInfo mBookInfo = list.get(i);
                if (TextUtils.equals(mBookInfo.bookId + "", bookId)) {
                    mBookInfo.historyReadTime = DateUtil.getCurrentTimeString(DateUtil.FORMAT_DATE_TIME);
                }
                tempList.add(mBookInfo);
            }
            FileUtils.WriterTxtFile(SAVE_PATH, getCacheKey(), gson.toJson(tempList), false);
        }
    }

    /**
     * 是否收藏当前书籍
     *
     * @param bookId 书籍id
     * @return true 已经收藏当前书籍 false：未收藏当前书籍
     */
    public boolean isCollection(String bookId) {
        List<BookInfo> readCacheList = getCollectionList();
        if (readCacheList != null && !readCacheList.isEmpty()) {
            for (BookInfo temp : readCacheList) {
                if (("" + temp.bookId).equals(bookId)) return true;
            }
        }

        return false;
    }

    public static String getCacheKey() {
        // The id from UserDbUtil.getEcryptUid is part of the file name, so each user reads and
        // writes a separate file.
        return "collection_" + UserDbUtil.getEcryptUid() + ".data";
    }

    static class RecentReadingTimeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            BookInfo s1 = (BookInfo) o1;
            BookInfo s2 = (BookInfo) o2;
            // Comparing s2 to s1 reverses natural order and so gives descending time; both entries
            // need a non-null historyReadTime.
            return s2.historyReadTime.compareTo(s1.historyReadTime);
        }
    }
}
