/*
 * Checks DataHelper's static helpers. 2000 draws from getRandom(10, 20) must stay within 10..20
 * inclusive and hit all 11 values. The address check must accept bare hosts and IPv4 addresses and
 * reject empty text, URLs with a scheme, short suffixes, partial IPs and text containing spaces.
 * toList must map a JSON array to typed objects and return null for null input.
 */
package com.belnovel.nut.helper;

import com.belnovel.nut.model.SpeedResultEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataHelperTest {

    @Test
    public void randomStaysWithinBothEnds() {
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 2000; i++) {
            int value = DataHelper.getRandom(10, 20);
            assertTrue(String.valueOf(value), value >= 10 && value <= 20);
            seen.add(value);
        }
        // Eleven distinct values show that both ends, 10 and 20, can be drawn.
        assertEquals(11, seen.size());
    }

    @Test
    public void addressRuleTakesBareHostsAndIPv4Only() {
        // Letter case and a user@ prefix are both accepted.
        for (String good : new String[]{"127.0.0.1", "baidu.com", "www.qq.com", "user@weixin.qq.com", "Baidu.COM"}) {
            assertTrue(good, DataHelper.isURLleagal(good));
        }
        for (String bad : new String[]{"", "http://baidu.com", "baidu.c", "127.0.0", "bad address"}) {
            assertFalse(bad, DataHelper.isURLleagal(bad));
        }
    }

    @Test
    public void jsonArrayBecomesAListOfTheGivenClass() {
        // Elements keep the array's order, so index 1 holds the second object's netLap, "15".
        List<SpeedResultEntity> list = DataHelper.toList("[{\"netLap\":\"12\"},{\"netLap\":\"15\"}]", SpeedResultEntity.class);
        assertEquals(2, list.size());
        assertEquals("15", list.get(1).getNetLap());
        assertNull(DataHelper.toList(null, String.class));
    }
}
