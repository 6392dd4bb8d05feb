/*
 * Holds an app's appname and appurl plus the applag, appShake and testTime strings, and can be
 * passed between Android components as a Parcel. Only appname and appurl are written to the Parcel
 * and read back from it. After unparceling, applag is therefore the empty string from its
 * initializer, and appShake and testTime are null. toString renders every public field as JSON
 * through Gson.
 */
package com.belnovel.nut.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

public class AppEntity implements Parcelable {

    public String applag="";
    public String appShake;
    public String testTime;
    public String appname;
    public String appurl;

    /**
     * Reads appname, then appurl, the same order writeToParcel writes them; changing the order in
     * only one of the two places swaps or corrupts the two values.
     */
    protected AppEntity(Parcel in) {
        appname = in.readString();
        appurl = in.readString();
    }

    public static final Creator<AppEntity> CREATOR = new Creator<AppEntity>() {
        @Override
        public AppEntity createFromParcel(Parcel in) {
            return new AppEntity(in);
        }

        @Override
        public AppEntity[] newArray(int size) {
            return new AppEntity[size];
        }
    };

    public String getApplag() {
        return applag;
    }

    public void setApplag(String applag) {
        this.applag = applag;
    }

    public String getAppShake() {
        return appShake;
    }

    public void setAppShake(String appShake) {
        this.appShake = appShake;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public AppEntity() {
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appname);
        dest.writeString(appurl);
    }
}
