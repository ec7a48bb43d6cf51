/*
 * Runs the launch path once and reports it. It builds SplashScreen and picks up the intent that
 * the splash started. It builds MainActivity from that intent and reads the Foods tab's current
 * screen through the static group. It prints the texts of the tab bar and of that screen,
 * collected by a recursive walk of the views. It then lays the whole window out at a fixed size
 * and draws it into a bitmap, which it writes as a PNG.
 */
package com.dradafen.dietandcaloriestracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app from its launcher activity under Robolectric, as README's start command does:
 * prints the texts of the first screen and saves it as target/start-screen.png. Not part of the
 * test suite (run it with -Dtest=Launch).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // Makes every AsyncTask run at once on the calling thread, so any work the screens start
        // is done before their texts are read. The reset at the end restores the default executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Building MainActivity from the intent the splash screen started gives it that same
        // intent, as a real launch would.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("SplashScreen started " + next.getComponent().getShortClassName());
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Activity menu = FoodsActivity.group.getLocalActivityManager().getCurrentActivity();
        System.out.println("Tabs:" + texts(main.findViewById(android.R.id.tabs)));
        System.out.println(menu.getClass().getSimpleName() + ":" + texts(menu.getWindow().getDecorView()));

        View decor = main.getWindow().getDecorView();
        // A manual measure and layout at 480×800 pixels gives every view a size before draw. The
        // NATIVE graphics mode renders real pixels into the bitmap.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getPath());
        ShadowPausedAsyncTask.reset();
    }

    private static String texts(View view) {
        // A TextView, buttons included, adds its text in brackets. Only ViewGroups are walked
        // further, so any other view adds nothing.
        if (view instanceof TextView) return " [" + ((TextView) view).getText() + "]";
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }
}
