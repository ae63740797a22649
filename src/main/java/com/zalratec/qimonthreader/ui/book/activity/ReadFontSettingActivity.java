/*
 * Shows a list of reading fonts and lets the user download one or pick a downloaded one as the
 * reader font, keeping rows in step with download progress. The presenter hands the list to
 * refreshFont. It resets every status to 0, marks fonts whose .ttf file is in the external "font"
 * directory as 1, swaps in entries DownloadFontService is tracking, puts a default entry first and
 * marks the saved font as 2. A click on a row with status 0 starts a download, and a click on one
 * with status 1 saves that font and drops any other 2 to 1. Progress broadcasts update rows by
 * list position between init and onDestroy.
 */
package com.zalratec.qimonthreader.ui.book.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.base.BaseActivity;
import com.zalratec.qimonthreader.been.ReadFont;
import com.zalratec.qimonthreader.contract.book.ReadFontSettingContract;
import com.zalratec.qimonthreader.presenter.book.ReadFontSettingPresenter;
import com.zalratec.qimonthreader.service.DownloadFontService;
import com.zalratec.qimonthreader.ui.book.adapter.DownloadFontListRecycleAdapter;
import com.zalratec.qimonthreader.utils.ReadSettingManager;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.utils.FileUtils;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 字体设置
 */
