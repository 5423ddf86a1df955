/*
 * Carries four text fields for a dispatch (pilot, remarks, traffic, tug) and implements Parcelable
 * so Android can pass it between components. writeToParcel writes the four strings in one fixed
 * order, and the Parcel constructor reads them back in exactly that order. Adding or reordering a
 * field means changing both in step, or values end up in the wrong fields. CREATOR is what the
 * platform uses to rebuild instances and arrays.
 */
package com.dorlarix.yangjiang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DispatchBean implements Parcelable {
    private String pilot;
    private String remarks;
    private String traffic;
    private String tug;

    public String getPilot() {
        return pilot;
    }

    public void setPilot(String pilot) {
        this.pilot = pilot;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTraffic() {
        return traffic;
    }

    public void setTraffic(String traffic) {
        this.traffic = traffic;
    }

    public String getTug() {
        return tug;
    }

    public void setTug(String tug) {
        this.tug = tug;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are written as null strings and come back as null.
        dest.writeString(this.pilot);
        dest.writeString(this.remarks);
        dest.writeString(this.traffic);
        dest.writeString(this.tug);
    }

    /**
     * Empty constructor for building an instance and filling it through the setters.
     */
    public DispatchBean() {
    }

    protected DispatchBean(Parcel in) {
        this.pilot = in.readString();
        this.remarks = in.readString();
        this.traffic = in.readString();
        this.tug = in.readString();
    }

    /**
     * Android looks up this public static field by name when unparcelling, so it must keep the
     * name CREATOR.
     */
    public static final Parcelable.Creator<DispatchBean> CREATOR = new Parcelable.Creator<DispatchBean>() {
        @Override
        public DispatchBean createFromParcel(Parcel source) {
            return new DispatchBean(source);
        }

        @Override
        public DispatchBean[] newArray(int size) {
            return new DispatchBean[size];
        }
    };
}
