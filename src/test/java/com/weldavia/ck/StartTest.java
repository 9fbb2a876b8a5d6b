/*
 * Checks start-up from the launcher: the activity the manifest marks as launcher must start
 * HomeActivity_ and be finishing, and a Home built from that started intent must hold a
 * MainFragment in main_fl.
 */
package com.weldavia.ck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.fragment.MainFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void drain() {
        Backend.drain();
    }

    @After
    public void closeScreens() throws Exception {
        Backend.closeScreens();
    }

    @Test
    public void theLauncherOpensHomeOnTheHomeTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is looked up from the package manager instead of being named, so the test
        // follows whichever activity the manifest declares; Class.forName returns Class<?>, hence
        // the unchecked cast.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        // setup() runs the splash through create, start and resume, and its shadow records any
        // activity the splash starts on the way.
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity_.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Home is built from the very intent the splash started, so any extras set there reach it
        // as they would in the app.
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class, next).setup().get();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_fl) instanceof MainFragment);
    }
}
