// Replacement for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (no registry serves it),
// written from the app's callers: one item layout, an empty view, a load-more footer, a load
// animation and a long-click listener.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's adapter, this one has no header views, no item-click listener and no
 * bindToRecyclerView, and its load-more footer is a plain TextView rather than a LoadMoreView
 * layout.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int ALPHAIN = 1, SCALEIN = 2, SLIDEIN_BOTTOM = 3, SLIDEIN_LEFT = 4, SLIDEIN_RIGHT = 5;
    private static final int ITEM = 0, FOOTER = 1, EMPTY = 2;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private RecyclerView recyclerView;
    private View emptyView;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnable, loading, loadEnd, loadFail;
    private OnItemLongClickListener longClickListener;
    private int animationType, lastAnimated = -1;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    /** Records the list; the empty view is inflated against it. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        setEnableLoadMore(true);
    }

    /** Shown in place of the rows while the data is empty. */
    public void setEmptyView(int layoutResId) {
        emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false);
        notifyDataSetChanged();
    }

    /** Rows slide or fade in the first time each position is shown. */
    public void openLoadAnimation(int animationType) {
        this.animationType = animationType;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        loading = false;
        loadEnd = false;
        loadFail = false;
        lastAnimated = -1;
        setEnableLoadMore(true);
    }

    public void addData(List<T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    /** The page asked for has arrived: the footer may ask for the next one. */
    public void loadMoreComplete() {
        loading = false;
        notifyDataSetChanged();
    }

    /** The page asked for failed: the footer asks again only when tapped. */
    public void loadMoreFail() {
        loading = false;
        loadFail = true;
        notifyDataSetChanged();
    }

    public boolean isLoading() {
        return loading;
    }

    /** No more pages: the footer says so and asks no more. */
    public void loadMoreEnd() {
        loading = false;
        loadEnd = true;
        notifyDataSetChanged();
    }

    /** Turns load-more off, and on again after layout only if the rows fill the list. */
    public void disableLoadMoreIfNotFullPage(final RecyclerView list) {
        setEnableLoadMore(false);
        list.post(new Runnable() {
            @Override
            public void run() {
                LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
                if (manager.findFirstCompletelyVisibleItemPosition() > 0
                        || manager.findLastCompletelyVisibleItemPosition() + 1 < getItemCount()) {
                    setEnableLoadMore(true);
                }
            }
        });
    }

    private void setEnableLoadMore(boolean enable) {
        loadMoreEnable = enable && loadMoreListener != null;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (data.isEmpty()) {
            return emptyView == null ? 0 : 1;
        }
        return data.size() + (loadMoreEnable ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (data.isEmpty()) {
            return EMPTY;
        }
        return position < data.size() ? ITEM : FOOTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view;
        if (viewType == EMPTY) {
            view = emptyView;
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        } else if (viewType == FOOTER) {
            TextView footer = new TextView(mContext);
            footer.setGravity(Gravity.CENTER);
            footer.setPadding(0, 30, 0, 30);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadFail) {
                        loadFail = false;
                        notifyDataSetChanged();
                    }
                }
            });
            view = footer;
        } else {
            view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        }
        final K holder = (K) new BaseViewHolder(view);
        if (viewType == ITEM) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return longClickListener != null
                            && longClickListener.onItemLongClick(BaseQuickAdapter.this, v, holder.getLayoutPosition());
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == ITEM) {
            convert(holder, data.get(position));
            if (animationType != 0 && position > lastAnimated) {
                lastAnimated = position;
                holder.itemView.startAnimation(animation());
            }
        } else if (type == FOOTER) {
            ((TextView) holder.itemView).setText(loadEnd ? "没有更多数据了" : loadFail ? "加载失败，点击重试" : "正在加载...");
            if (!loading && !loadEnd && !loadFail) {
                loading = true;
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreListener.onLoadMoreRequested();
                    }
                });
            }
        }
    }

    private Animation animation() {
        int self = Animation.RELATIVE_TO_SELF, parent = Animation.RELATIVE_TO_PARENT;
        Animation anim;
        switch (animationType) {
            case SCALEIN:
                anim = new ScaleAnimation(0.5f, 1, 0.5f, 1, self, 0.5f, self, 0.5f);
                break;
            case SLIDEIN_BOTTOM:
                anim = new TranslateAnimation(self, 0, self, 0, self, 1, self, 0);
                break;
            case SLIDEIN_LEFT:
                anim = new TranslateAnimation(parent, -1, parent, 0, self, 0, self, 0);
                break;
            case SLIDEIN_RIGHT:
                anim = new TranslateAnimation(parent, 1, parent, 0, self, 0, self, 0);
                break;
            default:
                anim = new AlphaAnimation(0, 1);
        }
        anim.setDuration(300);
        return anim;
    }
}
