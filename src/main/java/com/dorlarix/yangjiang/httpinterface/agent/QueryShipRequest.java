package com.dorlarix.yangjiang.httpinterface.agent;

/**
 * Body of the ship lookup (POST ships/query). search holds the typed MMSI (nine digits).
 */
public class QueryShipRequest {
    private String search;

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
