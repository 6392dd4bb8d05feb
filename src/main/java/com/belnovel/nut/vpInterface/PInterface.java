package com.belnovel.nut.vpInterface;

/**
 * Presenter contracts grouped by page. The matching view contracts are in VInterface.
 */
public class PInterface {
    public interface MainInterface{
    }

    /**
     * The presenter of zhi page
     * */
    public interface ZhiInterface {
        boolean startSpeedTest();
        void buildWhiteBoard();
        void buildResultEntity();
        boolean notifyPingResult(boolean pingResult);
        void onDestroy();
    }

    /**
     * The presenter of lu page
     * */
    public interface LuInterface {
        void notifyInit();
    }

    /**
     * The presenter of ding page
     * */
    public interface DingInterface {
        void startURITest(String url);
    }

    public interface TanInterface {
        void startServerTest();
    }
}
