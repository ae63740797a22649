/*
 * Fills one consumption-record row per ConsumeRecord in a pull-to-refresh list: the base adapter
 * inflates item_comsume_record and calls convert for each bound item, which sets the title, the
 * time and the paid amount.
 */
package com.zalratec.qimonthreader.ui.user.adapter;

import android.content.Context;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.ConsumeRecord;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

public class ConsumeRecordAdapter extends BaseRecyclerViewAdapter<ConsumeRecord>{

    private Context context;
    public ConsumeRecordAdapter(Context context, List<ConsumeRecord> listDatas, PullToRefreshRecyclerView recyclerView) {
        super(context, R.layout.item_comsume_record,listDatas, recyclerView);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ConsumeRecord data) {
        // The paid amount goes through the consume_num string resource as a format argument, which
        // is why the constructor keeps the Context.
        holder.setText(R.id.consumeTitleTv,data.getInfo())
              .setText(R.id.consumeTimeTv,data.getAddTime())
              .setText(R.id.consume_gold,context.getString(R.string.consume_num,data.getActualPay()));
    }

}
