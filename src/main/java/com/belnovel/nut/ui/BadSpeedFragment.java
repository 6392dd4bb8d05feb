/*
 * Shows a dialog, which DingFragment opens after a slow test result, in a transparent window three
 * quarters of the screen width. It has a back button that dismisses the dialog registered under
 * BAD_SPEED_DIALOG. A second button opens the redirect URL given to newInstance through an
 * ACTION_VIEW intent. The URL travels in the arguments bundle and is read in onCreate, so it is
 * available again after recreation. The host context must implement OnBadSpeedFragment or onAttach
 * throws.
 */
package com.belnovel.nut.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belnovel.nut.R;
import com.belnovel.nut.helper.DataHelper;

public class BadSpeedFragment extends DialogFragment {
    /**
     * Key for the redirect URL inside this fragment's own arguments bundle.
     */
    private static final String AD_REDIRECT = "redirectURL";
    private static final String ARG_PARAM2 = "param2";

    private String mRedirect;
    private String mParam2;

    private Button back, getSoftware;

    private OnBadSpeedFragment mListener;

    public BadSpeedFragment() {
        // Required empty public constructor
    }

    /**
     * DingFragment passes the configured redirect URL and an empty second value.
     */
    public static BadSpeedFragment newInstance(String redirect, String param2) {
        BadSpeedFragment fragment = new BadSpeedFragment();
        Bundle args = new Bundle();
        args.putString(AD_REDIRECT, redirect);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mRedirect stays null.
        if (getArguments() != null) {
            mRedirect = getArguments().getString(AD_REDIRECT);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the fragment is shown as a dialog, its Dialog exists before onCreateView, so its
        // window can be styled and sized here.
        Window window = getDialog().getWindow();
        View view = inflater.inflate(R.layout.fragment_bad_speed, window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1440-pixel-wide display gives (int)(1440 * 0.75) = 1080 pixels wide, with
        // the height wrapping the content.
        int width = dm.widthPixels;
        // Dialog takes three quarters of the screen width
        window.setLayout((int)(width * 0.75),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        back = view.findViewById(R.id.bad_speed_cancel);
        getSoftware = view.findViewById(R.id.bad_speed_share);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dismisses only an instance registered under BAD_SPEED_DIALOG, which is the
                // tag DingFragment uses when it shows this dialog.
                Fragment badSpeedFragment = getActivity().getSupportFragmentManager().findFragmentByTag(DataHelper.BAD_SPEED_DIALOG);

                if (badSpeedFragment != null) {
                    ((DialogFragment)badSpeedFragment).dismiss();
                }
            }
        });

        getSoftware.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When opened by DingFragment, mRedirect is the configuration's custadredirect
                // value; ACTION_VIEW passes it to whichever app handles that URI.
                Uri uri=Uri.parse(mRedirect);
                Intent intent=new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Does nothing when no listener is attached.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.OnBadSpeedFragment(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing OnBadSpeedFragment is accepted; any other context makes
        // attachment throw a RuntimeException.
        if (context instanceof OnBadSpeedFragment) {
            mListener = (OnBadSpeedFragment) context;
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
    public interface OnBadSpeedFragment {
        void OnBadSpeedFragment(Uri uri);
    }
}
