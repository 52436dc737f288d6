/*
 * Generates a budget, then opens the add-item screen for a category. It checks the quantity label,
 * the live total, field validation and the stored UserData row.
 */
package com.velnono.makebudget;

import static org.junit.Assert.*;

import android.content.Intent;

import com.velnono.makebudget.domain.UserData;
import com.velnono.makebudget.ui.Add_MerchandiseActivity;

import java.util.List;

import org.junit.Test;

/** Adding an item to a category. */
public class AddMerchandiseTest extends AppTest {
    private static Add_MerchandiseActivity add(String category) {
        // leixing is stored as the row's decoration type, as the last assertion of the first test
        // expects.
        return open(Add_MerchandiseActivity.class, new Intent().putExtra("xinghao", category).putExtra("leixing", "精装修"));
    }

    @Test
    public void savesTheItemWithItsTotal() throws Exception {
        generate(house(100, 1, 0, 0, 0, 0), R.id.radio1);
        Add_MerchandiseActivity screen = add("家具");
        assertEquals("数量:", text(screen, R.id.xiug));
        type(screen, R.id.kongjian, "书柜");
        type(screen, R.id.tjmj, "2");
        type(screen, R.id.tjjg, "300");
        // 2 × 300 = 600, shown with a yuan sign and two decimals.
        assertEquals("￥600.00", text(screen, R.id.heji));
        click(screen, R.id.tjbaochun);
        assertTrue(screen.isFinishing());
        List<UserData> rows = db().getUserData().queryForEq("subitem", "书柜");
        assertEquals(15, rows.get(0).getWaret_ype());
        assertEquals(2, rows.get(0).getMonomer_total_quantity(), 0);
        assertEquals(300, rows.get(0).getPicked_unit_price(), 0);
        assertEquals("精装修", rows.get(0).getDecorateype());
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        Add_MerchandiseActivity screen = add("瓷砖地板");
        // The label follows the category: 家具 asks for a count, while 瓷砖地板 asks for an area.
        assertEquals("面积:", text(screen, R.id.xiug));
        click(screen, R.id.baoc);
        assertEquals("请输入名称", toast());
        type(screen, R.id.kongjian, "阳台(地面)");
        click(screen, R.id.baoc);
        assertEquals("请输入面积", toast());
        type(screen, R.id.tjmj, "6");
        // baoc and tjbaochun both run the checks, in this order: name, then area or count, then
        // unit price.
        click(screen, R.id.tjbaochun);
        assertEquals("请输入单价", toast());
        assertFalse(screen.isFinishing());
        assertTrue(db().getUserData().queryForAll().isEmpty());

        // 其他 is counted rather than measured, so its missing field is the count.
        Add_MerchandiseActivity count = add("其他");
        type(count, R.id.kongjian, "暖气");
        click(count, R.id.tjbaochun);
        assertEquals("请输入数量", toast());
    }
}
