/*
 * Callback with two outcomes, each receiving the raw response string.
 */
package com.dorlarix.yangjiang.base;

public abstract class BaseHttpCallBack {

	public abstract void onSuccess(String response);

	public abstract void onFailure(String response);
}
