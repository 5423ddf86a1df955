/*
 * A no-argument, no-result callback that callers implement to run an action.
 */
package com.dorlarix.yangjiang.utils;

public interface Callable {
    void call();
}
