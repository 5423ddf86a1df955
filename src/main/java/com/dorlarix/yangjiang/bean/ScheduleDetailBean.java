/*
 * Plain mutable holder for a schedule-detail response: result, message, receive flag and phone,
 * plus nested dispatch, job-detail and ship beans. Setters store the references they are given, so
 * nested objects are shared with the caller, not copied.
 */
package com.dorlarix.yangjiang.bean;

public class ScheduleDetailBean {
    /**
     * result : success
     * message : null
     * receiveFlag : 1
     */

    private String result;
    private String message;
    /**
     * Primitive int, so if it is never set it reads 0; absence and an explicit 0 look the same.
     */
    private int receiveFlag;
    private String phone;
    private DispatchBean dispatch;//任务
    private JobDetailBean jobDetail;//签证申请单等数据
    private ShipDetailBean ship;//船的信息

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getReceiveFlag() {
        return receiveFlag;
    }

    public void setReceiveFlag(int receiveFlag) {
        this.receiveFlag = receiveFlag;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The accessors are named dispatchBean while the field is dispatch, so any name-based mapping
     * sees a different name depending on whether it reads fields or accessors.
     */
    public DispatchBean getDispatchBean() {
        return dispatch;
    }

    public void setDispatchBean(DispatchBean dispatchBeanX) {
        this.dispatch = dispatchBeanX;
    }

    public JobDetailBean getJobDetail() {
        return jobDetail;
    }

    public void setJobDetail(JobDetailBean jobDetail) {
        this.jobDetail = jobDetail;
    }

    public ShipDetailBean getShip() {
        return ship;
    }

    public void setShip(ShipDetailBean shipBeanX) {
        this.ship = shipBeanX;
    }

}
