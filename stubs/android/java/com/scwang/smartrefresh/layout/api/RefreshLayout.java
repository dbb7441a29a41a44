// Replacement for the SmartRefreshLayout 1.x members this app calls; not the original library.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** A container that refreshes its content and loads more of it. */
public interface RefreshLayout {
    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    /** Starts a refresh (state Refreshing, refresh listener called) when idle. */
    void autoRefresh();

    /** Starts loading more (state Loading, load-more listener called) when idle. */
    void autoLoadMore();

    void finishRefresh();

    void finishLoadMore();

    RefreshState getState();
}
