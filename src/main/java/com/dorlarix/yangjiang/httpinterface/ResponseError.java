package com.dorlarix.yangjiang.httpinterface;

/**
 * The error part of a reply: a code and the message shown to the user, both empty on success.
 */
public class ResponseError {

    private String code;
    private String message;

    public ResponseError() {
    }

    public ResponseError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ResponseError{code=" + code + ", message=" + message + "}";
    }
}
