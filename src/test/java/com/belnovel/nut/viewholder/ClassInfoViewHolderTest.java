/*
 * Checks that ClassInfoViewHolder, when reused for another group, drops the app adapter it set up
 * while expanded for the previous group.
 */
package com.belnovel.nut.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnovel.nut.R;
import com.belnovel.nut.listener.ClassInfoClickListener;
import com.belnovel.nut.model.AppEntity;
import com.belnovel.nut.model.ClassEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ClassInfoViewHolderTest {

    /**
     * Builds a group with one app and the search icon, so bindView has an app list to expand.
     */
    private static ClassEntity group(String name) {
        ClassEntity group = new ClassEntity();
        group.classname = name;
        group.classdetail = new ArrayList<>();
        group.classdetail.add(new AppEntity());
        group.icon = R.drawable.ding_search;
        return group;
    }

    @Test
    public void reusedRowDropsTheAppsOfTheGroupItShowedBefore() {
        Context context = RuntimeEnvironment.getApplication();
        View row = LayoutInflater.from(context).inflate(R.layout.ding_classinfo_item, null);
        ClassInfoViewHolder holder = new ClassInfoViewHolder(context, row);
        // The listener does nothing; it only satisfies bindView.
        ClassInfoClickListener listener = new ClassInfoClickListener() {
            public void onShowDialog() { }
            public void onHide(int position) { }
            public void onExpand() { }
        };
        holder.bindView(group("搜索"), 0, listener, null);
        // The click expands the group, which attaches an adapter to the inner list.
        row.findViewById(R.id.ding_classinfo_linear).performClick();
        RecyclerView apps = row.findViewById(R.id.ding_classinfo_item_recycler);
        assertNotNull(apps.getAdapter());

        // Rebinding to another group at position 1 must clear that adapter, so the old group's
        // apps do not show under the new name.
        holder.bindView(group("游戏"), 1, listener, null);
        assertNull(apps.getAdapter());
    }
}
