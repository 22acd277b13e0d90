/*
 * Calls the abstract onLoadMore when a list comes to rest with its last item fully visible after a
 * scroll toward the end; onScrolled records the direction of each scroll step and
 * onScrollStateChanged checks it once scrolling stops.
 */
package com.obsanix.android.hgm3u8down.Adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndLessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Holds whether the latest scroll step had dy > 0, so a stop after scrolling back toward the
     * start does not trigger loading.
     */
    private boolean isSlidingUpward = false;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The cast requires the RecyclerView's layout manager to be a LinearLayoutManager or a
        // subclass.
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 当不滑动时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // 获取最后一个完全显示的itemposition
            int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
            // For example, with 20 items, coming to rest with index 19 fully visible after a dy >
            // 0 step calls onLoadMore.
            int itemCount = manager.getItemCount();

            // 判断是否滑动到了最后一个item，并且是向上滑动
            if (lastItemPosition == (itemCount - 1) && isSlidingUpward) {
                // 加载更多
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // dy大于0表示列表向末尾方向滚动
        isSlidingUpward = dy > 0;
    }

    public abstract void onLoadMore();
}
