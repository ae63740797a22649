/*
 * Turns the current chapter's text into pages that fit the view, draws one of them, and moves the
 * reader between pages and chapters. Every chapter change goes through openChapterAt, which clears
 * the page state and calls loadChapter; loadChapter reads the chapter file, locks a VIP chapter
 * that is not bought, or asks the listener for content, and openChapter is called again when that
 * content arrives. repaginate rebuilds mPages whenever the text, the view size or a text setting
 * changes, and keeps the reader on the page that holds the same first character. draw reads
 * mStatus, mPages and mPagePos, so no page text appears until prepareDisplay has given a positive
 * size.
 */
package com.zalratec.qimonthreader.widget.readpage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookHistory;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.BookMenu;
import com.zalratec.qimonthreader.listener.ReadActionListener;
import com.zalratec.qimonthreader.utils.BookHistoryUtils;
import com.zalratec.qimonthreader.utils.Constants;
import com.zalratec.qimonthreader.utils.ReadSettingManager;
import com.zalratec.qimonthreader.widget.LoadingContentView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Splits the current chapter's text (the file BookReadPresenter writes) into pages that fit the
 * view, draws them with the chapter name, page number, battery and time, and moves through the
 * book. Chapters are numbered 1..N, the position in the chapter list plus one.
 */
public class PageLoader {
    /**
     * Status values, also passed to LoadingContentView.setStatus; draw shows page text only in
     * STATUS_FINISH.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    /**
     * Matches the "2 none" page mode of setPageMode; in this mode draw ignores the drag offset.
     */
    private static final int PAGE_MODE_NONE = 2;
    /**
     * Indexed by the stored background theme; applyColors falls back to index 0 for a theme
     * outside this array.
     */
    private static final int[] BG_COLORS = {R.color.read_bg_light_yellow, R.color.read_bg_pink,
            R.color.read_bg_green, R.color.read_bg_white, R.color.read_bg_deep_gray, R.color.read_bg_cold};
    /**
     * Index of read_bg_deep_gray in BG_COLORS; that background gets the light font colour instead
     * of the day colour.
     */
    private static final int BG_DEEP_GRAY = 4;

    private final Context mContext;
    private final PageView mPageView;
    private final LoadingContentView mLoadingView;
    private final ReadActionListener mActionListener;
    private final ReadSettingManager mSettingManager = ReadSettingManager.getInstance();
    private OnPageChangeListener mPageChangeListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBgColor;
    /**
     * Space in px below each line, from ReadLineSpace; paginate and draw both use it through
     * lineGap.
     */
    private int mLineSpace;
    private int mPageMode;
    /**
     * Set once in the constructor from 15dp and 28dp; the top margin also holds the chapter name
     * above the text.
     */
    private final int mMarginWidth;
    private final int mMarginHeight;
    /**
     * Zero until prepareDisplay runs; repaginate builds no pages while either size is zero or
     * less.
     */
    private int mDisplayWidth;
    private int mDisplayHeight;
    /**
     * Percentage shown by the battery icon; draw clamps it to 0..100.
     */
    private int mBatteryLevel = 100;

    private BookInfo mBook;
    private List<BookMenu> mChapterList;
    /**
     * 0-based position in mChapterList; the chapter number given to the listener is this plus one.
     */
    private int mChapterIndex;
    /**
     * Text of the chapter file with a "\n" after each line; null while the current chapter is not
     * loaded.
     */
    private String mChapterText;
    private List<TxtPage> mPages;
    /**
     * Can briefly be Integer.MAX_VALUE, set by prev, until repaginate clamps it to the last page.
     */
    private int mPagePos;
    /**
     * True while the current chapter is VIP, not bought and has no file; next then requests an
     * order instead of turning.
     */
    private boolean isLocked;
    private int mStatus;

