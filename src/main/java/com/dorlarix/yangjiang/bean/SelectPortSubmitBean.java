/*
 * Holds the registration body as five text fields with plain accessors. None of them is checked,
 * trimmed or required here, so any field that is not set stays null.
 */
package com.dorlarix.yangjiang.bean;

/**
 * Body of the registration submit: the checked phone and code, the address, the chosen station
 * and identity.
 */
public class SelectPortSubmitBean {

    private String address;
    /**
     * code and phone are separate strings; nothing here checks that the code belongs to the phone.
     */
    private String code;
    private String phone;
    /**
     * station and identityId are independent strings; nothing here checks that the identity
     * belongs to the station.
     */
    private String station;
    private String identityId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }
}
