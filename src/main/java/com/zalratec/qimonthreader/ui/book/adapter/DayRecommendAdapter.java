/*
 * Binds each BookInfo of a daily recommendation list into an item_day_recommend row: the cover
 * through GlideUtil with ic_book_default as the fallback, then name, author and detail text, and
 * wordCount formatted into the book_word_count string on tv_Guess.
 */
package com.zalratec.qimonthreader.ui.book.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.utils.GlideUtil;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;

import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DayRecommendAdapter extends BaseRecyclerViewAdapter<BookInfo> {

    public DayRecommendAdapter(Context context, List<BookInfo> datas) {
        super(context, R.layout.item_day_recommend, datas);
    }

    private SpannableStringBuilder getGuessText() {

        SpannableStringBuilder builder = null;
        String value = mContext.getString(R.string.book_word_count,randomIntByRange(100,80));
        ForegroundColorSpan blackSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext,R.color._FF6826));
        //设置数据格式
        String regEx = "\\d+%";//一个或者多个数字后跟%
        builder = new SpannableStringBuilder(value);
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(value);
        while (matcher.find()) {
            builder.setSpan(blackSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    @Override
    protected void convert(BaseViewHolder holder, BookInfo itemInfo) {
        // The cast requires iv_BookImage to be an ImageView in item_day_recommend.
        GlideUtil.loadImg(mContext, itemInfo.webface, R.mipmap.ic_book_default, (ImageView) holder.getView(R.id.iv_BookImage));
        holder.setText(R.id.tv_BookName, itemInfo.bookName)
                .setText(R.id.tv_BookName, itemInfo.bookName)
                .setText(R.id.tv_BookAuthor, itemInfo.author)
                .setText(R.id.tv_BookIntroduce,itemInfo.detail);
        ((TextView)holder.getView(R.id.tv_Guess)).setText(mContext.getString(R.string.book_word_count,itemInfo.wordCount));
    }


    private int randomIntByRange(int max, int min) {
        Random random = new Random();
        return (random.nextInt(max - min + 1)) + min;
    }
}