public class ReadFontSettingActivity extends BaseActivity
        <ReadFontSettingPresenter>
        implements View.OnClickListener, ReadFontSettingContract.View {
    @BindView(R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.state_view)
    StateView stateView;

    private DownloadFontListRecycleAdapter adapter;


    /**
     * The same list object is handed to the adapter and is only cleared and refilled, never
     * reassigned; a row's index here is the position used by view tags and progress broadcasts.
     */
    private List<ReadFont> fontList = new ArrayList<>();
    /**
     * The head entry built by addDefaultFont; onClick marks it in use when the chosen font has no
     * local file.
     */
    private ReadFont defaultReadFont;
    /**
     * The font most recently chosen for download by updateDownloadFont, with its row index stored
     * on it.
     */
    private ReadFont downloadReadFont;
    private ReadSettingManager mSettingManager;

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_font_setting;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.more_setting_font));
        showBackButton(R.mipmap.ic_back_btn);
        mSettingManager = ReadSettingManager.getInstance();
        // The receiver registered here is unregistered in onDestroy; it only listens for the
        // progress action.
        IntentFilter filter=new IntentFilter();
        filter.addAction(DownloadFontService.BROADCAST_PROGRESS);
        registerReceiver(progressReceiver,filter);

    }

    /**
     * Applies one progress broadcast to the row at the given position. Missing extras default to
     * -1 and fail the range checks, so they are dropped, as is position 3 when the list has 3
     * rows. Only that one row is redrawn.
     */
    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case DownloadFontService.BROADCAST_PROGRESS: {
                    int position = intent.getIntExtra(DownloadFontService.EXT_BROADCAST_POSITION_INT, -1);
                    int progress = intent.getIntExtra(DownloadFontService.EXT_BROADCAST_PROGRESS_INT, -1);
                    if (fontList != null && position < fontList.size() && position >= 0 && progress >= 0) {
                        ReadFont readFont = fontList.get(position);
                        readFont.downloadInfo.downloadProgress = progress;
                        // 下载完成且进度归零时标记为已下载
                        if("05".equals(readFont.downloadInfo.downloadStatus) && readFont.downloadInfo.downloadProgress == 0){
                            LogUtils.infoF("readFont DOWNLOAD_STATUS_DOWNLOADED:%s",readFont);
                            readFont.fontStatus = 1;
                        }
                        adapter.notifyItemChanged(position);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void requestData() {
        // State 1 is shown while the presenter loads; refreshFont later switches the view to 0 or
        // 2.
        stateView.showViewByState(1);
        mPresenter.requestReadFontData();
    }

    /***
     * 扫描本地字体目录，设置本地字体为已下载状态
     */
    private void checkLocalFontFileData() {
        // A font named X counts as downloaded when a file named X.ttf is in this directory.
        File fontFileDir = getExternalFilesDir("font");
        List<String> localFontFileNames = getDirsFileNames(fontFileDir.getAbsolutePath());
        if (localFontFileNames != null && !localFontFileNames.isEmpty()) {
            LogUtils.infoF("%s:\nlocalFontFileNames:%s", fontFileDir.getAbsolutePath(), localFontFileNames);
            for (int i = 0; i < fontList.size(); i++) {
                ReadFont readFont = fontList.get(i);
                String fontFileName = readFont.getFontName() + ".ttf";
                LogUtils.info("netFontFileName-->" + fontFileName);
                if (localFontFileNames.contains(fontFileName)) {
                    readFont.fontStatus = 1;
                    LogUtils.info("fontFileName  contains-->" + readFont.getFontName());
                }

            }

            // 网络字体列表为空时，将本地已下载的字体加入列表
            if (fontList.isEmpty()) {
                // Each local file becomes a row named after the file with ".ttf" removed, already
                // marked downloaded.
                for (String fontFileName : localFontFileNames) {
                    String fontName = fontFileName.replace(".ttf", "");
                    ReadFont readFont = new ReadFont();
                    readFont.setFontName(fontName);
                    readFont.fontStatus = 1;
                    fontList.add(readFont);
                }

            }
        }



    }

    /**
     * 检查正在下载的Font
     */
    private void checkDownloadingTask() {
        // A row the service is downloading is replaced, at the same index, by the service's
        // ReadFont for that id, so the row shows the service's download info. The class lock is
        // held while the shared map is read.
        if (DownloadFontService.downloadingFontMap != null && DownloadFontService.downloadingFontMap.size() != 0) {
            synchronized (DownloadFontService.class) {
                for (int i = 0; i < fontList.size(); i++) {
                    ReadFont readFont = fontList.get(i);
                    ReadFont downloadFont = DownloadFontService.downloadingFontMap.get(readFont.getId());
                    if (downloadFont != null) {
                        fontList.remove(i);
                        fontList.add(i, downloadFont);
                    }
                }
            }
        }

    }

    /***
     * 添加默认字体在列表最前面
     */
    private void addDefaultFont() {
        // A new default entry, marked downloaded, is made on each refresh and goes to index 0,
        // which moves every other row down by one.
        defaultReadFont = new ReadFont();
        defaultReadFont.fontStatus = 1;
        defaultReadFont.setFontName(ReadSettingManager.DEFAULT_FONT);
        if (fontList.isEmpty() || !fontList.get(0).equals(ReadSettingManager.DEFAULT_FONT)) {
            fontList.add(0, defaultReadFont);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag on each row view is its list index. Status 0 means not downloaded, 1 downloaded,
        // 2 in use.
        int tag = (int) v.getTag();
        ReadFont readFont = fontList.get(tag);
        switch (readFont.fontStatus) {
            case 0: {
                // The row index is stored on the font before it is passed to the service.
                updateDownloadFont(tag, readFont);
                showToast(getString(R.string.downloading, downloadReadFont.getFontName()));
                DownloadFontService.startDownloadFont(ReadFontSettingActivity.this,downloadReadFont);
                break;
            }
            case 1: {
                //判断本地文件是否存在，
                File localFontFile = new File(getExternalFilesDir(ReadFontSettingActivity.this,"font"),readFont.getFontName() + ".ttf");
                // If the file exists, the font's name is saved in ReadSettingManager and its row
                // is marked 2.
                if(FileUtils.checkFileExists(localFontFile.getAbsolutePath())){
                    readFont.fontStatus = 2;
                    mSettingManager.setReadFont(ReadFontSettingActivity.this,readFont.getFontName());
                }else{
                    // No file (the default row has none): the default is saved, so its row, first
                    // in the list, is the one marked.
                    tag = 0;
                    defaultReadFont.fontStatus = 2;
                    mSettingManager.setReadFont(ReadFontSettingActivity.this,ReadSettingManager.DEFAULT_FONT);
                }

                // Drops every other row still marked 2 back to 1, so only one row stays in use.
                // For example, if row 2 was in use and row 4 is chosen, row 2 becomes 1.
                for (int i = 0; i < fontList.size(); i++) {
                    ReadFont otherReadFont = fontList.get(i);
                    if (tag != i && otherReadFont.fontStatus == 2) {
                        otherReadFont.fontStatus = 1;
                    }
                }
                notifyAdapter();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Marks as 2 the row whose name equals the saved font name and drops any other 2 to 1; rows at
     * 0 stay at 0. It runs last in refreshFont, so it sees the final list, including the default
     * head row.
     */
    private void setSelectFontStatus() {
        String fontName = mSettingManager.getReadFont(this);
        for (int i = 0; i < fontList.size(); i++) {
            ReadFont readFont = fontList.get(i);
            if (fontName.equals(readFont.getFontName())) {
                readFont.fontStatus = 2;
            } else {
                if (readFont.fontStatus == 2) {
                    readFont.fontStatus = 1;
                }
            }
        }
    }

    /***
     * 记录待下载的字体及其在列表中的位置
     */
    private void updateDownloadFont(int position, ReadFont readFont) {
        downloadReadFont = readFont;
        downloadReadFont.position = position;
    }



    /***
     * 查找所以目录的文件名
     */
    private List<String> getDirsFileNames(String dirPath) {
        // Returns an empty list, never null, when the path is missing or is not a directory. Every
        // entry's name is listed, directories included.
        List<String> fileNameList = new ArrayList<>();
        File fontDir = new File(dirPath);
        if (fontDir.exists() && fontDir.isDirectory()) {
            File[] files = fontDir.listFiles();

            for (File file : files) {
                String fileName = file.getName();
                fileNameList.add(fileName);
            }
        }
        return fileNameList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in init.
        unregisterReceiver(progressReceiver);
    }

    /**
     * A static helper that forwards to the context's getExternalFilesDir; onClick uses it to
     * locate font files.
     */
    public static File getExternalFilesDir(Context context,String type) {
        return context.getExternalFilesDir(type);
    }


    @Override
    public void refreshFont(List<ReadFont> data) {
        // The list is cleared in place, and a null list is treated as empty.
        fontList.clear();
        if(data != null){
            fontList.addAll(data);
        }
        // Every status starts at 0 so the passes below decide it afresh. Their order matters:
        // local files, then service downloads, then the default row, then the selection.
        for (int i = 0; i < fontList.size(); i++) {
            fontList.get(i).fontStatus = 0;
        }
        checkLocalFontFileData();
        checkDownloadingTask();
        addDefaultFont();
        setSelectFontStatus();


        // The first delivery sets up the RecyclerView and picks the state view: 2 for an empty
        // list, 0 otherwise. Later deliveries only redraw the rows.
        if(adapter == null){
            if(fontList.size() == 0){
                stateView.showViewByState(2);
            }else{
                stateView.showViewByState(0);
            }
            adapter = new DownloadFontListRecycleAdapter(ReadFontSettingActivity.this, fontList, this);
            rvContent.setLayoutManager(new LinearLayoutManager(ReadFontSettingActivity.this));
            rvContent.setAdapter(adapter);
            // With no item animator, notifyItemChanged from progress updates redraws the row
            // without an animation.
            rvContent.setItemAnimator(null);
        }else{
            adapter.notifyDataSetChanged();
        }


    }

    private void notifyAdapter() {
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String msg) {
        // Errors are only shown as a toast; the state view is left as it was.
        showToast(msg);
    }
}
