/*
 * Holds a user-profile save request and builds one from a Gson JsonObject through convert. convert
 * reads camelCase keys and writes them into snake_case fields; 22 of them go through
 * JsonUtil.getProperty, while sex and type are read directly as ints. Fields start as null, except
 * sex, which starts at 0. convert never fills password, so it stays null unless setPassword is
 * called afterwards.
 */
package com.dorlarix.yangjiang.httpinterface.login;

import com.google.gson.JsonObject;
import com.dorlarix.yangjiang.utils.JsonUtil;

public class SaveUserDetailRequest {
    private String id = null;                //用户ID

    /**
     * Boxed Integer, so it can be null on a fresh object, but convert always assigns it from an
     * int.
     */
    private Integer type = null;             //用户类型

    /**
     * convert never populates this field; only setPassword writes it.
     */
    private String password = null;          //用户密码

    private String pilot_station = null;     //引航站

    private String photo_url = null;         //头像url

    private String real_name = null;         //真实姓名

    /**
     * Primitive, so 0 is both the default and a possible parsed value.
     */
    private int sex = 0;                     //性别

    private String phone = null;             //引航员电话

    private String address = null;           //家庭住址

    private String company_name = null;      //公司名称

    private String company_abbr = null;      //公司简称

    private String legal_name = null;        //法人姓名

    private String legal_phone = null;       //法人电话

    private String office_fax = null;        //办公传真

    private String office_addr = null;       //办公地址

    private String contact_email = null;     //联系人邮箱

    private String financial_name = null;    //财务联系人姓名

    private String financial_phone = null;   //财务电话

    private String credit_code = null;       //信用代码

    private String bank_account = null;      //银行账号

    private String bank_name = null;         //开户行名称

    private String tax_code = null;          //纳税人识别号

    private String license_url = null;       //执照url

    private String idcard_front_url = null; //身份证url

    private String idcard_back_url = null;  //身份证url


