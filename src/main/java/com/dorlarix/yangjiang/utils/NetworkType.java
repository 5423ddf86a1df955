package com.dorlarix.yangjiang.utils;

/**
 * Kind of the active network, as reported to NetStateChangeObserver.
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
