/*
 * Supplies a grid of picked feedback images followed by one add tile, capped at four cells.
 * getCount decides whether the add tile shows, and getView draws either an image with a delete
 * icon or the add icon.
 */
package com.zalratec.qimonthreader.ui.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.GlideUtil;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.util.List;

public class FeedBackGridViewAdapter  extends ArrayAdapter<String>{

    private List<String> data;
    private Context context;

    public FeedBackGridViewAdapter(@NonNull Context context, List<String> data) {
        super(context, R.layout.item_feed_back,data);
        this.data=data;
        this.context=context;
    }

    @Override
    public int getCount() {
        LogUtils.info("10000","dengyu:" +super.getCount()+"1");
        // With up to three images the count adds the add tile, so 2 images give 3 cells; at four
        // or more it shows only the images and the add tile disappears.
        return data.size()<4?data.size()+1:data.size();
    }

    public void setData(List<String> data){
        this.data=data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // The Context must be an Activity, otherwise this cast throws.
        Activity activity= (Activity) context;
        LayoutInflater mInflater = activity.getLayoutInflater();
        View v=mInflater.inflate(R.layout.item_feed_back, parent , false);
        ImageView imageView=  v.findViewById(R.id.ivView);
        ImageView deleteImg= v.findViewById(R.id.ivDelete);
        // The index one past the last image is the add tile; it only occurs when getCount added
        // that extra cell.
        if (position==data.size()){
            CommonUtils.gone(deleteImg);
            imageView.setImageResource(R.mipmap.ic_add_img);
        }else {
            CommonUtils.visible(deleteImg);
            GlideUtil.loadImg(context,data.get(position),R.mipmap.ic_book_default,imageView);
        }
        return v;
    }
}
