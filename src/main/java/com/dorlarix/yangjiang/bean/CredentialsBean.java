package com.dorlarix.yangjiang.bean;

import java.util.List;

/**
 * What the bank-slip upload screen works on, passed to it as JSON. Type 1 pays the bills in
 * idList for money; type 2 edits the payment forms of the bill with id.
 */
public class CredentialsBean {

    private int type;
    private String id;
    private List<String> idList;
    private double money;
    /**
     * How many images the upload may hold.
     */
    private int imageNumber;
    private List<String> paymentFormList;
    private String realRemark;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getIdList() {
        return idList;
    }

    public void setIdList(List<String> idList) {
        this.idList = idList;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getImageNumber() {
        return imageNumber;
    }

    public void setImageNumber(int imageNumber) {
        this.imageNumber = imageNumber;
    }

    public List<String> getPaymentFormList() {
        return paymentFormList;
    }

    public void setPaymentFormList(List<String> paymentFormList) {
        this.paymentFormList = paymentFormList;
    }

    public String getRealRemark() {
        return realRemark;
    }

    public void setRealRemark(String realRemark) {
        this.realRemark = realRemark;
    }
}
