/*
 * Holds one page of the bill query as plain data: the total count, a list of bills, and for each
 * bill its charged jobs. Amounts come in two forms: netTon and the jobs' totalFees are numbers,
 * while the bill's total is ready-made text. States come as short codes. Nothing here computes,
 * converts or checks; setters keep the reference they get and getters return it.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the bill query: one page of bills and the total count. It is read directly, not
 * through Response.
 */
public class FeeInvoiceBean {

    /**
     * Counts every matching bill, not just this page, so it can exceed list.size(); for example, a
     * total of 25 with 10 bills listed leaves 15 not yet loaded.
     */
    private int total;
    /**
     * Null until set, which differs from an empty page for a caller that iterates it.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One bill: agent, ship and tonnage, dates, amount, states and the charged jobs it covers.
     */
    public static class ListBean {

        private String id;
        private String agentName;
        private String shipName;
        /**
         * A number here, unlike the text tonnage of ChargingBean records, so it can be compared or
         * summed directly.
         */
        private double netTon;
        private String timeStr;
        private String createTime;
        /**
         * overdueTime is text and overdueFlag is a separate boolean; nothing here derives one from
         * the other, and the flag starts false when never set.
         */
        private String overdueTime;
        private boolean overdueFlag;
        /**
         * This text is the bill's only total; it is not summed from chargingInfoList.
         */
        private String totalAmountStr;
        /**
         * "WKP" while no invoice is made.
         */
        private String invoiceState;
        /**
         * "LSJL" when a bank slip is recorded.
         */
        private String examineState;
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

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public double getNetTon() {
            return netTon;
        }

        public void setNetTon(double netTon) {
            this.netTon = netTon;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getOverdueTime() {
            return overdueTime;
        }

        public void setOverdueTime(String overdueTime) {
            this.overdueTime = overdueTime;
        }

        public boolean isOverdueFlag() {
            return overdueFlag;
        }

        public void setOverdueFlag(boolean overdueFlag) {
            this.overdueFlag = overdueFlag;
        }

        public String getTotalAmountStr() {
            return totalAmountStr;
        }

        public void setTotalAmountStr(String totalAmountStr) {
            this.totalAmountStr = totalAmountStr;
        }

        /**
         * Compare the state codes with equals; no meaning is given here for values other than the
         * codes in the field comments.
         */
        public String getInvoiceState() {
            return invoiceState;
        }

        public void setInvoiceState(String invoiceState) {
            this.invoiceState = invoiceState;
        }

        public String getExamineState() {
            return examineState;
        }

        public void setExamineState(String examineState) {
            this.examineState = examineState;
        }

        public List<ChargingInfoListBean> getChargingInfoList() {
            return chargingInfoList;
        }

        public void setChargingInfoList(List<ChargingInfoListBean> chargingInfoList) {
            this.chargingInfoList = chargingInfoList;
        }

        /**
         * One charged job of the bill: type, rate, fees and the night and holiday flags (1 = yes).
         */
        public static class ChargingInfoListBean {

            private int jobType;
            private String rateStr;
            /**
             * A number per job, while the bill's total is text; nothing here links the two.
             */
            private double totalFees;
            /**
             * Here 1 means yes, so a flag that was never set reads 0, the same as no.
             */
            private int isNight;
            private int isHoliday;

            public int getJobType() {
                return jobType;
            }

            public void setJobType(int jobType) {
                this.jobType = jobType;
            }

            public String getRateStr() {
                return rateStr;
            }

            public void setRateStr(String rateStr) {
                this.rateStr = rateStr;
            }

            public double getTotalFees() {
                return totalFees;
            }

            public void setTotalFees(double totalFees) {
                this.totalFees = totalFees;
            }

            public int getIsNight() {
                return isNight;
            }

            public void setIsNight(int isNight) {
                this.isNight = isNight;
            }

            public int getIsHoliday() {
                return isHoliday;
            }

            public void setIsHoliday(int isHoliday) {
                this.isHoliday = isHoliday;
            }
        }
    }
}
