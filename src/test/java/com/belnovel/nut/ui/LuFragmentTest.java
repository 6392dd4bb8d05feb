/*
 * Checks the lu tab's result list against ZhiModel's records. The list is empty before any test,
 * runs newest first after two smart tests run from the zhi tab, and is the same after the
 * application restarts and restores the records. A second test checks that a stored empty list
 * leaves the records already in memory untouched.
 */
package com.belnovel.nut.ui;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.belnovel.nut.R;
import com.belnovel.nut.TestSpeedApplication;
import com.belnovel.nut.app.MainActivity;
import com.belnovel.nut.model.SpeedResultEntity;
import com.belnovel.nut.model.ZhiModel;
import com.belnovel.nut.pImpl.ZhiPresenterImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.belnovel.nut.Screens.click;
import static com.belnovel.nut.Screens.field;
import static com.belnovel.nut.Screens.main;
import static com.belnovel.nut.Screens.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LuFragmentTest {

    /**
     * Clicks the tab, then returns the fragment view now in the container.
     */
    static View luTab(MainActivity main) {
        click(main.findViewById(android.R.id.content), R.id.tab_lu);
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
    }

    /** 录页的行，依次为延时、速度、抖动、时间 */
    static void assertRows(View lu, List<SpeedResultEntity> expected) {
        // Rows come from getView with a null convertView, so each row is inflated fresh; the empty
        // placeholder must be INVISIBLE whenever rows are expected.
        ListView list = lu.findViewById(R.id.lu_result_list);
        assertEquals(View.INVISIBLE, lu.findViewById(R.id.lu_result_empty).getVisibility());
        assertEquals(expected.size(), list.getAdapter().getCount());
        for (int i = 0; i < expected.size(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(expected.get(i).getNetLap(), text(row, R.id.lu_item_lap));
            assertEquals(expected.get(i).getDownloadSpeed(), text(row, R.id.lu_item_speed));
            assertEquals(expected.get(i).getNetShake(), text(row, R.id.lu_item_shake));
            assertEquals(expected.get(i).getTestTime(), text(row, R.id.lu_item_time));
        }
    }

    @Test
    public void recordsListRunsNewestFirstAlsoAfterRestart() {
        MainActivity main = main();
        // Before any run, only the empty placeholder is visible.
        assertEquals(View.VISIBLE, luTab(main).findViewById(R.id.lu_result_empty).getVisibility());

        // Smart tests start from the zhi tab; the first run's lag is kept so its record can be
        // found at index 1 after the second run.
        click(main.findViewById(android.R.id.content), R.id.tab_zhi);
        ZhiFragmentTest.runSmartTest(main);
        String firstLag = ZhiModel.getInstance().getmNetLag();
        ZhiFragmentTest.runSmartTest(main);
        List<SpeedResultEntity> results = ZhiModel.getInstance().getResultEntities();
        assertEquals(2, results.size());
        assertEquals(firstLag, results.get(1).getNetLap());
        assertRows(luTab(main), results);

        ((TestSpeedApplication) RuntimeEnvironment.getApplication()).restart();
        // After restart, main() builds a new activity, and the restored list must match the
        // earlier one by string form.
        MainActivity restarted = main();
        List<SpeedResultEntity> restored = ZhiModel.getInstance().getResultEntities();
        assertEquals(results.toString(), restored.toString());
        assertRows(luTab(restarted), restored);
    }

    @Test
    public void storedEmptyResultListLeavesResultsAsTheyAre() {
        MainActivity main = main();
        // The presenter is read by reflection from the container's first fragment.
        ZhiPresenterImpl presenter = field(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container), "zhiPresenter");
        ZhiModel.getInstance().addResultEntity(new SpeedResultEntity("1", "2", "3", "t"));
        // commit() writes synchronously, so getSavedResult reads the stored "[]" right away.
        main.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putString("result", "[]").commit();

        // An empty stored list must leave the single in-memory record in place.
        presenter.getSavedResult();
        assertEquals(1, ZhiModel.getInstance().getResultEntities().size());
    }
}
