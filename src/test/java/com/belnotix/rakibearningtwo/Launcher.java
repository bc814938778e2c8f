/*
 * Starts the app's launcher activity under Robolectric with native graphics, prints its name and
 * title, and writes its rendered screen to a PNG file. The class to start is resolved from the
 * package manager's launch intent, so it follows whatever activity the manifest marks as the
 * launcher.
 */
package com.belnotix.rakibearningtwo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Starts the app as a launcher does, under Robolectric: mvn test -Dtest=Launcher (README). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        System.out.println("Started " + activity.getClass().getSimpleName() + ": " + activity.getTitle());

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. A zero width or height after setup
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // or opening the file fails. PNG is lossless, so the quality value of 100 has no effect on
        // it.
        try (FileOutputStream png = new FileOutputStream("target/launcher.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen written to target/launcher.png");
    }
}
