package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the user's menu (users menu): the keys of the home menu entries the user may open, in
 * the order to show. It is read directly, not through Response.
 */
public class HomeMenuBean {

    private List<String> result;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }
}
