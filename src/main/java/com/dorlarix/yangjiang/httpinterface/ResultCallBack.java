/*
 * Delivers an asynchronous outcome: onSuccess gets the result, onError the failure.
 */
package com.dorlarix.yangjiang.httpinterface;

public interface ResultCallBack<T>{

    void onSuccess(T result);

    void onError(Exception e);
}
