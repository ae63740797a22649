/*
 * Wraps Glide image loading into an ImageView with two static helpers: one shows a single resource
 * as both placeholder and error image and caches the decoded result on disk, and the other blurs
 * the loaded image. Both requests run at high priority, and any exception thrown while building or
 * starting a request is swallowed.
 */
package com.zalratec.qimonthreader.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class GlideUtil {

    /**
     * 设置图片加载失败时显示的默认图片  占位图片  加错错误的占位图片一样
     * 参数一 context
     * 参数二 图片的路径
     * 参数三 默认的图片资源id号
     * 参数四 控件
     *
     */
    public static void loadImg(Context context, String url, int placeholderImage, ImageView mImageView){

        try {
            // The same resource id fills the placeholder and error slots, and RESOURCE caches only
            // the decoded, transformed image rather than the source data.
            RequestOptions options = new RequestOptions()
                    .placeholder(placeholderImage)
                    .error(placeholderImage)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).priority(Priority.HIGH);

            Glide.with(context).load(url).apply(options).into(mImageView);
        }catch (Exception e){

        }
    }

    public static void loadImgBlur(Context context, String url,ImageView mImageView){
        try {
            RequestOptions options = new RequestOptions().priority(Priority.HIGH);
            // transform returns a new options object, so it must be reassigned; the blur uses
            // radius 40 on a copy downsampled by 16.
            options = options.transform(new BlurTransformation(40, 16));
            Glide.with(context)
                    .load(url)
                    .apply(options)
                    .into(mImageView);
        }catch (Exception e){

        }

    }
}
