package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply listing the field workers of the user's company. It is read directly, not through
 * Response, and may be cached as it came.
 */
public class CompanyUserBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One field worker: the user id and the real name. The same shape is kept in a job's outerWork.
     */
    public static class ListBean {

        private String userId;
        private String realName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }
    }
}
