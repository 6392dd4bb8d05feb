package com.belnovel.nut.helper;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 程序中用到的常量和数据工具方法
 */
public class DataHelper {

    public static final String CONFIG_ENTITIES = "config";

    // 下面是请求返回的结果
    public static final String RESULT_ENTITIES = "result";

    private static String TAGS = "DataHelper: ";

    // 固定配置
    public static final int APP_SPEED_GOOD = 25;    // 体现软件下载速度的快慢
    public static final int APP_SPEED_NORMAL = 60;    // 体现软件下载速度的快慢

    public static final int NET_SPEED_FATASTIC = 15;
    public static final int NET_SPEED_MAGIC = 13;
    public static final int NET_SPEED_GOOD = 35;
    public static final int NET_SPEED_NORMAL = 65;
    public static final int NET_SPEED_ORDINARY = 85;
    public static final int NET_SPEED_BAD = 120;

    public static final int LU_COUNT_TOTAL = 50;

    public static final String WHITE_BOARD_DIALOG = "whiteBoardDialog"; // 公告板dialog
    public static final String AD_DIALOG = "adDialog"; // 广告板dialog
    public static final String SHARE_DIALOG = "shareDialog"; // 分享板dialog
    public static final String BAD_SPEED_DIALOG = "BadSpeedDialog"; // 网速差dialog

    public static final String IMAGE_CACHE = "cache";

    /**
     * 获取随机数，区间限制在[min,max]
     */
    public static int getRandom(int min, int max) {
        Random rand = new Random();
        // max must not be below min, or nextInt throws. Example: with min=10 and max=20, nextInt
        // gives 0..10 evenly, and "+10" gives 10..20.
        int randomNum = rand.nextInt(max - min + 1) + min;
        Log.v(TAGS, " get random max = " + max + " min = " + min + " random = " + randomNum);
        return randomNum;
    }

    /**
     * 判断下载链接是否合法
     * @param urlName 需要判断的url
     */
    public static boolean isURLleagal(String urlName) {
        String redex = "^?(([0-9a-z_!~*'().&=+$%-]+: )?[0-9a-z_!~*'().&=+$%-]+@)?(([0-9]{1,3}\\.){3}[0-9]{1,3}|([0-9a-z_!~*'()-]+\\.)*[a-z]{2,6})";
        Pattern r = Pattern.compile(redex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = r.matcher(urlName);
        // matches() needs the whole string to fit. It accepts a bare IPv4-style address or a
        // dot-separated host ending in 2-6 letters, in either case, e.g. "baidu.com" or
        // "Baidu.com"; the address is pinged as it is, so a scheme or path does not fit.
        return matcher.matches();
    }

    /**
     * 将json反序列化为列表
     */
    public static <T> ArrayList<T> toList(String json, Class<T> cls) {
        // A null input returns null rather than an empty list.
        if(json == null) return null;
        Gson gson = new Gson();
        ArrayList<T> list = gson.fromJson(json, TypeToken.getParameterized(ArrayList.class, cls).getType());
        return  list;
    }
}
