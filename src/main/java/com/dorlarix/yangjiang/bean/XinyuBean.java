/*
 * Holds one page of motto history as a list of id, text and time rows, stored and returned
 * unchanged.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the motto (xinyu) history: one page of mottos.
 */
public class XinyuBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One motto: id, text and time.
     */
    public static class ListBean {

        private String id;
        /**
         * The field named context holds the motto text itself.
         */
        private String context;
        /**
         * Time is kept as text; no parsing or format is applied here.
         */
        private String time;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
