package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the global port search by name. It is read directly, not through Response.
 */
public class GlobalPortSearchBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A matching port: its name, English name, country and code.
     */
    public static class ListBean {

        private String name;
        private String ename;
        private String code;
        private String countryName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEname() {
            return ename;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }
    }
}
