package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the pilot station (port) list used while registering and in the station picker.
 */
public class StationListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One station: id, name, short name and type ("1" = recommended). select marks the chosen one.
     */
    public static class ListBean {

        private String id;
        private String name;
        private String abbr;
        private String type;
        private boolean select;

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

        public String getAbbr() {
            return abbr;
        }

        public void setAbbr(String abbr) {
            this.abbr = abbr;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
