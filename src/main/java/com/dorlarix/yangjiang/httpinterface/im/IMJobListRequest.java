package com.dorlarix.yangjiang.httpinterface.im;

/**
 * Filter of the job lists and of the day statistics: the day, the page, and for the pilot list the
 * area and the sort order.
 */
public class IMJobListRequest {
    private String date;    //日期
    private int pageNumber;
    private int pageSize;
    private String areaId;    //区域
    private String order;    //排序方式

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