    /**
     * Reads the stored page mode, line space, text size, font and colours, then starts in
     * STATUS_LOADING; mPageView must be set first because setStatus invalidates it.
     */
    PageLoader(PageView pageView, LoadingContentView loadingView, ReadActionListener listener) {
        mPageView = pageView;
        mContext = pageView.getContext();
        mLoadingView = loadingView;
        mActionListener = listener;
        // With density 2 the margins are 30 px across and 56 px down, and tip text is 24 px.
        float density = mContext.getResources().getDisplayMetrics().density;
        mMarginWidth = (int) (15 * density);
        mMarginHeight = (int) (28 * density);
        mTipPaint.setTextSize(12 * density);
        mTitlePaint.setFakeBoldText(true);
        mPageMode = mSettingManager.getPageMode(mContext);
        mLineSpace = ReadLineSpace.getLineSpaceCount(mContext, mSettingManager.getReadLineSpace(mContext));
        applyTextSize(mSettingManager.getTextSize(mContext));
        applyFont();
        applyColors();
        setStatus(STATUS_LOADING);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
    }

    /**
     * Most navigation methods do nothing until this list is set and not empty.
     */
    public void setChapterList(List<BookMenu> chapters) {
        mChapterList = chapters;
        if (mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(chapters);
        }
    }

    public List<BookMenu> getChapterList() {
        return mChapterList;
    }

    public void openBook(BookInfo book) {
        openBook(book, 0);
    }

    /**
     * Opens the given chapter, or with chapter 0 the saved reading position. The book that is
     * already open keeps its place; only a chapter that is not shown yet is loaded again.
     */
    public void openBook(BookInfo book, int chapter) {
        // Counts as the same book only when no chapter is asked for (chapter 0 or less), so an
        // explicit chapter always reopens.
        boolean isSameBook = mBook != null && mBook.bookId == book.bookId && chapter <= 0;
        mBook = book;
        // The book is still kept without chapters, so a later openBook with it counts as the same
        // book.
        if (mChapterList == null || mChapterList.isEmpty()) {
            return;
        }
        if (isSameBook) {
            // A chapter already shown is just redrawn; otherwise the same chapter and page reopen,
            // with the index clamped in case the list got shorter.
            if (mStatus == STATUS_FINISH && mChapterIndex < mChapterList.size()) {
                mPageView.invalidate();
            } else {
                openChapterAt(Math.min(mChapterIndex, mChapterList.size() - 1), mPagePos);
            }
            return;
        }
        // The saved history's chapter wins over book.historyMenuId, and its page is used only for
        // that chapter: with history on chapter 5 page 3, openBook(book, 5) opens page 3,
        // openBook(book, 6) opens page 0.
        BookHistory history = BookHistoryUtils.getBookHistory(book.bookId);
        if (chapter <= 0) {
            chapter = history != null ? history.menuId : book.historyMenuId;
        }
        int page = history != null && history.menuId == chapter ? history.pagePos : 0;
        // chapterIndex turns the 1-based number into a list index and clamps it into range.
        openChapterAt(chapterIndex(chapter), page);
    }

    public void skipToChapter(int chapter) {
        if (mChapterList != null && !mChapterList.isEmpty()) {
            openChapterAt(chapterIndex(chapter), 0);
        }
    }

    public boolean skipPreChapter() {
        if (mChapterList == null || mChapterList.isEmpty()) {
            return false;
        }
        // At the first chapter the listener is told there is nothing before, and nothing is
        // opened.
        if (mChapterIndex == 0) {
            mActionListener.hasNoPrePage();
            return false;
        }
        openChapterAt(mChapterIndex - 1, 0);
        return true;
    }

    public boolean skipNextChapter() {
        if (mChapterList == null || mChapterList.isEmpty()) {
            return false;
        }
        // At the last chapter the listener is told there is nothing after, and nothing is opened.
        if (mChapterIndex >= mChapterList.size() - 1) {
            mActionListener.hasNoNextPage();
            return false;
        }
        openChapterAt(mChapterIndex + 1, 0);
        return true;
    }

