/*
 * Backs a BaseAdapter list with SpeedResultEntity records, filling four TextViews per row from a
 * caller-supplied layout with lap, download speed, shake and test time. Rows reuse convertView,
 * with the private ViewHolder stored as the view's tag.
 */
package com.belnovel.nut.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnovel.nut.R;
import com.belnovel.nut.model.SpeedResultEntity;

import java.util.ArrayList;

public class LuRecordItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private Context context;
    private int layout;
    private ArrayList<SpeedResultEntity> list;


    public LuRecordItemAdapter(ArrayList<SpeedResultEntity> list, Context context, int layout){
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(this.context);
        this.layout = layout;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the slot rather than the record in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // A new row is inflated and its four views looked up only once, and the holder is saved as
        // the tag so recycled rows skip findViewById. The layout must contain all four lu_item
        // ids, or the matching holder fields stay null.
        if (convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(layout, null);
            viewHolder.lap = convertView.findViewById(R.id.lu_item_lap);
            viewHolder.speed = convertView.findViewById(R.id.lu_item_speed);
            viewHolder.shake = convertView.findViewById(R.id.lu_item_shake);
            viewHolder.time = convertView.findViewById(R.id.lu_item_time);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // Values pass through String.valueOf so setText receives text for each numeric field; the
        // test time is passed as it is.
        viewHolder.lap.setText(String.valueOf(list.get(position).getNetLap()));
        viewHolder.speed.setText(String.valueOf(list.get(position).getDownloadSpeed()));
        viewHolder.shake.setText(String.valueOf(list.get(position).getNetShake()));
        viewHolder.time.setText(list.get(position).getTestTime());
        return convertView;
    }

    private class ViewHolder {
        private TextView lap;
        private TextView speed;
        private TextView shake;
        private TextView time;
    }
}
