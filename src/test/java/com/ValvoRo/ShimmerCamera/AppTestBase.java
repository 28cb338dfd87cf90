/*
 * Gives every test subclass a prepared host and a set of driving helpers. Before each test,
 * setUpHost creates the temp storage folder and starts ThemeServer once per run, keeping both in
 * statics. It then empties that folder, points external storage at it and writes the server
 * address into the app's download URL preference. The helpers advance the main looper's clock,
 * launch MainActivity, tap the boom menu, search the view tree, answer the image picker with a
 * generated photo, and install a theme from the server into themesDir. Helpers that read storage
 * or server work only after setUpHost has run, since both are null until then.
 */
package com.ValvoRo.ShimmerCamera;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ValvoRo.ShimmerCamera.Utils.AppPrefs;
import com.ValvoRo.ShimmerCamera.Utils.CommonUtilities;
import com.ValvoRo.ShimmerCamera.activities.MainActivity;
import com.nightonke.boommenu.BoomButtons.BoomButton;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import themeserver.ThemeServer;

/**
 * The host's part for the tests: one external storage folder for the whole run (the app keeps its
 * path in statics), the theme server stand-in with the DownloadURL setting pointed at it, and the
 * user's and the system's actions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    /**
     * Created by the first test and reused by every later one; its being null is also what tells
     * setUpHost that the server has not been started yet.
     */
    protected static Path storage;
    /**
     * Base address returned by ThemeServer.start(); it is used as a prefix followed directly by
     * "Shimmer/", both here and in ThemesTest's expected download URL.
     */
    protected static String server;

    @Before
    public void setUpHost() throws Exception {
        // Only the first test creates the folder and starts the server; later test instances see
        // the statics already set and reuse both.
        if (storage == null) {
            storage = Files.createTempDirectory("storage");
            server = ThemeServer.start();
        }
        // Empties the folder but keeps the folder itself, so no theme or saved image from an
        // earlier test is left behind.
        delete(storage.toFile());
        // Set on every test, not only the first, because Robolectric resets its environment state
        // and application between tests; commit() writes the preference synchronously, before any
        // activity reads it.
        ShadowEnvironment.setExternalStorageDirectory(storage);
        RuntimeEnvironment.getApplication().getSharedPreferences(AppPrefs.PREFS_NAME, 0).edit()
                .putString(AppPrefs.DOWNLOAD_URL, server).commit();
    }

    /**
     * Removes everything under dir, depth first: each child is emptied by the recursive call
     * before its own delete, because a non-empty directory cannot be deleted. dir itself stays,
     * and a plain file or unreadable path gives null from listFiles, which ends the loop at once.
     */
    static void delete(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
            files[i].delete();
        }
    }

    /**
     * Moves the main looper's clock forward by ms and runs posted work that falls due in that
     * span, such as the menu actions delayed by 800 ms.
     */
    protected static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets the clock and background work run until the condition holds. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls at most 400 times; each round advances the clock 50 ms and sleeps 10 ms of real
        // time so background threads can progress, so the limit is 20 s of looper time and about 4
        // s of wall time.
        for (int i = 0; i < 400 && !condition.call(); i++) {
            idle(50);
            Thread.sleep(10);
        }
        // The condition is evaluated once more rather than trusting the loop, so one still false
        // after 400 rounds fails the test here.
        assertTrue(condition.call());
    }

    protected static MainActivity startApp() {
        // setup() runs the activity through create, start, resume and becoming visible; the
        // following 100 ms lets work posted during startup run.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return activity;
    }

    /** Opens the boom menu and taps button index; its action runs 800 ms later. */
    protected static void menu(Activity activity, int index) {
        // Buttons are collected in view-tree order, so index counts in that order; idle(900)
        // passes the 800 ms delay with a margin.
        activity.findViewById(R.id.bmb).performClick();
        find(activity.getWindow().getDecorView(), BoomButton.class).get(index).performClick();
        idle(900);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(view) && view.isShown()) {
            found.add((T) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** Plays the image picker: answers the activity's pick request with a photo file. */
    protected static void pick(Activity activity, Bitmap photo) throws Exception {
        // A lossless PNG in the app's cache, which the activity reads back through a file URI;
        // each call overwrites the same file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        FileOutputStream out = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The activity must already have started its pick request, or there is nothing to peek and
        // .intent fails; the result is delivered against that same intent.
        Intent request = shadowOf(activity).peekNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    protected static Bitmap photo() {
        // 200 x 300 is a 2:3 portrait filled with one opaque colour; ShimmerFlowTest checks that
        // the fitted bitmap keeps this ratio.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(40, 90, 60));
        return photo;
    }

    protected static String themesDir() {
        // Plain concatenation, so separators come only from the two constants; callers append the
        // theme folder straight on, as in themesDir() + "Golden Light/frame.png".
        return Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.CategoryName;
    }

    /** Fetches a theme's zip from the theme server and unzips it as a finished download is. */
    protected static void installTheme(String dir, String zip) throws Exception {
        // The zip is saved at the storage root under its own name, replacing an earlier copy.
        // Spaces in the folder name are percent-encoded for the URL, so "Golden Light" becomes
        // "Golden%20Light".
        File file = new File(storage.toFile(), zip);
        InputStream in = new URL(server + "Shimmer/" + dir.replace(" ", "%20") + "/" + zip).openStream();
        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        in.close();
        CommonUtilities.unzip(file, themesDir());
    }
}
