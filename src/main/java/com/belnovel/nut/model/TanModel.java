/*
 * Holds a jiedianNO string and a list of server entries, and prints both as JSON.
 */
package com.belnovel.nut.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class TanModel {
    private String jiedianNO;
    private ArrayList<ServerEntity> resultList = new ArrayList<>();

    public String getJiedianNO() {
        return jiedianNO;
    }

    public void setJiedianNO(String jiedianNO) {
        this.jiedianNO = jiedianNO;
    }

    public ArrayList<ServerEntity> getResultList() {
        return resultList;
    }

    /**
     * Appends to the held list rather than replacing it, so calling twice with the same list
     * stores each entry twice.
     */
    public void setResultList(List<ServerEntity> resultList) {
        this.resultList.addAll(resultList);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

}
