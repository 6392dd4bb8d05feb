/*
 * Shows a result dialog with a percentage and a global rank in a transparent window three quarters
 * of the screen width. Both values are passed as strings to newInstance, travel in the arguments
 * bundle, are read in onCreate and are written into text views in onViewCreated, so they appear
 * only when newInstance is used. The cancel button dismisses whatever dialog is registered under
 * SHARE_DIALOG. The host context must implement OnAlertFragment or onAttach throws; onAttach also
 * replaces any listener given earlier through setOnAlertFragment, and onDetach clears it.
 */
package com.belnovel.nut.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belnovel.nut.R;
import com.belnovel.nut.helper.DataHelper;

public class AlertFragment extends DialogFragment {
    /**
     * ARG_PARAM1 carries the percentage text and ARG_PARAM2 the rank, as onViewCreated uses them.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView mTitle = null;
    private ImageView mImage = null;
    private TextView mPercent = null;
    private TextView mRank = null;
    private Button cancel = null;
    private Button share = null;
    private OnAlertFragment mListener;

    public AlertFragment() {
        // Required empty public constructor
    }

    /**
     * param1 is shown unchanged in the percent view; param2 is placed between two string resources
     * in the rank view.
     */
    public static AlertFragment newInstance(String param1, String param2) {
        AlertFragment fragment = new AlertFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the fragment is shown as a dialog, its Dialog exists before onCreateView, so its
        // window can be sized and made transparent here.
        Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.fragment_alert, window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 720-pixel-wide display gives (int)(720 * 0.75) = 540 pixels wide, with
        // the height wrapping the content.
        int width = dm.widthPixels;
        // Dialog takes three quarters of the screen width
        window.setLayout((int)(width * 0.75),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // All six ids must exist in fragment_alert, or the calls below on a null view fail.
        mTitle = view.findViewById(R.id.alertTitle);
        mImage = view.findViewById(R.id.alert_image);
        mPercent = view.findViewById(R.id.alert_percent);
        mRank = view.findViewById(R.id.alert_rank);
        cancel = view.findViewById(R.id.alert_cancel);
        share = view.findViewById(R.id.alert_share);

        mPercent.setText(mParam1);
        // The rank line joins the alert_global string, the rank value and the alert_rank string
        // with no separator added; for a rank of "12" it reads alert_global + "12" + alert_rank.
        mRank.setText(getResources().getString(R.string.alert_global) + mParam2 + getResources().getString(R.string.alert_rank));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an instance shown under the tag SHARE_DIALOG is dismissed.
                Fragment alertFragment = getActivity().getSupportFragmentManager().findFragmentByTag(DataHelper.SHARE_DIALOG);

                if (alertFragment != null) {
                    ((DialogFragment)alertFragment).dismiss();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * A null listener is ignored and any current listener stays; a listener set before the
     * fragment is attached is overwritten by the host in onAttach.
     */
    public void setOnAlertFragment(OnAlertFragment listener) {
        if (listener != null) {
            mListener = listener;
        }
    }

    /**
     * Does nothing when no listener is set, including after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.OnAlertFragment(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context becomes the listener here, replacing any listener set earlier; a host
        // that does not implement the interface makes attachment throw.
        if (context instanceof OnAlertFragment) {
            mListener = (OnAlertFragment) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops callbacks into a detached host.
        mListener = null;
    }

    /**
     * Receives the URI passed to onButtonPressed.
     */
    public interface OnAlertFragment {
        void OnAlertFragment(Uri uri);
    }

}
