package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the mother-ship anchorage list. Each entry pairs an anchorage id with its name; a lash
 * row stores the id as its site.
 */
public class IMAnchorBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One anchorage.
     */
    public static class ListBean {

        private String id;
        private String name;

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
    }
}
