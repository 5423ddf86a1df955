/*
 * Carries a page of payment records as plain nested data. PaymentDetailsBean holds ListBean
 * payments, and each payment holds a string list of its payment proofs and a list of
 * InvoiceDetailedsBean invoices. Amounts are doubles at both levels: the payment's totalFees and
 * each invoice's totalAmount. No method here adds them up or checks that they agree. Every
 * accessor stores or returns the reference it was given, so lists are shared rather than copied,
 * and the choose flag is plain state kept on the payment object itself.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of one page of payment records (bills paid on behalf of agents).
 */
public class PaymentDetailsBean {

    /**
     * Null until setList is called, so a screen appending pages has to handle that before adding
     * entries.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One payment: agent, total, pay time, bill number, the billing clerk and phone, the payment
     * proofs and the invoices it covers. choose only marks it selected on screen.
     */
    public static class ListBean {

        private String id;
        private String agentName;
        /**
         * A double; adding invoice amounts as doubles can give 0.30000000000000004 for 0.1 + 0.2,
         * so a computed sum can differ from this value in its last digits.
         */
        private double totalFees;
        /**
         * Held as the text received; no date parsing happens here.
         */
        private String payTime;
        private String billNo;
        private String financialName;
        private String financialPhone;
        /**
         * One string per proof; the class checks neither the strings nor their count, and the
         * field is null until set.
         */
        private List<String> paymentFormList;
        /**
         * Independent of totalFees: the bean neither sums totalAmount over these rows nor compares
         * the result with the payment total.
         */
        private List<InvoiceDetailedsBean> invoiceDetaileds;
        /**
         * Starts false, so a new page shows no payment chosen until setChoose(true) is called.
         */
        private boolean choose;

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

        public double getTotalFees() {
            return totalFees;
        }

        public void setTotalFees(double totalFees) {
            this.totalFees = totalFees;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public String getBillNo() {
            return billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getFinancialName() {
            return financialName;
        }

        public void setFinancialName(String financialName) {
            this.financialName = financialName;
        }

        public String getFinancialPhone() {
            return financialPhone;
        }

        public void setFinancialPhone(String financialPhone) {
            this.financialPhone = financialPhone;
        }

        public List<String> getPaymentFormList() {
            return paymentFormList;
        }

        public void setPaymentFormList(List<String> paymentFormList) {
            this.paymentFormList = paymentFormList;
        }

        public List<InvoiceDetailedsBean> getInvoiceDetaileds() {
            return invoiceDetaileds;
        }

        public void setInvoiceDetaileds(List<InvoiceDetailedsBean> invoiceDetaileds) {
            this.invoiceDetaileds = invoiceDetaileds;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }

        /**
         * One invoice of the payment: ship, amount, invoice state (YKP invoiced, YQP collected) and
         * the payer's invoice details.
         */
        public static class InvoiceDetailedsBean {

            private String id;
            private String shipName;
            /**
             * Each invoice keeps its own double amount, with the same rounding behaviour as the
             * payment total.
             */
            private double totalAmount;
            /**
             * Held as a String rather than an enum, so any value the reply carries is kept,
             * including codes other than the two listed above.
             */
            private String invoiceState;
            private String payOrgName;
            private String address;
            private String bankName;
            /**
             * Kept as a String, so an account number keeps its leading zeros and full length,
             * which a numeric type would lose.
             */
            private String bankAccount;
            /**
             * Text as well, stored exactly as given with no format check.
             */
            private String creditCode;
            private String legalPhone;
            /**
             * Free text that stays null when no remark was set.
             */
            private String remark;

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

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public String getInvoiceState() {
                return invoiceState;
            }

            public void setInvoiceState(String invoiceState) {
                this.invoiceState = invoiceState;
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
        }
    }
}
