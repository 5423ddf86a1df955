package com.dorlarix.yangjiang.httpinterface.login;

/**
 * Body of the password change (PUT users/change/password): the old and the new password and the
 * phone of the account.
 */
public class ChangePasswordRequest {
    private String phone;
    private String oldPassword;
    private String newPassword;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
