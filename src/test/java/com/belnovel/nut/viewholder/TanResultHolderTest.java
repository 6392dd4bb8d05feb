/*
 * Checks TanResultHolder against ShadowPing, whose LAGS map sets each destination's lag and whose
 * THREADS list records the ping threads. One test binds a fresh row per case and reads back its
 * result text and colour; the other binds one holder twice and records every text its row shows.
 */
package com.belnovel.nut.viewholder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belnovel.nut.R;
import com.belnovel.nut.ShadowPing;
import com.belnovel.nut.model.ServerEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.belnovel.nut.Screens.idle;
import static com.belnovel.nut.Screens.text;
import static com.belnovel.nut.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPing.class, instrumentedPackages = "com.belnovel.nut.net")
public class TanResultHolderTest {

    @Test
    public void delayBandsColourTheRowAndAFailedPingSaysSo() {
        // The pairs 25.9/26 and 60.9/61 sit on each side of the two band edges, so a threshold
        // moved by even a little fails one of them.
        ShadowPing.LAGS.put("green", "25.9");
        ShadowPing.LAGS.put("yellow", "26");
        ShadowPing.LAGS.put("yellow2", "60.9");
        ShadowPing.LAGS.put("red", "61");
        // Each case is destination, expected text (the lag with "ms" appended) and expected ARGB
        // text colour; "silent" has no LAGS entry, so its ping fails and shows the failure text in
        // the same colour as "red".
        Object[][] rows = {
                {"green", "25.9ms", 0xFF20EA2A},
                {"yellow", "26ms", 0xFFE9CF14},
                {"yellow2", "60.9ms", 0xFFE9CF14},
                {"red", "61ms", 0xFFEB403D},
                {"silent", "失败", 0xFFEB403D},
        };
        Context context = RuntimeEnvironment.getApplication();
        for (Object[] expected : rows) {
            final View row = LayoutInflater.from(context).inflate(R.layout.tan_list_item, null);
            ServerEntity server = new ServerEntity();
            server.destination = (String) expected[0];
            new TanResultHolder(context, row).bindView(server, 0);

            // The result is filled in after bindView returns, so the test waits for non-empty text
            // before asserting.
            waitFor(() -> text(row, R.id.tan_list_item_result).length() > 0);
            assertEquals(expected[1], text(row, R.id.tan_list_item_result));
            assertEquals(expected[2], ((TextView) row.findViewById(R.id.tan_list_item_result)).getCurrentTextColor());
        }
    }

    @Test
    public void reboundRowShowsOnlyItsNewServerAndPingThreadsEnd() {
        ShadowPing.LAGS.put("old", "25.9");
        ShadowPing.LAGS.put("new", "61");
        // Clearing THREADS lets the size check below count only the two pings started in this
        // test.
        ShadowPing.THREADS.clear();
        Context context = RuntimeEnvironment.getApplication();
        View row = LayoutInflater.from(context).inflate(R.layout.tan_list_item, null);
        final List<String> shown = new ArrayList<>();
        ((TextView) row.findViewById(R.id.tan_list_item_result)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            // Records each text the row takes, so even a brief display of the old server's result
            // is caught.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.add(s.toString());
            }
            public void afterTextChanged(Editable s) { }
        });
        TanResultHolder holder = new TanResultHolder(context, row);
        ServerEntity old = new ServerEntity();
        old.destination = "old";
        ServerEntity now = new ServerEntity();
        now.destination = "new";
        holder.bindView(old, 0);
        holder.bindView(now, 0);

        // Both pings must have ended, so any result from the first bind has had its chance to
        // reach the row.
        waitFor(() -> ShadowPing.THREADS.size() == 2 && !ShadowPing.THREADS.get(0).isAlive() && !ShadowPing.THREADS.get(1).isAlive());
        idle();
        // The old entity still received its delay, yet the row never showed it, because the second
        // bind took the row over.
        assertEquals("25.9", old.getDelay());
        assertFalse(shown.toString(), shown.contains("25.9ms"));
        assertEquals("61ms", text(row, R.id.tan_list_item_result));
    }
}
