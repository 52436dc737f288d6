package com.velnono.makebudget;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.velnono.makebudget.ui.Add_Housing_InformationActivity;
import com.velnono.makebudget.ui.BudgetHomepageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void release() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void firstRunOpensHouseScreenThenTabs() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Add_Housing_InformationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());
        RuntimeEnvironment.getApplication().getSharedPreferences("first_prefs", Context.MODE_PRIVATE)
                .edit().putBoolean("is", false).commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(3, main.getTabHost().getTabWidget().getTabCount());
        Activity home = main.getCurrentActivity();
        assertTrue(home instanceof BudgetHomepageActivity);
        System.out.println(((TextView) home.findViewById(R.id.zongjia)).getText());
        main.getTabHost().setCurrentTab(1);
        System.out.println(main.getCurrentActivity());
        main.getTabHost().setCurrentTab(2);
        System.out.println(main.getCurrentActivity());
    }
}
