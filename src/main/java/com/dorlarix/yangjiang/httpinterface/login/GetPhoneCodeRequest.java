package com.dorlarix.yangjiang.httpinterface.login;

/**
 * Body of the SMS code request (POST users/code). type names the purpose as the callers write it:
 * "LOGIN" for a login code, "CHPWD" for a password reset, "CHGPWD" for a phone change.
 */
public class GetPhoneCodeRequest {
    private String phone;
    private String type;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
