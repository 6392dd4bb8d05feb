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
        void showDashboard(String speed, String rank, int speedInt);
        void showSpeedRank(String rank);
        void showDownloadSpeed(String download);
        void showNetShake(String shake);
        void showNetLap(String lag);
        void showWhiteBoard(String title, String content, String times);
        void updateBootFloag(String flag);

        void showShareDialog(String percent, String rank);
        void showAdDialog(String url);

        /**
         * Each page apart from the main one has the same pair: showBottomAd takes an image URL
         * and a redirect URL, and hideBottomAd removes the ad.
         */
        void showBottomAd(String imageUrl, String redirectUrl);
        void hideBottomAd();
    }

    /**
     * The view of lu page
     */
    public interface LuInterface {
        void showRecords(ArrayList<SpeedResultEntity> list);
        void showBottomAd(String imageUrl, String redirectUrl);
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
        void showBottomAd(String imageUrl, String redirectUrl);
        void hideBottomAd();
    }

    /**
     * The view of tan page
     */
    public interface TanInterface {
        void showResults(ArrayList<ServerEntity> list);
        void showBottomAd(String imageUrl, String redirectUrl);
        void hideBottomAd();
    }
}
