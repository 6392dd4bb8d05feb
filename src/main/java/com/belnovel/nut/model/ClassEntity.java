/*
 * Holds one category of the fixed-speed test as parsed by Gson. classname and classdetail come
 * from the config and have getters only. icon, hasTohide and expanded are display state that list
 * code sets through the setters. toString serializes all five public fields, display state
 * included, with a new Gson each call.
 */
package com.belnovel.nut.model;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 定速测试的一个类目，对应配置 classinfo 的一项；icon、hasTohide、expanded 是列表显示用的状态
 */
public class ClassEntity {

    public String classname;
    public ArrayList<AppEntity> classdetail;
    public int icon;
    public boolean hasTohide;
    public boolean expanded;

    public String getClassname() {
        return classname;
    }

    public ArrayList<AppEntity> getClassdetail() {
        return classdetail;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public boolean isHasTohide() {
        return hasTohide;
    }

    public void setHasTohide(boolean hasTohide) {
        this.hasTohide = hasTohide;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
