/*
 * Checks that LuModel.setResults keeps the given records so that getResults returns an equal list.
 */
package com.belnovel.nut.model;

import org.junit.Test;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

public class LuModelTest {

    @Test
    public void setResultsStoresEachRecordOnce() {
        ArrayList<SpeedResultEntity> records = new ArrayList<>();
        records.add(new SpeedResultEntity("12", "30.0", "1.0", "2026-12-17 10:00"));
        records.add(new SpeedResultEntity("15", "25.0", "2.0", "2026-12-17 11:00"));
        LuModel model = new LuModel();
        model.setResults(records);
        // List equality compares size and each element in order, so a dropped, doubled or
        // reordered record fails.
        assertEquals(records, model.getResults());
    }
}
