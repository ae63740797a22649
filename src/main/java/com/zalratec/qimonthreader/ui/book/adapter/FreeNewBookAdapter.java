package com.zalratec.qimonthreader.ui.book.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.utils.GlideUtil;

import java.util.List;

/**
 * New free books in the free zone's grid. Tapping a book opens its detail page.
 */
public class FreeNewBookAdapter extends BaseAdapter {

    private Context context;
    private List<BookInfo> list;

    public FreeNewBookAdapter(Context context, List<BookInfo> list) {
        this.context = context;
        this.list = list;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_author_book, parent, false);
        }
        final BookInfo bookInfo = list.get(position);
        GlideUtil.loadImg(context, bookInfo.webface, R.mipmap.ic_book_default,
                (ImageView) convertView.findViewById(R.id.iv_bookFace));
        ((TextView) convertView.findViewById(R.id.tv_bookName)).setText(bookInfo.bookName);
        convertView.findViewById(R.id.ll_bookAuthor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("bookInfo", bookInfo);
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
