/*
 * Checks the two budget-row editors: CalculationActivity prices a row by area and
 * NumCalculationActivity prices it by count. Each editor recomputes the total as fields change,
 * takes a direct amount that sets the unit price, refuses an empty name and deletes only after
 * confirmation. Every test starts from a budget generated for a house of area 100 with one
 * bedroom, and reads rows back by their subitem name.
 */
package com.velnono.makebudget;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velnono.makebudget.domain.UserData;
import com.velnono.makebudget.ui.CalculationActivity;
import com.velnono.makebudget.ui.NumCalculationActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Editing a budget row by area and by count. */
public class CalculationTest extends AppTest {
    @Before
    public void budget() {
        // radio0 picks the grade that the expected prices below come from.
        generate(house(100, 1, 0, 0, 0, 0), R.id.radio0);
    }

    private static <T extends Activity> T edit(Class<T> screen, String name) throws Exception {
        // The editors take the stored row itself as the userData extra.
        return open(screen, new Intent().putExtra("userData", item(name)));
    }

    /** The summary row of a name, the one the 家具 or 家电 list shows. */
    private static UserData summary(String name) throws Exception {
        return db().getUserData().queryBuilder().where().eq("subitem", name).and().eq("areatype", 7).queryForFirst();
    }

    /** Types an amount into the 直接输入预算金额 dialog and confirms it. */
    private static void direct(Activity screen, String amount) {
        click(screen, R.id.zhijshur);
        ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.shurz)).setText(amount);
        answer(AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void areaEditorFollowsFieldsAndSaves() throws Exception {
        CalculationActivity screen = edit(CalculationActivity.class, "卧室(地面)");
        assertEquals("14.3", text(screen, R.id.jsmj));
        assertEquals("39.00", text(screen, R.id.jsdanjia));
        // 14.3 × 39 = 557.70.
        assertEquals("￥557.70", text(screen, R.id.zongjiage));
        type(screen, R.id.jsmj, "20");
        // Changing only the area recomputes the total: 20 × 39 = 780.
        assertEquals("￥780.00", text(screen, R.id.zongjiage));
        direct(screen, "1000");
        // A direct amount sets the unit price to amount divided by area: 1000 / 20 = 50.
        assertEquals("50.00", text(screen, R.id.jsdanjia));
        assertEquals("￥1000.00", text(screen, R.id.zongjiage));
        click(screen, R.id.baochun);
        assertTrue(screen.isFinishing());
        UserData saved = item("卧室(地面)");
        assertEquals(1000, saved.getZongjia(), 0);
        // The area is saved as the row's quantity.
        assertEquals(20, saved.getQuantity(), 0);
        assertEquals(50, saved.getSimple_unit_price(), 0);
    }

    @Test
    public void nameIsRequiredDeleteAsksAndFeesStay() throws Exception {
        CalculationActivity screen = edit(CalculationActivity.class, "卧室(墙和顶)");
        // A name made of a single space counts as empty.
        type(screen, R.id.mc, " ");
        click(screen, R.id.baochun);
        assertEquals("请输入名称", toast());
        assertFalse(screen.isFinishing());
        click(screen, R.id.sc);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(db().getUserData().queryForEq("subitem", "卧室(墙和顶)").isEmpty());

        CalculationActivity fee = edit(CalculationActivity.class, "施工费");
        // The fee row hides delete and shows a note in its place.
        assertEquals(View.GONE, fee.findViewById(R.id.sc).getVisibility());
        assertEquals(View.VISIBLE, fee.findViewById(R.id.ts).getVisibility());
        // 25000 at area 100 is 250 per unit, so saving area 90 below gives 90 × 250 = 22500, and
        // the area is stored in zmj.
        assertEquals("￥25000.00", text(fee, R.id.zongjiage));
        type(fee, R.id.jsmj, "90");
        click(fee, R.id.baochun);
        assertEquals(90, item("施工费").getZmj(), 0);
        assertEquals(22500, item("施工费").getZongjia(), 0);
    }

    @Test
    public void emptyDirectAmountLeavesTotalToAreaTimesPrice() throws Exception {
        CalculationActivity screen = edit(CalculationActivity.class, "卧室(地面)");
        direct(screen, "");
        // An empty direct amount is refused and changes nothing, so the total still follows area
        // times price: 14.3 × 50 = 715.
        assertEquals("请输入预算金额", toast());
        type(screen, R.id.jsdanjia, "50");
        assertEquals("￥715.00", text(screen, R.id.zongjiage));

        NumCalculationActivity count = open(NumCalculationActivity.class, new Intent().putExtra("userData", summary("床头柜")));
        direct(count, "");
        type(count, R.id.jsdanjia, "100");
        // The empty amount is refused here too, so the total is 2 × 100 = 200.
        assertEquals("￥200.00", text(count, R.id.zongjiage));
    }

    @Test
    public void countEditorFollowsFieldsAndSaves() throws Exception {
        NumCalculationActivity screen = open(NumCalculationActivity.class, new Intent().putExtra("userData", summary("床头柜")));
        assertEquals("数量:", text(screen, R.id.xius));
        assertEquals("2", text(screen, R.id.jsmj));
        // Two units total 300, so the unit price is 150, and three units give 450.
        assertEquals("￥300.00", text(screen, R.id.zongjiage));
        type(screen, R.id.jsmj, "3");
        assertEquals("￥450.00", text(screen, R.id.zongjiage));
        click(screen, R.id.baochun);
        UserData saved = summary("床头柜");
        assertEquals(3, saved.getMonomer_total_quantity(), 0);
        assertEquals(450, saved.getZongjia(), 0);

        NumCalculationActivity rod = edit(NumCalculationActivity.class, "杆(卧室)");
        // The short subitem is expected to appear under its full name.
        assertEquals("窗帘杆(卧室)", text(rod, R.id.mingzi));
        direct(rod, "90");
        // The unit price equals the amount (90 / 90), so the rod's count is one.
        assertEquals("90.00", text(rod, R.id.jsdanjia));
        assertEquals("￥90.00", text(rod, R.id.zongjiage));
        type(rod, R.id.mc, "");
        // The count editor saves through baoc as well as baochun.
        click(rod, R.id.baoc);
        assertEquals("请输入名称", toast());
        click(rod, R.id.sc);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(db().getUserData().queryForEq("subitem", "杆(卧室)").isEmpty());

        // The fees keep their area in zmj, and the count editor shows it from there.
        assertEquals("100", text(edit(NumCalculationActivity.class, "施工费"), R.id.jsmj));
    }

    @Test
    public void aLoneDecimalPointInEitherFieldLeavesTheTotal() throws Exception {
        CalculationActivity area = edit(CalculationActivity.class, "卧室(地面)");
        type(area, R.id.jsdanjia, ".");
        type(area, R.id.jsmj, "20");
        // A lone decimal point counts as zero rather than failing, so the total is 0.00 whatever
        // the other field holds.
        assertEquals("￥0.00", text(area, R.id.zongjiage));

        NumCalculationActivity count = open(NumCalculationActivity.class, new Intent().putExtra("userData", summary("床头柜")));
        type(count, R.id.jsmj, ".");
        type(count, R.id.jsdanjia, "100");
        assertEquals("￥0.00", text(count, R.id.zongjiage));
        type(count, R.id.jsdanjia, ".");
        type(count, R.id.jsmj, "3");
        assertEquals("￥0.00", text(count, R.id.zongjiage));

        // An item named just 窗帘 is priced by the curtain rules.
        UserData curtain = item("窗帘(卧室)");
        curtain.setSubitem("窗帘");
        NumCalculationActivity curtains = open(NumCalculationActivity.class, new Intent().putExtra("userData", curtain));
        type(curtains, R.id.jsdanjia, ".");
        // Once the point is replaced, the curtain total is expected to follow the price, with 40
        // giving 100.
        type(curtains, R.id.jsdanjia, "40");
        assertEquals("￥100.00", text(curtains, R.id.zongjiage));
        type(curtains, R.id.jsmj, ".");
        // A lone point in the count field leaves the curtain total at 100.
        assertEquals("￥100.00", text(curtains, R.id.zongjiage));
    }
}
