/*
 * Checks the price templates that come with a new database. For each areatype from 1 to 7 it
 * counts the rows: 13, 12, 5, 13, 11, 2 and 25. For areas 1 to 5 it also adds up each grade's unit
 * price × quantity and requires every row of that area to store that same sum as its grade total,
 * within 0.001. Areas 6 and 7 are only counted.
 */
package com.velnono.makebudget;

import static org.junit.Assert.*;

import com.velnono.makebudget.domain.DecorationTemplate;

import java.util.List;

import org.junit.Test;

/** The price templates seeded with a new database. */
public class TemplateTest extends AppTest {
    @Test
    public void eachAreaStoresTheSumOfItsPricesTimesQuantities() throws Exception {
        int[] rows = { 13, 12, 5, 13, 11, 2, 25 };
        for (int area = 1; area <= 7; area++) {
            List<DecorationTemplate> items = db().getDecorationTemplate().queryForEq("areatype", area);
            assertEquals("area " + area, rows[area - 1], items.size());
            // Areas 6 and 7 are checked for their row counts only.
            if (area > 5) {
                continue;
            }
            double simple = 0, picked = 0, luxurious = 0;
            for (DecorationTemplate t : items) {
                simple += t.getSimple_unit_price() * t.getQuantity();
                picked += t.getPicked_unit_price() * t.getQuantity();
                luxurious += t.getLuxurious_unit_price() * t.getQuantity();
            }
            // Every row in an area holds the area-wide total, not its own line amount: in area 1,
            // all 13 rows share one simple total.
            for (DecorationTemplate t : items) {
                assertEquals("area " + area, t.getSimple_total(), simple, 0.001);
                assertEquals("area " + area, t.getPicked_total(), picked, 0.001);
                assertEquals("area " + area, t.getLuxurious_total(), luxurious, 0.001);
            }
        }
    }
}
