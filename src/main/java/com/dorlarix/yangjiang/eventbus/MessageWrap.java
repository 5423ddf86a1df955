/*
 * Multi-purpose message object whose private constructors each fill one group of fields, so it can
 * only be made through the static factories: setNotice sets the notice flag, showDialog a code and
 * data pair, setCompany a company and its type, setMoment an integer, and getInstance an optional
 * bitmap. Any field a factory does not set keeps its default: isNotice true, code, data and
 * company empty strings, type and moment zero, bitmap null.
 */
package com.dorlarix.yangjiang.eventbus;

import android.graphics.Bitmap;

public class MessageWrap {
    //是否有消息
    public  boolean isNotice=true;
    //点击消息
    public String code="";
    public String data="";

    //签证公司id
    public  String  company="";

    //签证公司状态
    public  int  type;

    //海事缓冲消息
    public  int  moment;

    public Bitmap bitmap;


    private MessageWrap(){

    }

    private MessageWrap(Boolean isNotice){
        this.isNotice=isNotice;
    }

    private MessageWrap(String code,String data){
        this.code=code;
        this.data=data;
    }

    private MessageWrap(String company,int type){
        this.company=company;
        this.type=type;
    }

    private MessageWrap(int moment){
        this.moment=moment;
    }

    private MessageWrap(Bitmap bitmap){
        this.bitmap=bitmap;
    }


    public static MessageWrap getInstance(Bitmap bitmap) {
        return new MessageWrap(bitmap);
    }

    public  static MessageWrap getInstance(){
        return new MessageWrap();
    }


    public static MessageWrap setNotice(boolean isNotice) {
        return new MessageWrap(Boolean.valueOf(isNotice));
    }

    public static MessageWrap showDialog(String code,String data) {
        return new MessageWrap(code,data);
    }

    public static MessageWrap setCompany(String company,int type) {
        return new MessageWrap(company, type);
    }

    public static MessageWrap setMoment(int moment) {
        return new MessageWrap(moment);
    }



}
