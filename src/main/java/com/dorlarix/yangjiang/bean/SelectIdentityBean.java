/*
 * Holds the identity list reply as a bare list of ListBean entries, each an id, a name and an icon
 * url kept as text, with plain accessors and no checks.
 */
package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * Reply of the identity list of a station, shown while registering.
 */
public class SelectIdentityBean {

    /**
     * Null until setList is called; setList keeps the list it is passed rather than a copy.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One identity: id, name and icon URL.
     */
    public static class ListBean {

        /**
         * The id is text; nothing here ensures that it is set or unique within the list.
         */
        private String id;
        private String name;
        private String photoUrl;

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

        public String getPhotoUrl() {
            return photoUrl;
        }

        public void setPhotoUrl(String photoUrl) {
            this.photoUrl = photoUrl;
        }
    }
}
