/*
 * Builds a budget and three expenses, then opens MainActivity on its expense tab. It drives the
 * expense list through its totals, day headers, edit mode, tab-change notice and by-category view.
 * The list is reached through the sticky-header view's wrapped ListView, whose first row is a
 * totals header. Expense rows therefore start at position 1, newest first.
 */
package com.velnono.makebudget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velnono.makebudget.domain.Expenses;
import com.velnono.makebudget.ui.ExpenditureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The expense list in its tab, its totals, editing mode and the by-category view. */
public class ExpenditureTest extends AppTest {
    private MainActivity main;
    private ExpenditureActivity screen;
    private ListView rows;

    @Before
    public void expenses() throws Exception {
        // Without this flag, MainActivity would open the house screen and finish instead of
        // building its tabs.
        guided();
        // The budget supplies the total that the header compares spending against.
        generate(house(100, 1, 1, 1, 1, 1), R.id.radio0);
        expense(120, "灯饰", "吊灯", 20261216095000L);
        expense(80.5, "灯饰", "台灯", 20261217095000L);
        expense(300, "家具", "床", 20261217100500L);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 1 is the second tab added, the expense list; getCurrentActivity returns the activity
        // that tab hosts.
        main.getTabHost().setCurrentTab(1);
        screen = (ExpenditureActivity) main.getCurrentActivity();
        rows = ((StickyListHeadersListView) screen.findViewById(R.id.list)).getWrappedList();
    }

    private static void expense(double price, String zong, String zixiang, long sortKey) throws Exception {
        Expenses e = new Expenses();
        e.setPrice(price);
        e.setZong(zong);
        e.setZixiang(zixiang);
        e.setSortKey(sortKey);
        e.setTime("2026年12月17日");
        e.setStime("12月17日");
        db().getExpenses().create(e);
    }

    private View row(int position) {
        // A null convertView makes the adapter build a fresh row view.
        return rows.getAdapter().getView(position, null, rows);
    }

    private void longPress(int position) {
        // Calls the listener directly, as a long press on that row would.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row(position), position, position);
    }

    @Test
    public void listsNewestFirstWithTotalsAndOpensEditors() {
        // One totals header plus three expenses.
        assertEquals(4, rows.getAdapter().getCount());
        // The totals header is no row: a tap on it reaches no row handler.
        assertFalse(rows.getAdapter().isEnabled(0));
        // Row 1 holds the largest sort key, the 家具 expense.
        assertEquals("家具>床", ((TextView) row(1).findViewById(R.id.pinlei)).getText().toString());
        assertEquals("￥65393.00", text(screen, R.id.zongqian));
        assertEquals("￥500.50", text(screen, R.id.huafei));
        // Spending is 120 + 80.5 + 300 = 500.50, which leaves 65393.00 − 500.50 = 64892.50.
        assertEquals("￥64892.50", text(screen, R.id.yuer));
        rows.performItemClick(row(2), 2, 2);
        Intent edit = started();
        assertEquals(".ui.AddExpenditureActivity", edit.getComponent().getShortClassName());
        // Row 2 is the 台灯 expense, which is handed to the editor whole.
        assertEquals("台灯", ((Expenses) edit.getSerializableExtra("expenses")).getZixiang());
        click(screen, R.id.jiyibi);
        Intent add = started();
        assertEquals(".ui.AddExpenditureActivity", add.getComponent().getShortClassName());
        // jiyibi opens a blank editor.
        assertNull(add.getSerializableExtra("expenses"));
    }

    @Test
    public void headersGroupByDay() {
        StickyListHeadersAdapter days = ((StickyListHeadersListView) screen.findViewById(R.id.list)).getAdapter();
        // 10:05 and 09:50 of one day share a header; the day before has its own.
        assertEquals(days.getHeaderId(0), days.getHeaderId(1));
        assertNotEquals(days.getHeaderId(1), days.getHeaderId(2));
    }

