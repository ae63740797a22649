/*
 * Drives the reader screen's network work: the chapter directory, chapter text, chapter prices,
 * buying chapters with gold or a book card, and adding the book to the shelf. Each RequestBuilder
 * request starts from ApiClient.getRequiredBaseParam, adds its own keys and registers its observer
 * with rxManager. Chapter text is not passed to the view. It is written to a per-chapter file, and
 * the view is only told to refresh through the argument-less refreshBookContent. Order callbacks
 * echo the caller's menuId so the view can match each reply to a chapter.
 */
package com.zalratec.qimonthreader.presenter.book;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.api.ApiClient;
import com.zalratec.qimonthreader.api.ApiService;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.been.BookMenu;
import com.zalratec.qimonthreader.been.OrderInfo;
import com.zalratec.qimonthreader.been.Result;
import com.zalratec.qimonthreader.contract.book.BookReadContract;
import com.zalratec.qimonthreader.utils.CollectionManager;
import com.zalratec.qimonthreader.utils.Constants;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.NetWorkCodeException;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.RetrofitManager;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;
import com.youngmanster.collectionlibrary.network.rx.RxSchedulers;
import com.youngmanster.collectionlibrary.network.rx.RxSubscriber;
import com.youngmanster.collectionlibrary.utils.FileUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.Map;

public class BookReadPresenter extends BookReadContract.Presenter {

