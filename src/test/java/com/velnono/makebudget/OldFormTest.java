/*
 * Checks the older budget path, from AppendInformationActivity to SelectDecoratEmoneyActivity. The
 * form is filled in, the bedroom count is picked from an alert dialog list, and the totals it
 * passes are checked as ￥-prefixed strings. The intent the form started is then opened as the
 * grade screen, and choosing a grade must write rows with room rows repeated per bedroom.
 */
package com.velnono.makebudget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.velnono.makebudget.domain.UserData;
import com.velnono.makebudget.ui.AppendInformationActivity;
import com.velnono.makebudget.ui.SelectDecoratEmoneyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The older budget form and its grade screen. */
public class OldFormTest extends AppTest {
    @Test
    public void formPassesTotalsAndGradeWritesRows() throws Exception {
        AppendInformationActivity form = open(AppendInformationActivity.class, null);
        // With nothing typed, the nickname is checked first.
        click(form, R.id.shengcheng);
        assertEquals("请输入昵称", toast());
        type(form, R.id.mingc, "小王");
        type(form, R.id.mianji, "100");
        click(form, R.id.ll_4);
        // List item 1 sets the bedroom count to 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("2", text(form, R.id.woshi));
        click(form, R.id.shengcheng);
        Intent next = started();
        assertEquals(".ui.SelectDecoratEmoneyActivity", next.getComponent().getShortClassName());
        assertEquals("￥73438.70", next.getStringExtra("jianzhuang"));

        SelectDecoratEmoneyActivity grade = open(SelectDecoratEmoneyActivity.class, next);
        assertEquals("￥73438.70", text(grade, R.id.jianss));
        click(grade, R.id.jingzhuang);
        assertEquals(".MainActivity", startedClass());
        java.util.List<UserData> rows = db().getUserData().queryForAll();
        // Two bedrooms repeat the 13 bedroom rows: 26 + 12 + 5 + 13 + 11 + 2 + 25 = 94 rows.
        assertEquals(2 * 13 + 12 + 5 + 13 + 11 + 2 + 25, rows.size());
        assertEquals("精装修", rows.get(0).getDecorateype());
        // Two bedrooms give at least two 床头柜 rows, and the second keeps its own quantity of 2.
        assertEquals(2, db().getUserData().queryForEq("subitem", "床头柜").get(1).getQuantity(), 0);
        assertEquals(7, db().getUserData().queryForEq("subitem", "洗衣机").get(0).getAreatype());
    }
}
