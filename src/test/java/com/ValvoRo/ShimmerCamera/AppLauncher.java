package com.ValvoRo.ShimmerCamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ValvoRo.ShimmerCamera.Utils.AppPrefs;
import com.ValvoRo.ShimmerCamera.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import themeserver.ThemeServer;

/**
 * Starts the app under Robolectric, its host here: the theme server stand-in is started and the
 * DownloadURL setting pointed at it, MainActivity is launched and laid out, and the home screen
 * and the open menu are written to target/home.png and target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences(AppPrefs.PREFS_NAME, 0).edit()
                .putString(AppPrefs.DOWNLOAD_URL, ThemeServer.start()).commit();
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        save(activity, "target/home.png");
        activity.findViewById(R.id.bmb).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        save(activity, "target/menu.png");
        System.out.println("Wrote target/home.png and target/menu.png");
    }

    static void save(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
