/*
 * Checks the house-information screen: input checks, the 户型 wheel popup, the grade totals it
 * passes on, skipping, and edit mode. drag fakes a finger drag over a WheelView by whole rows, and
 * pick uses it to move both wheels of the popup to absolute positions. Opening the screen writes
 * the first-run flag, and generate passes the three totals as extras and saves a Userinfo.
 * Skipping saves a zero-area house and two fee rows, then goes straight to the tabs.
 */
package com.velnono.makebudget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.velnono.makebudget.domain.UserData;
import com.velnono.makebudget.domain.Userinfo;
import com.velnono.makebudget.ui.Add_Housing_InformationActivity;
import com.velnono.makebudget.utils.WheelView;

import org.junit.Test;

/** House info, its checks and the three grade totals. */
public class HouseInfoTest extends AppTest {
    /** Drags a wheel by whole rows, as a finger does; upwards brings later items to the middle. */
    private static void drag(WheelView wheel, int rows) {
        // A wheel row is taken as 36 dp, converted to pixels with the screen density.
        float row = 36 * wheel.getResources().getDisplayMetrics().density;
        // With density 1 and rows = 2, the drag ends at 500 − 72 − 1 = 427; with rows = −1 it ends
        // at 537; rows = 0 gives no movement.
        float to = 500 - rows * row - Math.signum(rows);
        long now = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, to, 0));
    }

    /** Moves the 户型 popup to a room type and a count position. */
    private static void pick(PopupWindow popup, int room, int count) {
        WheelView rooms = (WheelView) popup.getContentView().findViewById(R.id.wheel_country);
        WheelView counts = (WheelView) popup.getContentView().findViewById(R.id.wheel_city);
        // The drag is the difference from the current item, so room and count are absolute
        // positions: from item 1 to item 4 drags 3 rows.
        drag(rooms, room - rooms.getCurrentItem());
        drag(counts, count - counts.getCurrentItem());
    }

    @Test
    public void generateChecksInputsAndPassesGradeTotals() throws Exception {
        Add_Housing_InformationActivity screen = open(Add_Housing_InformationActivity.class, null);
        // The flag defaults to true here, so reading false shows that opening the screen wrote it.
        assertFalse(app().getSharedPreferences("first_prefs", 0).getBoolean("is", true));
        click(screen, R.id.shengcheng);
        assertEquals("请输入房屋面积", toast());

        type(screen, R.id.mianji, "100");
        click(screen, R.id.hux);
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        pick(popup, 0, 2);
        pick(popup, 1, 1);
        pick(popup, 2, 5);
        pick(popup, 3, 1);
        pick(popup, 4, 3);
        // Dragged past the end, the wheel stops at its last item, 不装修.
        drag((WheelView) popup.getContentView().findViewById(R.id.wheel_city), 4);
        assertEquals("0客厅", text(screen, R.id.ketshu));
        click(screen, R.id.shengcheng);
        // With the wheels left as above, generate refuses with this toast instead of starting the
        // next screen.
        assertEquals("请至少选择一间装修房屋", toast());

        pick(popup, 2, 1);
        assertEquals("2卧室", text(screen, R.id.wosshu));
        click(screen, R.id.shengcheng);
        Intent next = started();
        assertEquals(".ui.GenerateBudgetActivity", next.getComponent().getShortClassName());
        // Two bedroom templates plus 100 m² at the area rate, plus the fixed amount per grade.
        assertEquals("42091.40", next.getStringExtra("jianzhuang"));
        assertEquals("69831.20", next.getStringExtra("jingzhuang"));
        assertEquals("116332.40", next.getStringExtra("haohua"));
        assertEquals("1", next.getStringExtra("wss"));
        // The house is written to the database before the next screen starts.
        Userinfo saved = db().getUserinfo().queryForAll().get(0);
        assertEquals(2, saved.getBedroomsnumber(), 0);
        assertEquals(0, saved.getSittingroomnumber(), 0);
        assertEquals(100, saved.getGrossarea(), 0);
    }

    @Test
    public void skipSavesPlaceholderFeesAndOpensTabs() throws Exception {
        Add_Housing_InformationActivity screen = open(Add_Housing_InformationActivity.class, null);
        // A lone "." as the area does not stop skipping; the stored area ends up 0.
        type(screen, R.id.mianji, ".");
        click(screen, R.id.tiaoguo);
        assertEquals(".MainActivity", startedClass());
        // Skipping writes only two budget rows, one of them the 施工费 row stored with waret_ype 12.
        assertEquals(2, db().getUserData().queryForAll().size());
        UserData fee = db().getUserData().queryForEq("waret_ype", 12).get(0);
        assertEquals("施工费", fee.getSubitem());
        assertEquals(1, db().getUserinfo().queryForAll().size());
        assertEquals(0, db().getUserinfo().queryForAll().get(0).getGrossarea(), 0);
    }

    @Test
    public void editModeShowsSavedHouseAndReturnsHome() {
        Userinfo house = house(85.5, 3, 1, 1, 1, 2);
        house.setBedroom("2");
        // "chuan" in "issd", together with a Userinfo under "user", opens the screen in edit mode.
        Intent intent = new Intent().putExtra("issd", "chuan").putExtra("user", house);
        Add_Housing_InformationActivity screen = open(Add_Housing_InformationActivity.class, intent);
        // The stored area 85.5 is shown with two decimals.
        assertEquals("85.50", text(screen, R.id.mianji));
        assertEquals("3卧室", text(screen, R.id.wosshu));
        assertEquals("2卫生间", text(screen, R.id.weisjshu));
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.tiaoguo).getVisibility());
        // In edit mode yindao returns to MainActivity, not to another screen.
        click(screen, R.id.yindao);
        assertEquals(".MainActivity", startedClass());
    }
}
