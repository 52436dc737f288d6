/*
 * Opens the about screen with no extras and checks four things: the title, the version line marked
 * as newest, that the progress bar and new-version notice are hidden, and that the website line is
 * shown.
 */
package com.velnono.makebudget;

import static org.junit.Assert.*;

import android.view.View;

import com.velnono.makebudget.ui.AboutActivity;

import org.junit.Test;

/** The about screen; the update check answers that no newer version exists. */
public class AboutTest extends AppTest {
    @Test
    public void showsInstalledVersionAsNewestAndTheWebsite() {
        AboutActivity screen = open(AboutActivity.class, null);
        assertEquals("关于", text(screen, R.id.mingz));
        assertEquals("版本1.0.0(最新版)", text(screen, R.id.banben));
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.xinbanben).getVisibility());
        assertTrue(text(screen, R.id.wangzhi).contains("www.house-budget.example"));
    }
}
