package com.dorlarix.yangjiang.bean;

/**
 * One preset reason label for a job change or cancel, as listed by type. check only marks it
 * selected on screen.
 */
public class LabelBean {

    private String content;
    private boolean check;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
