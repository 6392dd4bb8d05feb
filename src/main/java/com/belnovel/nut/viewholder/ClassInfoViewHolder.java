/*
 * Binds one group row that expands into a nested list of app rows. bindView sets the icon and
 * label, then restores the arrow and the nested adapter from the ClassEntity's expanded and
 * hasTohide flags. The entity, not the holder, therefore carries the open or closed state across
 * rebinds. A click toggles that state. Opening calls the listener's onHide with the bound position
 * and builds a fresh AppRecyclerAdapter over the group's entries, passing its dialog requests up
 * to the same listener. Closing drops the adapter.
 */
package com.belnovel.nut.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnovel.nut.R;
import com.belnovel.nut.adapter.AppRecyclerAdapter;
import com.belnovel.nut.listener.AppSpeedClickListener;
import com.belnovel.nut.listener.ClassInfoClickListener;
import com.belnovel.nut.model.AppEntity;
import com.belnovel.nut.model.ClassEntity;
import com.belnovel.nut.vpInterface.PInterface;

import java.util.ArrayList;

public class ClassInfoViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View view;

    private LinearLayout linear;
    private ImageView icon;
    private TextView label;
    private ImageView arrow;
    private RecyclerView subRecycler;

    private AppRecyclerAdapter subAdapter;
    private PInterface.DingInterface presenter;

    /**
     * Set in the constructor and cleared on the first bind, where it forces the right-pointing
     * arrow whatever the flags chose.
     */
    private boolean firstInit = false;


    public ClassInfoViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        this.view = itemView;
        firstInit = true;
    }

    public void bindView(final ClassEntity classEntity, final int position, final ClassInfoClickListener itemClickListener, PInterface.DingInterface dingPresenter) {
        linear = view.findViewById(R.id.ding_classinfo_linear);
        icon = view.findViewById(R.id.ding_classinfo_item_icon);
        label = view.findViewById(R.id.ding_classinfo_item_label);
        arrow = view.findViewById(R.id.ding_classinfo_item_arrow);
        subRecycler = view.findViewById(R.id.ding_classinfo_item_recycler);

        presenter = dingPresenter;
        icon.setImageResource(classEntity.getIcon());
        label.setText(classEntity.getClassname());
        arrow.setImageResource(R.drawable.ding_right);

        // A group marked to hide is closed here and the mark is cleared, so each request takes
        // effect once.
        if (classEntity.isHasTohide()) {
            subRecycler.setAdapter(null);
            classEntity.setExpanded(false);
            arrow.setImageResource(R.drawable.ding_right);
            classEntity.setHasTohide(false);
        } else if (classEntity.isExpanded()) {
            arrow.setImageResource(R.drawable.ding_down);
        } else {
            // A reused row may still hold the nested list of the group it showed before.
            subRecycler.setAdapter(null);
        }

        if (firstInit) {
            firstInit = false;
            arrow.setImageResource(R.drawable.ding_right);
        }

        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (! classEntity.isExpanded()) {
                    // This runs before the group opens, with the position captured when this row
                    // was bound.
                    itemClickListener.onHide(position);

                    ArrayList<AppEntity> list = classEntity.getClassdetail();
                    // A new layout manager and adapter are made on each opening, so the nested
                    // list shows the entries the group holds at that moment.
                    subRecycler.setLayoutManager(new LinearLayoutManager(context));
                    subAdapter = new AppRecyclerAdapter(context, list, presenter, new AppSpeedClickListener() {
                        @Override
                        public void onShowDialog() {
                            itemClickListener.onShowDialog();
                        }
                    });
                    subRecycler.setAdapter(subAdapter);
                    arrow.setImageResource(R.drawable.ding_down);
                    classEntity.setExpanded(true);
                } else {
                    subRecycler.setAdapter(null);
                    classEntity.setExpanded(false);
                    arrow.setImageResource(R.drawable.ding_right);
                }
            }
        });
    }
}
