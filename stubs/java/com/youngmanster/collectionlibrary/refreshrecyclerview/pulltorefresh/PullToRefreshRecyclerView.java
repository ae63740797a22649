// Stand-in for the collection library's refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView, written from the app's callers.
package com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A RecyclerView that asks its listener for the next page once the user has scrolled to the last
 * row, and shows an empty view in place of an empty adapter. Positions are the adapter's own.
 */
public class PullToRefreshRecyclerView extends RecyclerView {

    public interface OnRefreshAndLoadMoreListener {
        void onRecyclerViewRefresh();

        void onRecyclerViewLoadMore();
    }

    private static final int TYPE_EMPTY = Integer.MIN_VALUE + 7;

    private boolean loadMoreEnabled = true;
    private boolean loading;
    private boolean noMore;
    private View emptyView;
    private Adapter innerAdapter;
    private WrapAdapter wrapAdapter;
    private OnRefreshAndLoadMoreListener listener;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkLoadMore();
            }
        });
    }

    /**
     * Every screen turns the pull-down gesture off and refreshes through its SwipeRefreshLayout, so
     * this list has no pull-down gesture of its own.
     */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener) {
        this.listener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Ends a load-more and shows the rows the screen has added.
     */
    public void loadMoreComplete() {
        loading = false;
        if (innerAdapter != null) {
            innerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After true, no more pages are asked for.
     */
    public void setNoMoreDate(boolean noMore) {
        this.noMore = noMore;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        if (wrapAdapter != null) {
            wrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (innerAdapter != null && wrapAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(wrapAdapter.observer);
        }
        innerAdapter = adapter;
        wrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
    }

    public void destroy() {
        clearOnScrollListeners();
        setAdapter(null);
        listener = null;
        emptyView = null;
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || loading || noMore || listener == null || innerAdapter == null
                || innerAdapter.getItemCount() == 0 || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        // Only once the list has been moved away from its top, so a first page that fits the
        // screen does not pull the next one by itself.
        if (manager.findFirstVisibleItemPosition() > 0
                && manager.findLastVisibleItemPosition() >= innerAdapter.getItemCount() - 1) {
            loading = true;
            listener.onRecyclerViewLoadMore();
        }
    }

    private boolean showsEmpty() {
        return emptyView != null && innerAdapter != null && innerAdapter.getItemCount() == 0;
    }

    /**
     * Passes the inner adapter through unchanged, or shows the empty view as the one row.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> inner;
        final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                if (emptyView == null) {
                    notifyItemRangeChanged(positionStart, itemCount);
                } else {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                if (emptyView == null) {
                    notifyItemRangeInserted(positionStart, itemCount);
                } else {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                if (emptyView == null) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                } else {
                    notifyDataSetChanged();
                }
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                if (emptyView == null && itemCount == 1) {
                    notifyItemMoved(fromPosition, toPosition);
                } else {
                    notifyDataSetChanged();
                }
            }
        };

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return showsEmpty() ? 1 : inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return showsEmpty() ? TYPE_EMPTY : inner.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_EMPTY) {
                FrameLayout frame = new FrameLayout(parent.getContext());
                frame.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return new ViewHolder(frame) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder.getItemViewType() == TYPE_EMPTY) {
                FrameLayout frame = (FrameLayout) holder.itemView;
                if (emptyView != null && emptyView.getParent() != frame) {
                    if (emptyView.getParent() != null) {
                        ((ViewGroup) emptyView.getParent()).removeView(emptyView);
                    }
                    frame.removeAllViews();
                    frame.addView(emptyView, new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                return;
            }
            inner.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, java.util.List<Object> payloads) {
            if (holder.getItemViewType() == TYPE_EMPTY) {
                onBindViewHolder(holder, position);
            } else {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_EMPTY) {
                inner.onViewRecycled(holder);
            }
        }
    }
}
