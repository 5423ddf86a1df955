// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the load-more callback under
// its older name, still used by some screens.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Old-style load-more callback.
 */
public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshLayout);
}
