/*
 * Plain data holder for one form field that points to a site: its field id, field type, title,
 * site id and two coordinate strings, with only getters and setters and no checks.
 */
package com.dorlarix.yangjiang.bean;

public class AddressSelectBean {

    /**
     * aimportId : e9edb389-493e-4593-ad21-4cc4cf877411--文本框ID
     * type : select --text文本框 select可选项
     * title : 待靠码头
     * SiteId : 393184638289113089--var_cfg_site文本内容对应的ID
     * point : 21°51.07N,111°47.76E--var_cfg_site对应的经纬度
     * epoint : 21°51.07N,111°47.76E--经纬度
     * wharf : --可选
     */

    private String aimportId;
    private String type;
    private String title;
    /**
     * The capitalised name is kept as is, while its accessors are getSiteId and setSiteId.
     */
    private String SiteId;
    /**
     * Coordinates stay as text in degree-minute form; nothing here parses or validates them.
     */
    private String point;
    private String epoint;
    /**
     * May be empty; nothing here fills in a default.
     */
    private String wharf;

    public String getAimportId() {
        return aimportId;
    }

    public void setAimportId(String aimportId) {
        this.aimportId = aimportId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSiteId() {
        return SiteId;
    }

    public void setSiteId(String SiteId) {
        this.SiteId = SiteId;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getEpoint() {
        return epoint;
    }

    public void setEpoint(String epoint) {
        this.epoint = epoint;
    }

    public String getWharf() {
        return wharf;
    }

    public void setWharf(String wharf) {
        this.wharf = wharf;
    }
}
