/*
 * Walks the shimmer editing flow end to end. A theme is installed from the theme server, and
 * MainActivity stores its name and frame in AppPrefs, sets Cat to 5 and answers the gallery pick.
 * ShimmerMainActivity is then built from the intent MainActivity started. Tests draw a stroke on
 * the brush step, press next, and check the result fragment's composition, its brush, opacity and
 * panel controls, the edit and reset paths, and saving. Much of the checked state is static
 * (SingleBrushDrawingView.mPositions, CommonUtilities' bitmaps, ShimmerResultFragment2.Counter),
 * so assertions read it directly.
 */
package com.ValvoRo.ShimmerCamera.Shimmer.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ValvoRo.ShimmerCamera.AppTestBase;
import com.ValvoRo.ShimmerCamera.DrawingView.SingleBrushDrawingView;
import com.ValvoRo.ShimmerCamera.R;
import com.ValvoRo.ShimmerCamera.Shimmer.activities.ShimmerMainActivity;
import com.ValvoRo.ShimmerCamera.Utils.AppPrefs;
import com.ValvoRo.ShimmerCamera.Utils.CommonUtilities;
import com.ValvoRo.ShimmerCamera.activities.MainActivity;
import com.ValvoRo.ShimmerCamera.fragments.ShimmerPreviewFragment2;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.pedant.SweetAlert.SweetAlertDialog;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class ShimmerFlowTest extends AppTestBase {
    /**
     * Set by openShimmer; every test calls openShimmer, directly or through result, before using
     * it.
     */
    ShimmerMainActivity shimmer;

    @Before
    public void mainMenu() {
        // Counter is static and would otherwise carry over from an earlier test; 0 is the value
        // the tests expect once no panel is open.
        ShimmerResultFragment2.Counter = 0;
    }

    /** Installs the theme, picks a photo for it from MainActivity and opens the brush step. */
    void openShimmer(String dir, String zip, String frame) throws Exception {
        installTheme(dir, zip);
        MainActivity main = startApp();
        AppPrefs prefs = new AppPrefs(main);
        // Stores the same three values the downloaded theme's button stores in ThemesTest, so the
        // pick answered next opens ShimmerMainActivity.
        prefs.setPipName(dir);
        prefs.setFrameName(frame);
        MainActivity.Cat = 5;
        // Starts the pick request that pick() answers on the following line.
        MainActivity.pickFromGallery();
        pick(main, photo());
        // Robolectric records started activities but does not launch them, so the shimmer screen
        // is built by hand from MainActivity's intent.
        shimmer = Robolectric.buildActivity(ShimmerMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(100);
    }

    Fragment shown() {
        // The fragment now in MainContainer, which changes as the flow moves from step to step.
        return shimmer.getSupportFragmentManager().findFragmentById(R.id.MainContainer);
    }

    void stroke(float x, float y) {
        // A down and one move 10 px to the right, with no up; the brush view records both points,
        // which is why tests expect two positions.
        View view = shimmer.findViewById(R.id.drawingView);
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + 10, y, 0));
    }

    void waitComposed() throws Exception {
        // Waits until the blend view is visible and the latest dialog has closed, so a dialog must
        // have been shown by this point or getLatestDialog returns null.
        waitFor(() -> shimmer.findViewById(R.id.GPUImageViewBlend).getVisibility() == View.VISIBLE
                && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The whole way to the result screen with the given theme. */
    void result(String dir, String zip, String frame) throws Exception {
        // Every result-screen test starts from the same single stroke at (40,60) to (50,60).
        openShimmer(dir, zip, frame);
        stroke(40, 60);
        shimmer.findViewById(R.id.imgNext).performClick();
        idle(100);
        waitComposed();
    }

    static int alphaAt(Bitmap bitmap, int x, int y) {
        // The unsigned shift keeps the top byte as 0..255; for 0xFF102030 it gives 255, where >>
        // would give -1.
        return bitmap.getPixel(x, y) >>> 24;
    }

    @Test
    public void brushStepRecordsStrokesAndNextOpensResult() throws Exception {
        openShimmer("Golden Light", "goldenlight.zip", "frame.png");
        stroke(40, 60);
        assertEquals(2, SingleBrushDrawingView.mPositions.size());
        shimmer.findViewById(R.id.imgNext).performClick();
        idle(100);
        assertTrue(shown() instanceof ShimmerResultFragment2);
        Bitmap fitted = CommonUtilities.bitmap;
        // The fitted photo fits the display width and keeps the 2:3 ratio, width*3 == height*2;
        // for 200 x 300 both are 600, and the tolerance of one height absorbs rounding from
        // scaling.
        assertTrue(fitted.getWidth() <= shimmer.getWindowManager().getDefaultDisplay().getWidth());
        assertEquals(fitted.getWidth() * 3, fitted.getHeight() * 2, fitted.getHeight());
        assertEquals(fitted.getWidth(), CommonUtilities.canvasWidth);
        assertEquals(2, CommonUtilities.mPositions.size());
        // (45,60) lies on the stroke, so the mask is opaque there, while the bottom-right corner
        // was never painted and stays transparent.
        assertEquals(255, alphaAt(CommonUtilities.FinalBitmap, 45, 60));
        assertEquals(0, alphaAt(CommonUtilities.FinalBitmap, fitted.getWidth() - 1, fitted.getHeight() - 1));
    }

    @Test
    public void resultComposesPngThemeWithToneCurve() throws Exception {
        result("Golden Light", "goldenlight.zip", "frame.png");
        assertEquals(View.VISIBLE, shimmer.findViewById(R.id.imgPngFrame).getVisibility());
        // A capture the same width as the fitted photo but with different pixels shows that the
        // theme's tone curve changed the image.
        Bitmap captured = ((GPUImageView) shimmer.findViewById(R.id.GPUImageViewBlend)).capture();
        assertEquals(CommonUtilities.bitmap.getWidth(), captured.getWidth());
        assertFalse(captured.sameAs(CommonUtilities.bitmap));
    }

    @Test
    public void resultComposesJpgTheme() throws Exception {
        result("Sapphire", "sapphire.zip", "frame.jpg");
        // A jpg frame shows in the jpg view and hides the png one, and the blend bitmap is kept in
        // a static of ShimmerMainActivity.
        assertEquals(View.VISIBLE, shimmer.findViewById(R.id.imgJpgFrame).getVisibility());
        assertEquals(View.GONE, shimmer.findViewById(R.id.imgPngFrame).getVisibility());
        assertNotNull(ShimmerMainActivity.bmpBlend);
        Bitmap captured = ((GPUImageView) shimmer.findViewById(R.id.GPUImageViewBlend)).capture();
        assertFalse(captured.sameAs(CommonUtilities.bitmap));
    }

    @Test
    public void brushShapeRedrawsMaskAndRecomposes() throws Exception {
        result("Golden Light", "goldenlight.zip", "frame.png");
        Bitmap before = CommonUtilities.FinalBitmap;
        shimmer.findViewById(R.id.LL_Brush).performClick();
        // Opening the brush panel sets Counter to 1, the value marking that panel as open.
        idle(500);
        assertEquals(1, ShimmerResultFragment2.Counter);
        RecyclerView brushes = (RecyclerView) shimmer.findViewById(R.id.recycler_view);
        assertEquals(5, brushes.getAdapter().getItemCount());
        // Tapping brush 3 redraws the mask at once, before any idle, so FinalBitmap is already a
        // new object.
        brushes.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertNotSame(before, CommonUtilities.FinalBitmap);
        // Brush 3 stamps a blurred brush at alpha 40, twice here.
        assertTrue(alphaAt(CommonUtilities.FinalBitmap, 45, 60) < 100);
        // Lets the recomposition the brush change started finish before the test ends.
        waitComposed();
    }

    @Test
    public void opacityBarSetsMaskOpacity() throws Exception {
        result("Golden Light", "goldenlight.zip", "frame.png");
        shimmer.findViewById(R.id.LL_BrushOpacity).performClick();
        idle(500);
        SeekBar seekBar = (SeekBar) shimmer.findViewById(R.id.seekbar);
        // setProgress updates the label at once but does not end a touch, so onStopTrackingTouch,
        // where the mask is redrawn, is called by hand.
        seekBar.setProgress(50);
        assertEquals("50", ((TextView) shimmer.findViewById(R.id.txtProgressValue)).getText().toString());
        ((ShimmerResultFragment2) shown()).onStopTrackingTouch(seekBar);
        // 50% of 255 is 127.5; the delta of 2 allows for rounding.
        assertEquals(127, alphaAt(CommonUtilities.FinalBitmap, 45, 60), 2);
        waitComposed();
        seekBar.setProgress(100);
        ((ShimmerResultFragment2) shown()).onStopTrackingTouch(seekBar);
        assertEquals(255, alphaAt(CommonUtilities.FinalBitmap, 45, 60));
        waitComposed();
    }

    @Test
    public void panelsFlyInAndOut() throws Exception {
        result("Golden Light", "goldenlight.zip", "frame.png");
        shimmer.findViewById(R.id.LL_frames).performClick();
        idle(500);
        // The frames panel sets Counter to 3 and shows the theme list as a child fragment of the
        // result fragment.
        assertEquals(3, ShimmerResultFragment2.Counter);
        assertTrue(shimmer.findViewById(R.id.DownloadFragment).isShown());
        assertTrue(shimmer.getSupportFragmentManager().findFragmentById(R.id.MainContainer)
                .getChildFragmentManager().findFragmentById(R.id.ThemeListFragment) instanceof ShimmerPreviewFragment2);
        // With a panel open this button closes it; nextCapturesResultAndSavesIt shows that from
        // the main menu it moves on to filters.
        shimmer.findViewById(R.id.imgButtonImage).performClick();
        idle(500);
        assertEquals(0, ShimmerResultFragment2.Counter);
        assertEquals(View.GONE, shimmer.findViewById(R.id.DownloadFragment).getVisibility());

        shimmer.findViewById(R.id.LL_Brush).performClick();
        idle(500);
        assertTrue(shimmer.findViewById(R.id.recycler_view).isShown());
        // With a panel open, back closes the panel instead of showing the reset dialog that
        // resetAsksFirstAndYesStartsOver expects.
        shimmer.onBackPressed();
        idle(500);
        assertEquals(0, ShimmerResultFragment2.Counter);
        assertTrue(shimmer.findViewById(R.id.LL_MainMenu).isShown());
        assertFalse(shimmer.findViewById(R.id.recycler_view).isShown());
    }

    @Test
    public void editReturnsToBrushStepKeepingStrokes() throws Exception {
        result("Golden Light", "goldenlight.zip", "frame.png");
        // Editing returns to the crop step with EditFlag passed as the string "true", and the
        // recorded strokes survive.
        shimmer.findViewById(R.id.imgReset).performClick();
        idle(100);
        assertTrue(shown() instanceof ShimmerCropResultFragment2);
        assertEquals("true", shown().getArguments().getString("EditFlag"));
        assertEquals(2, SingleBrushDrawingView.mPositions.size());
    }

    @Test
    public void resetAsksFirstAndYesStartsOver() throws Exception {
        result("Golden Light", "goldenlight.zip", "frame.png");
        // From the main menu, back asks before resetting rather than leaving.
        shimmer.onBackPressed();
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // One second on the clock gives the dialog time to close before isShowing is checked.
        idle(1000);
        assertFalse(dialog.isShowing());
        assertFalse(shimmer.isFinishing());

        shimmer.onBackPressed();
        // Confirming finishes the shimmer screen, clears the strokes and FinalBitmap, and starts
        // MainActivity again.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(shimmer.isFinishing());
        assertTrue(SingleBrushDrawingView.mPositions.isEmpty());
        assertNull(CommonUtilities.FinalBitmap);
        assertEquals(MainActivity.class.getName(), shadowOf(shimmer).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nextCapturesResultAndSavesIt() throws Exception {
        result("Golden Light", "goldenlight.zip", "frame.png");
        // Captured before moving on, so it can be compared with the FinalBitmap that next stores.
        Bitmap captured = ((GPUImageView) shimmer.findViewById(R.id.GPUImageViewBlend)).capture();
        shimmer.findViewById(R.id.imgButtonImage).performClick();
        idle(100);
        assertTrue(shown() instanceof ShimmerFiltersFragment);
        assertTrue(captured.sameAs(CommonUtilities.FinalBitmap));
        // Exactly one image is saved under ShimmerCamera/MyWork in the test storage.
        File[] saved = new File(storage.toFile(), "ShimmerCamera/MyWork").listFiles();
        assertEquals(1, saved.length);
    }
}
