package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the pilot-station (port) list queries: the list of ports, each with its id and name.
 */
public class ProtListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One port: the id to send back and the name shown in the picker.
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
