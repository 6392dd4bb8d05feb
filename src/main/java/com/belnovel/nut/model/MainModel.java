/*
 * Holds no fields, so toString prints an empty JSON object.
 */
package com.belnovel.nut.model;

import com.google.gson.Gson;

/**
 * 门户界面所用的model
 */

public class MainModel {

    public MainModel(){
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
