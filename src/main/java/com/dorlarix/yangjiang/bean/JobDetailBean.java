/*
 * Holds the details of one job as plain mutable fields and lets the whole object pass between
 * Android components as a Parcel. Values get in either through the setters or through the
 * protected Parcel constructor, which CREATOR calls, and writeToParcel is the other half of that
 * pair. The two must stay in step: every field is written and read back in one fixed order with
 * matching types, and the Parcel carries no field names. Any change to one method therefore has to
 * be made at the same position in the other.
 */
package com.dorlarix.yangjiang.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class JobDetailBean implements Parcelable {
    private String aimPort;
    private String aimSite;//靠泊码头
    private String aimSiteName;
    private String arrivalTime;
    /**
     * The four double fields start at 0.0 and have no separate unset marker, so a missing draft or
     * weight cannot be told apart from a real zero.
     */
    private double backDraft;
    private double maxDraft;
    private String cargoName;
    private double cargoWeight;
    private String channel;
    private double frontDraft;//抵港吃水
    private String jobId;
    private String jobTime;
    private String jobType;
    private String language;
    private String lastPort;
    private String needPlan;
    private String outWorker;//外部引航员
    private String agentName;
    private String portId;
    private String predictionId;
    private String remark;
    private String shipmaster;
    private String side;
    private String startSite;
    private String startSiteName;
    private String tradeType;
    /**
     * type is an int that defaults to 0 and is the only int in the parcel; it is written with
     * writeInt and read with readInt, so changing its Java type means changing both calls.
     */
    private int type;
    private String startPath;
    private String aimPath;

    /**
     * extendParams and domesticCertificate are null until set, and the getters hand back the
     * stored list itself, so changes a caller makes to it show up in this bean.
     */
    private List<JobExtendParamsBean> extendParams;
    private List<String> domesticCertificate;

    public String getAimPort() {
        return aimPort;
    }

    public void setAimPort(String aimPort) {
        this.aimPort = aimPort;
    }

    public String getAimSite() {
        return aimSite;
    }

    public void setAimSite(String aimSite) {
        this.aimSite = aimSite;
    }

    public String getAimSiteName() {
        return aimSiteName;
    }

    public void setAimSiteName(String aimSiteName) {
        this.aimSiteName = aimSiteName;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public double getBackDraft() {
        return backDraft;
    }

    public void setBackDraft(double backDraft) {
        this.backDraft = backDraft;
    }

    public double getMaxDraft() {
        return maxDraft;
    }

    public void setMaxDraft(double maxDraft) {
        this.maxDraft = maxDraft;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public double getCargoWeight() {
        return cargoWeight;
    }

    public void setCargoWeight(double cargoWeight) {
        this.cargoWeight = cargoWeight;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public double getFrontDraft() {
        return frontDraft;
    }

    public void setFrontDraft(double frontDraft) {
        this.frontDraft = frontDraft;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobTime() {
        return jobTime;
    }

    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLastPort() {
        return lastPort;
    }

    public void setLastPort(String lastPort) {
        this.lastPort = lastPort;
    }

    public String getNeedPlan() {
        return needPlan;
    }

    public void setNeedPlan(String needPlan) {
        this.needPlan = needPlan;
    }

    public String getOutWorker() {
        return outWorker;
    }

    public void setOutWorker(String outWorker) {
        this.outWorker = outWorker;
    }

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getPortId() {
        return portId;
    }

    public void setPortId(String portId) {
        this.portId = portId;
    }

    public String getPredictionId() {
        return predictionId;
    }

    public void setPredictionId(String predictionId) {
        this.predictionId = predictionId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShipmaster() {
        return shipmaster;
    }

    public void setShipmaster(String shipmaster) {
        this.shipmaster = shipmaster;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public String getStartSite() {
        return startSite;
    }

    public void setStartSite(String startSite) {
        this.startSite = startSite;
    }

    public String getStartSiteName() {
        return startSiteName;
    }

    public void setStartSiteName(String startSiteName) {
        this.startSiteName = startSiteName;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartPath() {
        return startPath;
    }

    public void setStartPath(String startPath) {
        this.startPath = startPath;
    }

    public String getAimPath() {
        return aimPath;
    }

    public void setAimPath(String aimPath) {
        this.aimPath = aimPath;
    }

    public List<JobExtendParamsBean> getExtendParams() {
        return extendParams;
    }

    public void setExtendParams(List<JobExtendParamsBean> extendParams) {
        this.extendParams = extendParams;
    }

    public List<String> getDomesticCertificate() {
        return domesticCertificate;
    }

    public void setDomesticCertificate(List<String> domesticCertificate) {
        this.domesticCertificate = domesticCertificate;
    }

    /**
     * Leaves every reference field null and every number at zero; callers fill it through the
     * setters.
     */
    public JobDetailBean() {
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is what the bits of this value
     * would flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.aimPort);
        dest.writeString(this.aimSite);
        dest.writeString(this.aimSiteName);
        dest.writeString(this.arrivalTime);
        // The doubles and the int sit among the strings, so the reader must call readDouble and
        // readInt at exactly these positions; for example, moving maxDraft after cargoName here
        // without doing the same in the constructor would make the constructor read cargoName's
        // bytes as a double and shift every later field.
        dest.writeDouble(this.backDraft);
        dest.writeDouble(this.maxDraft);
        dest.writeString(this.cargoName);
        dest.writeDouble(this.cargoWeight);
        dest.writeString(this.channel);
        dest.writeDouble(this.frontDraft);
        dest.writeString(this.jobId);
        dest.writeString(this.jobTime);
        dest.writeString(this.jobType);
        dest.writeString(this.language);
        dest.writeString(this.lastPort);
        dest.writeString(this.needPlan);
        dest.writeString(this.outWorker);
        dest.writeString(this.agentName);
        dest.writeString(this.portId);
        dest.writeString(this.predictionId);
        dest.writeString(this.remark);
        dest.writeString(this.shipmaster);
        dest.writeString(this.side);
        dest.writeString(this.startSite);
        dest.writeString(this.startSiteName);
        dest.writeString(this.tradeType);
        dest.writeInt(this.type);
        dest.writeString(this.startPath);
        dest.writeString(this.aimPath);
        // writeList stores each element with Parcel.writeValue, so every JobExtendParamsBean in
        // the list must be a type that method can write, otherwise the write throws at runtime.
        dest.writeList(this.extendParams);
        dest.writeStringList(this.domesticCertificate);
    }

    /**
     * Rebuilds a bean by reading the fields in exactly the order writeToParcel wrote them; code
     * outside the package reaches it through CREATOR.
     */
    protected JobDetailBean(Parcel in) {
        this.aimPort = in.readString();
        this.aimSite = in.readString();
        this.aimSiteName = in.readString();
        this.arrivalTime = in.readString();
        this.backDraft = in.readDouble();
        this.maxDraft = in.readDouble();
        this.cargoName = in.readString();
        this.cargoWeight = in.readDouble();
        this.channel = in.readString();
        this.frontDraft = in.readDouble();
        this.jobId = in.readString();
        this.jobTime = in.readString();
        this.jobType = in.readString();
        this.language = in.readString();
        this.lastPort = in.readString();
        this.needPlan = in.readString();
        this.outWorker = in.readString();
        this.agentName = in.readString();
        this.portId = in.readString();
        this.predictionId = in.readString();
        this.remark = in.readString();
        this.shipmaster = in.readString();
        this.side = in.readString();
        this.startSite = in.readString();
        this.startSiteName = in.readString();
        this.tradeType = in.readString();
        this.type = in.readInt();
        this.startPath = in.readString();
        this.aimPath = in.readString();
        // A fresh ArrayList is created before readList because readList only adds into the list it
        // is given; as a result extendParams is never null after unparceling, and the class loader
        // is what readList uses to create each element.
        this.extendParams = new ArrayList<JobExtendParamsBean>();
        in.readList(this.extendParams, JobExtendParamsBean.class.getClassLoader());
        // createStringArrayList returns a new list, or null when a null list was written, so
        // unlike extendParams this field can come back null.
        this.domesticCertificate = in.createStringArrayList();
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild JobDetailBean
     * objects from a Parcel; createFromParcel delegates to the Parcel constructor, and newArray
     * only allocates an array filled with nulls.
     */
    public static final Parcelable.Creator<JobDetailBean> CREATOR = new Parcelable.Creator<JobDetailBean>() {
        @Override
        public JobDetailBean createFromParcel(Parcel p) {
            return new JobDetailBean(p);
        }

        @Override
        public JobDetailBean[] newArray(int size) {
            return new JobDetailBean[size];
        }
    };
}
