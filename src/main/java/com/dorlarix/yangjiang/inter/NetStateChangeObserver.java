package com.dorlarix.yangjiang.inter;

import com.dorlarix.yangjiang.utils.NetworkType;

public interface NetStateChangeObserver {
	/**
	 * 网络连接改变
	 * connected 网络状态
	 * @param type
	 */
	void onNetConnected(NetworkType type);

	/**
	 * 网络异常断开
	 */
	void onNetDisconnected();
}
