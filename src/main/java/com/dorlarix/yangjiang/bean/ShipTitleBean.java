package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the agent list used as bill titles (the company picker of the fee screens).
 */
public class ShipTitleBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One agent company: id, short name and name.
     */
    public static class ListBean {

        private String id;
        private String companyAbbr;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCompanyAbbr() {
            return companyAbbr;
        }

        public void setCompanyAbbr(String companyAbbr) {
            this.companyAbbr = companyAbbr;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
