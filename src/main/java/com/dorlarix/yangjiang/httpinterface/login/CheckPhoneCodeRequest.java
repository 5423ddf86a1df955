package com.dorlarix.yangjiang.httpinterface.login;

/**
 * Body of the SMS code checks (code login and the code verification before a password reset):
 * the phone and the code typed.
 */
public class CheckPhoneCodeRequest {
    private String phone;
    private String code;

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
}
