/*
 * Fills a RecyclerView with one row per AppEntity, inflating every row from ding_server_item into
 * an AppViewHolder. The adapter keeps the caller's list by reference, so the row count and the
 * bound data follow that list's current contents. The presenter is given to each holder when it is
 * created, while the shared click listener is passed in again on every bind.
 */
package com.belnovel.nut.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnovel.nut.R;
import com.belnovel.nut.listener.AppSpeedClickListener;
import com.belnovel.nut.model.AppEntity;
import com.belnovel.nut.viewholder.AppViewHolder;
import com.belnovel.nut.vpInterface.PInterface;

import java.util.ArrayList;

public class AppRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Every position reports this type, so RecyclerView keeps a single pool of interchangeable
     * holders.
     */
    public final int APP_ITEM = 1;

    private ArrayList<AppEntity> appEntity;

    private Context context;

    private LayoutInflater layoutInflater;

    private PInterface.DingInterface dingPresenter;

    private AppSpeedClickListener mListener;

    public AppRecyclerAdapter(Context context, ArrayList<AppEntity> appEntity,
                              PInterface.DingInterface dingPresenter,
                              AppSpeedClickListener listener){
        this.appEntity = appEntity;
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
        this.dingPresenter = dingPresenter;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        AppViewHolder appViewHolder;
        View view = layoutInflater.inflate(R.layout.ding_server_item,parent,false);
        appViewHolder = new AppViewHolder(context,view, dingPresenter);
        return appViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder)holder;
        // The cast holds because onCreateViewHolder only produces AppViewHolder; the entity, its
        // index and the shared listener are handed over together on each bind.
        appViewHolder.bindView(appEntity.get(position),position,mListener);
    }

    @Override
    public int getItemCount() {
        return appEntity.size();
    }

    @Override
    public int getItemViewType(int position) {
        return APP_ITEM;
    }
}
