/*
 * Shows a list of ClassEntity rows, each inflated from ding_classinfo_item into a
 * ClassInfoViewHolder. At bind time each holder gets its own anonymous ClassInfoClickListener.
 * That listener forwards dialog requests to the ClassListListener. On hide, it flags every other
 * entry in the shared list before asking the listener to hide all rows. getItemViewType returns
 * TITLE_ITEM for every position, so only the title paths ever run.
 */
package com.belnovel.nut.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belnovel.nut.R;
import com.belnovel.nut.listener.ClassInfoClickListener;
import com.belnovel.nut.listener.ClassListListener;
import com.belnovel.nut.model.ClassEntity;
import com.belnovel.nut.viewholder.ClassInfoViewHolder;
import com.belnovel.nut.vpInterface.PInterface;

import java.util.List;

public class ClassInfoRecyclerAdapter extends RecyclerView.Adapter {

    public final int TITLE_ITEM = 0;

    private List<ClassEntity> classInfoList;

    private Context context;

    private LayoutInflater layoutInflater;

    private ClassListListener listListener;

    private PInterface.DingInterface dingPresenter;

    public ClassInfoRecyclerAdapter(Context context, List<ClassEntity> classInfoList, ClassListListener listListener, PInterface.DingInterface dingPresenter){
        this.classInfoList = classInfoList;
        this.context = context;
        layoutInflater = LayoutInflater.from(this.context);
        this.listListener = listListener;
        this.dingPresenter = dingPresenter;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        ClassInfoViewHolder classInfoViewHolder = null;
        // Both branches inflate the same layout and build the same holder type, so the view type
        // does not change what gets created.
        if (viewType == TITLE_ITEM){
            View view = layoutInflater.inflate(R.layout.ding_classinfo_item,parent,false);
            classInfoViewHolder = new ClassInfoViewHolder(context,view);
        }else{
            View view = layoutInflater.inflate(R.layout.ding_classinfo_item,parent,false);
            classInfoViewHolder = new ClassInfoViewHolder(context,view);
        }

        return classInfoViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // getItemViewType returns TITLE_ITEM for every position, so this check always passes and
        // every row is bound.
        if (getItemViewType(position) == TITLE_ITEM){
            ClassInfoViewHolder classInfoViewHolder = (ClassInfoViewHolder)holder;
            classInfoViewHolder.bindView(classInfoList.get(position), position, new ClassInfoClickListener() {
                @Override
                public void onShowDialog() {
                    listListener.showBadSpeedDialog();
                }

                // Uses its own position parameter, which shadows the bound row's position, and
                // flags every entry except that index. For example, with three entries and
                // position 1, entries 0 and 2 get setHasTohide(true) while entry 1 is left as it
                // was. hideAll is then called so the owner can refresh the rows.
                @Override
                public void onHide(int position) {
                    for (int i = 0 ; i < classInfoList.size(); i++){
                        if (i != position){
                            classInfoList.get(i).setHasTohide(true);
                        }
                    }
                    listListener.hideAll();

                }

                @Override
                public void onExpand() {

                }
            },dingPresenter);
        }
    }

    @Override
    public int getItemCount() {
        return classInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TITLE_ITEM;
    }
}
