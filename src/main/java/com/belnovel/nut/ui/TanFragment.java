/*
 * Runs the server-detection screen. Clicking start calls startSpeedTest, which disables the button
 * through progressSpeed and starts a 3.1-second timer, and then asks TanPresenterImpl to
 * startServerTest. showResults fills the RecyclerView and records how many servers it got in
 * serverNo. When the timer ends, finishSpeed re-enables the button, may reveal a download button
 * based on ConfigHelper's default config, and animates the number label from 0 up to serverNo.
 * Because serverNo is the only link between results and the timer, the figure shown is whatever
 * showResults last stored, or 0 if it has not yet delivered a non-empty list. The host must
 * implement OnFragmentInteractionListener.
 */
package com.belnovel.nut.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnovel.nut.R;
import com.belnovel.nut.adapter.TanResultRecyclerAdapter;
import com.belnovel.nut.helper.ConfigHelper;
import com.belnovel.nut.model.ServerEntity;
import com.belnovel.nut.pImpl.TanPresenterImpl;
import com.belnovel.nut.vpInterface.PInterface;
import com.belnovel.nut.vpInterface.VInterface;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link TanFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class TanFragment extends Fragment implements VInterface.TanInterface {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private boolean isStateChanged;

    private Context context;
    private OnFragmentInteractionListener mListener;
    private LinearLayout mEmptyView = null;
    private ImageView mDownArrow = null;
    private ImageView mBottomAd = null;
    private TextView mTanSpeedNo = null;
    private Button mTanStartSpeed = null;
    private Button mDownloadSoftware = null;
    private RecyclerView mResultListView = null;
    private PInterface.TanInterface mTanPresenter = null;
    private TanResultRecyclerAdapter resultItemAdapter = null;
    /**
     * Reassigned on each start click; the button is disabled while a run is active, so only one
     * timer is started per run.
     */
    private CountDownTimer countDownTimer = null;

    /**
     * Count of servers from the last non-empty showResults call. It starts at 0 and keeps its
     * previous value when an empty or null list arrives.
     */
    private int serverNo = 0;

    public TanFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments travel in a Bundle so a system-recreated instance, built through the empty
     * constructor, gets them back in onCreate.
     */
    public static TanFragment newInstance(String param1, String param2) {
        TanFragment fragment = new TanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_tan, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mBottomAd = view.findViewById(R.id.tan_bottom_ad);
        mEmptyView = view.findViewById(R.id.tan_result_empty);
        mResultListView = view.findViewById(R.id.tan_result_list);
        mTanSpeedNo = view.findViewById(R.id.tan_speed);
        mTanStartSpeed = view.findViewById(R.id.tan_start_speed);
        mDownloadSoftware = view.findViewById(R.id.tan_download_software);
        // Created with the context saved in onAttach, which runs earlier in the lifecycle, so it
        // is non-null here.
        mTanPresenter = new TanPresenterImpl(this.context, this);

        // The local countdown starts before the presenter's test, so the button is disabled before
        // any result can arrive.
        mTanStartSpeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSpeedTest();
                mTanPresenter.startServerTest();
            }
        });

    }

    /**
     * The 1000 ms interval is irrelevant because onTick does nothing. Only onFinish matters, and
     * it fires about 3.1 s after the click, however long the presenter's test takes.
     */
    public void startSpeedTest() {
        progressSpeed();
        countDownTimer = new CountDownTimer(3100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finishSpeed();
            }
        };
        countDownTimer.start();
    }

    /**
     * Disabling the button blocks a second start while a run is active. The download button is
     * hidden until finishSpeed decides whether to show it again.
     */
    public void progressSpeed() {
        mTanStartSpeed.setEnabled(false);
        mTanStartSpeed.setText(context.getResources().getString(R.string.tan_test_ongoing));
        mDownloadSoftware.setVisibility(View.GONE);
    }

    /**
     * Restores the button with the retry label, then shows the result count that showResults left
     * in serverNo.
     */
    public void finishSpeed() {
        mTanStartSpeed.setEnabled(true);
        mTanStartSpeed.setText(context.getResources().getString(R.string.tan_test_again));
        showDownloadSoftware();
        updateTanSpeedNo(true, serverNo);
    }

    public void showDownloadSoftware() {
        // A detectad value of "0" leaves the download button hidden, as progressSpeed left it; any
        // other value shows it.
        if(ConfigHelper.getInstance().getDefaultConfig().getDetectad().equals("0")) {
            return;
        }

        mDownloadSoftware.setVisibility(View.VISIBLE);
        // Read when the button is shown and captured by the listener, so a tap opens the URL that
        // was configured at that moment.
        final String url = ConfigHelper.getInstance().getDefaultConfig().getDetectadurl();
        mDownloadSoftware.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        isStateChanged = true;
    }

    /**
     * isSlide has no effect on the animation. The duration scales with the count at 60 ms per
     * server: for 5 servers, the label counts 0→5 over 300 ms with ease-in/ease-out. A count of 0
     * gives a zero duration, and the label simply shows 0.
     */
    public void updateTanSpeedNo(boolean isSlide, int finalNo) {
        ValueAnimator animator = ValueAnimator.ofInt(0, finalNo);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(finalNo * 60);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getAnimatedValue returns a boxed Integer; concatenating with an empty string
                // turns it into the label text.
                mTanSpeedNo.setText(animation.getAnimatedValue() + "");
            }
        });
        animator.start();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onTanFragment(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host context for the presenter and for the string lookups in progressSpeed
        // and finishSpeed, then requires the host to be the interaction listener or throws.
        this.context = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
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

    @Override
    public void showResults(ArrayList<ServerEntity> results) {
        // With at least one server, the list gets a vertical LinearLayoutManager and a new adapter
        // using the tan_list_item row layout. Both are rebuilt on every call.
        if(results != null && results.size() > 0) {
            /** 有数据，展示listview*/

            mEmptyView.setVisibility(View.INVISIBLE);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            mResultListView.setLayoutManager(manager);
            resultItemAdapter = new TanResultRecyclerAdapter(results, getContext(), R.layout.tan_list_item);
            mResultListView.setAdapter(resultItemAdapter);
            // This is the value finishSpeed animates to. For example, 8 servers here make the
            // label count up to 8 over 480 ms.
            serverNo = results.size();
        } else {
            // The empty view appears and the list keeps its previous adapter; mDownArrow is hidden
            // only if it has been assigned.
            mEmptyView.setVisibility(View.VISIBLE);
            if (mDownArrow != null) {
                mDownArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void showBottomAd(String imageUrl, final String redirectUrl) {

        // Loads the image through the shared ImageLoader instance and replaces the click listener
        // on every call, so a tap opens the most recent redirectUrl.
        mBottomAd.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(imageUrl, mBottomAd);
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
        // INVISIBLE keeps the ad's layout space reserved.
        mBottomAd.setVisibility(View.INVISIBLE);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onTanFragment(Uri uri);
    }

}
