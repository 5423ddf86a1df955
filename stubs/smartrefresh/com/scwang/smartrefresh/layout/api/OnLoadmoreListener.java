// Stand-in for SmartRefreshLayout 1.x (not served by any registry): one app file imports the old
// load-more listener from the api package, so this name exists there too. It extends the listener
// package's interface, so either name can be handed to SmartRefreshLayout.setOnLoadmoreListener.
package com.scwang.smartrefresh.layout.api;

/**
 * Old-style load-more callback, under the api package name.
 */
public interface OnLoadmoreListener extends com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {
}
