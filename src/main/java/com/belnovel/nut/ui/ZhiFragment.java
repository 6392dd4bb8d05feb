/*
 * Drives the main speed-test screen as the view half of ZhiPresenterImpl. The presenter is created
 * in onViewCreated with the host context and the boot flag from the arguments. The start button
 * sets isSpeedTested, disables itself, and runs a 4.1-second countdown on its label while the
 * presenter's startSpeedTest runs. When the countdown ends, the fragment calls
 * notifyPingResult(false) and, only if that returns true, buildResultEntity. The
 * VInterface.ZhiInterface methods write figures into the labels and dashboard and open the
 * white-board, ad and share dialogs or a failure toast. Because isSpeedTested lives on the
 * fragment instance, a rebuilt view restores the finished state through firstInit.
 */
package com.belnovel.nut.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnovel.nut.R;
import com.belnovel.nut.custom.DashboardView;
import com.belnovel.nut.helper.DataHelper;
import com.belnovel.nut.pImpl.ZhiPresenterImpl;
import com.belnovel.nut.vpInterface.PInterface;
import com.belnovel.nut.vpInterface.VInterface;

/**
 * Activities that contain this fragment must implement the
 * {@link ZhiFragment.ZhiFragmentListener} interface
 * to handle interaction events.
 * Use the {@link ZhiFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ZhiFragment extends Fragment implements VInterface.ZhiInterface {

    private String TAGS = "ZhiFragment: ";

    private static final String BOOT_FLAG = "bootflag";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Taken from the BOOT_FLAG argument. updateBootFloag can replace it, but the presenter reads
     * it only when it is constructed in onViewCreated.
     */
    private String mFirstBoot;
    private String mParam2;

    private ZhiFragmentListener mListener;

    private PInterface.ZhiInterface zhiPresenter;
    private ImageView mBottomAd = null;
    private Button mStartSpeed = null;
    private TextView mNetLap = null;
    private TextView mDownloadSpeed = null;
    private TextView mNetShake = null;
    private DashboardView dashboardView = null;
    private CountDownTimer countDownTimer = null;
    private Context context = null;
    /**
     * Not reset anywhere, so once any test has been started, every later view recreation for this
     * instance goes through firstInit.
     */
    private boolean isSpeedTested = false;

    public ZhiFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.

     * @return A new instance of fragment ZhiFragment.
     */
    public static ZhiFragment newInstance(String param1, String param2) {
        // The first parameter is stored under BOOT_FLAG and becomes mFirstBoot in onCreate.
        ZhiFragment fragment = new ZhiFragment();
        Bundle args = new Bundle();
        args.putString(BOOT_FLAG, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFirstBoot = getArguments().getString(BOOT_FLAG);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_zhi, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Depends on onViewCreated having assigned zhiPresenter, since that is the only place it
        // is set.
        zhiPresenter.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        mBottomAd = view.findViewById(R.id.zhi_bottom_ad);
        mStartSpeed = view.findViewById(R.id.zhi_start_speed);
        mNetLap = view.findViewById(R.id.zhi_net_lap);
        mDownloadSpeed = view.findViewById(R.id.zhi_download_speed);
        mNetShake = view.findViewById(R.id.zhi_net_shake);
        dashboardView = view.findViewById(R.id.zhi_dashboard);
        // Uses the context from onAttach and the boot flag read in onCreate; each recreated view
        // gets a new presenter.
        zhiPresenter = new ZhiPresenterImpl(context, this, mFirstBoot);

        mStartSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set at click time, so a view rebuilt while a test is still counting
                // down also restores the finished state.
                isSpeedTested = true;
                mStartSpeed.setEnabled(false);

                ZhiFragment.this.startSpeedTest();
            }
        });

        // Checked after the presenter is created, because firstInit calls into it.
        if(isSpeedTested){
            /**
             * 页面重建且检测完成状态恢复
             */
            firstInit();
        }
    }

    @Override
    public void updateBootFloag(String bootFlag) {
        // Affects only presenters constructed later, such as the one made when the view is next
        // recreated.
        mFirstBoot = bootFlag;
    }

    @Override
    public void showWhiteBoard(String title, String content, String times) {
        WhiteBoardFragment whiteBoardFragment = WhiteBoardFragment.newInstance(title, content, times);
        // The tag must stay WHITE_BOARD_DIALOG: WhiteBoardFragment's close button finds the dialog
        // by it. Not cancelable, so back press and outside taps cannot close it.
        whiteBoardFragment.show(getFragmentManager(), DataHelper.WHITE_BOARD_DIALOG);
        whiteBoardFragment.setCancelable(false);
    }

    @Override
    public void showAdDialog(String content) {

        // Dialogs need the activity's fragment manager; without an attached activity the request
        // is dropped.
        if(getActivity() == null) {
            return;
        }

        // The ad content goes in as the first argument, and the second is left empty.
        AdFragment adFragment = AdFragment.newInstance(content, "");

        // The dialog is registered under the AD_DIALOG tag, and setCancelable(false) keeps back
        // presses and outside taps from closing it.
        adFragment.show(getActivity().getSupportFragmentManager(), DataHelper.AD_DIALOG);
        adFragment.setCancelable(false);
    }

    @Override
    public void showTestFailedToast() {

        // The toast needs a context for both the text lookup and display; with none, nothing is
        // shown.
        if(context == null) {
            return;
        }

        Toast toast = Toast.makeText(context, context.getResources().getString(R.string.zhi_test_failed), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void showShareDialog(String from, String rank) {

        if(getActivity() == null) {
            return;
        }

        // Passes the from and rank values straight to the share dialog's factory.
        AlertFragment alertFragment = AlertFragment.newInstance(from, rank);

        // The tag must stay SHARE_DIALOG: AlertFragment's cancel button finds the dialog by it.
        alertFragment.show(getActivity().getSupportFragmentManager(), DataHelper.SHARE_DIALOG);
        alertFragment.setCancelable(false);
    }

    /**
     * 页面重建且检测完成状态恢复
     */
    private void firstInit() {
        // Puts back the retry label the button would have after a finished test. Passing true to
        // notifyPingResult marks this call as a restore, while the live countdown's onFinish
        // passes false.
        mStartSpeed.setText(context.getResources().getText(R.string.zhi_test_again));

        zhiPresenter.notifyPingResult(true);
    }

    /**
     * The countdown starts before the presenter's test, so the button label updates from the
     * moment of the click.
     */
    private void startSpeedTest() {

        /** 记录测试中 */
        countDownTimer = new CountDownTimer(4100, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Floored seconds: with 4100 ms the label shows 4, 3, 2, 1 in turn, and a tick
                // under 1000 ms gives 0 and is skipped.
                long leftSecond = millisUntilFinished / 1000;
                if (leftSecond > 0) {
                    mStartSpeed.setText(context.getResources().getString(R.string.zhi_test_ongoing) + leftSecond + "秒");
                }
            }

            @Override
            public void onFinish() {

                // The button comes back with the retry label whether or not results follow.
                mStartSpeed.setText(context.getResources().getString(R.string.zhi_test_again));
                mStartSpeed.setEnabled(true);

                // buildResultEntity runs only when notifyPingResult(false) reports true.
                if(zhiPresenter.notifyPingResult(false)) {
                    zhiPresenter.buildResultEntity();
                }
            }
        };
        countDownTimer.start();

        // Runs after the timer is started; the countdown does not wait for the presenter's test.
        zhiPresenter.startSpeedTest();
    }

    @Override
    public void showBottomAd(String url, final String redirectUrl) {

        // Loads the image through the shared ImageLoader instance and replaces the click listener
        // each call, so a tap opens the latest redirectUrl with ACTION_VIEW.
        mBottomAd.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(url,mBottomAd);
        mBottomAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(redirectUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void hideBottomAd() {
        // INVISIBLE keeps the ad's layout slot, so the rest of the screen does not move.
        mBottomAd.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNetLap(String lap) {
        mNetLap.setText(lap);
    }

    @Override
    public void showNetShake(String shake) {
        mNetShake.setText(shake);
    }

    @Override
    public void showDownloadSpeed(String downloadSpeed) {
        mDownloadSpeed.setText(downloadSpeed);
    }

    @Override
    public void showSpeedRank(String rank) {

    }

    @Override
    public void showDashboard(String speed, String rank, int speedInt) {
        // Passes the speed text, rank text and integer speed to the custom dashboard view
        // unchanged.
        dashboardView.setSpeedandRank(speed, rank, speedInt);
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onZhiFragment(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is stored for the presenter and resource lookups, and the host must
        // implement ZhiFragmentListener or attaching throws.
        this.context = context;
        if (context instanceof ZhiFragmentListener) {
            mListener = (ZhiFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ZhiFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface ZhiFragmentListener {
        void onZhiFragment(Uri uri);
    }
}
