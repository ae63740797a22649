/*
 * Fills each item_recommend_new row from a BookInfo: the cover is loaded through GlideUtil with a
 * default placeholder, and the name, author and description are set as text. The tv_Guess text is
 * a random percentage formatted into the book_like_percent string, with the number colored. The
 * base adapter calls convert for every bound row, and convert asks getGuessText for the styled
 * line, which takes its number from randomIntByRange. A new number is drawn on each bind, so a row
 * that is rebound shows a different value.
 */
package com.zalratec.qimonthreader.ui.book.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.BookInfo;
import com.zalratec.qimonthreader.utils.GlideUtil;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;

import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FragmentRecommendAdapter extends BaseRecyclerViewAdapter<BookInfo> {

    /**
     * Kept for image loading, for the string lookup and for the color lookup in getGuessText.
     */
    private Context context;

    public FragmentRecommendAdapter(Context context, List<BookInfo> datas) {
        super(context, R.layout.item_recommend_new, datas);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, BookInfo bookInfo) {
        GlideUtil.loadImg(context, bookInfo.webface, R.mipmap.ic_book_default, (ImageView) holder.getView(R.id.iv_BookImage));
        holder.setText(R.id.tv_BookName, bookInfo.bookName)
                .setText(R.id.tv_BookAuthor, bookInfo.author)
                .setText(R.id.tv_BookIntroduce, bookInfo.detail)
                .setText(R.id.tv_Guess, getGuessText());
    }

    /**
     * 生成随机的喜欢百分比文字，百分比数字高亮显示
     *
     * @return 输出结果
     */
    private SpannableStringBuilder getGuessText() {
        // The arguments are (max, min), so the value lies between 80 and 100 inclusive.
        int likePercent = randomIntByRange(100, 80);
        // The number is passed as a String (likePercent + ""), not as an int, into the resource's
        // placeholder.
        String likeText = context.getString(R.string.book_like_percent, likePercent + "");
        ForegroundColorSpan percentColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color._FF6826));
        SpannableStringBuilder ssLikeText = new SpannableStringBuilder(likeText);
        //匹配xx%
        Pattern pattern = Pattern.compile("\\d+%");
        Matcher matcher = pattern.matcher(likeText);
        // There is only one span instance, and each setSpan call on it moves it. If several
        // matches were found, only the last one would stay colored.
        while (matcher.find()) {
            ssLikeText.setSpan(percentColorSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssLikeText;
    }


    private int randomIntByRange(int maxValue, int minValue) {
        Random rand = new Random();
        // nextInt(bound) returns a value from 0 to bound-1. For (100, 80) the bound is 21, so the
        // result is 0..20 + 80 = 80..100.
        return rand.nextInt(maxValue - minValue + 1) + minValue;
    }

}
