package com.dorlarix.yangjiang.bean;

/**
 * Plain reply of an update call: result is true when the server did the change.
 */
public class ResponseBean {

    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
