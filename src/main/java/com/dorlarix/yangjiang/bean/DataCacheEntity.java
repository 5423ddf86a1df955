/*
 * Holds one row of the local cache as a plain record with two constructors: an empty one and one
 * that fills all seven fields in declaration order.
 */
package com.dorlarix.yangjiang.bean;

/**
 * One row of the local cache (table DATA_CACHE_ENTITY): an object kept as JSON under a slot number
 * (type) and a key (dataId), with the class it was written from.
 */
public class DataCacheEntity {

    /**
     * A boxed Long, so it can be null, unlike type and page, which start at 0.
     */
    private Long id;
    private String userId;
    private String dataId;
    private int type;
    private int page;
    private String object;
    private String className;

    public DataCacheEntity() {
    }

    /**
     * userId, dataId, object and className are all Strings, so passing them in the wrong order
     * still compiles; the arguments must follow the parameter list.
     */
    public DataCacheEntity(Long id, String userId, String dataId, int type, int page, String object, String className) {
        this.id = id;
        this.userId = userId;
        this.dataId = dataId;
        this.type = type;
        this.page = page;
        this.object = object;
        this.className = className;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * page is an int, so a row built with the empty constructor has page 0 until it is set.
     */
    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
