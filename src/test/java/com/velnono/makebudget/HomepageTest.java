/*
 * Checks the budget homepage shown as the first tab of MainActivity. Before each test, @Before
 * runs guided() and generates a one-of-each-room, 100 m² budget at the first grade, so the total
 * is fixed at 65393.00. Spending is added as Expenses rows through spend, and home() then builds
 * MainActivity to read the totals, the progress text and the category list. Clicks on list rows
 * and on yd are checked by the intent each one starts.
 */
package com.velnono.makebudget;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.velnono.makebudget.domain.Expenses;
import com.velnono.makebudget.domain.UserData;
import com.velnono.makebudget.domain.Userinfo;
import com.velnono.makebudget.ui.BudgetHomepageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The homepage totals, its 12 category rows and where they lead. */
public class HomepageTest extends AppTest {
    @Before
    public void budget() {
        // Runs before generate, so the budget below is written after guided() has run.
        guided();
        // One room of each kind, 100 m², 简装修: ￥65393.00 in all.
        generate(house(100, 1, 1, 1, 1, 1), R.id.radio0);
    }

    /**
     * Stores one expense with a price and its category name zong; the homepage sums these prices
     * as the amount spent.
     */
    static void spend(double price, String zong) throws Exception {
        Expenses e = new Expenses();
        e.setPrice(price);
        e.setZong(zong);
        db().getExpenses().create(e);
    }

    /**
     * A new MainActivity is built for each call, so it reads the database as it stands at that
     * moment; the cast relies on the homepage being the current tab after setup.
     */
    private static BudgetHomepageActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (BudgetHomepageActivity) main.getCurrentActivity();
    }

    /**
     * Inflates the row with no recycled view and reads one TextView from it.
     */
    private static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTotalsAndOpensCategories() throws Exception {
        spend(6539.3, "瓷砖地板");
        BudgetHomepageActivity home = home();
        assertEquals("￥65393.00", text(home, R.id.zongjia));
        assertEquals("￥6539.30", text(home, R.id.huafei));
        // 65393.00 − 6539.30 = 58853.70 left, and 58853.70 / 65393.00 is 0.9, shown as 90%.
        assertEquals("￥58853.70", text(home, R.id.shengyu));
        assertEquals("90%", text(home, R.id.jind));
        ListView list = (ListView) home.findViewById(R.id.leir);
        // The adapter has 13 items against 12 categories; the tests only address positions 1 to
        // 12.
        assertEquals(13, list.getAdapter().getCount());
        assertEquals("施工费", row(list, 1, R.id.textView1));
        assertEquals("￥25000", row(list, 1, R.id.textView2));
        assertEquals("￥4001", row(list, 3, R.id.textView2));
        // 4001 budgeted minus 6539.30 spent on 瓷砖地板 is −2538.30, shown without decimals.
        assertEquals("￥-2538", row(list, 3, R.id.textView3));
        assertEquals("￥840", row(list, 12, R.id.textView2));

        // A fee row opens the calculation editor with its UserData, while a category row opens the
        // category list keyed by "fenxiang".
        list.performItemClick(null, 1, 1);
        Intent fee = started();
        assertEquals(".ui.CalculationActivity", fee.getComponent().getShortClassName());
        assertEquals("施工费", ((UserData) fee.getSerializableExtra("userData")).getSubitem());
        list.performItemClick(null, 3, 3);
        Intent tiles = started();
        assertEquals(".ui.SortingItemActivity", tiles.getComponent().getShortClassName());
        assertEquals("瓷砖地板", tiles.getStringExtra("fenxiang"));

        click(home, R.id.yd);
        Intent edit = started();
        assertEquals(".ui.Add_Housing_InformationActivity", edit.getComponent().getShortClassName());
        // "chuan" in "issd" is what puts the house screen into edit mode (see HouseInfoTest).
        assertEquals("chuan", edit.getStringExtra("issd"));
    }

    @Test
    public void feeRowsWithoutBudgetRowsOpenNothing() throws Exception {
        // With every budget row deleted, the fee rows have no UserData to pass, and started()
        // returns null because nothing was launched.
        db().getUserData().deleteBuilder().delete();
        ListView list = (ListView) home().findViewById(R.id.leir);
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        assertNull(started());
    }

    @Test
    public void spendingAboveBudgetShowsNoProgressLeft() throws Exception {
        // A saved Userinfo is what yd later sends as "user".
        Userinfo saved = new Userinfo();
        saved.setGrossarea(100);
        db().getUserinfo().create(saved);
        spend(70000, "家电");
        BudgetHomepageActivity home = home();
        assertEquals("￥70000.00", text(home, R.id.huafei));
        // 65393.00 − 70000 = −4607.00; the progress text stays at 0% rather than going negative.
        assertEquals("￥-4607.00", text(home, R.id.shengyu));
        assertEquals("0%", text(home, R.id.jind));
        click(home, R.id.yd);
        assertEquals(100, ((Userinfo) started().getSerializableExtra("user")).getGrossarea(), 0);
    }
}