    /**
     * Called when the current chapter's content has arrived; shows it from its file.
     */
    public void openChapter() {
        if (mChapterList != null && !mChapterList.isEmpty()) {
            loadChapter(true);
        }
    }

    public int getPageStatus() {
        return mStatus;
    }

    public int getPagePos() {
        return mPagePos;
    }

    /**
     * Works only on a finished chapter; the position is clamped, so 50 with 12 pages gives page
     * 11.
     */
    public void skipToPage(int pos) {
        if (mStatus == STATUS_FINISH && mPages != null) {
            mPagePos = Math.max(0, Math.min(pos, mPages.size() - 1));
            onPageChanged();
        }
    }

    public boolean autoPrevPage() {
        return mChapterList != null && prev();
    }

    public boolean autoNextPage() {
        return mChapterList != null && next();
    }

    boolean prev() {
        if (mChapterList == null || mChapterList.isEmpty()) {
            return false;
        }
        // Within a chapter it steps back a page; otherwise the previous chapter opens at
        // Integer.MAX_VALUE, which repaginate turns into its last page. It returns true even when
        // it only reports hasNoPrePage.
        if (mStatus == STATUS_FINISH && mPagePos > 0) {
            mPagePos--;
            onPageChanged();
        } else if (mChapterIndex > 0) {
            openChapterAt(mChapterIndex - 1, Integer.MAX_VALUE);
        } else {
            mActionListener.hasNoPrePage();
        }
        return true;
    }

    boolean next() {
        if (mChapterList == null || mChapterList.isEmpty()) {
            return false;
        }
        // A locked chapter asks again for its order instead of moving on.
        if (isLocked) {
            mActionListener.requestOrder(mChapterList.get(mChapterIndex).menuId);
        } else if (mStatus == STATUS_FINISH && mPages != null && mPagePos < mPages.size() - 1) {
            mPagePos++;
            onPageChanged();
        } else if (mChapterIndex < mChapterList.size() - 1) {
            openChapterAt(mChapterIndex + 1, 0);
        } else if (mStatus == STATUS_FINISH) {
            mActionListener.hasNoNextPage();
        }
        return true;
    }

    /**
     * 0 cover, 1 scroll, 2 none. Cover and scroll let the page follow a dragging finger.
     */
    public void setPageMode(int mode) {
        mPageMode = mode;
        mPageView.invalidate();
    }

    public void setReadLineSpace() {
        // The line space is read back from the settings, so the setting must be stored before this
        // is called.
        mLineSpace = ReadLineSpace.getLineSpaceCount(mContext, mSettingManager.getReadLineSpace(mContext));
        repaginate();
    }

    public void setPaintFont() {
        applyFont();
        repaginate();
    }

    public void setTextSize(int size) {
        // The size is stored before the paints change, and repaginate keeps the first character of
        // the page shown.
        mSettingManager.setTextSize(mContext, size);
        applyTextSize(size);
        repaginate();
    }

    public void setNightMode(boolean isNight) {
        mSettingManager.setNightMode(mContext, isNight);
        // Colours do not change the layout, so a redraw is enough and the pages stay as they are.
        applyColors();
        mPageView.invalidate();
    }

    public void setBgColor(int theme) {
        mSettingManager.setReadBgTheme(mContext, theme);
        applyColors();
        mPageView.invalidate();
    }

    public void updateBattery(int level) {
        mBatteryLevel = level;
        mPageView.invalidate();
    }

    public void updateTime() {
        // draw reads the clock on each call, so a redraw updates the time.
        mPageView.invalidate();
    }

