package com.dorlarix.yangjiang.bean;

/**
 * Reply of the WeChat login. result is the user when the WeChat account is bound; otherwise
 * error tells why (code user-wx-02 = not bound yet) and openid is kept to bind a phone number.
 */
public class WXLoginBean {

    private User result;
    private ErrorBean error;
    private String openid;

    public User getResult() {
        return result;
    }

    public void setResult(User result) {
        this.result = result;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    /**
     * Error code and the message shown to the user.
     */
    public static class ErrorBean {

        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
