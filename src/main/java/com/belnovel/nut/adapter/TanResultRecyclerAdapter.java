/*
 * Lists ServerEntity rows in a RecyclerView, inflating the layout id given to the constructor into
 * a TanResultHolder and binding each entity with its position. The list is held by reference, so
 * its size at any moment sets the row count.
 */
package com.belnovel.nut.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnovel.nut.model.ServerEntity;
import com.belnovel.nut.viewholder.TanResultHolder;

import java.util.ArrayList;

public class TanResultRecyclerAdapter extends RecyclerView.Adapter {

    private final int SEVER_ITEM = 0;
    private LayoutInflater inflater;

    private Context context;
    private int layout;
    private ArrayList<ServerEntity> list;


    public TanResultRecyclerAdapter(ArrayList<ServerEntity> list, Context context, int layout){
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(this.context);
        this.layout = layout;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(layout,parent,false);
        TanResultHolder tanResultHolder = new TanResultHolder(context,view);
        return tanResultHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TanResultHolder tanResultHolder = (TanResultHolder)holder;
        tanResultHolder.bindView(list.get(position),position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the position as the id; RecyclerView only relies on this when stable ids are
        // enabled.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A single constant type for every row, so all holders share one recycling pool.
        return SEVER_ITEM;
    }
}
