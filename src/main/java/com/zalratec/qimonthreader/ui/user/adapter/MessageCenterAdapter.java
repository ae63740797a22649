/*
 * Shows each MessageInfo as one item_message row in a pull-to-refresh list; the base adapter
 * inflates the layout for each item, and convert writes only the message content into messageTv.
 */
package com.zalratec.qimonthreader.ui.user.adapter;

import android.content.Context;

import com.zalratec.qimonthreader.R;
import com.zalratec.qimonthreader.been.MessageInfo;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;

import java.util.List;

public class MessageCenterAdapter extends BaseRecyclerViewAdapter<MessageInfo>{

    private Context context;
    public MessageCenterAdapter(Context context, List<MessageInfo> listDatas, PullToRefreshRecyclerView recyclerView) {
        super(context, R.layout.item_message,listDatas, recyclerView);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MessageInfo data) {
        holder.setText(R.id.messageTv,data.getContent());
    }

}
