/*
 * Starts a social share of one SocializeShare value through Umeng's ShareAction. share first
 * checks the platform list; if it is empty, it shows a toast and writes a log line instead of
 * sharing. Otherwise it fills a ShareAction with the URL, image, title and text, and attaches the
 * caller's listener. It then either shares straight to a single platform or opens a centred share
 * board of circular items listing the platforms.
 */
package com.zalratec.qimonthreader.utils;

import android.app.Activity;
import android.widget.Toast;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.share.SocializeShare;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.youngmanster.collectionlibrary.utils.LogUtils;

public class SocializeShareUtils {

    private static boolean emptyPlatforms(Activity activity, SocializeShare socializeShare){
        boolean isEmptyPlatforms;
        // The assignment inside the condition both stores and tests the flag, so the caller gets
        // back the same value that decided whether the toast was shown.
        if (isEmptyPlatforms = socializeShare.isEmptyPlatforms()) {
            String showText = activity.getString(R.string.umengShareEmptyPlatforms);
            Toast.makeText(activity, showText, Toast.LENGTH_SHORT).show();
            LogUtils.infoF("showText:%s", showText);
        }
        return isEmptyPlatforms;
    }

    private static void bindValue(Activity activity, SocializeShare socializeShare, ShareAction shareAction){
        shareAction
            .withTargetUrl(socializeShare.getUrl())
            .withMedia(new UMImage(activity, socializeShare.getImageUrl()))
            .withTitle(socializeShare.getTitle())
            .withText(socializeShare.getText());
    }

    public static void share(Activity activity, SocializeShare socializeShare, UMShareListener umShareListener){
        if (emptyPlatforms(activity, socializeShare)) {
            return;
        }

        ShareAction shareAction = new ShareAction(activity);
        bindValue(activity, socializeShare, shareAction);
        shareAction.setCallback(umShareListener);

        if (socializeShare.isSinglePlatform()) {
            // Only the first entry of the platform array is used in this branch.
            shareAction.setPlatform(socializeShare.getPlatforms()[0]).share();
        } else {
            shareAction.setDisplayList(socializeShare.getPlatforms());
            ShareBoardConfig config = new ShareBoardConfig();
            config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            shareAction.open(config);
        }
    }
}
