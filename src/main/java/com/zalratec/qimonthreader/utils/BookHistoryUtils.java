/*
 * Keeps the user's reading history as one JSON file holding a map from book id, as a string, to
 * BookHistory, and marks which chapters have cached content. Every read parses the whole file.
 * saveBookHistory fills a BookHistory from a BookInfo and hands it to a background thread that
 * reads the map, replaces that book's entry and rewrites the file. The static synchronized reader
 * and the writer's block share the class lock, so a read never overlaps a write.
 * getHistoryReadList turns the map into a list sorted newest first, and getBookInfo maps an entry
 * back to a BookInfo.
 */
package com.zalratec.qimonthreader.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zalratec.qimonthreader.been.BookHistory;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.BookMenu;
import com.zalratec.qimonthreader.common.AppConfig;
import com.youngmanster.collectionlibrary.utils.FileUtils;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BookHistoryUtils {
    private static final String LOCAL_FILE_NAME = "book_history.dat";
    private static final String DIR_PATH = AppConfig.STORAGE_DIR + "/user/";

    /**
     * Sets isCache on each entry in place, based on whether a file named menuId plus ".t" exists
     * under the book's content directory. For example, chapter 12 of book 7 checks
     * EXTRA_BOOK_CONTENT + "7/12.t". The same list is returned.
     */
    public static List<BookMenu> getBookMenuWithContentCacheList(String bookId, List<BookMenu> list) {
        for (BookMenu info : list) {
            if (FileUtils.checkFileExists(Constants.EXTRA_BOOK_CONTENT + bookId + "/" + info.menuId + ".t")) {
                info.isCache = true;
            } else {
                info.isCache = false;
            }
        }
        return list;
    }

    /**
     * Returns null when the file is empty, unreadable or has no entry for this id; the int id is
     * turned into the same string key that save uses.
     */
    public static BookHistory getBookHistory(int bookId) {
        String key;
        BookHistory bookHistory = null;

        LinkedHashMap<String, BookHistory> localBookHistoryList = getLocalHistoryMapByFile();

        if (localBookHistoryList != null && localBookHistoryList.size() > 0) {

            key = Integer.toString(bookId);
            if (localBookHistoryList.containsKey(key))
                bookHistory = localBookHistoryList.get(key);
        }
        return bookHistory;
    }


    /**
     * 获取阅读历史书籍,并排序
     *
     * @return null 时 提醒用户无阅读文件
     */
    public static ArrayList<BookHistory> getHistoryReadList() {
        // Stays null when there is no history, which callers use to tell the user that nothing has
        // been read.
        ArrayList<BookHistory> listAll = null;
        LinkedHashMap<String, BookHistory> localBookHistoryList = getLocalHistoryMapByFile();

        if (localBookHistoryList != null && localBookHistoryList.size() > 0) {
            listAll = new ArrayList<>();

            for (Map.Entry<String, BookHistory> entry : localBookHistoryList.entrySet()) {
                String key = entry.getKey();
                // A missing read time is filled with the current time so the comparator never
                // meets null; this changes only the in-memory copy, and the file is not rewritten.
                if (localBookHistoryList.get(key).historyReadTime == null) {
                    localBookHistoryList.get(key).historyReadTime = DateUtil.getCurrentTimeString(DateUtil.FORMAT_DATE_TIME);
                }

                listAll.add(localBookHistoryList.get(key));
            }

            Collections.sort(listAll, new RecentReadingTimeComparator());
        }

        return listAll;
    }


    /**
     * 从文本文件获取阅读历史map集
     *
     * @return map集
     */
    public static LinkedHashMap<String, BookHistory> getLocalHistoryMapByFile() {
        return getHistoryMapByFile(DIR_PATH + LOCAL_FILE_NAME);
    }

    /**
     * 从文本文件获取阅读历史map集,解析失败时删除该文件
     * Synchronized with the save thread's read-modify-write, so a read never sees a half-written
     * file.
     *
     * @return map集
     */
    private static synchronized LinkedHashMap<String, BookHistory> getHistoryMapByFile(String filePath) {
        // Starts empty, so an empty or unparseable file yields an empty map rather than null.
        LinkedHashMap<String, BookHistory> map = new LinkedHashMap<>();
        String content = FileUtils.ReadTxtFile(filePath);
        try {
            if (!TextUtils.isEmpty(content)) {
                Type type = new TypeToken<LinkedHashMap<String, BookHistory>>() {
                }.getType();
                map = new Gson().fromJson(content, type);
            }
        } catch (Exception e) {
            // A file that fails to parse is deleted, so the next save starts a fresh history
            // instead of failing again.
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            e.printStackTrace();
        }
        return map;
    }


    /**
     * pagePos, maxMenuId and nativeFilePath are not carried over to the BookInfo.
     */
    public static BookInfo getBookInfo(BookHistory history) {
        BookInfo info = new BookInfo();
        info.author = history.authorName;
        info.bookId = history.bookId;
        info.bookName = history.bookName;
        info.webface = history.imageUrl;
        info.historyMenuId = history.menuId;
        info.historyReadTime = history.historyReadTime;
        info.ftypeName = history.ftypeName;
        info.dependType = history.dependType;
        info.historyMenuName = history.menuName;
        info.newMenuId = history.newMenuId;
        info.newMenuName = history.newMenuName;
        return info;
    }

    /**
     * Overwrites the fields of the given history object, stamps the current time and saves it;
     * maxMenuId is the size of info.menuInfoList, which must not be null.
     */
    public static void saveBookHistory(BookHistory history, BookInfo info, int menuId, String menuName, int pagePos) {
        history.authorName = info.author;
        history.bookId = info.bookId;
        history.bookName = info.bookName;
        history.imageUrl = info.webface;
        history.menuId = menuId;
        history.maxMenuId = info.menuInfoList.size();
        history.historyReadTime = DateUtil.getCurrentTimeString(DateUtil.FORMAT_DATE_TIME);
        history.ftypeName = info.ftypeName;
        history.nativeFilePath = info.nativeFilePath;
        history.dependType = info.dependType;
        history.menuName = menuName;
        history.newMenuId = info.newMenuId;
        history.newMenuName = info.newMenuName;
        history.pagePos = pagePos;
        save(history);
    }

    private static void save(final BookHistory bookHistory) {
        LogUtils.infoF("saveNow bookHistory.readTime:%s", bookHistory.historyReadTime);
        LogUtils.infoF("bookHistory:%s", bookHistory);
        // The read-modify-write of the file runs on a new thread, so this call returns before the
        // file changes. It holds the class lock, so two quick saves do not lose one another.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Uses the same lock as the static synchronized reader, which is reentrant here,
                // so reading and rewriting the file happen as one step.
                synchronized (BookHistoryUtils.class) {
                    LinkedHashMap<String, BookHistory> map = getLocalHistoryMapByFile();
                    if (map == null || map.size() <= 0)
                        map = new LinkedHashMap<>();

                    String key = Integer.toString(bookHistory.bookId);
                    // Removing first moves the book to the end of the LinkedHashMap's insertion
                    // order; a plain put on an existing key would keep its old place.
                    if (map.containsKey(key)) {
                        map.remove(key);
                    }
                    map.put(key, bookHistory);
                    Type type = new TypeToken<LinkedHashMap<String, BookHistory>>() {
                    }.getType();
                    Gson gson = new GsonBuilder().create();


                    String bookListStr = gson.toJson(map, type);
                    FileUtils.WriterTxtFile(DIR_PATH, LOCAL_FILE_NAME, bookListStr, false);
                }
            }
        }).start();
    }

    private static class RecentReadingTimeComparator implements Comparator {

        @Override
        public int compare(Object obj1, Object obj2) {
            BookHistory book1 = (BookHistory) obj1;
            BookHistory book2 = (BookHistory) obj2;
            // Compares the read-time strings in reverse, so the most recent sorts first when the
            // format orders text the same way as time.
            return book2.historyReadTime.compareTo(book1.historyReadTime);
        }
    }
}
