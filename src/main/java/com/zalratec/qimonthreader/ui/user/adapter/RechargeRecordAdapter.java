/*
 * Shows each RechargeRecord as one row of a pull-to-refresh list, with the recharged amount and
 * the time it was added.
 */
package com.zalratec.qimonthreader.ui.user.adapter;

import android.content.Context;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.RechargeRecord;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

public class RechargeRecordAdapter extends BaseRecyclerViewAdapter<RechargeRecord>{

    private Context context;
    public RechargeRecordAdapter(Context context, List<RechargeRecord> listDatas, PullToRefreshRecyclerView recyclerView) {
        super(context, R.layout.item_recharge_record,listDatas, recyclerView);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, RechargeRecord data) {
        // The amount is formatted through the recharge_num string resource, so the Context kept by
        // the constructor is needed here.
        holder.setText(R.id.recharge_num,context.getString(R.string.recharge_num,data.getReachMoney()))
              .setText(R.id.recharge_time,data.getAddTime());
    }

}
