/*
 * Fetches the app update info and the welcome-page recommendation, and registers each request with
 * rxManager. An update result reaches the view only when it succeeds. For the recommendation, a
 * worker thread downloads the getWebface image into Constants.EXTRA_WELCOME_RECOMMEND, stores the
 * local path on the content object, and saves that object as JSON in welcome_featured.dat.
 * downloadFile reuses a file that already has the target name, so an image URL is fetched only
 * once per file name.
 */
package com.zalratec.qimonthreader.presenter.main;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.been.UpdateApp;
import com.zalratec.qimonthreader.been.WelcomeRecommend;
import com.zalratec.qimonthreader.common.AppContext;
import com.zalratec.qimonthreader.common.ReaderApplication;
import com.zalratec.qimonthreader.contract.main.IndexContract;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.Constants;
import com.zalratec.qimonthreader.utils.SharePreferenceUtils;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;
import com.youngmanster.collectionlibrary.utils.FileUtils;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * description：主页 presenter
 */
public class IndexPresenter extends IndexContract.Presenter{

    /**
     * Computed once, when the class loads, from AppContext's channel value, and appended to
     * downloaded file names, so different channel values give different names.
     */
    public static final String fileSuffix = "_" + AppContext.getInstance().getChannelValue();

    /**
     * 获取升级信息
     */
    @Override
    public void requestUpdateApp(int versionCode) {
        // An unsuccessful Result is dropped here with no error callback, unlike in the search
        // presenters.
        RequestBuilder builder = new RequestBuilder(new RxObservableListener<Result<UpdateApp>>(mView) {
            @Override
            public void onNext(Result<UpdateApp> result) {
                if (result.isSuccess()){
                    mView.refreshUpdateApp(result.getContent());
                }
            }
        });
        // GET with the common base parameters plus versionCode; this single-object request uses
        // NO_CACHE_MODEL, while the list requests use No_CACHE_LIST.
        builder.setUrl("Version/getNewVersion")
                .setTransformClass(UpdateApp.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("versionCode",versionCode)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * 欢迎页推荐Banner数据
     */
    @Override
    public void requestWelcomeRecommend(String pid) {
        // Created outside the callback and captured by it, so the content can be serialized once
        // the image is on disk.
        final Gson gson = new Gson();
        RequestBuilder builder = new RequestBuilder(new RxObservableListener<Result<WelcomeRecommend>>(mView) {

            @Override
            public void onNext(final Result<WelcomeRecommend> result) {
                // The null check matters because the worker thread dereferences getContent() both
                // for the URL and to store the path.
                if (result.isSuccess()&&result.getContent()!=null){
                    //开启子线程去下载图片
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The name is the MD5 hex of the image URL plus fileSuffix, so the
                            // same URL always maps to the same file and a second call finds it
                            // already on disk.
                            String fileName = CommonUtils.md5Hex(result.getContent().getWebface())+fileSuffix;
                            String path = downloadFile(result.getContent().getWebface(), Constants.EXTRA_WELCOME_RECOMMEND, fileName, false);
                            // An empty path means the download failed, so no JSON is written and
                            // the saved record always points to an image file that was stored.
                            if (!TextUtils.isEmpty(path)){
                                //下载完成后记录本地文件路径
                                result.getContent().setWebfacelocal(path);
                                //再将对象转为Json保存起来
                                FileUtils.WriterTxtFile(Constants.EXTRA_WELCOME_RECOMMEND,"welcome_featured.dat",gson.toJson(result.getContent()),false);
                            }
                        }
                    }).start();
                }
            }
        });
        builder.setUrl("Index/welcomeRecommend")
                .setTransformClass(WelcomeRecommend.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("pid",pid)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * 文件下载，失败时删除残留文件并返回空串
     */
    private String downloadFile(String url, String path, String fileName, boolean isOriginal) {
        URL downUrl;
        FileOutputStream fos = null;
        InputStream is = null;
        File f = null;
        try {
            // path and fileName are joined directly, so path must already end with a separator.
            f = new File(path + fileName);
            // A file with this name counts as already downloaded, and its path is returned without
            // any network access.
            if (f.exists()) {
                LogUtils.info("getPath-->" + f.getPath() + "   getAbsolutePath-->" + f.getAbsolutePath());
                return f.getPath();
            } else {
                // SP_BOOL_WELCOME_AD is set to false only when no cached file exists, before the
                // download starts.
                SharePreferenceUtils.putBooleanByDefaultSP(ReaderApplication.getInstance().getApplicationContext(), "SP_BOOL_WELCOME_AD", false);
            }
            File file = new File(path);
            if (!file.exists()) {
                boolean b = file.mkdirs();
                LogUtils.info("新建文件-->" + b);
            }
            // The output file is created before connecting, so a failed connection leaves an empty
            // file behind for the catch blocks to delete.
            fos = new FileOutputStream(f);
            downUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) downUrl.openConnection();
            conn.connect();
            is = conn.getInputStream();
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            byte[] bs = new byte[1024];
            int len = 0;
            while ((len = is.read(bs)) != -1) {
                fos.write(bs, 0, len);
            }
            fos.flush();
            return f.getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if (f != null && f.exists()) {
                f.delete();
            }
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            if (f != null && f.exists()) {
                f.delete();
            }
            return "";
        } finally {
            // A return in finally overrides the try's return, so if closing either stream throws,
            // the file is deleted and the caller gets an empty string even after a complete
            // download.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (f != null && f.exists()) {
                        f.delete();
                    }
                    return "";
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            if (f != null && f.exists()) {
                                f.delete();
                            }
                            return "";
                        }
                    }
                }

            }

        }
    }
}
