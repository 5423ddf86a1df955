/*
 * Carries a list of fee records, one ListBean per ship call, with its amount, payer, deadline,
 * invoice and review state, and remarks. Apart from isChoose, which starts false and can be set on
 * each record, every field is just read and written through a getter and setter, with no
 * computation or checks. Dates and status values stay as the strings they were set to.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

public class AgentFeeBean {
    /**
     * id : memtest101
     * shipName : testship101
     * arrivalTime : 2019-07-18 08:03:30
     * totalAmount : 900
     * payOrgId : 测试单位
     * payUserName : 测试人员1
     * deadline : 2019-07-28 08:03:32
     * invoiceState : 已开发票
     * paymentForm : 个人
     * examineState : 已审核
     * remark : 收费衔接
     * creditCode : testuser0006
     * applicant : 内部协调用户0605
     * overdueTime : 2019-07-19
     * overdueFlag : 2
     * companyId :
     * departureTime :
     * paymentFormList : ["个人"]
     * realRemark :
     * isChoose : false
     */

    private List<ListBean> list;

    /**
     * Returns the stored list itself, which is null until setList is called.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One fee record; every time and state field is plain text, so comparisons or sorting by date
     * are left to callers.
     */
    public static class ListBean {
        private String id;
        private String shipName;
        private String arrivalTime;
        /**
         * The amount as a double, 900 in the sample; it can carry binary rounding, so formatting
         * for display is done elsewhere.
         */
        private double totalAmount;
        private String payOrgId;
        private String payUserName;
        /**
         * The deadline is text such as "2019-07-28 08:03:32"; nothing here parses it or compares
         * it with overdueTime.
         */
        private String deadline;
        private String invoiceState;
        private String paymentForm;
        private String examineState;
        private String remark;
        private String creditCode;
        private String applicant;
        private String overdueTime;
        /**
         * A String even though the sample value is the number 2, so callers compare text, not
         * ints.
         */
        private String overdueFlag;
        private String departureTime;
        private String realRemark;
        /**
         * An int code rather than a boolean; its default is 0 until set.
         */
        private int isMakeInvoice; //是否开发票

        /**
         * Sits beside the single paymentForm string; the sample holds one entry that matches it,
         * but the two fields are kept apart and nothing here keeps them in step.
         */
        private List<String> paymentFormList;
        private String companyId;
        /**
         * Starts false on every new record and is changed only through setChoose.
         */
        private boolean isChoose = false;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getPayOrgId() {
            return payOrgId;
        }

        public void setPayOrgId(String payOrgId) {
            this.payOrgId = payOrgId;
        }

        public String getPayUserName() {
            return payUserName;
        }

        public void setPayUserName(String payUserName) {
            this.payUserName = payUserName;
        }

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getInvoiceState() {
            return invoiceState;
        }

        public void setInvoiceState(String invoiceState) {
            this.invoiceState = invoiceState;
        }

        public String getPaymentForm() {
            return paymentForm;
        }

        public void setPaymentForm(String paymentForm) {
            this.paymentForm = paymentForm;
        }

        public String getExamineState() {
            return examineState;
        }

        public void setExamineState(String examineState) {
            this.examineState = examineState;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCreditCode() {
            return creditCode;
        }

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
        }

        public String getApplicant() {
            return applicant;
        }

        public void setApplicant(String applicant) {
            this.applicant = applicant;
        }

        public String getOverdueTime() {
            return overdueTime;
        }

        public void setOverdueTime(String overdueTime) {
            this.overdueTime = overdueTime;
        }

        public String getOverdueFlag() {
            return overdueFlag;
        }

        public void setOverdueFlag(String overdueFlag) {
            this.overdueFlag = overdueFlag;
        }

        public String getDepartureTime() {
            return departureTime;
        }

        public void setDepartureTime(String departureTime) {
            this.departureTime = departureTime;
        }

        public List<String> getPaymentFormList() {
            return paymentFormList;
        }

        public void setPaymentFormList(List<String> paymentFormList) {
            this.paymentFormList = paymentFormList;
        }

        public String getRealRemark() {
            return realRemark;
        }

        public void setRealRemark(String realRemark) {
            this.realRemark = realRemark;
        }

        /**
         * Getter named isChoose and setter setChoose, so bean-style tools see a boolean property
         * called "choose".
         */
        public boolean isChoose() {
            return isChoose;
        }

        public void setChoose(boolean choose) {
            isChoose = choose;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        /**
         * Returns 0 when the value was never set.
         */
        public int getIsMakeInvoice() {
            return isMakeInvoice;
        }

        public void setIsMakeInvoice(int isMakeInvoice) {
            this.isMakeInvoice = isMakeInvoice;
        }
    }
}
