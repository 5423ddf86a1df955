/*
 * Callback invoked with a paged list result when a call succeeds.
 */
package com.dorlarix.yangjiang.httpinterface;

public interface CallListHandler<T> {
    void onSuccess(PagableResponse<T> pageResponse);
}
