/*
 * A record for one tug company that the Android Parcel system can rebuild, for example when it is
 * passed between components. It holds the company name and id, a checked flag, a tug count, a
 * state code and an index. writeToParcel and the Parcel constructor must handle the six fields in
 * exactly the same order and with the same types, or the rebuilt object gets shifted values.
 */
package com.dorlarix.yangjiang.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TugInfoBean implements Parcelable {

    private String companyName;
    private boolean isCheck;
    private int tugCount;
    private int state;
    private int index;
    private String companyId;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getTugCount() {
        return tugCount;
    }

    public void setTugCount(int tugCount) {
        this.tugCount = tugCount;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.companyName);
        // Parcel is written here without a boolean call, so the flag is sent as one byte, 1 or 0.
        // The reading side treats any nonzero byte as true.
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeInt(this.tugCount);
        dest.writeInt(this.state);
        dest.writeInt(this.index);
        dest.writeString(this.companyId);
    }

    public TugInfoBean() {

    }

    /**
     * Reads the fields back in the order writeToParcel wrote them: name, flag byte, tugCount,
     * state, index, id. Adding a field means adding it at the same position in both methods.
     */
    protected TugInfoBean(Parcel in) {
        this.companyName = in.readString();
        this.isCheck = in.readByte() != 0;
        this.tugCount = in.readInt();
        this.state = in.readInt();
        this.index = in.readInt();
        this.companyId = in.readString();
    }

    /**
     * Zero means the parcel carries no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks for this static field by name to rebuild instances from a Parcel and to make
     * typed arrays of them.
     */
    public static final Creator<TugInfoBean> CREATOR = new Creator<TugInfoBean>() {
        @Override
        public TugInfoBean createFromParcel(Parcel source) {
            return new TugInfoBean(source);
        }

        @Override
        public TugInfoBean[] newArray(int size) {
            return new TugInfoBean[size];
        }
    };
}
