/*
 * Shows a list of BookInfo as rows with cover and title, and opens BookDetailActivity with the
 * tapped book. At construction calcViewMargin checks whether three items fit across the screen; if
 * they don't, it computes a smaller side margin. getView applies that margin to each newly
 * inflated row through CommonUtils. The list is held by reference, so getCount and getView read
 * whatever it contains at the time.
 */
package com.zalratec.qimonthreader.ui.book.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.ui.book.activity.BookDetailActivity;
import com.zalratec.qimonthreader.utils.CommonUtils;
import com.zalratec.qimonthreader.utils.DisplayUtil;
import com.zalratec.qimonthreader.utils.GlideUtil;

import java.util.List;

public class AuthorBookAdapter extends BaseAdapter {

    private Context context;
    private List<BookInfo> list;
    /**
     * Set by calcViewMargin; when false, rows keep the margin from the layout.
     */
    private boolean needChangeMargin = false;
    /**
     * Per-side margin in pixels, half of the reduced parent padding.
     */
    private int parentViewLeftOrRightMargin = 0;

    public AuthorBookAdapter(Context context, List<BookInfo> list) {
        this.context = context;
        this.list = list;
        calcViewMargin(context);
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

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_author_book, parent, false);
            holder = new ViewHolder(convertView);
            //修改margin值
            ViewGroup.MarginLayoutParams viewMarginParams = CommonUtils.getViewMarginParams(holder.ll_bookAuthor);
            // The margin is set only on newly inflated views. It is the same for every row, so
            // recycled views already carry it. When three items fit from the start, the layout's
            // margin stays.
            if (needChangeMargin && viewMarginParams != null) {
                viewMarginParams.leftMargin = parentViewLeftOrRightMargin;
                viewMarginParams.rightMargin = parentViewLeftOrRightMargin;
                CommonUtils.setViewMarginParams(holder.ll_bookAuthor,viewMarginParams);
            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Final so the click listener below can capture the book for this position.
        final BookInfo bookInfo = list.get(position);

        GlideUtil.loadImg(context, bookInfo.webface, R.mipmap.ic_book_default, holder.iv_bookFace);
        holder.bookNameTv.setText(bookInfo.bookName);

        // A new listener replaces the old one on every bind, so a recycled row never opens the
        // book it showed before.
        holder.ll_bookAuthor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookDetailActivity.class);
                intent.putExtra("bookInfo", bookInfo);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 改变margin
     */
    private void calcViewMargin(Context context) {
        //获取屏幕宽度
        int screenWidth = DisplayUtil.getScreenWidthPixels(context);
        //获取item宽度
        int itemWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_90);
        // Both paddings are doubled because they apply on the left and on the right of each item.
        int itemPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_3) * 2;
        int parentPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_8) * 2;

        //三个item放不下时逐步减小外边距
        while ((itemWidth + itemPadding + parentPadding) * 3 > screenWidth) {
            // Each pass removes one pixel of parent padding. With itemWidth 270, itemPadding 18,
            // parentPadding 48 and a 960-pixel screen, 336*3 = 1008 is too wide, and the loop runs
            // down to 32, where 320*3 = 960 fits, leaving a margin of 16. If the item alone is too
            // wide, parentPadding reaches 0 and the margin becomes 0.
            needChangeMargin = true;
            if (--parentPadding <= 0) {
                parentViewLeftOrRightMargin = 0;
                return;
            }
            parentViewLeftOrRightMargin = parentPadding / 2;
        }
    }

    class ViewHolder {
        @BindView(R.id.iv_bookFace)
        ImageView iv_bookFace;
        @BindView(R.id.tv_bookName)
        TextView bookNameTv;
        @BindView(R.id.ll_bookAuthor)
        LinearLayout ll_bookAuthor;

        ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
