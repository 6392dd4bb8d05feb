/*
 * Holds a manually entered AppEntity and a category list, giving categories icons by words in
 * their names when a list is appended; toString prints both as JSON.
 */
package com.belnovel.nut.model;

import com.google.gson.Gson;
import com.belnovel.nut.R;

import java.util.ArrayList;
import java.util.List;

public class DingModel {

    public AppEntity mManualAddress;

    /**
     * Starts empty, so appending works before any list is set.
     */
    public ArrayList<ClassEntity> mClassInfoList = new ArrayList<>();

    public AppEntity getmManualAddress() {
        return mManualAddress;
    }

    public void setmManualAddress(AppEntity mManualAddress) {
        this.mManualAddress = mManualAddress;
    }

    public ArrayList<ClassEntity> getmClassInfoList() {
        return mClassInfoList;
    }

    /**
     * Picked when the argument's static type is ArrayList: replaces the stored list and assigns no
     * icons.
     */
    public void setmClassInfoList(ArrayList<ClassEntity> mClassInfoList) {
        this.mClassInfoList = mClassInfoList;
    }

    /**
     * Appends rather than replaces, then sets icons only on the entries just added; the stored
     * list holds those same objects, so it sees the icons. The first matching word wins, so a name
     * containing both 搜索 and 游戏 gets the search icon, and a name with none keeps its icon.
     */
    public void setmClassInfoList(List<ClassEntity> mClassInfoList) {
        this.mClassInfoList.addAll(mClassInfoList);
        for (int i = 0; i < mClassInfoList.size(); i++) {
            ClassEntity classEntity = mClassInfoList.get(i);
            if (classEntity.getClassname().contains("搜索")) {
                classEntity.setIcon(R.drawable.ding_search);
            } else if (classEntity.getClassname().contains("游戏")) {
                classEntity.setIcon(R.drawable.ding_game);
            } else if (classEntity.getClassname().contains("视频")) {
                classEntity.setIcon(R.drawable.ding_video);
            } else if (classEntity.getClassname().contains("购物")) {
                classEntity.setIcon(R.drawable.ding_shop);
            } else if (classEntity.getClassname().contains("社交")) {
                classEntity.setIcon(R.drawable.ding_social);
            }
        }
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
