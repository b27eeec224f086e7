/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (com.github.CymChad), which no registry serves:
 * a RecyclerView adapter over a list. Each row is inflated from mLayoutResId and bound by convert;
 * while the list is empty the empty view, if set, is shown as the only row.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /** Row type of the empty view. */
    private static final int EMPTY_VIEW = 0x555;

    protected Context mContext;
    protected int mLayoutResId;
    protected List<T> mData;

    private int emptyLayoutResId;
    private int loadAnimation;
    private boolean firstOnly = true;
    private int lastAnimatedPosition = -1;

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    /** Binds one row to its item. */
    protected abstract void convert(K helper, T item);

    /** Sets this adapter on the view; the empty view is inflated into it. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        // This stub only sets the adapter. The library also keeps the RecyclerView and throws if
        // the adapter is bound a second time.
        recyclerView.setAdapter(this);
    }

    public void setEmptyView(int layoutResId) {
        this.emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    /** Any type but 0 (e.g. 1, alpha-in) makes rows fade in as they first show. */
    public void openLoadAnimation(int animationType) {
        // In this stub every non-zero type fades in. The library's other types scale rows in or
        // slide them in from the bottom, left or right.
        this.loadAnimation = animationType;
    }

    /** true: a row fades in only the first time its position shows. */
    public void isFirstOnly(boolean firstOnly) {
        this.firstOnly = firstOnly;
    }

    /** The app sets no child-click listener, so there is none. */
    public OnItemChildClickListener getOnItemChildClickListener() {
        // This stub always gives null and has no setter. The library returns the listener passed
        // to setOnItemChildClickListener.
        return null;
    }

    private boolean showsEmptyView() {
        return emptyLayoutResId != 0 && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        return showsEmptyView() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : getDefItemViewType(position);
    }

    /** The row type of a data position; one type unless a subclass has more. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** The row layout of a row type. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        int layout = viewType == EMPTY_VIEW ? emptyLayoutResId : getLayoutId(viewType);
        return createBaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() != EMPTY_VIEW) {
            convert(holder, mData.get(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (loadAnimation != 0 && holder.getItemViewType() != EMPTY_VIEW
                && (!firstOnly || position > lastAnimatedPosition)) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
            lastAnimatedPosition = position;
        }
    }
}