    /**
     * Saves the chapter and page shown, with the book's progress as a percentage.
     */
    public void saveRecord() {
        if (mBook == null || mChapterList == null || mChapterList.isEmpty()) {
            return;
        }
        // Fills the book's chapter list from the loaded one when it has none before the history is
        // saved.
        if (mBook.menuInfoList == null) {
            mBook.menuInfoList = mChapterList;
        }
        BookHistory history = BookHistoryUtils.getBookHistory(mBook.bookId);
        if (history == null) {
            history = new BookHistory();
        }
        // With 10 chapters, index 2 and page 3 of 4, chapterPart is 0.75 and the percent is (2 +
        // 0.75) * 100 / 10 = "27.5%"; with no pages chapterPart is 0.
        float chapterPart = mPages != null && !mPages.isEmpty() ? (mPagePos + 1f) / mPages.size() : 0f;
        history.percent = String.format(Locale.US, "%.1f%%", (mChapterIndex + chapterPart) * 100f / mChapterList.size());
        BookMenu menu = mChapterList.get(mChapterIndex);
        BookHistoryUtils.saveBookHistory(history, mBook, menu.menuId, menu.menuName, mPagePos);
    }

    /**
     * Clears the book and its content; the chapter index, page position and status keep their
     * values until the next open.
     */
    public void closeBook() {
        mBook = null;
        mChapterList = null;
        mChapterText = null;
        mPages = null;
    }

    /**
     * Called by PageView with its size; builds the pages if the chapter text is already loaded.
     */
    void prepareDisplay(int width, int height) {
        mDisplayWidth = width;
        mDisplayHeight = height;
        repaginate();
    }

    /**
     * Draws the page; offsetX moves it with a dragging finger, except in the mode without
     * animation.
     */
    void draw(Canvas canvas, int offsetX) {
        canvas.drawColor(mBgColor);
        canvas.save();
        canvas.translate(mPageMode == PAGE_MODE_NONE ? 0 : offsetX, 0);
        // The header baseline sits one tip text size above the text area; the footer uses half of
        // it from the bottom. Margin 56 and tip size 24 give a baseline at 32 and a footer at
        // height - 16.
        float tipBaseline = mMarginHeight - mTipPaint.getTextSize();
        if (mChapterList != null && mChapterIndex < mChapterList.size()) {
            String name = nonNull(mChapterList.get(mChapterIndex).menuName);
            // breakText cuts a long chapter name to the width between the margins.
            int count = mTipPaint.breakText(name, true, mDisplayWidth - 2 * mMarginWidth, null);
            canvas.drawText(name, 0, count, mMarginWidth, tipBaseline, mTipPaint);
        }
        // A page is drawn only when the chapter is finished and the position is valid; otherwise
        // just the header and footer show.
        TxtPage page = mStatus == STATUS_FINISH && mPages != null && mPagePos < mPages.size() ? mPages.get(mPagePos) : null;
        if (page != null) {
            float y = mMarginHeight;
            for (int i = 0; i < page.lines.size(); i++) {
                String line = page.lines.get(i);
                boolean isTitle = i < page.titleLines;
                Paint paint = isTitle ? mTitlePaint : mTextPaint;
                // y moves down one text size to the baseline before drawing, then by lineGap, the
                // same steps paginate counted.
                y += paint.getTextSize();
                // The trailing "\n" that marks a paragraph end is left out of the drawn text.
                canvas.drawText(line, 0, line.endsWith("\n") ? line.length() - 1 : line.length(), mMarginWidth, y, paint);
                y += lineGap(line, isTitle, i == page.titleLines - 1);
            }
            String pageTip = (mPagePos + 1) + "/" + mPages.size();
            canvas.drawText(pageTip, mDisplayWidth - mMarginWidth - mTipPaint.measureText(pageTip),
                    mDisplayHeight - tipBaseline / 2, mTipPaint);
        }
        // Restored before the battery and time, so those stay still while the page text follows
        // the finger.
        canvas.restore();
        // Battery outline with its level filled in, then the time beside it.
        float bottom = mDisplayHeight - tipBaseline / 2;
        float h = mTipPaint.getTextSize() * 0.8f;
        float w = h * 2;
        mTipPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(mMarginWidth, bottom - h, mMarginWidth + w, bottom, mTipPaint);
        mTipPaint.setStyle(Paint.Style.FILL);
        // The fill width is proportional to the level: 40 fills 0.4 of the outline.
        canvas.drawRect(mMarginWidth, bottom - h, mMarginWidth + w * Math.max(0, Math.min(100, mBatteryLevel)) / 100f, bottom, mTipPaint);
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        canvas.drawText(time, mMarginWidth + w + h, bottom, mTipPaint);
    }

