/*
 * Models the traffic boat list on two levels. The outer list holds ListBeanX groups, and each
 * group has a type and its own list of ListBean entries. Accessors store and return references
 * only. The selection made through setCheck therefore stays on the entry objects the screen
 * shares.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the traffic boat list, grouped by kind (type 1 traffic boats, type 2 drivers).
 */
public class JobTenderListBean {

    /**
     * Null until set, so both this list and each group's inner list need a null check before
     * iteration.
     */
    private List<ListBeanX> list;

    public List<ListBeanX> getList() {
        return list;
    }

    public void setList(List<ListBeanX> list) {
        this.list = list;
    }

    /**
     * One group of boats of the same type.
     */
    public static class ListBeanX {

        /**
         * The group's type and each entry's own type are separate fields; nothing here forces them
         * to match.
         */
        private int type;
        private List<ListBean> list;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One boat or driver. check only marks it selected on screen.
         */
        public static class ListBean {

            private String id;
            private String name;
            private String company;
            private int type;
            /**
             * False by default, so a freshly built entry shows as not chosen.
             */
            private boolean check;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCompany() {
                return company;
            }

            public void setCompany(String company) {
                this.company = company;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
