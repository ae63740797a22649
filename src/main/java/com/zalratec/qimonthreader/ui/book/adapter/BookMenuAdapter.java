/*
 * Lists a book's chapters by name and colors the last-read chapter, cached chapters and the rest
 * differently. Each chapter shows either a lock icon or a free label. The last-read chapter id
 * arrives as a String and is compared with each menuId in getView. The setters turn null or empty
 * input into defaults, so the adapter always holds a value.
 */
package com.zalratec.qimonthreader.ui.book.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookMenu;

import java.util.List;

public class BookMenuAdapter extends BaseAdapter {

    private Context context;
    private List<BookMenu> list;
    private String lastMenu;
    private String percent;

    public BookMenuAdapter(Context context, List<BookMenu> list, String lastMenu, String percent) {
        this.context = context;
        this.list = list;
        setLastMenu(lastMenu);
        setPercent(percent);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        BookMenu itemInfo = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_book_menu, parent, false);
            holder.menuNameTv = (TextView) convertView.findViewById(R.id.tv_MenuName);
            holder.freeTv = (TextView) convertView.findViewById(R.id.freeTv);
            holder.menuTypeIv = (ImageView) convertView.findViewById(R.id.iv_menuType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.menuNameTv.setText(itemInfo.menuName);
        // The last-read check comes first, so a cached chapter that was also last read gets
        // caveat_font. Every branch sets a color because a recycled row keeps the one from its
        // previous chapter.
        if (Integer.parseInt(lastMenu) == itemInfo.menuId) {
            //最后阅读的章节
            holder.menuNameTv.setTextColor(ContextCompat.getColor(context, R.color.caveat_font));
        } else if (itemInfo.isCache){
            holder.menuNameTv.setTextColor(ContextCompat.getColor(context, R.color._969696));
        }else {
            holder.menuNameTv.setTextColor(ContextCompat.getColor(context, R.color.primary_font));
        }
        // The icon and the label are exclusive. isVip 1 with hasOrder other than 1 shows
        // iv_menuType and hides freeTv; isVip 1 with hasOrder 1, or any other isVip, shows freeTv.
        holder.menuTypeIv.setVisibility(itemInfo.isVip == 1 && itemInfo.hasOrder!=1 ? View.VISIBLE : View.GONE);
        holder.freeTv.setVisibility(itemInfo.isVip == 1 && itemInfo.hasOrder!=1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private class ViewHolder {
        TextView menuNameTv;
        ImageView menuTypeIv;
        TextView freeTv;
    }


    /**
     * Null or empty becomes "0", so the Integer.parseInt in getView gets a number. A new value
     * reaches the rows only when the list redraws, for example after notifyDataSetChanged.
     */
    public void setLastMenu(String lastMenu) {
        if (lastMenu != null && !lastMenu.equals("")) {
            this.lastMenu = lastMenu;
        } else {
            this.lastMenu = "0";
        }
    }

    public void setPercent(String percent) {
        if (percent != null && !percent.equals("")) {
            this.percent = percent;
        } else {
            this.percent = "0.0%";
        }
    }
}
