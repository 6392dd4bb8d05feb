/*
 * Holds one probe node read from the config: province, city and a destination to ping. delay
 * starts unset and is filled with the ping result as text through setDelay. toString renders all
 * four fields as JSON.
 */
package com.belnovel.nut.model;

import com.google.gson.Gson;

/**
 * 探点测速的节点服务器，对应配置 serverinfo 的一项；delay 为 ping 得到的延时（ms 文本）
 */
public class ServerEntity {

    public String province;
    public String city;
    public String destination;
    public String delay;

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDestination() {
        return destination;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
