/*
 * Wraps one station configuration record: the outer class holds a single ResultBean, and
 * ResultBean carries 63 String settings. They cover titles, station names, contacts, banking,
 * fees, payment terms, display formats, time windows, flags and image or form URLs. Both classes
 * implement Serializable, so an instance can be written whole with Java serialization. ResultBean
 * is a static nested class, so it holds no hidden reference to an outer instance and can be
 * serialized or passed on alone. Every accessor only stores or returns a field, with no parsing,
 * defaults or validation, so any conversion of these strings is left to the caller.
 */
package com.dorlarix.yangjiang.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize with InvalidClassException.
 */
public class StationParamBean implements Serializable {

    /**
     * Null until set; code reading settings through getResult() must check for null before
     * dereferencing.
     */
    private ResultBean result;

    /**
     * Returns the stored ResultBean itself, so changes made through it alter this wrapper's state.
     */
    public ResultBean getResult() {
        return result;
    }

    /**
     * Replaces the whole settings object; passing null drops every setting at once.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The same serialVersionUID rule as the outer class applies here. No field is transient, so
     * every one is written when the bean is serialized.
     */
    public static class ResultBean implements Serializable {

        /**
         * Every field is a String and starts null, including those holding numbers, fees, days,
         * times or flags. A missing value and an empty string stay distinct, and nothing here
         * trims or checks content.
         */
        private String title;
        private String bankCode;
        private String station;
        private String tidePort;
        private String noticeOffice;
        private String reportPerson;
        private String reportCell;
        private String reportHeader;
        private String reportEmail;
        private String seaEmail;
        private String marineName;
        private String arriveSite;
        private String checkedPerson;
        private String businessImgUrl;
        private String channelKey;
        /**
         * Because the field itself is named setBank, its accessors are getSetBank and setSetBank.
         */
        private String setBank;
        private String staionEnglish;
        private String seaAreaKey;
        private String flagPilot;
        private String billingTrade;
        private String jobType;
        private String makePerson;
        /**
         * Fee amounts are kept as text, so arithmetic needs parsing first. Double.parseDouble
         * throws NullPointerException on null and NumberFormatException on an empty or non-numeric
         * string.
         */
        private String overAreaFees;
        private String overMilesFees;
        private String payCompany;
        /**
         * If this holds a number, it must be parsed before comparing, because as Strings "10"
         * sorts before "9".
         */
        private String paymentDay;
        private String paymentDescribe;
        private String arrivalType;
        private String rateText;
        /**
         * Like billAudit and the other flag-style fields, this is a String whose values are not
         * checked here.
         */
        private String auditFlag;
        private String billingEngTitle;
        /**
         * Display-format settings, such as the moneyShowType and decimalsFormatKey pairs, stay raw
         * strings; this class does not apply them to any amount.
         */
        private String moneyShowType;
        private String moneyShowTypeTotal;
        private String useBetherEname;
        /**
         * This is the only field whose name begins with a capital letter, while its accessors are
         * getDics and setDics, so field names and accessor names differ in capitalisation.
         */
        private String Dics;
        private String domesticCertificate;
        private String decimalsFormatKey;
        private String decimalsFormatKeyTotal;
        private String loadCondition;
        private String billAudit;
        private String billingShipType;
        private String seaCell;
        private String sendSms;
        private String createJobDialog;
        /**
         * Time-window values are plain strings with no format imposed here. Any comparison of
         * start and end must parse them first, and a null or blank value passes through untouched.
         */
        private String applyStartTime;
        private String innerEndTime;
        private String mustHavePlanWharf;
        private String blockDispatchDialog;
        private String innerStartTime;
        private String outStartTime;
        private String outEndTime;
        /**
         * Stored as text, so a numeric day count must be converted before use; null means it was
         * never set.
         */
        private String warningDay;

