/*
 * Starts the app through Robolectric: the splash screen must launch MainActivity and finish.
 * MainActivity must then show three labelled tabs with Foods selected and the foods menu embedded.
 * The Foods tab's activity group must step back through its embedded screens and finish only when
 * none is left behind.
 */
package com.dradafen.dietandcaloriestracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void resetExecutor() {
        // Restores the default executor so the inline one set below does not carry into other
        // tests.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void splashHandsOverToMainActivityWithTabsAndFoodsMenu() {
        // Runs AsyncTask work inline on the calling thread, so whatever the splash hands over in
        // the background has happened by the time setup returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Starting MainActivity with the captured intent repeats the launch the splash asked for.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabWidget tabs = main.getTabHost().getTabWidget();
        assertEquals(3, tabs.getTabCount());
        String[] labels = {"Foods", "Calculator", "Settings"};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.tabsText1)).getText().toString());
        }
        assertEquals(0, main.getTabHost().getCurrentTab());
        // The foods menu is not a tab itself but the current activity inside the static group on
        // the selected first tab.
        Activity menu = FoodsActivity.group.getLocalActivityManager().getCurrentActivity();
        assertTrue(menu instanceof FoodsMenuActivity);
        assertEquals("Search", ((TextView) menu.findViewById(R.id.imgSearch)).getText().toString());
    }

    @Test
    public void foodsTabStepsBackThroughItsScreens() {
        Robolectric.buildActivity(MainActivity.class).setup();
        FoodsActivity group = FoodsActivity.group;
        FoodsMenuActivity menu = (FoodsMenuActivity) group.getLocalActivityManager().getCurrentActivity();
        menu.onClickFavorites(null);
        Activity favorites = group.getLocalActivityManager().getActivity("FavoritesMenuActivity");
        // Identity with a screen's decor view tells which embedded screen is on display.
        assertSame(favorites.getWindow().getDecorView(), AppScreens.shown());

        favorites.onBackPressed();
        assertSame(menu.getWindow().getDecorView(), AppScreens.shown());
        // Back from favorites returns to the menu while the group stays open.
        assertFalse(group.isFinishing());

        menu.onClickFavorites(null);
        // After removeLast the favorites screen is still shown, and the next back finishes the
        // whole group instead of returning to the menu.
        group.removeLast();
        assertSame(group.getLocalActivityManager().getActivity("FavoritesMenuActivity").getWindow().getDecorView(), AppScreens.shown());
        group.back();
        assertTrue(group.isFinishing());
    }
}
