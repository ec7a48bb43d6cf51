package com.dradafen.dietandcaloriestracker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/**
 * Starts MainActivity as the launcher hands over to it, and reaches the screens of its tabs the
 * way a user does: through their buttons and lists.
 */
public abstract class AppScreens {
    protected MainActivity main;

    @Before
    public void startMainActivity() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Selects tab n and returns the activity that it shows. */
    protected Activity tab(int n) {
        main.getTabHost().setCurrentTab(n);
        idle();
        return main.getLocalActivityManager().getCurrentActivity();
    }

    /** The screen that the Foods tab shows now. */
    protected static Activity foodsScreen() {
        return FoodsActivity.group.getLocalActivityManager().getCurrentActivity();
    }

    /** The view that the Foods tab shows now. */
    protected static View shown() {
        return ((ViewGroup) FoodsActivity.group.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Clicks a view of the Foods tab's current screen and returns the screen shown then. */
    protected static Activity clickIn(Activity screen, int id) {
        assertTrue(screen.findViewById(id).performClick());
        idle();
        return foodsScreen();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps row n of a list and returns the row's view. */
    protected static View tapRow(ListView list, int n) {
        View row = list.getAdapter().getView(n, null, list);
        list.performItemClick(row, n, list.getItemIdAtPosition(n));
        idle();
        return row;
    }

    /** The name and the calories text of each row of a food list. */
    protected static ArrayList<String> rows(ListView list) {
        ArrayList<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(text(row, R.id.txtName) + ": " + text(row, R.id.txtCapacity));
        }
        return rows;
    }

    protected static int imageOf(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.imgImage)).getDrawable()).getCreatedFromResId();
    }

    /** The message of the warning or info dialog on screen, closed with its button. */
    protected static String dialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        String message = shadowOf(dialog).getMessage().toString();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return message;
    }
}
