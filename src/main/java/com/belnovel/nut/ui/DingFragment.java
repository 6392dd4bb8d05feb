/*
 * Runs a latency test against a URL the user types and shows the graded result. The start button
 * hides the keyboard, checks the text with DataHelper.isURLleagal, switches to its in-progress
 * look and passes the URL to a DingPresenterImpl created in onViewCreated. This fragment is given
 * to the presenter as its VInterface.DingInterface view, whose methods update the screen.
 * updateMainResults grades the lag in milliseconds into five bands, showServerInfos fills the
 * recycler list, and showBottomAd and hideBottomAd control the ad image. The two slowest bands,
 * and the list adapter's callback, open BadSpeedFragment unless the configuration disables it or
 * one is already showing.
 */
package com.belnovel.nut.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnovel.nut.R;
import com.belnovel.nut.adapter.ClassInfoRecyclerAdapter;
import com.belnovel.nut.helper.ConfigHelper;
import com.belnovel.nut.helper.DataHelper;
import com.belnovel.nut.listener.ClassListListener;
import com.belnovel.nut.model.AppEntity;
import com.belnovel.nut.model.ClassEntity;
import com.belnovel.nut.pImpl.DingPresenterImpl;
import com.belnovel.nut.vpInterface.PInterface;
import com.belnovel.nut.vpInterface.VInterface;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link DingFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link DingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DingFragment extends Fragment implements VInterface.DingInterface {

    /**
     * Prefix for the Log.v calls in updateMainResults.
     */
    private String TAGS = "DingFragment: ";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private ImageView mBottomAd = null;
    private EditText urlEdit = null;
    private Button starSpeedTest = null;
    private RecyclerView mClassInfoListView = null;
    private ImageView mDestStatusImage = null;
    private TextView mDestStatusValue = null;
    private TextView mDestStatusWord = null;

    /**
     * Created in onViewCreated with this fragment as its view; it is also handed to each list
     * adapter built in showServerInfos.
     */
    private PInterface.DingInterface dingPresenter;

    private OnFragmentInteractionListener mListener;
    /**
     * Stored in onAttach and used for resource lookups, the input-method service and the
     * presenter.
     */
    private Context context;

    /**
     * Rebuilt on every showServerInfos call; the hideAll callback refreshes whichever adapter is
     * current when it fires.
     */
    private ClassInfoRecyclerAdapter infoAdapter = null;

    public DingFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DingFragment.
     */
    public static DingFragment newInstance(String param1, String param2) {
        DingFragment fragment = new DingFragment();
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
        return inflater.inflate(R.layout.fragment_ding, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mBottomAd = view.findViewById(R.id.ding_bottom_ad);
        urlEdit = view.findViewById(R.id.ding_address_edit);
        starSpeedTest = view.findViewById(R.id.ding_start_speed);
        mClassInfoListView = view.findViewById(R.id.ding_recycle);
        mDestStatusImage = view.findViewById(R.id.ding_test_status);
        mDestStatusValue = view.findViewById(R.id.ding_test_time);
        mDestStatusWord = view.findViewById(R.id.ding_test_time_result);
        // onViewCreated runs after onAttach, so context is already set when the presenter receives
        // it.
        dingPresenter = new DingPresenterImpl(context, this);

        starSpeedTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard closes before validation, so it goes away whether or not the URL is
                // accepted.
                hideInputMethod();
                String target = urlEdit.getText().toString();
                // Only text accepted by DataHelper.isURLleagal starts a test; otherwise a toast is
                // shown and the button keeps its current label and icon.
                if (DataHelper.isURLleagal(target)) {
                    // The button switches to the ongoing state before the request;
                    // updateMainResults restores it through againMainButton on both the
                    // empty-result path and the graded path.
                    progressMainButton();
                    dingPresenter.startURITest(target);
                } else {
                    Toast result = Toast.makeText(getContext(), context.getResources().getString(R.string.ding_url_illegel), Toast.LENGTH_SHORT);
                    // The default toast view is a LinearLayout whose first child is the message
                    // TextView; newer platforms give text toasts no view, and the size stays.
                    LinearLayout body = (LinearLayout) result.getView();
                    TextView message = body == null ? null : (TextView) body.getChildAt(0);
                    int[] location = new int[2];
                    // getLocationOnScreen fills index 0 with x and index 1 with y; only y, the
                    // button's top edge, becomes the toast's vertical offset, so a button whose
                    // top is 900 pixels down puts the toast 900 pixels below the top.
                    starSpeedTest.getLocationOnScreen(location);
                    if (message != null) {
                        // setTextSize(float) uses scaled-pixel units, so this is 22sp.
                        message.setTextSize(22);
                    }
                    // Show the toast at the height of the start button
                    result.setGravity(Gravity.TOP, 0, location[1]);
                    result.show();
                }
            }
        });
    }

    /**
     * Does nothing when no listener is attached, including after onDetach.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onDingFragment(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the resource and service lookups in the rest of the class.
        this.context = context;
        // Only a host implementing OnFragmentInteractionListener is accepted; any other context
        // makes attachment throw a RuntimeException.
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

    /**
     * Replaces the layout manager and adapter on every call instead of updating the existing
     * adapter, so the list always shows exactly the given entries; the adapter also receives the
     * presenter.
     */
    @Override
    public void showServerInfos(ArrayList<ClassEntity> list) {
        mClassInfoListView.setLayoutManager(new LinearLayoutManager(getContext()));
        infoAdapter = new ClassInfoRecyclerAdapter(getContext(), list, new ClassListListener() {
            @Override
            public void hideAll() {
                // infoAdapter is read when the callback runs, after the assignment below has
                // completed, so it refers to this adapter.
                infoAdapter.notifyDataSetChanged();
            }

            @Override
            public void showBadSpeedDialog() {
                // The DingFragment.this qualifier is required: inside the anonymous
                // ClassListListener an unqualified call would resolve to the listener's own
                // showBadSpeedDialog and call itself.
                DingFragment.this.showBadSpeedDialog();
            }
        }, dingPresenter);
        mClassInfoListView.setAdapter(infoAdapter);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onDingFragment(Uri uri);
    }

    @Override
    public void updateMainResults(AppEntity entity) {
        Log.v(TAGS, "entiry = " + entity.toString());

        String result = entity.getApplag();
        // A null or empty lag string counts as a failed test: the button is reset, a centred
        // failure toast appears, and the status views keep their previous state.
        if (result == null || result.equals("")) {
            Log.v(TAGS, "result string = null");
            againMainButton();
            Toast errorToast = Toast.makeText(getContext(), context.getResources().getString(R.string.zhi_test_failed), Toast.LENGTH_SHORT);
            errorToast.setGravity(Gravity.CENTER, 0, 0);
            errorToast.show();
            return;
        }

        Log.v(TAGS, "测试结果 " + entity.getApplag() + "ms");
        // The string is parsed as a float and truncated toward zero, so "45.8" grades as 45; a
        // non-numeric string makes parseFloat throw NumberFormatException.
        int value = (int)(Float.parseFloat(entity.getApplag()));

        // The raw string is shown with "ms" appended, so "45.8" displays as "45.8ms" even though
        // grading uses 45.
        mDestStatusValue.setText(entity.getApplag() + "ms");

        // Each branch covers (previous threshold, next threshold] using the DataHelper limits;
        // anything matching none of the four, including 0, negatives and values above
        // NET_SPEED_BAD, falls into the last branch.
        if (value > 0 && value <= DataHelper.NET_SPEED_FATASTIC) {  // 好
            mDestStatusImage.setImageResource(R.drawable.ding_server_status_long_5);
            mDestStatusValue.setTextColor(context.getResources().getColor(R.color.color_20ea2a));

            mDestStatusWord.setText(R.string.ding_test_status_good);
            mDestStatusWord.setTextColor(context.getResources().getColor(R.color.color_20ea2a));
        } else if (value > DataHelper.NET_SPEED_FATASTIC && value <= DataHelper.NET_SPEED_GOOD) {
            // The second band reuses the good wording and green colour and differs from the first
            // only in its image.
            mDestStatusImage.setImageResource(R.drawable.ding_server_status_long_4);
            mDestStatusValue.setTextColor(context.getResources().getColor(R.color.color_20ea2a));

            mDestStatusWord.setText(R.string.ding_test_status_good);
            mDestStatusWord.setTextColor(context.getResources().getColor(R.color.color_20ea2a));
        } else if (value > DataHelper.NET_SPEED_GOOD && value <= DataHelper.NET_SPEED_NORMAL) { // 一般
            mDestStatusImage.setImageResource(R.drawable.ding_server_status_long_3);
            mDestStatusValue.setTextColor(context.getResources().getColor(R.color.color_e9cf14));

            mDestStatusWord.setText(R.string.ding_test_status_usual);
            mDestStatusWord.setTextColor(context.getResources().getColor(R.color.color_e9cf14));
        } else if (value > DataHelper.NET_SPEED_NORMAL && value <= DataHelper.NET_SPEED_BAD) {
            // The fourth band shows the usual wording but, like the last band, also opens the
            // bad-speed dialog.
            mDestStatusImage.setImageResource(R.drawable.ding_server_status_long_2);
            mDestStatusValue.setTextColor(context.getResources().getColor(R.color.color_e9cf14));

            mDestStatusWord.setText(R.string.ding_test_status_usual);
            mDestStatusWord.setTextColor(context.getResources().getColor(R.color.color_e9cf14));
            showBadSpeedDialog();
        } else {   // 差
            // Truncation sends small lags here as well: "0.4" becomes 0, which fails value > 0 and
            // is graded bad.
            mDestStatusImage.setImageResource(R.drawable.ding_server_status_long_1);
            mDestStatusValue.setTextColor(context.getResources().getColor(R.color.color_eb403d));

            mDestStatusWord.setText(R.string.ding_test_status_bad);
            mDestStatusWord.setTextColor(context.getResources().getColor(R.color.color_eb403d));
            showBadSpeedDialog();
        }

        // The status views are made visible only after a graded result; the empty-result path
        // returns before reaching this.
        mDestStatusValue.setVisibility(View.VISIBLE);
        mDestStatusWord.setVisibility(View.VISIBLE);
        mDestStatusImage.setVisibility(View.VISIBLE);

        // 恢复按钮
        againMainButton();
    }

    /**
     * Returns without showing anything when the configuration's custad flag is "0", when there is
     * no activity, or when an instance under BAD_SPEED_DIALOG has a dialog that is showing.
     * Otherwise it shows a new non-cancelable BadSpeedFragment carrying the configured redirect
     * URL.
     */
    public void showBadSpeedDialog() {
        if (ConfigHelper.getInstance().getDefaultConfig().getCustad().equals("0"))
            return;

        String url = ConfigHelper.getInstance().getDefaultConfig().getCustadredirect();

        // The activity is needed for the fragment-manager lookup below.
        if (getActivity() == null)
            return;

        BadSpeedFragment badSpeedFragment = (BadSpeedFragment)getActivity().getSupportFragmentManager().findFragmentByTag(DataHelper.BAD_SPEED_DIALOG);
        // An instance found without a dialog, or with a hidden dialog, does not block showing a
        // new one.
        if (badSpeedFragment != null && badSpeedFragment.getDialog() != null) {
            if (badSpeedFragment.getDialog().isShowing())
                return;
        }

        BadSpeedFragment newBadSpeed = BadSpeedFragment.newInstance(url, "");
        newBadSpeed.show(getFragmentManager(), DataHelper.BAD_SPEED_DIALOG);
        // A non-cancelable dialog ignores the back key and outside touches, so only its own back
        // button closes it.
        newBadSpeed.setCancelable(false);
    }

    public void progressMainButton() {
        Drawable progress_drawable = context.getResources().getDrawable(R.drawable.ding_test_going);
        // Bounds are set to the drawable's minimum size because setCompoundDrawables, unlike its
        // WithIntrinsicBounds variant, uses whatever bounds the drawable already has.
        progress_drawable.setBounds(0, 0, progress_drawable.getMinimumWidth(), progress_drawable.getMinimumHeight());
        starSpeedTest.setCompoundDrawables(progress_drawable, null, null, null);
        starSpeedTest.setText(R.string.ding_test_ongoing);
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard unconditionally; the token comes from the window holding the
        // URL field.
        imm.hideSoftInputFromWindow(urlEdit.getWindowToken(), 0);
    }

    /**
     * Removes the progress icon and sets the retry label; updateMainResults calls it on both of
     * its exits.
     */
    public void againMainButton() {
        starSpeedTest.setCompoundDrawables(null, null, null, null);
        starSpeedTest.setText(R.string.ding_test_again);
    }

    @Override
    public void showBottomAd(String imgUrl, final String redirectUrl) {
        // The view becomes visible before the image arrives; the image loader fetches imgUrl into
        // it asynchronously.
        mBottomAd.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(imgUrl, mBottomAd);
        // Each call replaces the click listener, so a tap opens the most recently supplied
        // redirectUrl.
        mBottomAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri=Uri.parse(redirectUrl);
                Intent intent=new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void hideBottomAd() {
        // INVISIBLE rather than GONE keeps the ad's space in the layout, so surrounding views do
        // not shift.
        mBottomAd.setVisibility(View.INVISIBLE);
    }
}
