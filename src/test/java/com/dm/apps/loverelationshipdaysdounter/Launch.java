/*
 * Starts whatever activity the manifest marks as the launcher under Robolectric, lays its window
 * out at a fixed 1080x1920 size, draws it into a bitmap and writes that as a PNG whose absolute
 * path is printed.
 */
package com.dm.apps.loverelationshipdaysdounter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The host's part of starting the app (README: start command): Robolectric creates the manifest's
 * launcher activity and this writes a PNG of what it shows. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // The activity comes from the package manager's launch intent, so the test follows the
        // manifest rather than naming a class here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name, and asSubclass throws ClassCastException if it is not an
        // Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().visible().get();
        View screen = activity.getWindow().getDecorView();
        // EXACTLY specs force the full screen size, and measure plus layout must run before draw
        // or the decor view has no size and draws nothing.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The system property launch.png overrides the output path; the relative default is
        // resolved against the working directory.
        File png = new File(System.getProperty("launch.png", "target/launch.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launch screen: " + png);
    }
}
