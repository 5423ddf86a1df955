/*
 * Carries one scheduling entry as text fields plus a nested attachment record, mapped to and from
 * JSON through Gson SerializedName annotations. Accessors only read or write their own field, so
 * nothing is validated or derived and calls may come in any order.
 */
package com.dorlarix.yangjiang.bean;

import com.google.gson.annotations.SerializedName;

public class ScheduingBean {

    /**
     * Each SerializedName value here matches its field name, so renaming a Java field keeps the
     * same JSON key only while the annotation is left in place.
     */
    @SerializedName("attachedId")
    private String attachedId;
    @SerializedName("code")
    private String code;
    @SerializedName("endPoint")
    private String endPoint;
    @SerializedName("jobTime")
    private String jobTime;
    /**
     * A String in this class, unlike the int jobType in the other beans, so any conversion between
     * them needs explicit parsing.
     */
    @SerializedName("jobType")
    private String jobType;
    @SerializedName("predictionId")
    private String predictionId;
    /**
     * Null when the JSON has no shipAttached object or when nothing has set it.
     */
    @SerializedName("shipAttached")
    private ShipAttachedBean shipAttached;
    /**
     * shipName, tugName and userName are single strings; nothing here splits or validates them.
     */
    @SerializedName("shipName")
    private String shipName;
    @SerializedName("startPoint")
    private String startPoint;
    @SerializedName("tugName")
    private String tugName;
    @SerializedName("userName")
    private String userName;
    @SerializedName("zhufuyin")
    private String zhufuyin;

    /**
     * 新引水姓名
     */
    private String newPilotName;

    public String getAttachedId() {
        return attachedId;
    }

    public void setAttachedId(String attachedId) {
        this.attachedId = attachedId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getPredictionId() {
        return predictionId;
    }

    public void setPredictionId(String predictionId) {
        this.predictionId = predictionId;
    }

    public ShipAttachedBean getShipAttached() {
        return shipAttached;
    }

    public void setShipAttached(ShipAttachedBean shipAttached) {
        this.shipAttached = shipAttached;
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(String startPoint) {
        this.startPoint = startPoint;
    }

    public String getTugName() {
        return tugName;
    }

    public void setTugName(String tugName) {
        this.tugName = tugName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getZhufuyin() {
        return zhufuyin;
    }

    public void setZhufuyin(String zhufuyin) {
        this.zhufuyin = zhufuyin;
    }

    /**
     * newPilotName has no SerializedName annotation, so Gson maps it by its field name under the
     * default naming policy; a configured naming policy would change its key while the annotated
     * fields keep theirs.
     */
    public String getNewPilotName() {
        return newPilotName;
    }

    public void setNewPilotName(String newPilotName) {
        this.newPilotName = newPilotName;
    }

    /**
     * Static nested attachment record with the same one-field-per-accessor pattern; createTime is
     * plain text and danger is a String, so neither is parsed here.
     */
    public static class ShipAttachedBean {
        @SerializedName("attachedExplain")
        private String attachedExplain;
        @SerializedName("attachedMmsi")
        private String attachedMmsi;
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("danger")
        private String danger;
        /**
         * Primitive int, so a missing flag key leaves it at 0, which cannot be told apart from an
         * explicit 0.
         */
        @SerializedName("flag")
        private int flag;
        @SerializedName("previousPort")
        private String previousPort;
        /**
         * Stored as given; no URL format check is made.
         */
        @SerializedName("url")
        private String url;

        public String getAttachedExplain() {
            return attachedExplain;
        }

        public void setAttachedExplain(String attachedExplain) {
            this.attachedExplain = attachedExplain;
        }

        public String getAttachedMmsi() {
            return attachedMmsi;
        }

        public void setAttachedMmsi(String attachedMmsi) {
            this.attachedMmsi = attachedMmsi;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getDanger() {
            return danger;
        }

        public void setDanger(String danger) {
            this.danger = danger;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public String getPreviousPort() {
            return previousPort;
        }

        public void setPreviousPort(String previousPort) {
            this.previousPort = previousPort;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
