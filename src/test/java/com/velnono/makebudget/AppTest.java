package com.velnono.makebudget;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnono.makebudget.db.DataHelper;
import com.velnono.makebudget.domain.UserData;
import com.velnono.makebudget.domain.Userinfo;
import com.velnono.makebudget.ui.ExpenditureActivity;
import com.velnono.makebudget.ui.GenerateBudgetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Shared setup: a fresh database per test, background work run in place, and small lookups. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Background work runs in place; the expense screen's edit flag starts cleared, as in a new process. */
    @Before
    public void runBackgroundWorkInPlace() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ExpenditureActivity.bianji = false;
    }

    /** Screens take the shared helper many times over, so it is closed and dropped whole. */
    @After
    public void release() {
        DataHelper helper = ReflectionHelpers.getStaticField(OpenHelperManager.class, "helper");
        if (helper != null) {
            helper.close();
        }
        ReflectionHelpers.setStaticField(OpenHelperManager.class, "helper", null);
        ReflectionHelpers.setStaticField(OpenHelperManager.class, "instanceCount", 0);
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static DataHelper db() {
        return OpenHelperManager.getHelper(app(), DataHelper.class);
    }

    /** The first budget row with this name. */
    static UserData item(String name) throws Exception {
        return db().getUserData().queryForEq("subitem", name).get(0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app asked to start, or null. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String startedClass() {
        Intent intent = started();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Taps into a field, which takes the focus, and types the value. */
    static void type(Activity activity, int id, String value) {
        activity.findViewById(id).requestFocus();
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /** Presses a button of the latest dialog, e.g. AlertDialog.BUTTON_POSITIVE. */
    static void answer(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** The first-run flag read by MainActivity, set as after the house screen was shown. */
    static void guided() {
        app().getSharedPreferences("first_prefs", Context.MODE_PRIVATE).edit().putBoolean("is", false).commit();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent == null ? new Intent(app(), type) : intent.setClass(app(), type))
                .setup().get();
    }

    /** A house with the given room counts, as Add_Housing_InformationActivity stores it. */
    static Userinfo house(double area, int bedrooms, int living, int dining, int kitchens, int bathrooms) {
        Userinfo u = new Userinfo();
        u.setGrossarea(area);
        u.setBedroomsnumber(bedrooms);
        u.setSittingroomnumber(living);
        u.setDiningroomnumber(dining);
        u.setKitchennumber(kitchens);
        u.setBathroomnumber(bathrooms);
        return u;
    }

    /** Generates the budget rows for a house by picking a grade on GenerateBudgetActivity. */
    static void generate(Userinfo house, int radioId) {
        Intent intent = new Intent().putExtra("userinfo", house)
                .putExtra("jianzhuang", "0").putExtra("jingzhuang", "0").putExtra("haohua", "0");
        GenerateBudgetActivity screen = open(GenerateBudgetActivity.class, intent);
        click(screen, radioId);
        click(screen, R.id.queren);
        started();
    }
}
