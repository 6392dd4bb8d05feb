/*
 * Checks that DingModel assigns each ClassEntity an icon drawable from its class name when the
 * list is handed to setmClassInfoList, with 0 for a name that matches no keyword.
 */
package com.belnovel.nut.model;

import com.belnovel.nut.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class DingModelTest {

    @Test
    public void categoryIconsFollowTheFirstKeyword() {
        // The sixth name contains both the search and the game keywords and expects the search
        // icon, so the first keyword decides; the last name matches nothing and expects 0.
        String[] names = {"搜索典型应用", "游戏典型应用", "视频典型应用", "购物典型应用", "社交典型应用", "搜索游戏", "其他"};
        int[] icons = {R.drawable.ding_search, R.drawable.ding_game, R.drawable.ding_video, R.drawable.ding_shop,
                R.drawable.ding_social, R.drawable.ding_search, 0};
        List<ClassEntity> list = new ArrayList<>();
        for (String name : names) {
            ClassEntity entity = new ClassEntity();
            entity.classname = name;
            list.add(entity);
        }
        DingModel model = new DingModel();
        // Icons are only read back after this setter, so the test expects the setter to be where
        // icons get filled in.
        model.setmClassInfoList(list);

        for (int i = 0; i < names.length; i++) {
            // The name serves as the failure message, so a wrong icon points straight at its
            // entry.
            assertEquals(names[i], icons[i], model.getmClassInfoList().get(i).getIcon());
        }
    }
}
