/*
 * Holds one speed test record, netLap, downloadSpeed, netShake and testTime, all as text, and
 * prints it as JSON.
 */
package com.belnovel.nut.model;

import com.google.gson.Gson;

public class SpeedResultEntity {

    public String netLap;
    public String downloadSpeed;
    public String netShake;
    public String testTime;

    /**
     * Takes the values in the order netLap, downloadSpeed, netShake, testTime; all four are
     * String, so passing them in another order still compiles and silently stores values in the
     * wrong fields.
     */
    public SpeedResultEntity(String lap, String speed, String shake, String time) {
        this.netLap = lap;
        this.downloadSpeed = speed;
        this.netShake = shake;
        this.testTime = time;
    }

    public String getNetLap() {
        return netLap;
    }

    public void setNetLap(String netLap) {
        this.netLap = netLap;
    }

    public String getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(String downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public String getNetShake() {
        return netShake;
    }

    public void setNetShake(String netShake) {
        this.netShake = netShake;
    }

    public String getTestTime() {
        return testTime;
    }

    public void setTestTime(String testTime) {
        this.testTime = testTime;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
