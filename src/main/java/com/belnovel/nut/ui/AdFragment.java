/*
 * Shows an ad image in a transparent dialog that is three quarters of the screen width. Tapping
 * the image opens the redirect URL given to newInstance through an ACTION_VIEW intent. The cancel
 * button dismisses whatever dialog is registered under the AD_DIALOG tag. The redirect travels in
 * the fragment's arguments bundle, which the framework restores on recreation, and is read back in
 * onCreate. The host context must implement OnAdFragmentListener or attachment fails, and the
 * listener is held only between onAttach and onDetach.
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
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.belnovel.nut.R;
import com.belnovel.nut.helper.DataHelper;

public class AdFragment extends DialogFragment {

    /**
     * Bundle key under which newInstance stores the redirect and onCreate reads it back.
     */
    private static final String AD_REDIRECT = "adredirect";
    private static final String ARG_PARAM2 = "param2";

    private String redirect;
    private String mParam2;

    private ImageView mImage = null;
    private Button cancel = null;

    private OnAdFragmentListener mListener;

    public AdFragment() {
        // Required empty public constructor
    }

    /**
     * Use this instead of the constructor: values go into the arguments bundle rather than fields,
     * because the framework recreates fragments through the empty constructor and restores only
     * the arguments.
     */
    public static AdFragment newInstance(String redirect, String param2) {
        AdFragment fragment = new AdFragment();
        Bundle args = new Bundle();
        args.putString(AD_REDIRECT, redirect);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the bare constructor has no arguments, so redirect stays null.
        if (getArguments() != null) {
            redirect = getArguments().getString(AD_REDIRECT);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When the fragment is shown as a dialog, its Dialog already exists here, so the window
        // can be styled before the view is returned.
        Window window = getDialog().getWindow();
        // The content view is passed only to produce layout params; attachToRoot false leaves
        // attaching the view to the dialog.
        View view = inflater.inflate(R.layout.fragment_ad, window.findViewById(android.R.id.content), false);
        // A transparent window background leaves only the layout's own background visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080-pixel-wide display gives (int)(1080 * 0.75) = 810 pixels wide, with
        // the height wrapping the content.
        int width = dm.widthPixels;
        // Dialog takes three quarters of the screen width
        window.setLayout((int)(width * 0.75),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mImage = view.findViewById(R.id.ad_fragment_image);
        cancel = view.findViewById(R.id.ad_fragment_cancel);

        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The redirect is parsed as a URI, and ACTION_VIEW hands it to whichever installed
                // app handles that kind of URI.
                Uri uri=Uri.parse(redirect);
                Intent intent=new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses only an instance shown under the tag AD_DIALOG; under any other tag
                // this button does nothing.
                Fragment adFragment = getActivity().getSupportFragmentManager().findFragmentByTag(DataHelper.AD_DIALOG);

                if (adFragment != null) {
                    ((DialogFragment)adFragment).dismiss();
                }
            }
        });
    }

    /**
     * Forwards a URI to the host's listener, and does nothing once onDetach has cleared it.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onAdInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing the interface is accepted; any other context makes attachment
        // throw a RuntimeException.
        if (context instanceof OnAdFragmentListener) {
            mListener = (OnAdFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops callbacks into a host the fragment is no longer attached
        // to.
        mListener = null;
    }

    /**
     * Implemented by the host activity to receive URIs from onButtonPressed.
     */
    public interface OnAdFragmentListener {
        void onAdInteraction(Uri uri);
    }
}
