/*
 * Checks how MainActivity starts on a first run and on a later run, and prints the first screen's
 * visible text. The first build finishes at once and starts the house screen. Opening that screen
 * writes the first-run flag, so the second build stays open with its three tabs; the order of the
 * two builds matters. texts walks the view tree to gather the visible text for the printout.
 */
package com.velnono.makebudget;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnono.makebudget.ui.AboutActivity;
import com.velnono.makebudget.ui.Add_Housing_InformationActivity;
import com.velnono.makebudget.ui.BudgetHomepageActivity;
import com.velnono.makebudget.ui.ExpenditureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher. Running this test alone prints what the first screen shows. */
public class StartTest extends AppTest {
    @Test
    public void firstRunOpensHouseScreenThenTabs() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On first run MainActivity finishes straight away and starts the house screen.
        assertTrue(first.isFinishing());
        Add_Housing_InformationActivity house = open(Add_Housing_InformationActivity.class, started());
        assertEquals(View.VISIBLE, house.findViewById(R.id.tiaoguo).getVisibility());
        System.out.println("First screen: " + texts(house.getWindow().getDecorView()));

        // This build succeeds only because opening the house screen above has already marked the
        // first run as done.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.isFinishing());
        assertEquals(3, main.getTabHost().getTabWidget().getTabCount());
        assertTrue(main.getCurrentActivity() instanceof BudgetHomepageActivity);
        main.getTabHost().setCurrentTab(1);
        assertTrue(main.getCurrentActivity() instanceof ExpenditureActivity);
        main.getTabHost().setCurrentTab(2);
        assertTrue(main.getCurrentActivity() instanceof AboutActivity);
    }

    /**
     * Hidden views give nothing, and neither do their children; a TextView, or any subclass of it,
     * gives its text in brackets and is not searched further; other groups join their children's
     * text in child order.
     */
    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return "[" + ((TextView) view).getText() + "]";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
