/*
 * Holds the phone number and the password exactly as the caller sets them; nothing here hashes or
 * checks either value.
 */
package com.dorlarix.yangjiang.httpinterface.login;

/**
 * Body of the password login (POST users/password/verify).
 */
public class CheckPasswordRequest {
    private String phone;
    private String password;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