    /**
     * Clearing mPages and mChapterText makes repaginate take mPagePos as a page index (clamped)
     * instead of a character offset.
     */
    private void openChapterAt(int index, int pagePos) {
        mChapterIndex = index;
        mPagePos = pagePos;
        mPages = null;
        mChapterText = null;
        loadChapter(false);
    }

    /**
     * Shows the current chapter from its file. Without a file, a VIP chapter not yet bought asks
     * for an order, and any other chapter is asked of the activity.
     */
    private void loadChapter(boolean isAnswered) {
        BookMenu menu = mChapterList.get(mChapterIndex);
        // Chapter content lives in a file named after its menuId under a folder named after the
        // book.
        File file = new File(Constants.EXTRA_BOOK_CONTENT + mBook.bookId + "/" + menu.menuId + ".t");
        // Reset before setStatus, which chooses the VIP message from this flag.
        isLocked = false;
        if (file.exists()) {
            mChapterText = readFile(file);
            // Status is set and the chapter change announced before the pages are built.
            setStatus(STATUS_FINISH);
            notifyChapterChange();
            // Asked before the pages are counted, since the activity resets its page bar here.
            requestChapters(false);
            repaginate();
        } else if (menu.isVip == 1 && menu.hasOrder != 1) {
            isLocked = true;
            setStatus(STATUS_ERROR);
            notifyChapterChange();
            mActionListener.requestOrder(menu.menuId);
        } else if (!isAnswered) {
            setStatus(STATUS_LOADING);
            notifyChapterChange();
            requestChapters(true);
        }
        // An answer without this chapter's file was for another chapter (a neighbour asked for
        // earlier): this one's own answer is still on its way, so it stays loading.
    }

    /**
     * Asks for the current chapter first, then its neighbours. When the current one is already
     * shown, only missing neighbours cause a request.
     */
    private void requestChapters(boolean isCurrentMissing) {
        List<BookMenu> chapters = new ArrayList<>();
        // The current chapter is always first in the list, even when its file exists.
        chapters.add(mChapterList.get(mChapterIndex));
        // Next chapter before previous, and only those whose file is still missing.
        for (int i : new int[]{mChapterIndex + 1, mChapterIndex - 1}) {
            if (i >= 0 && i < mChapterList.size()
                    && !new File(Constants.EXTRA_BOOK_CONTENT + mBook.bookId + "/" + mChapterList.get(i).menuId + ".t").exists()) {
                chapters.add(mChapterList.get(i));
            }
        }
        // When the current chapter is shown and both neighbours have files, the list has one entry
        // and nothing is requested.
        if (mPageChangeListener != null && (isCurrentMissing || chapters.size() > 1)) {
            mPageChangeListener.onLoadChapter(chapters, mChapterIndex + 1);
        }
    }

    private void notifyChapterChange() {
        if (mPageChangeListener != null) {
            mPageChangeListener.onChapterChange(mChapterIndex + 1);
        }
    }

    private void setStatus(int status) {
        mStatus = status;
        if (mLoadingView != null) {
            // The VIP message is passed only while the chapter is locked; otherwise the loading
            // view gets null.
            mLoadingView.setStatus(status, isLocked ? mContext.getString(R.string.read_chapter_vip) : null);
        }
        mPageView.invalidate();
    }

