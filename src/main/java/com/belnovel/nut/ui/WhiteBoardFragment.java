/*
 * Shows a modal notice dialog with a title, a body text and a close button that stays disabled for
 * a countdown. newInstance packs the title, content and delay in milliseconds as strings, and
 * onCreate reads them back. onCreateView sizes the dialog window to three quarters of the screen
 * width with a transparent background. onViewCreated fills the texts, starts the countdown through
 * setCancelClick, and wires the button to dismiss the dialog registered under the
 * WHITE_BOARD_DIALOG tag. The host activity must implement OnWhiteBoardFragment.
 */
package com.belnovel.nut.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belnovel.nut.R;
import com.belnovel.nut.helper.DataHelper;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link WhiteBoardFragment.OnWhiteBoardFragment} interface
 * to handle interaction events.
 */
public class WhiteBoardFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";

    private String mParam1;     //标题
    private String mParam2;     //内容
    private String mParam3;     //返回按钮可点击时间（ms）

    /**
     * Set in onAttach; the countdown's onFinish uses it to read the button's final label.
     */
    private Context context;
    private OnWhiteBoardFragment mListener;
    private TextView mTitle;
    private TextView mContent;
    private Button mCancel;

    public WhiteBoardFragment() {
        // Required empty public constructor
    }

    /**
     * The delay is passed as a string and parsed only when the countdown starts, so a non-numeric
     * value here is accepted and handled later.
     */
    public static WhiteBoardFragment newInstance(String param1, String param2, String param3) {
        WhiteBoardFragment fragment = new WhiteBoardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putString(ARG_PARAM3, param3);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            mParam3 = getArguments().getString(ARG_PARAM3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Assumes the fragment is shown as a dialog, as ZhiFragment.showWhiteBoard does;
        // getDialog() supplies the window that is styled below.
        Window window = getDialog().getWindow();
        // The content view is passed as parent only so the layout's root parameters are resolved;
        // attachToRoot is false because DialogFragment installs the returned view itself.
        View view = inflater.inflate(R.layout.fragment_white_board, window.findViewById(android.R.id.content),false);

        // A transparent window background lets the inflated layout's own background define the
        // dialog's visible shape.
        window.setBackgroundDrawableResource(android.R.color.transparent);

        // Screen width in pixels. For example, 1080 px gives a dialog 810 px wide, while its
        // height wraps the content.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        //设置宽度是屏幕的0.75
        window.setLayout((int)(dm.widthPixels*0.75), ViewGroup.LayoutParams.WRAP_CONTENT);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mTitle = view.findViewById(R.id.wbTitle);
        mContent = view.findViewById(R.id.wb_content);
        mCancel = view.findViewById(R.id.wb_cancel);

        mTitle.setText(mParam1);
        mContent.setText(mParam2);

        // Runs before the click listener is set. The button is disabled at this point anyway, so
        // no click can arrive before the countdown ends.
        setCancelClick();
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Found by the tag WHITE_BOARD_DIALOG, which must match the tag used when the
                // dialog is shown.
                DialogFragment dialogFragment = (DialogFragment)getActivity().getSupportFragmentManager().findFragmentByTag(DataHelper.WHITE_BOARD_DIALOG);
                if(dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }
        });
    }

    public void setCancelClick() {
        long millis;
        try {
            // A null or non-numeric argument makes parseLong throw, and the delay falls back to
            // 3000 ms. A value of "5000" gives a five-second lock.
            millis = Long.parseLong(mParam3);
        } catch (Exception e) {
            e.printStackTrace();
            millis = 3000;
        }

        // Disabled here and only re-enabled in onFinish, so the dialog cannot be closed early.
        mCancel.setEnabled(false);
        new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time: with 3000 ms the label shows 3, then
                // 2, then 1. A tick with under 1000 ms left gives 0 and is skipped, so 1 stays
                // shown until onFinish.
                long leftSecond = millisUntilFinished / 1000;
                if (leftSecond > 0) {
                    mCancel.setText(leftSecond + "秒");
                }
            }

            @Override
            public void onFinish() {
                // Enables the button and swaps the countdown text for the final label from
                // resources.
                mCancel.setEnabled(true);
                mCancel.setText(context.getResources().getString(R.string.wb_know));
            }
        }.start();
    }

    /**
     * Forwards to the host listener only while attached, because onDetach clears it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.OnWhiteBoardFragment(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must implement OnWhiteBoardFragment or attaching throws; the context is kept
        // for the label lookup in onFinish.
        if (context instanceof OnWhiteBoardFragment) {
            mListener = (OnWhiteBoardFragment) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnWhiteBoardFragment {
        void OnWhiteBoardFragment(Uri uri);
    }
}
