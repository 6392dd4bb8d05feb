/*
 * Exercises ZhiPresenterImpl as it lives inside MainActivity's first fragment, with the ZhiModel
 * singleton as the state that both the test and the presenter read and write. Max speed is tested
 * by overwriting the presenter's private speed list and calling getMaxSpeed. Ranking is tested by
 * setting the bit speed on the model and calling getRandomRank. The finish flow fills lag, jitter
 * and bit speed, calls notifyPingResult(false), then idles the looper so the chosen dialog
 * attaches.
 */
package com.belnovel.nut.pImpl;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.belnovel.nut.R;
import com.belnovel.nut.app.MainActivity;
import com.belnovel.nut.helper.ConfigHelper;
import com.belnovel.nut.model.SpeedResultEntity;
import com.belnovel.nut.model.ZhiModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static com.belnovel.nut.Screens.click;
import static com.belnovel.nut.Screens.field;
import static com.belnovel.nut.Screens.idle;
import static com.belnovel.nut.Screens.main;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhiPresenterImplTest {

    private MainActivity main;
    private ZhiPresenterImpl presenter;
    private ZhiModel model;

    @Before
    public void setUp() {
        main = main();
        // The presenter is pulled by reflection from whatever fragment fills the container right
        // after main(), so that fragment must be the one holding zhiPresenter.
        presenter = field(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container), "zhiPresenter");
        model = ZhiModel.getInstance();
    }

    /**
     * Clears and refills the presenter's own list in place, because getMaxSpeed reads that list
     * and takes no arguments.
     */
    private double maxOf(String... samples) {
        ArrayList<String> speed = field(presenter, "speed");
        speed.clear();
        speed.addAll(Arrays.asList(samples));
        return presenter.getMaxSpeed();
    }

    @Test
    public void maxSpeedPrefersMbSamplesAndScalesKb() {
        // "1.2mb/s" beats "2000kb/s", so any mb sample outranks every kb sample; with only kb
        // samples, 920kb/s becomes 0.92 by dividing by 1000; an unparsable sample gives 0.
        assertEquals(1.2, maxOf("850kb/s", "1.2mb/s", "0.9mb/s", "2000kb/s"), 1e-9);
        assertEquals(0.92, maxOf("850kb/s", "920kb/s"), 1e-9);
        assertEquals(0, maxOf("n/a"), 1e-9);
    }

    /**
     * The rank is random, so only its range is checked, while the percent string must match
     * exactly.
     */
    private void assertRank(double bits, String percent, long low, long high) {
        model.setmSpeedInBitNo(bits);
        presenter.getRandomRank();
        assertEquals(percent, model.getmPercent());
        long rank = Long.parseLong(model.getmNetRank());
        assertTrue(bits + " gave rank " + rank, rank >= low && rank <= high);
    }

    @Test
    public void rankBucketsFollowTheBitSpeed() {
        // The rows trace the buckets: 10 gives 5% and a rank between 4,751,000 and 4,759,999, up
        // to 150 giving 95% and a rank from 1,000 to 9,999; a speed of 0 gives an empty percent
        // and rank "0".
        assertRank(10, "5%", 4751000, 4759999);
        assertRank(30, "20%", 3676000, 3684999);
        assertRank(45, "45%", 2126000, 2134999);
        assertRank(70, "65%", 651000, 659999);
        assertRank(90, "85%", 51000, 59999);
        assertRank(150, "95%", 1000, 9999);
        assertRank(0, "", 0, 0);
    }

    /**
     * Only the lag varies between runs; jitter and a bit speed of 50 stay fixed, and idle() runs
     * the posted UI work that shows the dialog.
     */
    private void finishRun(String lag) {
        model.setmNetLag(lag);
        model.setmNetShake("1.0");
        model.setmSpeedInBitNo(50);
        presenter.notifyPingResult(false);
        idle();
    }

    @Test
    public void slowLagWithSmartAdOpensAdDialogInsteadOfResult() {
        FragmentManager fragments = main.getSupportFragmentManager();
        // With smartad set to "1", a lag of 120.5 opens adDialog and no shareDialog, while the
        // later lag of 85.9 opens shareDialog, so the switch lies between those lags.
        ConfigHelper.getInstance().getDefaultConfig().setSmartad("1");
        finishRun("120.5");
        DialogFragment ad = (DialogFragment) fragments.findFragmentByTag("adDialog");
        assertNull(fragments.findFragmentByTag("shareDialog"));
        // Tapping the ad image must start an ACTION_VIEW intent whose data is the configured
        // smartad redirect.
        click(ad.getView(), R.id.ad_fragment_image);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(ConfigHelper.getInstance().getDefaultConfig().getSmartadredirect(), intent.getDataString());
        // Cancel has to remove adDialog before the second run, or the second run's dialog lookup
        // could be confused with the first.
        click(ad.getView(), R.id.ad_fragment_cancel);
        assertNull(fragments.findFragmentByTag("adDialog"));

        finishRun("85.9");
        assertNotNull(fragments.findFragmentByTag("shareDialog"));
    }

    @Test
    public void resultsKeepTheNewestFifty() {
        // Fifty-five records go in; only 50 remain, and the last one added (lag "54") sits at
        // index 0, so the list keeps the newest first.
        for (int i = 0; i < 55; i++) {
            model.addResultEntity(new SpeedResultEntity(String.valueOf(i), "1", "1", "t"));
        }
        assertEquals(50, model.getResultEntities().size());
        assertEquals("54", model.getResultEntities().get(0).getNetLap());
    }
}
