package com.dorlarix.yangjiang.httpinterface.login;

/**
 * Body of the phone number change (PUT users/change/phone): the old number, the new one and the
 * SMS code sent to the new one.
 */
public class ChangePhoneRequest {
    private String oldPhone;
    private String newPhone;
    private String code;

    public String getOldPhone() {
        return oldPhone;
    }

    public void setOldPhone(String oldPhone) {
        this.oldPhone = oldPhone;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