        /**
         * A second group of fields, which like the first are all Strings defaulting to null. They
         * are declared in a different order from the accessors below, which is harmless because
         * access is by name.
         */
        private String planFlag;
        private String applyBuildDate;
        private String applyDaoche;
        private String billStation;
        private String dudaoPilotShow;
        private String fcgVisaForm;
        private String learnPilotShow;
        /**
         * stationAll and stationShort are separate from station; each is set and read on its own,
         * and none is derived from another.
         */
        private String stationAll;
        private String stationShort;
        /**
         * URLs are stored as received, without validation or resolution against any base address.
         */
        private String visaFormUrl;
        private String zhangImgUrl;

        /**
         * Accessor pairs do not follow field order. Each getter returns exactly the field it names
         * and each setter replaces it, so the last write wins.
         */
        public String getPlanFlag() {
            return planFlag;
        }

        public void setPlanFlag(String planFlag) {
            this.planFlag = planFlag;
        }

        public String getWarningDay() {
            return warningDay;
        }

        public void setWarningDay(String warningDay) {
            this.warningDay = warningDay;
        }

        public String getOutEndTime() {
            return outEndTime;
        }

        public void setOutEndTime(String outEndTime) {
            this.outEndTime = outEndTime;
        }

        public String getOutStartTime() {
            return outStartTime;
        }

        public void setOutStartTime(String outStartTime) {
            this.outStartTime = outStartTime;
        }

        public String getInnerStartTime() {
            return innerStartTime;
        }

        public void setInnerStartTime(String innerStartTime) {
            this.innerStartTime = innerStartTime;
        }

        public String getBlockDispatchDialog() {
            return blockDispatchDialog;
        }

        public void setBlockDispatchDialog(String blockDispatchDialog) {
            this.blockDispatchDialog = blockDispatchDialog;
        }

        public String getMustHavePlanWharf() {
            return mustHavePlanWharf;
        }

        public void setMustHavePlanWharf(String mustHavePlanWharf) {
            this.mustHavePlanWharf = mustHavePlanWharf;
        }

        public String getInnerEndTime() {
            return innerEndTime;
        }

        public void setInnerEndTime(String innerEndTime) {
            this.innerEndTime = innerEndTime;
        }

        public String getApplyStartTime() {
            return applyStartTime;
        }

