// Stand-in for Umeng's share action: hands title, text and link to Android's ACTION_SEND chooser and reports it to the listener.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.utils.DeviceConfig;

public class ShareAction {

    private final Activity activity;
    private String targetUrl;
    private String title;
    private String text;
    private UMShareListener listener;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();

    public ShareAction(Activity activity) {
        this.activity = activity;
        DeviceConfig.setContext(activity);
    }

    public ShareAction withTargetUrl(String url) {
        targetUrl = url;
        return this;
    }

    /**
     * The image is dropped, whereas Umeng attaches it to the share.
     */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public void share() {
        send(platform);
    }

    /** The share board: a list of the display platforms; picking one shares to it. */
    public void open(ShareBoardConfig config) {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i].name();
        }
        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        send(displayList[which]);
                    }
                })
                .show();
    }

    /**
     * Every platform goes to Android's chooser rather than its own app. Unlike Umeng, which
     * reports the share's real outcome, onResult fires once the chooser opens and onCancel never
     * fires.
     */
    private void send(SHARE_MEDIA platform) {
        String body = TextUtils.isEmpty(targetUrl) ? text : (TextUtils.isEmpty(text) ? "" : text + "\n") + targetUrl;
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivity(Intent.createChooser(send, title));
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(platform, e);
            }
            return;
        }
        if (listener != null) {
            listener.onResult(platform);
        }
    }
}
