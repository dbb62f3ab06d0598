/*
 * Checks the route-history store of TTSDBManager on the Robolectric application context. Inserting
 * a start–end pair that already exists updates that row instead of adding one, and updating
 * changes only the matching pair. The name queries return distinct start stations or end cities,
 * newest first. Each test opens a new manager and closes its database afterwards.
 */
package com.melritix.trip.mode.busticket.db;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;

import com.melritix.trip.mode.busticket.bean.BaWangFenHistoryEndBean;
import com.melritix.trip.mode.busticket.bean.BaWangFenHistoryStartBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TTSDBManagerTest {
    private TTSDBManager manager;

    @Before
    public void open() {
        manager = new TTSDBManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void close() {
        manager.closeDB();
    }

    /**
     * Builds a history row whose province is always 广东 and whose abbreviation is the first
     * character of the end name; the last test reads the province back.
     */
    private static BaWangFenHistoryData route(String start, String startId, String end, String endId, String date) {
        BaWangFenHistoryData data = new BaWangFenHistoryData();
        data.setStStationName(start);
        data.setStStationId(startId);
        data.setEnCityName(end);
        data.setEnCityId(endId);
        data.setEnCityProvice("广东");
        data.setEnCityAbbr(end.substring(0, 1));
        data.setSearchDate(date);
        return data;
    }

    @Test
    public void samePairUpdatesItsRowInsteadOfAddingOne() {
        manager.insertHistoryCity(route("广州", "1", "深圳", "11", "2026-12-12"));
        manager.insertHistoryCity(route("广州", "1", "珠海", "12", "2026-12-12"));
        // Inserting the 广州–深圳 pair again returns 1 and keeps two rows, and the repeated pair now
        // has the later date.
        assertEquals(1, manager.insertHistoryCity(route("广州", "1", "深圳", "11", "2026-12-20")));

        List<BaWangFenHistoryData> rows = manager.selectAllHistoryData();
        assertEquals(2, rows.size());
        assertEquals("珠海", rows.get(0).getEnCityName());
        assertEquals("2026-12-20", rows.get(1).getSearchDate());
    }

    @Test
    public void updatingOneRouteLeavesTheOtherRoutes() {
        manager.insertHistoryCity(route("广州", "1", "深圳", "11", "2026-12-12"));
        manager.insertHistoryCity(route("广州", "1", "珠海", "12", "2026-12-12"));
        // The 珠海 row, which has the same start, keeps its old date, so the update also matches on
        // the end city and not on the start alone.
        assertEquals(1, manager.updateHistoryCity(route("广州", "1", "深圳", "11", "2026-12-20")));

        List<BaWangFenHistoryData> rows = manager.selectAllHistoryData();
        assertEquals(2, rows.size());
        assertEquals("珠海", rows.get(0).getEnCityName());
        assertEquals("2026-12-12", rows.get(0).getSearchDate());
        assertEquals("深圳", rows.get(1).getEnCityName());
        assertEquals("2026-12-20", rows.get(1).getSearchDate());
    }

    @Test
    public void historyNamesAreDistinctAndNewestFirst() {
        // The three routes share two start stations and two end cities, so each name list holds
        // two entries.
        manager.insertHistoryCity(route("广州", "1", "深圳", "11", "d"));
        manager.insertHistoryCity(route("佛山", "2", "深圳", "11", "d"));
        manager.insertHistoryCity(route("广州", "1", "珠海", "12", "d"));

        // The argument chooses the list: 1 returns start-station beans and 2 returns end-city
        // beans.
        List<Object> starts = manager.selectAllHistoryCityName(1);
        assertEquals(2, starts.size());
        // 广州 was used last, so it comes first even though it was also inserted first, and it
        // appears only once.
        assertEquals("广州", ((BaWangFenHistoryStartBean) starts.get(0)).getStStationName());
        assertEquals("佛山", ((BaWangFenHistoryStartBean) starts.get(1)).getStStationName());

        List<Object> ends = manager.selectAllHistoryCityName(2);
        assertEquals(2, ends.size());
        BaWangFenHistoryEndBean newest = (BaWangFenHistoryEndBean) ends.get(0);
        // The newest end is 珠海, with its id and province, and 深圳 appears once even though two
        // routes end there.
        assertEquals("珠海", newest.getEnStationName());
        assertEquals("12", newest.getEnStationId());
        assertEquals("广东", newest.getEnProvinceName());
        assertEquals("深圳", ((BaWangFenHistoryEndBean) ends.get(1)).getEnStationName());
    }
}