    @Test
    public void selectionSurvivesAnotherLongPressAndDeleteAsks() throws Exception {
        longPress(1);
        // A long press enters edit mode, shows the delete button and selects that row.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sc).getVisibility());
        // In edit mode a click selects the row instead of opening the editor.
        rows.performItemClick(row(2), 2, 2);
        // A long press in edit mode is left to the click that follows it.
        longPress(3);
        rows.performItemClick(row(3), 3, 3);
        click(screen, R.id.sc);
        // Rows 1, 2 and 3 are selected, which is why the message says three.
        assertEquals("删除已选中的3条预算吗？", ((TextView) ShadowAlertDialog.getLatestAlertDialog()
                .findViewById(android.R.id.message)).getText().toString());
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(db().getExpenses().queryForAll().isEmpty());
        // With every expense gone, spending is back to 0.00 and edit mode has ended.
        assertEquals("￥0.00", text(screen, R.id.huafei));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.yd).getVisibility());
    }

    @Test
    public void leavingTheTabEndsEditMode() {
        click(screen, R.id.yd);
        // yd turns edit mode on, which sets the static flag and shows baoc.
        assertTrue(ExpenditureActivity.bianji);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.baoc).getVisibility());
        main.getTabHost().setCurrentTab(0);
        // Idling the main looper delivers the content notice posted by the tab change.
        idle();
        assertFalse(ExpenditureActivity.bianji);
        assertEquals(View.GONE, screen.findViewById(R.id.baoc).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.yd).getVisibility());

        // The notice also comes when the flag was left set outside edit mode: rows still open.
        ExpenditureActivity.bianji = true;
        main.getTabHost().setCurrentTab(1);
        idle();
        rows.performItemClick(row(2), 2, 2);
        // An editor opens, so the click was not taken as a selection.
        assertEquals(".ui.AddExpenditureActivity", startedClass());
    }

    @Test
    public void closingTheScreenStopsListeningForTheNotice() {
        Uri notice = Uri.parse("content://dateChange");
        // Counts the observers on the notice URI before a second expense screen is created.
        int listening = shadowOf(app().getContentResolver()).getContentObservers(notice).size();
        Robolectric.buildActivity(ExpenditureActivity.class).setup().destroy();
        // An equal count after destroy means the second screen's observer was removed.
        assertEquals(listening, shadowOf(app().getContentResolver()).getContentObservers(notice).size());
    }

    @Test
    public void categoryViewShowsBudgetAndSpendingPerCategory() {
        click(screen, R.id.pinl);
        ExpandableListView byCategory = (ExpandableListView) screen.findViewById(R.id.elv_my_house);
        assertEquals(View.VISIBLE, byCategory.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.list).getVisibility());
        // Two groups, one for each category the expenses use; group 1 is 灯饰.
        assertEquals(2, byCategory.getExpandableListAdapter().getGroupCount());
        View lights = byCategory.getExpandableListAdapter().getGroupView(1, true, null, byCategory);
        assertEquals("灯饰", ((TextView) lights.findViewById(R.id.tv_roome)).getText().toString());
        // The 灯饰 budget is 950.00, and its two expenses add up to 120 + 80.5 = 200.50.
        assertEquals("950.00", ((TextView) lights.findViewById(R.id.yusuan)).getText().toString());
        assertEquals("200.50", ((TextView) lights.findViewById(R.id.yue)).getText().toString());
        assertEquals(2, byCategory.getExpandableListAdapter().getChildrenCount(1));
        View lamp = byCategory.getExpandableListAdapter().getChildView(1, 1, true, null, byCategory);
        // Child 1 shows the 120 expense as a negative amount.
        assertEquals("-120.00", ((TextView) lamp.findViewById(R.id.pingfangmi)).getText().toString());
        // shijj switches back to the list ordered by time.
        click(screen, R.id.shijj);
        assertEquals(View.GONE, byCategory.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list).getVisibility());
    }
}
