package com.dorlarix.yangjiang.httpinterface;

import java.util.List;

/**
 * The backend's reply to a paged call: one page of rows, the total number of rows, a message and the error,
 * whose message is empty when the call succeeded.
 */
public class PagableResponse<T> {

    private int status;
    private int total;
    private List<T> list;
    private ResponseError error;
    private String message;

    public int getStatus() {
        return status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public String getMessage() {
        return message;
    }

    public ResponseError getError() {
        return error;
    }

    public void setError(ResponseError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return "PagableResponse{total=" + total + ", list=" + list + ", error=" + error + "}";
    }
}
