package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply with the company's financial data (users finances). It is read directly, not through
 * Response; result is null when there is none.
 */
public class FinancialDataBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The financial record and its invoicing entries.
     */
    public static class ResultBean {

        private String id;
        private List<PayOrgsBean> payOrgs;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<PayOrgsBean> getPayOrgs() {
            return payOrgs;
        }

        public void setPayOrgs(List<PayOrgsBean> payOrgs) {
            this.payOrgs = payOrgs;
        }

        /**
         * One invoicing entry: the company and its credit code, bank, contact and finance person. The
         * id is empty for an entry added on the device and not saved yet.
         */
        public static class PayOrgsBean {

            private String id;
            private String companyName;
            private String creditCode;
            private String bankName;
            private String bankAccount;
            private String phone;
            private String address;
            private String financialName;
            private String financialPhone;
            /**
             * Set on the client: whether the entry is unfolded.
             */
            private boolean open;
            /**
             * Set on the client: whether the entry is in edit mode.
             */
            private boolean editor;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCreditCode() {
                return creditCode;
            }

            public void setCreditCode(String creditCode) {
                this.creditCode = creditCode;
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

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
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

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            public boolean isEditor() {
                return editor;
            }

            public void setEditor(boolean editor) {
                this.editor = editor;
            }
        }
    }
}