    /**
     * Splits the text again for the current view size and settings, keeping the page that holds
     * the first character shown before. A position past the end (Integer.MAX_VALUE) opens the
     * last page.
     */
    private void repaginate() {
        if (mChapterText == null || mDisplayWidth <= 0 || mDisplayHeight <= 0) {
            mPageView.invalidate();
            return;
        }
        // Offset of the first character on the page shown, or -1 after openChapterAt cleared the
        // pages or when the position is out of range.
        int start = mPages != null && mPagePos < mPages.size() ? mPages.get(mPagePos).start : -1;
        mPages = paginate(nonNull(mChapterList.get(mChapterIndex).menuName), mChapterText);
        if (start >= 0) {
            mPagePos = 0;
            // Picks the last page starting at or before that offset: with page starts 0, 120, 250
            // and an old start of 130, page 1 is chosen.
            while (mPagePos < mPages.size() - 1 && mPages.get(mPagePos + 1).start <= start) {
                mPagePos++;
            }
        } else {
            // Clamps a plain position, so Integer.MAX_VALUE from prev becomes the last page.
            mPagePos = Math.max(0, Math.min(mPagePos, mPages.size() - 1));
        }
        if (mPageChangeListener != null) {
            // The new count is reported before onPageChanged reports the position.
            mPageChangeListener.onPageCountChange(mPages.size());
        }
        onPageChanged();
    }

    private List<TxtPage> paginate(String title, String text) {
        // Text area is the view minus a margin on each side.
        int width = mDisplayWidth - 2 * mMarginWidth;
        int height = mDisplayHeight - 2 * mMarginHeight;
        List<TxtPage> pages = new ArrayList<>();
        TxtPage page = new TxtPage(0);
        float used = 0;
        int offset = 0;
        List<String> paragraphs = new ArrayList<>();
        paragraphs.add(title);
        // Each text line is trimmed of whitespace and ideographic spaces, empty ones are dropped,
        // and the rest get a two ideographic space indent; the title stays paragraph 0 without
        // indent.
        for (String paragraph : text.split("\n")) {
            paragraph = paragraph.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
            if (!paragraph.isEmpty()) {
                paragraphs.add("\u3000\u3000" + paragraph);
            }
        }
        for (int p = 0; p < paragraphs.size(); p++) {
            boolean isTitle = p == 0;
            Paint paint = isTitle ? mTitlePaint : mTextPaint;
            String paragraph = paragraphs.get(p);
            int pos = 0;
            while (pos < paragraph.length()) {
                // breakText gives how many characters fit the width; at least 1 so a character
                // wider than the line still moves pos on.
                int count = Math.max(1, paint.breakText(paragraph, pos, paragraph.length(), true, width, null));
                String line = paragraph.substring(pos, pos + count);
                boolean isLast = pos + count >= paragraph.length();
                if (isLast) {
                    line += "\n";
                }
                // A new page starts when the next line's text height would not fit, but never from
                // an empty page, so one oversized line still gets a page.
                if (used + paint.getTextSize() > height && !page.lines.isEmpty()) {
                    pages.add(page);
                    page = new TxtPage(offset);
                    used = 0;
                }
                page.lines.add(line);
                if (isTitle) {
                    page.titleLines++;
                } else {
                    // Only body characters, indent included, count toward the offset, so
                    // TxtPage.start ignores the title and the added "\n".
                    offset += count;
                }
                // Uses the same gap as draw so the layout and the drawing agree on where each line
                // falls.
                used += paint.getTextSize() + lineGap(line, isTitle, isTitle && isLast);
                pos += count;
            }
        }
        // The last page is always added, so the list is never empty and mPages.size() - 1 is at
        // least 0.
        pages.add(page);
        return pages;
    }

    /**
     * Space below a line: the line space, more after a paragraph and most after the title.
     */
    private float lineGap(String line, boolean isTitle, boolean isTitleEnd) {
        // With line space 20 and text size 40 the gap is 60 after the title, 30 after a paragraph
        // and 20 inside one.
        if (isTitleEnd) {
            return mLineSpace + mTextPaint.getTextSize();
        }
        return !isTitle && line.endsWith("\n") ? mLineSpace * 1.5f : mLineSpace;
    }

