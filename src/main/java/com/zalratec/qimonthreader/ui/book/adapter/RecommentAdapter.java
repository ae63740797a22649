/*
 * Fills each item_recomment row from a BookInfo: a cover loaded through GlideUtil with a default
 * placeholder, the name, author and description as text, and a random percentage line in tv_Guess.
 * getGuessText formats the number from randomIntByRange into book_like_percent and colors the
 * number with colorPrimary. A new number is drawn on every bind.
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

public class RecommentAdapter extends BaseRecyclerViewAdapter<BookInfo> {

    private Context context;

    public RecommentAdapter(Context context, List<BookInfo> datas) {
        super(context, R.layout.item_recomment, datas);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder holder, BookInfo bookInfo) {
        GlideUtil.loadImg(context,bookInfo.webface, R.mipmap.ic_book_default
                , ((ImageView) holder.getView(R.id.iv_BookImage)));

        holder.setText(R.id.tv_BookName, bookInfo.bookName)
                .setText(R.id.tv_BookName, bookInfo.bookName)
                .setText(R.id.tv_BookAuthor, bookInfo.author)
                .setText(R.id.tv_BookIntroduce, bookInfo.detail)
        ;
        // The SpannableStringBuilder is passed straight to TextView.setText, so its color span is
        // shown.
        TextView tv_Guess = (TextView) holder.getView(R.id.tv_Guess);
        tv_Guess.setText(getGuessText());
    }


    /**
     * 生成随机的喜欢百分比文字，百分比数字高亮显示
     *
     * @return 输出结果
     */
    private SpannableStringBuilder getGuessText() {
        // Drawn again on every bind, so a row scrolled back into view can show another number
        // between 80 and 100.
        int likePercent = randomIntByRange(100, 80);
        // The number is passed as an int here, so the resource's placeholder formats it as a
        // number.
        String likeText = context.getString(R.string.book_like_percent, likePercent);
        ForegroundColorSpan percentColorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary));
        SpannableStringBuilder ssLikeText = new SpannableStringBuilder(likeText);
        //匹配xx%
        Pattern pattern = Pattern.compile("\\d+%");
        Matcher matcher = pattern.matcher(likeText);
        // There is only one span instance, and each setSpan call on it moves it. With several
        // matches, only the last match stays colored.
        while (matcher.find()) {
            ssLikeText.setSpan(percentColorSpan, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssLikeText;
    }


    private int randomIntByRange(int maxValue, int minValue) {
        Random rand = new Random();
        // For (100, 80) the bound is 21, so nextInt gives 0..20 and the result is 80..100.
        return rand.nextInt(maxValue - minValue + 1) + minValue;
    }

}