    /**
     * isUpdate picks the view callback. True passes the list and readMenuId to updateBookMenus. False
     * only refreshes the list, and readMenuId is not used.
     */
    @Override
    public void requestBookMenus(String encryptId, String bookId, final String readMenuId, final boolean isUpdate) {
        // This is the same folder and file name that BookMenuPresenter uses, so both screens share
        // one cached directory per book, such as bookmenu_42.dat.
        String fileName = "bookmenu_"+bookId+".dat";
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<List<BookMenu>>>(mView) {
            @Override
            public void onNext(Result<List<BookMenu>> entry) {
                if (isUpdate){
                    mView.updateBookMenus(entry.getContent(), readMenuId);
                }else {
                    mView.refreshBookMenus(entry.getContent());
                }

            }
        });
        builder.setUrl("Book/directory").setTransformClass(BookMenu.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setParam("book_id", bookId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.DISK_CACHE_NO_NETWORK_LIST)
                .setFilePathAndFileName(Constants.EXTRA_BOOK_BOOKMENU, fileName);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * isNotify decides whether the view hears about a network fetch at all; with it false, the
     * call only fills the chapter file. A chapter already on disk refreshes the view whatever
     * isNotify is.
     */
    @Override
    public void requestBookContent(String encryptId, String bookId, String chapterId, final boolean isNotify) {
        // There is one folder per book. For example, bookId 42 and chapterId 7 give folder
        // EXTRA_BOOK_CONTENT + "42/" and file 7.t.
        final String path = Constants.EXTRA_BOOK_CONTENT+bookId+"/";
        final String fileName = chapterId+".t";
        // A chapter file that already exists skips the network entirely. The no-argument Handler
        // constructor binds to the calling thread's Looper, so this method must be called on a
        // thread that has one, such as the main thread.
        if (FileUtils.checkFileExists(path+"/"+fileName)){
            //500毫秒后执行Runnable中的run方法
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mView.refreshBookContent();
                }
            }, 500);
        }else {
            // The chapter keys are added to the map returned by getRequiredBaseParam, and menu_id
            // carries chapterId.
            Map<String, Object> param = ApiClient.getRequiredBaseParam();
            param.put("encryptId", encryptId);
            param.put("book_id", bookId);
            param.put("menu_id", chapterId);

            // Unlike the other requests here, this one calls ApiService.getBookContent directly
            // instead of going through RequestBuilder. The file written in doOnNext is its only
            // local copy.
            DisposableObserver disposableObserver = RetrofitManager.getNoCacheApiService(ApiService.class).getBookContent("Book/content", param)
                    .doOnNext(new Consumer<Result<String>>() {
                        @Override
                        public void accept(Result<String> entry) throws Exception {

                            // Only a successful reply with non-empty text is written. A failure or
                            // an empty body leaves no file, so the next call for this chapter goes
                            // to the network again.
                            if (entry.isSuccess() && !TextUtils.isEmpty(entry.getContent()) && !entry.getContent().equals("")){
                                // The regex matches the literal characters backslash, r,
                                // backslash, n and turns each such run into a real newline. For
                                // example, the six characters a \ r \ n b become a, a newline and
                                // b.
                                String content = entry.getContent().replaceAll("\\\\r\\\\n", "\n");
                                // This runs in doOnNext, upstream of the scheduler transform and
                                // the subscriber, so the file is written before _onNext tells the
                                // view to refresh.
                                FileUtils.WriterTxtFile(path, fileName, content, false);
                            }
                        }
                    }).compose(RxSchedulers.<Result<String>>io_main())
                    .subscribeWith(new RxSubscriber<Result<String>>() {
                        @Override
                        public void _onNext(Result<String> entry) {
                            // With isNotify false the reply is dropped here, and only the file
                            // write above has had any effect.
                            if (isNotify){
                                if (entry.isSuccess()) {
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            mView.refreshBookContent();
                                        }
                                    }, 500);
                                } else if (entry.getErrorMsg().equals("no_order")){
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            mView.refreshBookContent();
                                        }
                                    }, 500);
                                } else {
                                    mView.onError(entry.getErrorMsg());
                                }
                            }
                        }

                        @Override
                        public void _onError(NetWorkCodeException.ResponseThrowable ex) {
                            // Request errors are also kept from the view when isNotify is false.
                            if (isNotify) {
                                mView.onError(ex.getMessage());
                            }
                        }

                        @Override
                        public void _onComplete() { }
                    });
            rxManager.addObserver(disposableObserver);
        }

    }

    /**
     * Asks the server what a chapter costs. context is used only to look up the localized message
     * for a no_data reply.
     */
    @Override
    public void requestOrderInfo(final Context context, String encryptId, final String bookId, final String menuId) {
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<OrderInfo>>(mView) {
            @Override
            public void onNext(Result<OrderInfo> entry) {
                if(entry.isSuccess()) {
                    // bookId and menuId are the caller's values, not read from the reply, so the
                    // view can tie the price to the chapter it asked about.
                    mView.refreshOrderInfo(entry.getContent(), bookId, menuId);
                } else {
                    // "no_data" and "no_login" get their own handling; any other error message
                    // goes to the view as it is.
                    switch (entry.getErrorMsg()){
                        case "no_data":
                            mView.onError(context.getString(R.string.chater_no_exist));
                            break;
                        case "no_login":
                            // Handed back as an order failure: the view hides its loading dialog,
                            // allows a new order request and opens LoginActivity.
                            mView.refreshOrderFail(entry.getErrorMsg(), menuId);
                            break;
                        default:
                            mView.onError(entry.getErrorMsg());
                            break;
                    }
                }
            }
        });
        builder.setUrl("BookOrder/getOrderMoney").setTransformClass(OrderInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setParam("book_id", bookId)
                .setParam("menu_id", menuId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * Buys a chapter with gold. orderNum and auto are sent unchanged as order_num and auto. Both
     * outcomes echo menuId, and a failure passes the server's message to the view as it is.
     */
    @Override
    public void requestGoldOrder(Context context, String encryptId, String bookId, final String menuId, int orderNum, int auto) {
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> entry) {
                if(entry.isSuccess()) {
                    mView.refreshOrderSuccess(entry.getContent(), menuId);
                } else {
                    mView.refreshOrderFail(entry.getErrorMsg(), menuId);
                }
            }
        });
        builder.setUrl("BookOrder/addOrder").setTransformClass(String.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setParam("book_id", bookId)
                .setParam("menu_id", menuId)
                .setParam("order_num", orderNum)
                .setParam("auto", auto)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * Follows the same flow as requestGoldOrder against BookOrder/bookCardOrder. cardNum is sent
     * under the same order_num key, and the view gets the same success and failure callbacks, so
     * the callback alone does not show which payment path was used.
     */
    @Override
    public void requestBookCardOrder(Context context, String encryptId, String bookId, final String menuId, int cardNum, int auto) {
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> entry) {
                if(entry.isSuccess()) {
                    mView.refreshOrderSuccess(entry.getContent(), menuId);
                } else {
                    mView.refreshOrderFail(entry.getErrorMsg(), menuId);
                }
            }
        });
        builder.setUrl("BookOrder/bookCardOrder").setTransformClass(String.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setParam("book_id", bookId)
                .setParam("menu_id", menuId)
                .setParam("order_num", cardNum)
                .setParam("auto", auto)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    /**
     * A successful reply carries a BookInfo list. It is passed to
     * CollectionManager.refreshCollectionList before addBookShelfSuccess runs, the same order
     * BookShelfPresenter uses for its shelf list.
     */
    @Override
    public void requestAddBookShelf(String encryptId, int bookId) {
        RequestBuilder builder = new RequestBuilder<>(new RxObservableListener<Result<List<BookInfo>>>(mView) {
            @Override
            public void onNext(Result<List<BookInfo>> entry) {
                if (!entry.isSuccess()){
                    mView.onError(entry.getErrorMsg());
                }else {
                    CollectionManager.getInstance().refreshCollectionList(entry.getContent());
                    mView.addBookShelfSuccess();
                }
            }
        });
        // The bookId here is an int, while the shelf presenter sends book_id as a String.
        builder.setUrl("BookCollect/addBookCollect").setTransformClass(BookInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setParam("encryptId", encryptId)
                .setParam("book_id", bookId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
