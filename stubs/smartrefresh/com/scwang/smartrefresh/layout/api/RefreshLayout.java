// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the RefreshLayout interface
// handed to the refresh and load-more callbacks. Written from the app's callers.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A pull-to-refresh container seen from its callbacks.
 */
public interface RefreshLayout {

    void setOnRefreshListener(OnRefreshListener listener);

    void setOnLoadMoreListener(OnLoadMoreListener listener);

    void setOnLoadmoreListener(OnLoadmoreListener listener);

    void autoRefresh();

    void finishRefresh();

    void finishLoadMore();

    void finishLoadmore();

    void finishLoadMoreWithNoMoreData();

    void setNoMoreData(boolean noMoreData);

    void setEnableLoadMore(boolean enabled);
}
