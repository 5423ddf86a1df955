package com.dorlarix.yangjiang.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The logged-in user as the login, registration and token refresh replies return it. It is cached
 * in the preferences by Java serialization, so it and its detail are Serializable.
 * type is the user type (the screens test 4 = pilot, 2 = wharf and 5 = principal, among others);
 * status, companyStatus and attrType drive the company approval prompts.
 */
public class User implements Serializable {

    private String user_id;
    private int type;
    private String type_name;
    private String attrType;
    private int status;
    private String companyStatus;
    private int new_user;
    private String real_name;
    private int sex;
    private String position;
    private String phone;
    private String idCard;
    private String photo_url;
    private String signUrl;
    private String station;
    private String tideArea;
    private String domain;
    private String web_address;
    private String totalPublish;
    private String totalScore;
    private DetailBean detail;
    private List<String> privileges;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getAttrType() {
        return attrType;
    }

    public void setAttrType(String attrType) {
        this.attrType = attrType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCompanyStatus() {
        return companyStatus;
    }

    public void setCompanyStatus(String companyStatus) {
        this.companyStatus = companyStatus;
    }

    public int getNew_user() {
        return new_user;
    }

    public void setNew_user(int new_user) {
        this.new_user = new_user;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getTideArea() {
        return tideArea;
    }

    public void setTideArea(String tideArea) {
        this.tideArea = tideArea;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getWeb_address() {
        return web_address;
    }

    public void setWeb_address(String web_address) {
        this.web_address = web_address;
    }

    public String getTotalPublish() {
        return totalPublish;
    }

    public void setTotalPublish(String totalPublish) {
        this.totalPublish = totalPublish;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public List<String> getPrivileges() {
        return privileges;
    }

    public void setPrivileges(List<String> privileges) {
        this.privileges = privileges;
    }

    /**
     * True when the privileges sent with the user hold this key exactly. Keys are menu paths
     * joined by commas, parent first (for example "im页面,时间,修改时间"), and a parent path is
     * granted only when it is listed itself.
     */
    public boolean hasPrivilege(String privilege) {
        return privileges != null && privileges.contains(privilege);
    }

    /**
     * Extra data of the user: the company id and, for pilots, the work state ("0" = on duty,
     * any other value = off duty).
     */
    public static class DetailBean implements Serializable {

        private String company_id;
        private String work_state;

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getWork_state() {
            return work_state;
        }

        public void setWork_state(String work_state) {
            this.work_state = work_state;
        }
    }
}
