/*
 * Keeps the latest speed test figures and a history of results in one shared instance reached
 * through getInstance. Results enter newest first through addResultEntity, which trims the history
 * against DataHelper.LU_COUNT_TOTAL. toString prints all fields as JSON.
 */
package com.belnovel.nut.model;

import com.google.gson.Gson;
import com.belnovel.nut.helper.DataHelper;

import java.util.ArrayList;

public class ZhiModel {

    private String TAG = "ZhiModel";

    private ZhiModel(){

    }

    /**
     * Creates the instance on the first call; later calls return that same object, so all callers
     * share its fields.
     */
    public static ZhiModel getInstance(){
        if(InStance == null){
            InStance = new ZhiModel();
        }
        return InStance;
    }

    private static ZhiModel InStance;

    public String getIsFirstBoot() {
        return isFirstBoot;
    }

    public void setIsFirstBoot(String isFirstBoot) {
        this.isFirstBoot = isFirstBoot;
    }

    public String isFirstBoot = "1";//是否是第一次启动的flag

    public ArrayList<SpeedResultEntity> getResultEntities() {
        return resultEntities;
    }

    /**
     * Replaces the list reference; addResultEntity then works on the new list.
     */
    public void setResultEntities(ArrayList<SpeedResultEntity> resultEntities) {
        this.resultEntities = resultEntities;
    }

    public ArrayList<SpeedResultEntity> resultEntities = new ArrayList<>();


    public String getmPercent() {
        return mPercent;
    }

    public void setmPercent(String mPercent) {
        this.mPercent = mPercent;
    }

    public String mPercent = "";  //下载速度比例

    public double mSpeedInNo = 0;  //下载速度
    public long mRankInNo = 0;  //排名
    public double mSpeedInBitNo = 0.0;//bit下载速度


    /**
     * Inserts at index 0 so the newest result comes first. When the list already holds
     * LU_COUNT_TOTAL or more entries, the element at index LU_COUNT_TOTAL - 1 is removed first:
     * with a limit of 5 and five entries, the oldest at index 4 goes and the list stays at 5. Only
     * one element is removed per call, so a longer list set through setResultEntities does not
     * shrink back to the limit.
     */
    public void addResultEntity(SpeedResultEntity entity){
        if(resultEntities.size() >= DataHelper.LU_COUNT_TOTAL){
            resultEntities.remove(DataHelper.LU_COUNT_TOTAL - 1);
        }
        resultEntities.add(0,entity);
    }

    public double getmSpeedInBitNo() {
        return mSpeedInBitNo;
    }

    public void setmSpeedInBitNo(double mSpeedInBitNo) {
        this.mSpeedInBitNo = mSpeedInBitNo;
    }

    public String getmSpeedInbit() {
        return mSpeedInbit;
    }

    public void setmSpeedInbit(String mSpeedInbit) {
        this.mSpeedInbit = mSpeedInbit;
    }

    public String mSpeedInbit = "0";  //bit下载速度

    public double getmSpeedInNo() {
        return mSpeedInNo;
    }

    public void setmSpeedInNo(double mSpeedInNo) {
        this.mSpeedInNo = mSpeedInNo;
    }

    public long getmRankInNo() {
        return mRankInNo;
    }

    public void setmRankInNo(long mRankInNo) {
        this.mRankInNo = mRankInNo;
    }

    public String mNetLag = "";    //网络延时
    public String mDownloadSpeed = "0";  //下载速度
    public String mNetShake = "";  //网络抖动
    public String mNetRank = "";  //网络排名

    public String getmNetLag() {
        return mNetLag;
    }

    public void setmNetLag(String mNetLag) {
        this.mNetLag = mNetLag;
    }

    public String getmDownloadSpeed() {
        return mDownloadSpeed;
    }

    public void setmDownloadSpeed(String mDownloadSpeed) {
        this.mDownloadSpeed = mDownloadSpeed;
    }

    public String getmNetShake() {
        return mNetShake;
    }

    public void setmNetShake(String mNetShake) {
        this.mNetShake = mNetShake;
    }

    public String getmNetRank() {
        return mNetRank;
    }

    public void setmNetRank(String mNetRank) {
        this.mNetRank = mNetRank;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
