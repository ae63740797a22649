/*
 * Lists fonts for download and selection, one row per ReadFont. Each row has a preview image, or
 * the font name when there is no download URL, plus a status area with a progress bar and text.
 * convert first resets the check mark and status area, then sets them from fontStatus and, for
 * status 0, from downloadInfo.downloadStatus through setDownloadStatus. All rows share the click
 * listener passed in, which tells them apart by the adapter position stored as the status area's
 * tag.
 */
package com.zalratec.qimonthreader.ui.book.adapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.ReadFont;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.GlideUtil;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;

import java.util.List;

public class DownloadFontListRecycleAdapter extends BaseRecyclerViewAdapter<ReadFont> {

    private Context context;

    private View.OnClickListener onClickListener;

    public DownloadFontListRecycleAdapter(Context context, List<ReadFont> datas,View.OnClickListener onClickListener) {
        super(context, R.layout.item_download_font, datas);
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, ReadFont itemData) {
        ImageView fontImageIv = (ImageView)  holder.getView(R.id.iv_FontImg);
        ImageView selectIv = (ImageView)holder.getView(R.id.select_iv);
        TextView fontNameTv = (TextView)holder.getView(R.id.tv_FontName);
        RelativeLayout tipLayout = (RelativeLayout)holder.getView(R.id.rlTip);
        GlideUtil.loadImg(context,itemData.getFontImg(),R.mipmap.ic_book_default,fontImageIv);
        holder.setText(R.id.tv_FontName,itemData.getFontName());
        // Without a URL the image is made INVISIBLE, not GONE, so it keeps its space while the
        // name shows; with a URL the name is GONE.
        if (TextUtils.isEmpty(itemData.getDownloadUrl())){
            CommonUtils.visible(fontNameTv);
            CommonUtils.inVisible(fontImageIv);
        } else {
            CommonUtils.visible(fontImageIv);
            CommonUtils.gone(fontNameTv);
        }
        // Reset before the switch, so a recycled row that showed the check mark or hid the status
        // area starts from the default.
        CommonUtils.inVisible(selectIv);
        CommonUtils.visible(tipLayout);
        // fontStatus 2 is the only case that shows the check mark and hides the status area. Cases
        // 1 and 3 set a fixed text with zero progress, and any other value besides 0 keeps the
        // reset state.
        switch (itemData.fontStatus){
            case 1:
                setDownloadStatus(holder,0,R.color.proceed,R.string.appSetting_FontStatusInstalledNotUse);
                break;
            case 2:
                CommonUtils.visible(selectIv);
                CommonUtils.inVisible(tipLayout);
                break;
            case 3:
                setDownloadStatus(holder,0,R.color.white,R.string.appSetting_FontStatusNotBuy);
                break;
            case 0:
                // downloadStatus must be non-null, since a switch on a null String throws
                // NullPointerException. Only "02" passes the real downloadProgress. "04" changes
                // neither bar nor text, and unknown codes get the same display as "00".
                switch (itemData.downloadInfo.downloadStatus){
                    case "00":
                        setDownloadStatus(holder,0,R.color.driver_font,R.string.download_mission_downloadable);
                        break;
                    case "01":
                        setDownloadStatus(holder,0,R.color.driver_font,R.string.download_mission_wait_download);
                        break;
                    case "02":
                        setDownloadStatus(holder,itemData.downloadInfo.downloadProgress,R.color.driver_font,R.string.download_mission_downloading);
                        break;
                    case "04":
                        break;
                    case "03":
                        setDownloadStatus(holder,0, R.color.driver_font,R.string.download_mission_wait_restart_download);//出现异常时，显示重新下载
                        break;
                    case "05":
                        setDownloadStatus(holder,0,R.color.proceed,R.string.appSetting_FontStatusInstalledNotUse);
                        break;
                    default:
                        setDownloadStatus(holder,0,R.color.driver_font,R.string.download_mission_downloadable);
                        break;
                }
                break;
            default:
                break;
        }
        // The position lets the shared listener find the ReadFont for the tapped row.
        tipLayout.setTag(holder.getAdapterPosition());
        tipLayout.setOnClickListener(onClickListener);
    }

    /**
     * progressBgColor is applied as the progress bar's background colour, not to the status text.
     */
    private void setDownloadStatus(BaseViewHolder holder, int progress, @ColorRes int progressBgColor,@StringRes int statusString){
        RoundCornerProgressBar roundCornerProgressBar = (RoundCornerProgressBar)holder.getView(R.id.rp_Status);
        roundCornerProgressBar.setProgress(progress);
        roundCornerProgressBar.setProgressBackgroundColor(ContextCompat.getColor(context,progressBgColor));
        holder.setText(R.id.tv_Status,context.getString(statusString));
    }
}
