/*
 * Carries a user's public card as plain fields. Each getter returns exactly what its setter
 * stored, with only Java's defaults otherwise: null for text and 0 for sex.
 */
package com.dorlarix.yangjiang.bean;

/**
 * A user's public card: motto (word), name, type name or position, sex (0 secret, 1 male,
 * 2 female), photo, phone and ID card.
 */
public class UserWord {

    private String user_id;
    private String word;
    private String real_name;
    /**
     * Both type_name and position are kept; nothing here chooses which of the two is shown.
     */
    private String type_name;
    private String position;
    /**
     * Zero is both the default of an unset int and the code for secret, so a missing sex reads as
     * secret.
     */
    private int sex;
    private String photo_url;
    /**
     * Held as text, so any leading zeros or a plus sign stay as given.
     */
    private String phone;
    private String idCard;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