        public void setApplyStartTime(String applyStartTime) {
            this.applyStartTime = applyStartTime;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getSeaAreaKey() {
            return seaAreaKey;
        }

        public void setSeaAreaKey(String seaAreaKey) {
            this.seaAreaKey = seaAreaKey;
        }

        public String getSeaCell() {
            return seaCell;
        }

        public void setSeaCell(String seaCell) {
            this.seaCell = seaCell;
        }

        public String getBillAudit() {
            return billAudit;
        }

        public void setBillAudit(String billAudit) {
            this.billAudit = billAudit;
        }

        public String getBillingShipType() {
            return billingShipType;
        }

        public void setBillingShipType(String billingShipType) {
            this.billingShipType = billingShipType;
        }

        public String getLoadCondition() {
            return loadCondition;
        }

        public void setLoadCondition(String loadCondition) {
            this.loadCondition = loadCondition;
        }

        public String getDecimalsFormatKey() {
            return decimalsFormatKey;
        }

        public void setDecimalsFormatKey(String decimalsFormatKey) {
            this.decimalsFormatKey = decimalsFormatKey;
        }

        public String getDics() {
            return Dics;
        }

        /**
         * The parameter shadows the field, so the this. qualifier is what makes the assignment
         * reach the field.
         */
        public void setDics(String Dics) {
            this.Dics = Dics;
        }

        public String getUseBetherEname() {
            return useBetherEname;
        }

        public void setUseBetherEname(String useBetherEname) {
            this.useBetherEname = useBetherEname;
        }

        public String getMoneyShowTypeTotal() {
            return moneyShowTypeTotal;
        }

        public void setMoneyShowTypeTotal(String moneyShowTypeTotal) {
            this.moneyShowTypeTotal = moneyShowTypeTotal;
        }

        public String getMoneyShowType() {
            return moneyShowType;
        }

        public void setMoneyShowType(String moneyShowType) {
            this.moneyShowType = moneyShowType;
        }

        public String getChannelKey() {
            return channelKey;
        }

        public void setChannelKey(String channelKey) {
            this.channelKey = channelKey;
        }

        public String getSeaEmail() {
            return seaEmail;
        }

        public void setSeaEmail(String seaEmail) {
            this.seaEmail = seaEmail;
        }

        public String getReportHeader() {
            return reportHeader;
        }

        public void setReportHeader(String reportHeader) {
            this.reportHeader = reportHeader;
        }

        public String getDecimalsFormatKeyTotal() {
            return decimalsFormatKeyTotal;
        }

        public void setDecimalsFormatKeyTotal(String decimalsFormatKeyTotal) {
            this.decimalsFormatKeyTotal = decimalsFormatKeyTotal;
        }

        public String getRateText() {
            return rateText;
        }

        public void setRateText(String rateText) {
            this.rateText = rateText;
        }

        public String getArrivalType() {
            return arrivalType;
        }

        public void setArrivalType(String arrivalType) {
            this.arrivalType = arrivalType;
        }

        public String getArriveSite() {
            return arriveSite;
        }

        public void setArriveSite(String arriveSite) {
            this.arriveSite = arriveSite;
        }

        public String getBillingEngTitle() {
            return billingEngTitle;
        }

        public void setBillingEngTitle(String billingEngTitle) {
            this.billingEngTitle = billingEngTitle;
        }

        public String getNoticeOffice() {
            return noticeOffice;
        }

        public void setNoticeOffice(String noticeOffice) {
            this.noticeOffice = noticeOffice;
        }

        public String getPayCompany() {
            return payCompany;
        }

        public void setPayCompany(String payCompany) {
            this.payCompany = payCompany;
        }

        public String getOverMilesFees() {
            return overMilesFees;
        }

        public void setOverMilesFees(String overMilesFees) {
            this.overMilesFees = overMilesFees;
        }

        public String getOverAreaFees() {
            return overAreaFees;
        }

        public void setOverAreaFees(String overAreaFees) {
            this.overAreaFees = overAreaFees;
        }

        public String getPaymentDay() {
            return paymentDay;
        }

        public void setPaymentDay(String paymentDay) {
            this.paymentDay = paymentDay;
        }

        public String getPaymentDescribe() {
            return paymentDescribe;
        }

        public void setPaymentDescribe(String paymentDescribe) {
            this.paymentDescribe = paymentDescribe;
        }

        public String getAuditFlag() {
            return auditFlag;
        }

        public void setAuditFlag(String auditFlag) {
            this.auditFlag = auditFlag;
        }

        public String getTidePort() {
            return tidePort;
        }

        public void setTidePort(String tidePort) {
            this.tidePort = tidePort;
        }

        public String getMakePerson() {
            return makePerson;
        }

        public void setMakePerson(String makePerson) {
            this.makePerson = makePerson;
        }

        public String getStation() {
            return station;
        }

        public void setStation(String station) {
            this.station = station;
        }

        /**
         * The spelling is shared by field, getter and setter. Renaming the field alone changes the
         * serialized form, since Java serialization matches fields by name.
         */
        public String getStaionEnglish() {
            return staionEnglish;
        }

        public void setStaionEnglish(String staionEnglish) {
            this.staionEnglish = staionEnglish;
        }

        public String getJobType() {
            return jobType;
        }

        public void setJobType(String jobType) {
            this.jobType = jobType;
        }

        public String getReportPerson() {
            return reportPerson;
        }

        public void setReportPerson(String reportPerson) {
            this.reportPerson = reportPerson;
        }

        public String getSetBank() {
            return setBank;
        }

        public void setSetBank(String setBank) {
            this.setBank = setBank;
        }

        /**
         * Contact values such as this cell number and the e-mail fields are free text, with no
         * format enforced.
         */
        public String getReportCell() {
            return reportCell;
        }

        public void setReportCell(String reportCell) {
            this.reportCell = reportCell;
        }

        public String getCheckedPerson() {
            return checkedPerson;
        }

        public void setCheckedPerson(String checkedPerson) {
            this.checkedPerson = checkedPerson;
        }

        public String getReportEmail() {
            return reportEmail;
        }

        public void setReportEmail(String reportEmail) {
            this.reportEmail = reportEmail;
        }


        public String getMarineName() {
            return marineName;
        }

        public void setMarineName(String marineName) {
            this.marineName = marineName;
        }

        public String getFlagPilot() {
            return flagPilot;
        }

        public void setFlagPilot(String flagPilot) {
            this.flagPilot = flagPilot;
        }

        /**
         * The image location is stored as given; loading it and handling null are left to the
         * caller.
         */
        public String getBusinessImgUrl() {
            return businessImgUrl;
        }

        public void setBusinessImgUrl(String businessImgUrl) {
            this.businessImgUrl = businessImgUrl;
        }

        public String getDomesticCertificate() {
            return domesticCertificate;
        }

        public void setDomesticCertificate(String domesticCertificate) {
            this.domesticCertificate = domesticCertificate;
        }

        public String getCreateJobDialog() {
            return createJobDialog;
        }

        public void setCreateJobDialog(String createJobDialog) {
            this.createJobDialog = createJobDialog;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Flag-like settings such as this one are Strings, so tests must compare text by calling
         * equals on a literal. That way a null value yields false instead of a
         * NullPointerException.
         */
        public String getSendSms() {
            return sendSms;
        }

        public void setSendSms(String sendSms) {
            this.sendSms = sendSms;
        }

        public String getBillingTrade() {
            return billingTrade;
        }

        public void setBillingTrade(String billingTrade) {
            this.billingTrade = billingTrade;
        }

        public String getApplyBuildDate() {
            return applyBuildDate;
        }

        public void setApplyBuildDate(String applyBuildDate) {
            this.applyBuildDate = applyBuildDate;
        }

        public String getApplyDaoche() {
            return applyDaoche;
        }

        public void setApplyDaoche(String applyDaoche) {
            this.applyDaoche = applyDaoche;
        }

        public String getBillStation() {
            return billStation;
        }

        public void setBillStation(String billStation) {
            this.billStation = billStation;
        }

        public String getDudaoPilotShow() {
            return dudaoPilotShow;
        }

        public void setDudaoPilotShow(String dudaoPilotShow) {
            this.dudaoPilotShow = dudaoPilotShow;
        }

        public String getFcgVisaForm() {
            return fcgVisaForm;
        }

        public void setFcgVisaForm(String fcgVisaForm) {
            this.fcgVisaForm = fcgVisaForm;
        }

        public String getLearnPilotShow() {
            return learnPilotShow;
        }

        public void setLearnPilotShow(String learnPilotShow) {
            this.learnPilotShow = learnPilotShow;
        }

        public String getStationAll() {
            return stationAll;
        }

        public void setStationAll(String stationAll) {
            this.stationAll = stationAll;
        }

        public String getStationShort() {
            return stationShort;
        }

        public void setStationShort(String stationShort) {
            this.stationShort = stationShort;
        }

        public String getVisaFormUrl() {
            return visaFormUrl;
        }

        public void setVisaFormUrl(String visaFormUrl) {
            this.visaFormUrl = visaFormUrl;
        }

        public String getZhangImgUrl() {
            return zhangImgUrl;
        }

        /**
         * Like every other setter, this only stores the reference, so passing null clears the
         * value.
         */
        public void setZhangImgUrl(String zhangImgUrl) {
            this.zhangImgUrl = zhangImgUrl;
        }

    }
}
