/*
 * Holds one page of invoiced bills as plain objects: a list of bills, each with its ship and
 * agent, money total, payer and invoice details, times as text, payment forms and charge lines.
 * Nothing here sums, sorts or checks, and totalAmount is stored as given rather than derived from
 * the charge lines. Getters return the stored values and lists, so a caller edits the bean through
 * them.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the invoiced bill history, one page of bills in list.
 */
public class InvoiceHistoryBean {

    /**
     * Null until set, so an unset page reads as null while a page with no bills reads as an empty
     * list.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One invoiced bill: the ship and agent, amount, payer and its invoice details, arrival and
     * departure times, payment forms and its charging items.
     */
    public static class ListBean {

        private String id;
        private String agentName;
        /**
         * A double starting at 0.0 and kept apart from the totalFees of the charge lines, so with
         * lines of 100.0 and 50.5 it still reads whatever was set, not 150.5.
         */
        private double totalAmount;
        private String shipName;
        private String applicant;
        /**
         * payTime, arrivalTime and departureTime are text; this class does not parse them or check
         * that departure follows arrival.
         */
        private String payTime;
        private String arrivalTime;
        private String departureTime;
        /**
         * A list of text values, null until set; nothing here limits which forms appear or removes
         * repeats.
         */
        private List<String> paymentFormList;
        /**
         * realRemark and remark are two separate text fields, and neither is copied into the other
         * here.
         */
        private String realRemark;
        /**
         * payOrgName through legalPhone carry the payer's invoice details for this bill as text,
         * with no format check on the credit code, account or phone.
         */
        private String payOrgName;
        private String address;
        private String bankName;
        private String bankAccount;
        private String creditCode;
        private String legalPhone;
        private String remark;
        /**
         * One line per charged job in the order received; null until set.
         */
        private List<ChargingInfoListBean> chargingInfoList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAgentName() {
            return agentName;
        }

        public void setAgentName(String agentName) {
            this.agentName = agentName;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public String getApplicant() {
            return applicant;
        }

        public void setApplicant(String applicant) {
            this.applicant = applicant;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getArrivalTime() {
            return arrivalTime;
        }

        public void setArrivalTime(String arrivalTime) {
            this.arrivalTime = arrivalTime;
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

        public String getPayOrgName() {
            return payOrgName;
        }

        public void setPayOrgName(String payOrgName) {
            this.payOrgName = payOrgName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public String getCreditCode() {
            return creditCode;
        }

        public void setCreditCode(String creditCode) {
            this.creditCode = creditCode;
        }

        public String getLegalPhone() {
            return legalPhone;
        }

        public void setLegalPhone(String legalPhone) {
            this.legalPhone = legalPhone;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public List<ChargingInfoListBean> getChargingInfoList() {
            return chargingInfoList;
        }

        public void setChargingInfoList(List<ChargingInfoListBean> chargingInfoList) {
            this.chargingInfoList = chargingInfoList;
        }

        /**
         * One charged job of the bill: its job type code, total fee and rate text.
         */
        public static class ChargingInfoListBean {

            /**
             * jobType starts at 0 until set; it is an int code whose meaning this class does not
             * give.
             */
            private int jobType;
            /**
             * totalFees starts at 0.0 and is read as stored; rateStr is text beside it, so the two
             * are not checked against each other.
             */
            private double totalFees;
            private String rateStr;

            public int getJobType() {
                return jobType;
            }

            public void setJobType(int jobType) {
                this.jobType = jobType;
            }

            public double getTotalFees() {
                return totalFees;
            }

            public void setTotalFees(double totalFees) {
                this.totalFees = totalFees;
            }

            public String getRateStr() {
                return rateStr;
            }

            public void setRateStr(String rateStr) {
                this.rateStr = rateStr;
            }
        }
    }
}
