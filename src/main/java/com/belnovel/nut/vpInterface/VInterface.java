package com.belnovel.nut.vpInterface;

import com.belnovel.nut.model.AppEntity;
import com.belnovel.nut.model.ClassEntity;
import com.belnovel.nut.model.ServerEntity;
import com.belnovel.nut.model.SpeedResultEntity;

import java.util.ArrayList;

/**
 * View contracts grouped by page, matching the presenters in PInterface. Each method is something
 * a page can be asked to show or hide.
 */
public class VInterface {
    public interface MainInterface{
    }

    /**
     * The view of zhi page
     */
    public interface ZhiInterface {
        void showTestFailedToast();
        void showDashboard(String download, String upload, int percent);
        void showSpeedRank(String level);
        void showDownloadSpeed(String download);
        void showNetShake(String shake);
        void showNetLap(String lag);
        void showWhiteBoard(String appName, String lag, String shake);
        void updateBootFloag(String flag);

        void showShareDialog(String intrNetSpeed, String extrNetSpeed);
        void showAdDialog(String url);

        /**
         * Each page apart from the main one has the same pair: showBottomAd takes a description
         * and a URL, and hideBottomAd removes the ad.
         */
        void showBottomAd(String desc, String url);
        void hideBottomAd();
    }

    /**
     * The view of lu page
     */
    public interface LuInterface {
        void showRecords(ArrayList<SpeedResultEntity> list);
        void showBottomAd(String desc, String url);
        void hideBottomAd();
    }

    /**
     * The view of ding page
     */
    public interface DingInterface {
        void showServerInfos(ArrayList<ClassEntity> list);
        /**
         * Takes a single app's result, while showServerInfos takes the whole list of groups.
         */
        void updateMainResults(AppEntity result);
        void showBottomAd(String desc, String url);
        void hideBottomAd();
    }

    /**
     * The view of tan page
     */
    public interface TanInterface {
        void showResults(ArrayList<ServerEntity> list);
        void showBottomAd(String desc, String url);
        void hideBottomAd();
    }
}
