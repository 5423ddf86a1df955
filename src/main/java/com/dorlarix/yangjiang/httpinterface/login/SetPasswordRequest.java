package com.dorlarix.yangjiang.httpinterface.login;

/**
 * Body of the password set/reset (POST users/password): the phone, the SMS code and the new
 * password.
 */
public class SetPasswordRequest {
    private String phone;
    private String code;
    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
