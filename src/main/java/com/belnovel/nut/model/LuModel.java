/*
 * Holds speed test results for a screen and prints them as JSON.
 */
package com.belnovel.nut.model;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 路界面所示model 用来存储结果
 */

public class LuModel {
    ArrayList<SpeedResultEntity>  results = new ArrayList<SpeedResultEntity>();

    public ArrayList<SpeedResultEntity>  getResults() {
        return results;
    }

    /**
     * Appends to the existing list rather than replacing it.
     */
    public void setResults(ArrayList<SpeedResultEntity> data) {
        this.results.addAll(data);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
