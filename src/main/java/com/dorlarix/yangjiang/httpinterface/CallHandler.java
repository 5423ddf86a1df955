/*
 * Callback invoked with a single-result Response when a call succeeds.
 */
package com.dorlarix.yangjiang.httpinterface;

public interface CallHandler<T> {
    void onSuccess(Response<T> response);
}
