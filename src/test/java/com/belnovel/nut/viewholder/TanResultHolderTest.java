package com.belnovel.nut.viewholder;

import android.content.Context;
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

import static com.belnovel.nut.Screens.text;
import static com.belnovel.nut.Screens.waitFor;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPing.class, instrumentedPackages = "com.belnovel.nut.net")
public class TanResultHolderTest {

    @Test
    public void delayBandsColourTheRowAndAFailedPingSaysSo() {
        ShadowPing.LAGS.put("green", "25.9");
        ShadowPing.LAGS.put("yellow", "26");
        ShadowPing.LAGS.put("yellow2", "60.9");
        ShadowPing.LAGS.put("red", "61");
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

            waitFor(() -> text(row, R.id.tan_list_item_result).length() > 0);
            assertEquals(expected[1], text(row, R.id.tan_list_item_result));
            assertEquals(expected[2], ((TextView) row.findViewById(R.id.tan_list_item_result)).getCurrentTextColor());
        }
    }
}
