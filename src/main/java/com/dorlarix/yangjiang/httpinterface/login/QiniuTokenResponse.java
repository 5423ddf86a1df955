package com.dorlarix.yangjiang.httpinterface.login;

/**
 * Result of GET qiniu/token: the upload token for the cloud storage.
 */
public class QiniuTokenResponse {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
