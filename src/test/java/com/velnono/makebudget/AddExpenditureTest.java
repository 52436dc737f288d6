/*
 * Drives the expense editor through its add, edit, add-another and delete flows, checking both the
 * screen text and the stored Expenses row. Each test reads the database through the shared helper.
 * The category popup is reached as the latest popup window the app showed.
 */
package com.velnono.makebudget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.velnono.makebudget.domain.Expenses;
import com.velnono.makebudget.ui.AddExpenditureActivity;
import com.velnono.makebudget.utils.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Recording, editing and deleting an expense. */
public class AddExpenditureTest extends AppTest {
    /**
     * Each test stores at most one expense, so the first row of the table is the one under test.
     */
    private static Expenses saved() throws Exception {
        return db().getExpenses().queryForAll().get(0);
    }

    @Test
    public void newExpenseNeedsAmountAndCategory() throws Exception {
        AddExpenditureActivity screen = open(AddExpenditureActivity.class, null);
        assertTrue(text(screen, R.id.shijiann).matches("\\d{4}年\\d{2}月\\d{2}日"));
        // The amount is checked before the category, so with neither set only the amount message
        // appears.
        click(screen, R.id.bao);
        assertEquals("请输入金额", toast());
        type(screen, R.id.jine, "88");
        click(screen, R.id.bao);
        assertEquals("请选择类别", toast());

        click(screen, R.id.leix);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.wheel_country)).setCurrentItem(2);
        assertEquals("瓷砖地板>", text(screen, R.id.zhu));
        assertEquals("瓷砖", text(screen, R.id.fenlei));
        ((WheelView) popup.getContentView().findViewById(R.id.wheel_city)).setCurrentItem(1);
        assertEquals("地板", text(screen, R.id.fenlei));
        type(screen, R.id.pinpai, "大理石");
        type(screen, R.id.shoujihao, "13800000000");
        ((CheckBox) screen.findViewById(R.id.dingjinzhichu)).setChecked(true);
        click(screen, R.id.bao);
        assertEquals("保存成功", toast());
        assertTrue(screen.isFinishing());
        Expenses e = saved();
        assertEquals(88, e.getPrice(), 0);
        assertEquals("瓷砖地板", e.getZong());
        assertEquals("地板", e.getZixiang());
        assertEquals("大理石", e.getBrand());
        assertEquals(1, e.getCondition());
        // The stored yiji is the first wheel's index, the 2 picked above.
        assertEquals(2, e.getYiji());
        assertEquals(text(screen, R.id.shijiann), e.getTime());
        // The sort key is expected to be fourteen digits long, the same width as the keys
        // ExpenditureTest writes by hand.
        assertEquals(14, e.getSortKey().toString().length());
        // Saving also files the chosen group as a Category row.
        assertEquals(1, db().getCategory().queryForAll().size());
    }

    @Test
    public void feeExpenseIsFiledUnderItsGroup() throws Exception {
        AddExpenditureActivity screen = open(AddExpenditureActivity.class, null);
        type(screen, R.id.jine, "500");
        click(screen, R.id.leix);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        ((WheelView) popup.getContentView().findViewById(R.id.wheel_country)).setCurrentItem(1);
        assertEquals("设计费>", text(screen, R.id.zhu));
        click(screen, R.id.bao);
        assertEquals("保存成功", toast());
        // Index 1 of the first wheel gives group 设计费, which is stored with paix 1.
        assertEquals(1, db().getCategory().queryBuilder().where().eq("zonglei", "设计费").and().eq("paix", 1).countOf());
    }

    @Test
    public void editKeepsChangedDateAndDeleteAsks() throws Exception {
        Expenses e = new Expenses();
        e.setPrice(50);
        e.setZong("灯饰");
        e.setZixiang("台灯");
        e.setYiji(8);
        e.setErji(2);
        e.setTime("2026年12月01日");
        db().getExpenses().create(e);
        AddExpenditureActivity screen = open(AddExpenditureActivity.class, new Intent().putExtra("expenses", e));
        assertEquals("50.00", text(screen, R.id.jine));
        assertEquals("灯饰>", text(screen, R.id.zhu));
        click(screen, R.id.shij);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 shows as 03.
        picker.updateDate(2026, 2, 5);
        answer(DatePickerDialog.BUTTON_POSITIVE);
        assertEquals("2026年03月05日", text(screen, R.id.shijiann));
        type(screen, R.id.jine, "65");
        // The edit screen saves through baoc, while a new expense is saved through bao.
        click(screen, R.id.baoc);
        assertEquals("修改成功", toast());
        assertEquals("2026年03月05日", saved().getTime());
        assertEquals(65, saved().getPrice(), 0);
        // Fields left untouched keep their stored values.
        assertEquals("台灯", saved().getZixiang());

        AddExpenditureActivity again = open(AddExpenditureActivity.class, new Intent().putExtra("expenses", saved()));
        click(again, R.id.zaiji);
        // zaiji opens a blank editor, so the started intent carries no expense.
        assertNull(started().getSerializableExtra("expenses"));
        click(again, R.id.sc);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(db().getExpenses().queryForAll().isEmpty());
    }
}
