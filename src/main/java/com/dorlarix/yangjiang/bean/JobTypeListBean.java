package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the job type lists (arrival job types and all job types). The entries in data.list are
 * cached and matched by their value, the job type code as text.
 */
public class JobTypeListBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the job type entries.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One job type: value is the numeric code as text (callers parse it), lable the label
         * shown, short_name the short label and type its kind.
         */
        public static class ListBean {

            private String value;
            private String lable;
            private String short_name;
            private String type;

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getLable() {
                return lable;
            }

            public void setLable(String lable) {
                this.lable = lable;
            }

            public String getShort_name() {
                return short_name;
            }

            public void setShort_name(String short_name) {
                this.short_name = short_name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
