/*
 * Shows a list of saved speed-test records and an optional bottom ad image, as the view half of a
 * presenter pair. onAttach stores the host context. onViewCreated binds the ad, list and
 * empty-state views and builds LuPresenterImpl with that context and this fragment. Every onResume
 * then asks the presenter to refresh. The fragment implements VInterface.LuInterface through
 * showRecords, showBottomAd and hideBottomAd. The host activity must implement
 * OnFragmentInteractionListener, or attaching throws.
 */
package com.belnovel.nut.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnovel.nut.R;
import com.belnovel.nut.adapter.LuRecordItemAdapter;
import com.belnovel.nut.model.SpeedResultEntity;
import com.belnovel.nut.pImpl.LuPresenterImpl;
import com.belnovel.nut.vpInterface.PInterface;
import com.belnovel.nut.vpInterface.VInterface;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link LuFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 */
public class LuFragment extends Fragment implements VInterface.LuInterface {

    private String TAG = "LuFragment";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    private LinearLayout mEmptyView = null;
    private ImageView mBottomAd = null;
    private ListView mResultListView = null;
    /**
     * Host context captured in onAttach and handed to the presenter in onViewCreated; the fragment
     * lifecycle runs onAttach before onViewCreated, so it is set by then.
     */
    private Context context;
    private PInterface.LuInterface luPresenter;

    /**
     * Replaced by a fresh adapter on each non-empty showRecords call rather than updated in place.
     */
    private LuRecordItemAdapter luRecordItemAdapter = null;

    public LuFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go into a Bundle because the system recreates fragments through the empty
     * constructor; onCreate reads them back from getArguments().
     */
    public static LuFragment newInstance(String param1, String param2) {
        LuFragment fragment = new LuFragment();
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
        return inflater.inflate(R.layout.fragment_lu, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mBottomAd = view.findViewById(R.id.lu_bottom_ad);
        mResultListView = view.findViewById(R.id.lu_result_list);
        mEmptyView = view.findViewById(R.id.lu_result_empty);
        // Built after the three view lookups, so the view references exist before the presenter is
        // given this fragment. A new presenter is made each time the view is recreated.
        luPresenter = new LuPresenterImpl(this.context, this);
    }

    /**
     * Relies on luPresenter from onViewCreated, which always runs before onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        /**
         * 页面每次可见时，通知更新最新视图
         */
        luPresenter.notifyInit();
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onLuFragment(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the presenter and for resource lookups; the cast below makes the host's
        // listener type a precondition of attaching.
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
        // Dropped so the fragment holds no reference to a host it has left; onButtonPressed checks
        // for null afterwards.
        mListener = null;
    }

    @Override
    public void showRecords(ArrayList<SpeedResultEntity> results) {

        // A null or empty list only reveals the empty view and leaves whatever adapter the list
        // already had. A list with at least one record hides the empty view and binds a new
        // adapter built with the lu_list_item row layout.
        if(results != null && results.size() > 0) {
            /** 有数据，展示listview*/

            mEmptyView.setVisibility(View.INVISIBLE);

            luRecordItemAdapter = new LuRecordItemAdapter(results, getContext(), R.layout.lu_list_item);
            mResultListView.setAdapter(luRecordItemAdapter);

        } else {
            /** 没有数据，展示empty提示*/

            Log.v(TAG, "results == null && resuts.size <= 0");
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showBottomAd(String imageUrl, final String redirectUrl) {

        // Each call loads the image through the shared ImageLoader instance and replaces the click
        // listener, so a tap opens the latest redirectUrl with ACTION_VIEW.
        mBottomAd.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(imageUrl,mBottomAd);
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
        // INVISIBLE rather than GONE keeps the ad's space in the layout, so the list does not
        // shift when the ad is hidden.
        mBottomAd.setVisibility(View.INVISIBLE);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called from onButtonPressed with the host activity as receiver.
         */
        void onLuFragment(Uri uri);
    }
}
