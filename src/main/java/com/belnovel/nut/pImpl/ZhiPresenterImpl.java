/*
 * Drives a speed-test screen. Construction loads ad and board settings from ConfigHelper, restores
 * saved results into the shared ZhiModel singleton, and registers with EventBus and Aria.
 * startSpeedTest runs a ping task that stores lag and shake in the model. It also starts an Aria
 * download whose callbacks append speed strings to the speed list, and after a 3.5 s timer it
 * cancels the download and turns the largest sample into speed values. notifyPingResult checks
 * those model values and, if they are complete, updateView pushes them and a computed rank to the
 * view; buildResultEntity appends a timestamped result and saves the list.
 */
package com.belnovel.nut.pImpl;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import com.arialyy.annotations.Download;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belnovel.nut.event.PingFinishedEvent;
import com.belnovel.nut.helper.ConfigHelper;
import com.belnovel.nut.helper.DataHelper;
import com.belnovel.nut.helper.SpHelper;
import com.belnovel.nut.model.SpeedResultEntity;
import com.belnovel.nut.model.ZhiModel;
import com.belnovel.nut.net.PingAsyncTask;
import com.belnovel.nut.vpInterface.PInterface;
import com.belnovel.nut.vpInterface.VInterface;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ZhiPresenterImpl implements PInterface.ZhiInterface {
    private String TAGS = "ZhiPresenterImpl: ";

    public VInterface.ZhiInterface view;

    private SpHelper spHelper;

    private CountDownTimer speedTimer;

    /**
     * Speed samples from the download callbacks; getMaxSpeed expects each to be a number followed
     * by mb/s or kb/s, and startSpeedTest clears the list on every run.
     */
    private ArrayList<String> speed = new ArrayList<>();

    public String mBottomAdUrl;

    public ZhiModel zhiModel;

    public Context context;

    public ZhiPresenterImpl(Context context,
                            VInterface.ZhiInterface zhiInterface,
                            String isFirstBoot) {
        this.context = context;

        this.view = zhiInterface;

        // initData must come first because it sets zhiModel, which getSavedResult and the
        // first-boot check below use.
        initData();

        initView();

        // spHelper has to exist before getSavedResult reads preferences.
        spHelper = new SpHelper(this.context);

        EventBus.getDefault().register(this);

        getSavedResult();

        // The board is shown only when both the caller's flag and the model's flag are "1";
        // afterwards the view and the model both get "0", so a later construction in the same
        // process skips it.
        if (isFirstBoot.equals("1")) {

            if (zhiModel.getIsFirstBoot().equals("1")) {

                buildWhiteBoard();

                view.updateBootFloag("0");

                zhiModel.setIsFirstBoot("0");
            }
        }

        // Lets Aria deliver running and onTaskComplete callbacks to this object. onDestroy undoes
        // this and the EventBus registration.
        Aria.download(this).register();

    }

    /**
     * An empty stored string means nothing was saved; a null parse result returns early, and an
     * empty list is only logged, leaving the model's results unchanged.
     */
    public void getSavedResult() {
        String result = spHelper.readValue(DataHelper.RESULT_ENTITIES, "");

        if (!result.equals("")) {
            Log.v(TAGS, "result = " + result);

            Gson gson = new Gson();
            ArrayList<SpeedResultEntity> resultEntities =
                    gson.fromJson(result, new TypeToken<ArrayList<SpeedResultEntity>>() {
                    }.getType());

            if (resultEntities == null) {
                return;
            }

            if (resultEntities != null && resultEntities.size() == 0) {
                Log.v(TAGS, "saved results empty!");
            } else {
                zhiModel.setResultEntities(resultEntities);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        Aria.download(this).unRegister();
    }

    /**
     * Returns false without updating the view when the bit speed is zero or negative or lag or
     * shake is still empty. For example, a finished timer with no samples gives bit speed 0, so
     * the result is false, and the toast appears only if pingResult is false.
     */
    @Override
    public boolean notifyPingResult(boolean pingResult) {
        if (zhiModel.getmSpeedInBitNo() <= 0 ||
                zhiModel.getmNetShake().equals("") ||
                zhiModel.getmNetLag().equals("")) {

            Log.v(TAGS, "test failed event sent!");

            if (pingResult == false) {
                view.showTestFailedToast();
            }

            return false;
        }

        updateView(pingResult);

        return true;
    }

    public void initData() {
        mBottomAdUrl = ConfigHelper.getInstance().getDefaultConfig().getBotadurl();

        zhiModel = ZhiModel.getInstance();
    }

    public void initView() {
        showBottomAd();
    }

    /**
     * A config value of exactly "1" shows the ad with its image URL and redirect; any other value
     * hides it.
     */
    public void showBottomAd() {
        String isShowAd = ConfigHelper.getInstance().getDefaultConfig().getBotad();
        Log.v(TAGS, "initView isShowAd = " + isShowAd);
        if (isShowAd.equals("1")) {

            String redirectURL = ConfigHelper.getInstance().getDefaultConfig().getBotadredirect();

            Log.v(TAGS, "initView isShowAd.equals(\"1\") redirectURL = " + redirectURL);

            view.showBottomAd(mBottomAdUrl, redirectURL);

        } else {
            view.hideBottomAd();
        }
    }

    @Override
    public boolean startSpeedTest() {

        // Clearing here keeps samples from an earlier run out of this run's maximum.
        speed.clear();

        String netLagServer = ConfigHelper.getInstance().getDefaultConfig().getSmartserver();

        // When the ping finishes, lag and shake go into the model, where notifyPingResult checks
        // them for emptiness.
        PingAsyncTask pingTask = new PingAsyncTask(new PingAsyncTask.OnTaskFinish() {
            @Override
            public void onTaskfinished(String strPing, String strShake) {
                zhiModel.setmNetLag(strPing);
                zhiModel.setmNetShake(strShake);
            }

            @Override
            public void onUpdateView() {

            }
        }, netLagServer);

        pingTask.execute();

        String downloadLink = ConfigHelper.getInstance().getDefaultConfig().getSmartdlmode();

        // The test file goes to "tmp" under the app's files directory.
        Aria.download(this)
                .load(downloadLink)
                .setFilePath(this.context.getFilesDir().getPath() + "/tmp")
                .start();

        // The download is sampled for 3500 ms with 1000 ms ticks; ticks only log, and all work
        // happens in onFinish.
        speedTimer = new CountDownTimer(3500, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Log.v(TAGS, "CountDownTimer ---- onTick");
            }

            @Override
            public void onFinish() {

                Aria.download(context).
                        load(downloadLink).cancel();

                for (int i = 0; i < speed.size(); i++) {
                    Log.v(TAGS, "CountDownTimer ---- onFinish speed ["
                            + i + "] = " + speed.get(i));
                }

                // pick max speed from list !
                double maxSpeed = getMaxSpeed();
                Log.v(TAGS, "max speed = " + maxSpeed);
                DecimalFormat df = new DecimalFormat("0.0");
                String downloadSpeed = df.format(maxSpeed);
                zhiModel.setmDownloadSpeed(downloadSpeed);
                zhiModel.setmSpeedInNo(maxSpeed);
                // The megabyte figure is scaled by DataHelper.NET_SPEED_MAGIC into the bit value
                // that notifyPingResult tests and the dashboard shows. With pattern "0.0", a
                // maximum of 12.26 is stored as "12.3".
                double speedInBit = maxSpeed * DataHelper.NET_SPEED_MAGIC;
                zhiModel.setmSpeedInBitNo(speedInBit);
                zhiModel.setmSpeedInbit(df.format(speedInBit));
            }
        };

        speedTimer.start();

        return true;
    }

    /**
     * Maps bit speed to a rank number and percent: each band's base shrinks as speed rises, plus a
     * random value from DataHelper.getRandom(1000, 9999). For example, speed 10 gives r +
     * 4,500,000 + 500,000 × 0.5 = r + 4,750,000 with "5%". Above 100 the rank is just r with
     * "95%". At zero or below, the rank is "0" and the percent is empty.
     */
    public void getRandomRank() {
        double speedBitInNumber = zhiModel.getmSpeedInBitNo();
        float finalValue = 0;
        float originalValue = (float) speedBitInNumber;
        String percent = "";
        int r = DataHelper.getRandom(1000, 9999);
        if (originalValue > 0) {
            // 0 ~ 20
            if (originalValue > 0 && originalValue <= 20) {
                finalValue =
                        r + 4500000 + 500000 * (1 - (originalValue / 20));

                Log.v(TAGS, "finalValue / 20 = " + originalValue / 20);
                percent = "5%";

                // 20 ~ 40
            } else if (originalValue > 20 && originalValue <= 40) {
                finalValue =
                        r + 3400000 + 1100000 * (1 - (originalValue / 40));
                percent = "20%";
                // 40- 60
            } else if (originalValue > 40 && originalValue <= 60) {
                finalValue =
                        r + 1700000 + 1700000 * (1 - (originalValue / 60));
                percent = "45%";
                // 60- 80
            } else if (originalValue > 60 && originalValue <= 80) {
                finalValue =
                        r + 500000 + 1200000 * (1 - (originalValue / 80));
                percent = "65%";
                // 80 - 100
            } else if (originalValue > 80 && originalValue <= 100) {
                finalValue =
                        r + 500000 * (1 - (originalValue / 100));
                percent = "85%";
            } else {
                finalValue = r;
                percent = "95%";
            }
        }
        // Pattern "0" rounds to a whole number without grouping separators.
        DecimalFormat df = new DecimalFormat("0");
        String rankStr = df.format(finalValue);
        zhiModel.setmNetRank(rankStr);
        zhiModel.setmPercent(percent);
    }

    /**
     * Any mb/s sample wins over all kb/s samples; without one, the largest kb/s value is divided
     * by 1000 into mb/s. For example, ["800kb/s","1.2mb/s"] gives 1.2, ["800kb/s","950kb/s"] gives
     * 0.95, and no matching sample gives 0.
     */
    public double getMaxSpeed() {
        ArrayList<String> mb = new ArrayList<>();
        ArrayList<String> kb = new ArrayList<>();

        boolean isInMb = false;
        boolean isInKb = false;


        for (int i = 0; i < speed.size(); i++) {
            if (speed.get(i).contains("mb/s")) {
                mb.add(speed.get(i));
                isInMb = true;
            } else if (speed.get(i).contains("kb/s")) {
                kb.add(speed.get(i));
                isInKb = true;
            }
        }

        if (isInMb) {

            // max speed is in mb

            // remove mb/s unit
            // so we can get a double value

            double result = getMaxInArrayList(mb, "mb/s");

            Log.v(TAGS, " max speed is result = " + result);

            return result;

        } else if (isInKb) {

            double result = getMaxInArrayList(kb, "kb/s");

            Log.v(TAGS, " max speed is result = "
                    + result + " result/1000 = " + result / 1000);

            return (result / 1000);
        }


        return 0;
    }

    /**
     * Parses the text before the first occurrence of the unit, so "1.25mb/s" yields 1.25. max
     * starts at 0, so an empty list returns 0, and a non-numeric prefix throws
     * NumberFormatException.
     */
    public double getMaxInArrayList(ArrayList<String> originalList, String speedType) {
        ArrayList<String> input = new ArrayList<>(originalList);
        double max = 0;

        for (int i = 0; i < input.size(); i++) {
            String inputStr = input.get(i);

            double number = Double.parseDouble(
                    inputStr.substring(0, inputStr.indexOf(speedType))
            );

            if (max < number) {
                max = number;
            }
        }

        return max;
    }

    /**
     * Shows lag, shake, speed and the dashboard; getRandomRank must run before showDashboard
     * because it fills the rank, and the dashboard's last argument is the bit speed truncated to
     * an int.
     */
    public void updateView(boolean pingFinished) {
        view.showNetShake(zhiModel.getmNetShake());
        view.showNetLap(zhiModel.getmNetLag());
        view.showDownloadSpeed(zhiModel.getmDownloadSpeed());

        getRandomRank();

        view.showDashboard(
                zhiModel.getmSpeedInbit(),
                zhiModel.getmNetRank(),
                (int) zhiModel.getmSpeedInBitNo());

        // Only when pingFinished is false is a dialog chosen: lag above NET_SPEED_ORDINARY shows
        // the ad dialog if smartad is "1", otherwise the share dialog shows percent and rank.
        if (pingFinished == false) {
            // Lag must parse as a number; it is truncated to an int before the threshold.
            int netLag = (int) Float.parseFloat(zhiModel.getmNetLag());

            if (netLag > DataHelper.NET_SPEED_ORDINARY) {

                String isShowAd = ConfigHelper.getInstance().getDefaultConfig().getSmartad();

                if (isShowAd.equals("1")) {
                    String redirectURL = ConfigHelper.getInstance().getDefaultConfig().getSmartadredirect();
                    view.showAdDialog(redirectURL);
                }

            } else {
                view.showShareDialog(
                        zhiModel.getmPercent(),
                        zhiModel.getmNetRank());
            }

        }
    }

    /**
     * Stamps the current lag, bit speed and shake with a "yyyy-MM-dd HH:mm" time, appends it to
     * the model's list, and saves the list's toString under the key getSavedResult reads.
     */
    @Override
    public void buildResultEntity() {
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateString = simpleDate.format(currentTime);


        SpeedResultEntity resultEntity = new SpeedResultEntity(
                zhiModel.getmNetLag(),
                zhiModel.getmSpeedInbit(),
                zhiModel.getmNetShake(),
                dateString
        );

        zhiModel.addResultEntity(resultEntity);

        String itemString = zhiModel.getResultEntities().toString();

        Log.v(TAGS, "result = " + itemString);

        spHelper.saveValue(DataHelper.RESULT_ENTITIES, itemString);
    }

    /**
     * Each running callback, delivered through Aria registration, appends one sample for the timer
     * to evaluate.
     */
    @Download.onTaskRunning
    public void running(DownloadTask task) {

        Log.v(TAGS, " onTaskRunning before");

        String speedInKMB = task.getConvertSpeed();
        speed.add(speedInKMB);

        Log.v(TAGS, " onTaskRunning speed = " + speedInKMB);
    }

    /**
     * Adds the final speed reading if the download finishes before the timer cancels it.
     */
    @Download.onTaskComplete
    public void onTaskComplete(DownloadTask task) {
        Log.v(TAGS, " onTaskComplete before");

        String speedInKMB = task.getConvertSpeed();
        speed.add(speedInKMB);

        Log.v(TAGS, " onTaskComplete speed = " + speedInKMB);
    }

    /**
     * Receives PingFinishedEvent on the main thread; its body is empty, so the event has no effect
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void PingFinished(PingFinishedEvent event) {

    }

    /**
     * Shows the board only when bootboard is "1", passing title, content and timeout strings to
     * the view unchanged.
     */
    @Override
    public void buildWhiteBoard() {

        if (ConfigHelper.getInstance().getDefaultConfig().getBootboard().equals("1")) {

            String title = ConfigHelper.getInstance().getDefaultConfig().getBootboardtitle();

            String content = ConfigHelper.getInstance().getDefaultConfig().getBootboardchar();

            String duration = ConfigHelper.getInstance().getDefaultConfig().getBootboardtimeout();

            view.showWhiteBoard(title, content, duration);
        }
    }
}
