/*
 * Checks the list of one budget category opened with "fenxiang": its header total, taps,
 * long-press selection, deletion and adding. Each test generates a small budget (80 m², one
 * bedroom and one living room) and reads rows by inflating adapter views. Position 0 is skipped,
 * and rows start at position 1. Selection starts with a long press, and deletion needs a confirmed
 * dialog; the result is checked both in the list and in the stored 其他 rows.
 */
package com.velnono.makebudget;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.velnono.makebudget.domain.UserData;
import com.velnono.makebudget.ui.CalculationActivity;
import com.velnono.makebudget.ui.SortingItemActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** One category's rows, their total, opening, selecting, deleting and adding. */
public class SortingItemTest extends AppTest {
    private static SortingItemActivity category(String name) {
        return open(SortingItemActivity.class, new Intent().putExtra("fenxiang", name));
    }

    /**
     * Each call inflates a new view, so a test that clicks a row and then reads its checkbox must
     * hold on to that same view.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static void tap(ListView list, int position) {
        // Passes the inflated view as the clicked view, so listeners that change it act on a view
        // the test can read.
        list.performItemClick(row(list, position), position, position);
    }

    @Test
    public void headerTotalMatchesRowsForEveryGrade() throws Exception {
        int[] grades = { R.id.radio0, R.id.radio1, R.id.radio2 };
        String[] totals = { "￥750.00", "￥1352.50", "￥2210.00" };
        for (int g = 0; g < grades.length; g++) {
            generate(house(80, 1, 1, 0, 0, 0), grades[g]);
            SortingItemActivity screen = category("其他");
            ListView list = (ListView) screen.findViewById(R.id.list2);
            double sum = 0;
            for (int i = 1; i < list.getAdapter().getCount(); i++) {
                // Drops the leading ￥ from each row's amount before adding it up.
                sum += Double.parseDouble(((TextView) row(list, i).findViewById(R.id.textView4)).getText().toString().substring(1));
            }
            // Curtains and rods by quantity, sockets by their summed count.
            assertEquals(totals[g], text(screen, R.id.erjijine));
            assertEquals(totals[g], String.format("￥%.2f", sum));
            // Clearing the rows means each grade is checked only against the rows it generated.
            db().getUserData().deleteBuilder().delete();
        }
    }

    @Test
    public void tapOpensTheMatchingEditorAndAddOpensNewItem() {
        generate(house(80, 1, 1, 0, 0, 0), R.id.radio0);
        SortingItemActivity tiles = category("瓷砖地板");
        // An area row such as 卧室(地面) opens the area editor, while a 家具 row opens
        // NumCalculationActivity.
        tap((ListView) tiles.findViewById(R.id.list2), 1);
        Intent area = started();
        assertEquals(".ui.CalculationActivity", area.getComponent().getShortClassName());
        assertEquals("卧室(地面)", ((UserData) area.getSerializableExtra("userData")).getSubitem());

        SortingItemActivity furniture = category("家具");
        tap((ListView) furniture.findViewById(R.id.list2), 1);
        assertEquals(".ui.NumCalculationActivity", startedClass());
        click(furniture, R.id.tianjia);
        Intent add = started();
        assertEquals(".ui.Add_MerchandiseActivity", add.getComponent().getShortClassName());
        assertEquals("家具", add.getStringExtra("xinghao"));
    }

    @Test
    public void areaWithZeroAfterThePointKeepsItsDecimals() throws Exception {
        generate(house(80, 1, 1, 0, 0, 0), R.id.radio0);
        UserData floor = item("卧室(地面)");
        // 6.05 has a zero right after the point, the case where the decimals must survive the
        // display and the editor round trip.
        floor.setQuantity(6.05);
        db().getUserData().update(floor);
        ListView list = (ListView) category("瓷砖地板").findViewById(R.id.list2);
        assertEquals("面积:6.05平米", ((TextView) row(list, 1).findViewById(R.id.miamji)).getText().toString());
        tap(list, 1);
        CalculationActivity editor = open(CalculationActivity.class, started());
        assertEquals("6.05", text(editor, R.id.jsmj));
        click(editor, R.id.baochun);
        assertEquals(6.05, item("卧室(地面)").getQuantity(), 0);
    }

    @Test
    public void longPressSelectsAndDeleteAsksFirst() throws Exception {
        generate(house(80, 1, 1, 0, 0, 0), R.id.radio0);
        SortingItemActivity screen = category("其他");
        ListView list = (ListView) screen.findViewById(R.id.list2);
        // Stored rows, not counting position 0.
        int rows = list.getAdapter().getCount() - 1;
        // A long press starts selection mode with row 1 selected and shows the delete button; a
        // tap then adds row 2.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 1), 1, 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.shancu).getVisibility());
        View second = row(list, 2);
        list.performItemClick(second, 2, 2);
        assertTrue(((CheckBox) second.findViewById(R.id.xuanz)).isChecked());
        click(screen, R.id.shancu);
        assertEquals("删除已选中的2条预算吗？", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(android.R.id.message)).getText().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(rows - 2, list.getAdapter().getCount() - 1);
        // The remaining 其他 rows are the ones stored with waret_ype 17, and they match the list.
        assertEquals(rows - 2, db().getUserData().queryForEq("waret_ype", 17).size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bj).getVisibility());

        click(screen, R.id.bj);
        tap(list, 1);
        click(screen, R.id.qd);
        click(screen, R.id.shancu);
        // No confirming answer is given in this second sequence, and the stored count stays at
        // rows − 2.
        assertEquals(rows - 2, db().getUserData().queryForEq("waret_ype", 17).size());
    }
}
