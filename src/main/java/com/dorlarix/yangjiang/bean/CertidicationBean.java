package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply listing the administrators of a pilot station (users getAdminByStation), shown after a
 * company submits for approval. It is read directly, not through Response.
 */
public class CertidicationBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One administrator whom the user may contact. The same shape is parsed from the adminAccount
     * object of a company-status push.
     */
    public static class ListBean {

        private String realName;
        private String phone;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