    /**
     * Creates a new object on every call and copies the input's keys into it; key names and field
     * names differ, so renaming a JSON key means changing the matching string here.
     */
    public static SaveUserDetailRequest convert(JsonObject object) {
        SaveUserDetailRequest saveUserDetailRequest = new SaveUserDetailRequest();
        // The JSON key is station, not pilotStation; renaming either side breaks this one mapping.
        saveUserDetailRequest.setPilot_station(JsonUtil.getProperty(object, "station"));
        saveUserDetailRequest.setPhoto_url(JsonUtil.getProperty(object, "photoUrl"));
        saveUserDetailRequest.setReal_name(JsonUtil.getProperty(object, "realName"));
        // Read straight from Gson: JsonObject.get returns null for a missing key, so an absent sex
        // throws NullPointerException, and a value that is not a number makes getAsInt throw, so
        // convert returns nothing.
        saveUserDetailRequest.setSex(object.get("sex").getAsInt());
        // getProperty results go straight into the setters, with no trimming or checks in this
        // method.
        saveUserDetailRequest.setPhone(JsonUtil.getProperty(object, "phone"));
        saveUserDetailRequest.setAddress(JsonUtil.getProperty(object, "address"));
        saveUserDetailRequest.setCompany_name(JsonUtil.getProperty(object, "companyName"));
        saveUserDetailRequest.setCompany_abbr(JsonUtil.getProperty(object, "companyAbbr"));
        saveUserDetailRequest.setLegal_name(JsonUtil.getProperty(object, "legalName"));
        saveUserDetailRequest.setLegal_phone(JsonUtil.getProperty(object, "legalPhone"));
        saveUserDetailRequest.setOffice_fax(JsonUtil.getProperty(object, "officeFax"));
        saveUserDetailRequest.setOffice_addr(JsonUtil.getProperty(object, "officeAddr"));
        saveUserDetailRequest.setContact_email(JsonUtil.getProperty(object, "contactEmail"));
        saveUserDetailRequest.setFinancial_name(JsonUtil.getProperty(object, "financialName"));
        saveUserDetailRequest.setFinancial_phone(JsonUtil.getProperty(object, "financialPhone"));
        // The ID card URLs are read before creditCode; the order of these setters has no effect,
        // because each one writes its own field.
        saveUserDetailRequest.setIdcard_front_url(JsonUtil.getProperty(object, "idcardFrontUrl"));
        saveUserDetailRequest.setIdcard_back_url(JsonUtil.getProperty(object, "idcardBackUrl"));
        saveUserDetailRequest.setCredit_code(JsonUtil.getProperty(object, "creditCode"));
        saveUserDetailRequest.setBank_account(JsonUtil.getProperty(object, "bankAccount"));
        saveUserDetailRequest.setBank_name(JsonUtil.getProperty(object,"bankName"));
        saveUserDetailRequest.setTax_code(JsonUtil.getProperty(object, "taxCode"));
        // Same direct read as sex: a missing or non-numeric type throws, and the int is boxed into
        // the Integer field.
        saveUserDetailRequest.setType(object.get("type").getAsInt());
        // The id arrives as a string through getProperty, matching the String field.
        saveUserDetailRequest.setId(JsonUtil.getProperty(object, "id"));
        // After this line, 24 of the 25 fields are set; only password is left null.
        saveUserDetailRequest.setLicense_url(JsonUtil.getProperty(object,"licenseUrl"));
        return saveUserDetailRequest;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns null only for an object created with new that never passed through convert or
     * setType.
     */
    public Integer getType() {
        return type;
    }

    /**
     * Accepts null, which clears the type; convert never passes null.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Null for any object built by convert; callers that need a password must call setPassword.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPilot_station() {
        return pilot_station;
    }

    public void setPilot_station(String pilot_station) {
        this.pilot_station = pilot_station;
    }

    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    /**
     * 0 on a fresh object; after convert it holds the parsed sex value.
     */
    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_abbr() {
        return company_abbr;
    }

    public void setCompany_abbr(String company_abbr) {
        this.company_abbr = company_abbr;
    }

    public String getLegal_name() {
        return legal_name;
    }

    public void setLegal_name(String legal_name) {
        this.legal_name = legal_name;
    }

    public String getLegal_phone() {
        return legal_phone;
    }

    public void setLegal_phone(String legal_phone) {
        this.legal_phone = legal_phone;
    }

    public String getOffice_fax() {
        return office_fax;
    }

    public void setOffice_fax(String office_fax) {
        this.office_fax = office_fax;
    }

    public String getOffice_addr() {
        return office_addr;
    }

    public void setOffice_addr(String office_addr) {
        this.office_addr = office_addr;
    }

    public String getContact_email() {
        return contact_email;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public String getFinancial_name() {
        return financial_name;
    }

    public void setFinancial_name(String financial_name) {
        this.financial_name = financial_name;
    }

    public String getFinancial_phone() {
        return financial_phone;
    }

    public void setFinancial_phone(String financial_phone) {
        this.financial_phone = financial_phone;
    }

    public String getCredit_code() {
        return credit_code;
    }

    public void setCredit_code(String credit_code) {
        this.credit_code = credit_code;
    }

    public String getBank_account() {
        return bank_account;
    }

    public void setBank_account(String bank_account) {
        this.bank_account = bank_account;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getTax_code() {
        return tax_code;
    }

    public void setTax_code(String tax_code) {
        this.tax_code = tax_code;
    }

    public String getLicense_url() {
        return license_url;
    }

    public void setLicense_url(String license_url) {
        this.license_url = license_url;
    }

    /**
     * The front and back ID card images are separate fields, filled from idcardFrontUrl and
     * idcardBackUrl.
     */
    public String getIdcard_front_url() {
        return idcard_front_url;
    }

    public void setIdcard_front_url(String idcard_front_url) {
        this.idcard_front_url = idcard_front_url;
    }

    public String getIdcard_back_url() {
        return idcard_back_url;
    }

    public void setIdcard_back_url(String idcard_back_url) {
        this.idcard_back_url = idcard_back_url;
    }
}
