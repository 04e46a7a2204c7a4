/*
 * Runs the launch path end to end under native graphics and a fixed 360×640dp hdpi screen, so the
 * saved picture is rendered at a known size. The intent the splash starts is itself used to start
 * MainActivity.
 */
package com.torvanix.earhmony;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.torvanix.earhmony.ui.activity.home.MainActivity;
import com.torvanix.earhmony.ui.activity.welcome.WelcomeAct;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * The README's start: Robolectric launches WelcomeAct against the server stand-in, follows the
 * splash into MainActivity, prints what the screen shows and saves it as target/app-start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        WelcomeAct splash = start(WelcomeAct.class);
        // Advances the paused main looper by 3 seconds so timed work the splash posted in that
        // span runs; only then has it started its next activity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Activity main = start(MainActivity.class, next);
        View screen = main.getWindow().getDecorView();
        // A "%" in the screen text is taken as the sign that loaded data has reached the home
        // screen; waitFor gives up after ten seconds.
        waitFor(() -> textOf(screen).contains("%"));
        // A further 3 seconds lets work queued after that data settle before the screen is
        // captured.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        System.out.println("==== The screen shows:\n" + textOf(screen) + "====");
        // The bitmap takes the decor view's laid-out size under the configured qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target", "app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
