/*
 * Pairs one IMlashBean.ResultBean.ListBean entry with a predictionId string; both fields are
 * package-private, null until set, and have plain accessors.
 */
package com.dorlarix.yangjiang.bean;

public class ListByBean {
    IMlashBean.ResultBean.ListBean apply;
    String predictionId;

    public IMlashBean.ResultBean.ListBean getApply() {
        return apply;
    }

    public void setApply(IMlashBean.ResultBean.ListBean apply) {
        this.apply = apply;
    }

    public String getPredictionId() {
        return predictionId;
    }

    public void setPredictionId(String predictionId) {
        this.predictionId = predictionId;
    }
}
