package com.dorlarix.yangjiang.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One extra parameter of a job, shown as a titled row with its default value. JobDetailBean
 * parcels a list of these, so the bean is Parcelable too.
 */
public class JobExtendParamsBean implements Parcelable {

    private String title;
    private String defaultValue;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public JobExtendParamsBean() {
    }

    protected JobExtendParamsBean(Parcel in) {
        this.title = in.readString();
        this.defaultValue = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads.
        dest.writeString(this.title);
        dest.writeString(this.defaultValue);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JobExtendParamsBean> CREATOR = new Creator<JobExtendParamsBean>() {
        @Override
        public JobExtendParamsBean createFromParcel(Parcel source) {
            return new JobExtendParamsBean(source);
        }

        @Override
        public JobExtendParamsBean[] newArray(int size) {
            return new JobExtendParamsBean[size];
        }
    };
}