    private void onPageChanged() {
        if (mPageChangeListener != null && mPages != null) {
            mPageChangeListener.onPageChange(mPages.size(), mPagePos);
        }
        mPageView.invalidate();
    }

    private int chapterIndex(int chapter) {
        // Chapter 0 or 1 gives index 0, and chapter 99 with 10 chapters gives index 9.
        return Math.max(0, Math.min(chapter - 1, mChapterList.size() - 1));
    }

    private void applyTextSize(int size) {
        mTextPaint.setTextSize(size);
        // The title is a quarter larger: text size 40 gives a 50 px title.
        mTitlePaint.setTextSize(size * 1.25f);
    }

    /**
     * The default font is the system one; any other is a downloaded file in the app's font folder.
     */
    private void applyFont() {
        String name = mSettingManager.getReadFont(mContext);
        Typeface typeface = Typeface.DEFAULT;
        File dir = mContext.getExternalFilesDir("font");
        // Falls back to the system font when the setting is the default, the folder is missing,
        // the file is absent or createFromFile throws.
        if (!ReadSettingManager.DEFAULT_FONT.equals(name) && dir != null && new File(dir, name + ".ttf").exists()) {
            try {
                typeface = Typeface.createFromFile(new File(dir, name + ".ttf"));
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        mTextPaint.setTypeface(typeface);
        mTitlePaint.setTypeface(typeface);
    }

    private void applyColors() {
        int textColor;
        if (mSettingManager.isNightMode(mContext)) {
            mBgColor = ContextCompat.getColor(mContext, R.color.read_bg_night);
            textColor = ContextCompat.getColor(mContext, R.color.read_font_night);
        } else {
            int theme = mSettingManager.getReadBgTheme(mContext);
            // A stored theme outside BG_COLORS uses the first background.
            theme = theme >= 0 && theme < BG_COLORS.length ? theme : 0;
            mBgColor = ContextCompat.getColor(mContext, BG_COLORS[theme]);
            textColor = ContextCompat.getColor(mContext, theme == BG_DEEP_GRAY ? R.color.read_font_light : R.color.read_font_day);
        }
        mTextPaint.setColor(textColor);
        mTitlePaint.setColor(textColor);
        mTipPaint.setColor(textColor);
        // Set after setColor, since setColor also sets the alpha; 160 of 255 makes the tips
        // lighter than the text.
        mTipPaint.setAlpha(160);
    }

    private static String readFile(File file) {
        StringBuilder builder = new StringBuilder();
        // Read as UTF-8; readLine drops line ends, so each line gets a '\n' back, and on an
        // IOException the text read so far is returned.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    private static String nonNull(String text) {
        return text == null ? "" : text;
    }

    /**
     * One page: its lines (a paragraph's last line ends with "\n"), how many of them are the
     * title, and the offset of its first character among the chapter's text lines.
     */
    private static class TxtPage {
        /**
         * Lines on this page in order, title lines first.
         */
        final List<String> lines = new ArrayList<>();
        final int start;
        int titleLines;

        TxtPage(int start) {
            this.start = start;
        }
    }

    /**
     * Callbacks from the loader to the reading screen; chapter numbers here are 1-based.
     */
    public interface OnPageChangeListener {
        /**
         * chapter is the 1-based chapter number now current.
         */
        void onChapterChange(int chapter);

        /**
         * The chapters whose content is wanted, the current one first.
         */
        void onLoadChapter(List<BookMenu> chapters, int chapter);

        void onCategoryFinish(List<BookMenu> chapters);

        /**
         * Number of pages in the current chapter after each repaginate.
         */
        void onPageCountChange(int count);

        /**
         * pos is the 0-based page shown out of count.
         */
        void onPageChange(int count, int pos);
    }
}
