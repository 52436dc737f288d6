/*
 * Checks the screen where a decoration grade is chosen after the house details are entered. Each
 * test opens GenerateBudgetActivity with the extras built by fromHouseScreen, acts on the grade
 * radios and buttons, then reads the UserData table through db(). The grade totals are passed in
 * as strings, and the labels, rows and quantities are checked against them. The last test
 * generates once, then reopens the screen with "bij" set to "chuan" to show that a second import
 * replaces the stored rows rather than adding to them.
 */
package com.velnono.makebudget;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.velnono.makebudget.domain.UserData;
import com.velnono.makebudget.domain.Userinfo;
import com.velnono.makebudget.ui.Add_Housing_InformationActivity;
import com.velnono.makebudget.ui.GenerateBudgetActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The grade choice, the generated rows, going back and the import from the homepage. */
public class GenerateBudgetTest extends AppTest {
    /**
     * Builds the extras in the form GenerateBudgetActivity reads them: the three grade totals as
     * two-decimal strings and each room-count flag as the string "0". Callers can override a key
     * by putting it again, as the back test does with "wss".
     */
    private static Intent fromHouseScreen(Userinfo house) {
        // As Add_Housing_InformationActivity passes a house of one room each and 100 m².
        return new Intent().putExtra("userinfo", house).putExtra("jianzhuang", "65393.00")
                .putExtra("jingzhuang", "116110.90").putExtra("haohua", "230868.00")
                .putExtra("kt", "0").putExtra("cst", "0").putExtra("wss", "0").putExtra("cfs", "0").putExtra("wsjs", "0");
    }

    /**
     * Keys every stored row by its subitem name in a HashMap, so if two rows share a name only the
     * last one read is kept.
     */
    private static Map<String, UserData> rowsByName() throws Exception {
        Map<String, UserData> rows = new HashMap<String, UserData>();
        for (UserData row : db().getUserData().queryForAll()) {
            rows.put(row.getSubitem(), row);
        }
        return rows;
    }

    @Test
    public void confirmWritesRowsOfTheChosenGrade() throws Exception {
        GenerateBudgetActivity screen = open(GenerateBudgetActivity.class, fromHouseScreen(house(100, 1, 1, 1, 1, 1)));
        // The labels show each total in 万元 as a whole number: 65393.00 shows as 7, 116110.90 as 12
        // and 230868.00 as 23.
        assertEquals("简装修                    7万元", text(screen, R.id.radio0));
        assertEquals("精装修                    12万元", text(screen, R.id.radio1));
        assertEquals("豪华装修                23万元", text(screen, R.id.radio2));
        click(screen, R.id.radio1);
        click(screen, R.id.queren);
        assertEquals(".MainActivity", startedClass());
        List<UserData> rows = db().getUserData().queryForAll();
        // Every room template row once, the two fees and the 25 summary rows of 其他.
        assertEquals(13 + 12 + 5 + 13 + 11 + 2 + 25, rows.size());
        for (UserData row : rows) {
            // The chosen radio sets the grade name on every written row, summary and fee rows
            // included.
            assertEquals("精装修", row.getDecorateype());
        }
        // Room items without numbered names keep their own, and summary rows are filed as such.
        assertEquals(1, db().getUserData().queryBuilder().where().eq("subitem", "衣柜").and().eq("area", "卧室").countOf());
        assertEquals(7, item("洗衣机").getAreatype());
    }

    @Test
    public void roomCountsNumberRowsAndSumSummaryQuantities() throws Exception {
        // Five bedrooms, two living rooms and none of the other rooms, at the cheapest grade.
        generate(house(120, 5, 2, 0, 0, 0), R.id.radio0);
        Map<String, UserData> rows = rowsByName();
        // When a room type has several rooms its rows carry a circled number, so the plain
        // unnumbered floor name is not stored.
        assertTrue(rows.containsKey("卧室⑤(地面)"));
        assertTrue(rows.containsKey("客厅②(墙和顶)"));
        assertFalse(rows.containsKey("卧室(地面)"));
        assertEquals("杆⑤(卧室)", rows.get("杆⑤(卧室)").getSubitem());
        assertFalse(rows.containsKey("窗帘杆⑤(卧室)"));
        assertFalse(rows.containsKey("餐厅(地面)"));
        // 床头柜 is 2 a bedroom; 开关插座 4 a bedroom and 6 a living room.
        assertEquals(10, rows.get("床头柜").getMonomer_total_quantity(), 0);
        assertEquals(5 * 4 + 2 * 6, rows.get("开关插座").getMonomer_total_quantity(), 0);
        // 洗衣机 stays at 1 whatever the room counts are, and 马桶 drops to 0 when no bathroom is
        // chosen.
        assertEquals(1, rows.get("洗衣机").getMonomer_total_quantity(), 0);
        assertEquals(0, rows.get("马桶").getMonomer_total_quantity(), 0);
        // The construction fee row takes the house area, 120, as its zmj.
        assertEquals(120, rows.get("施工费").getZmj(), 0);
    }

    @Test
    public void backReturnsToHouseScreenWithItsValues() {
        Userinfo house = house(100, 2, 1, 1, 1, 1);
        Intent intent = fromHouseScreen(house).putExtra("wss", "1");
        GenerateBudgetActivity screen = open(GenerateBudgetActivity.class, intent);
        // A key other than back must leave the screen open.
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(screen.isFinishing());
        // yindao starts the house screen, and the intent it started is opened to check that the
        // area and the bedroom count came back with it.
        click(screen, R.id.yindao);
        Add_Housing_InformationActivity back = open(Add_Housing_InformationActivity.class, started());
        assertEquals("100", text(back, R.id.mianji));
        assertEquals("2卧室", text(back, R.id.wosshu));
        assertEquals(View.VISIBLE, back.findViewById(R.id.tiaoguo).getVisibility());
    }

    @Test
    public void importFromHomepageReplacesTheBudget() throws Exception {
        // A first budget at grade radio0 supplies the rows that the import has to replace.
        generate(house(100, 1, 1, 1, 1, 1), R.id.radio0);
        int before = db().getUserData().queryForAll().size();
        GenerateBudgetActivity screen = open(GenerateBudgetActivity.class,
                fromHouseScreen(house(100, 1, 1, 1, 1, 1)).putExtra("bij", "chuan"));
        assertEquals(View.GONE, screen.findViewById(R.id.queren).getVisibility());
        click(screen, R.id.radio2);
        click(screen, R.id.shiy);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(".MainActivity", startedClass());
        List<UserData> rows = db().getUserData().queryForAll();
        // The row count is unchanged and the first row now has the new grade, so the old rows were
        // replaced rather than added to.
        assertEquals(before, rows.size());
        assertEquals("豪华装修", rows.get(0).getDecorateype());
    }
}
