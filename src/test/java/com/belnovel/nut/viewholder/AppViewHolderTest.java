/*
 * Tests AppViewHolder on an inflated ding_server_item row. showResult maps a lag string to a short
 * status image, a delay colour, a rating label and, for slow or bad results, a call to the dialog
 * callback. A second test uses ShadowPing to show that rebinding the row to a new entity mid-ping
 * keeps the old result off the row while still storing it on the old entity.
 */
package com.belnovel.nut.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnovel.nut.R;
import com.belnovel.nut.ShadowPing;
import com.belnovel.nut.model.AppEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.belnovel.nut.Screens.idle;
import static com.belnovel.nut.Screens.text;
import static com.belnovel.nut.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppViewHolderTest {

    @Test
    public void appRowBandsAndDialogRequests() {
        Context context = RuntimeEnvironment.getApplication();
        View row = LayoutInflater.from(context).inflate(R.layout.ding_server_item, null);
        // No list adapter or owner is passed; the holder is bound on its own.
        AppViewHolder holder = new AppViewHolder(context, row, null);
        final int[] dialogs = {0};
        AppEntity entity = new AppEntity();
        // The callback only counts calls; an array is used because a lambda can capture only
        // effectively final locals.
        holder.bindView(entity, 0, () -> dialogs[0]++);

        // Each row holds the lag, the short image, the colour, the label and the running dialog
        // count; for example, 35.9 is good with no call, 36 and 120.5 are fair and add one call
        // each, and 121 and 0.05 are bad.
        Object[][] bands = {
                {"35.9", R.drawable.ding_server_status_short_3, 0xFF20EA2A, "好", 0},
                {"36", R.drawable.ding_sever_status_short_2, 0xFFE9CF14, "一般", 1},
                {"120.5", R.drawable.ding_sever_status_short_2, 0xFFE9CF14, "一般", 2},
                {"121", R.drawable.ding_server_status_short_1, 0xFFEB403D, "差", 3},
                {"0.05", R.drawable.ding_server_status_short_1, 0xFFEB403D, "差", 4},
        };
        for (Object[] band : bands) {
            entity.setApplag((String) band[0]);
            holder.showResult(entity);
            assertEquals(band[0] + "ms", text(row, R.id.ding_server_delay));
            assertEquals(band[1], shadowOf(((ImageView) row.findViewById(R.id.ding_server_status)).getDrawable()).getCreatedFromResId());
            assertEquals(band[2], ((TextView) row.findViewById(R.id.ding_server_delay)).getCurrentTextColor());
            assertEquals(band[3], text(row, R.id.ding_server_result));
            assertEquals(band[4], dialogs[0]);
        }

        // An empty lag shows the failure toast, keeps the previous "0.05ms" text and sets the
        // button to its retest label.
        entity.setApplag("");
        holder.showResult(entity);
        assertEquals("测速失败，请重新测速", ShadowToast.getTextOfLatestToast());
        assertEquals("0.05ms", text(row, R.id.ding_server_delay));
        assertEquals("重新测试", text(row, R.id.ding_server_start));
    }

    @Test
    @Config(shadows = ShadowPing.class, instrumentedPackages = "com.belnovel.nut.net")
    public void resultOfARowsEarlierEntryStaysOutAndThePingThreadEnds() {
        ShadowPing.LAGS.put("first", "20");
        ShadowPing.THREADS.clear();
        Context context = RuntimeEnvironment.getApplication();
        View row = LayoutInflater.from(context).inflate(R.layout.ding_server_item, null);
        AppViewHolder holder = new AppViewHolder(context, row, null);
        AppEntity first = new AppEntity();
        first.setAppurl("first");
        holder.bindView(first, 0, null);
        row.findViewById(R.id.ding_server_start).performClick();
        // The row is rebound to a fresh entity before the ping finishes, so the "first" result
        // comes back to a row that no longer shows it.
        holder.bindView(new AppEntity(), 0, null);

        // Waits until the one recorded ping thread has ended, then idles so any result posted to
        // the main thread has run.
        waitFor(() -> ShadowPing.THREADS.size() == 1 && !ShadowPing.THREADS.get(0).isAlive());
        idle();
        // The old entity still receives lag "20", but the row's delay text stays empty.
        assertEquals("20", first.getApplag());
        assertEquals("", text(row, R.id.ding_server_delay));
    }
}
