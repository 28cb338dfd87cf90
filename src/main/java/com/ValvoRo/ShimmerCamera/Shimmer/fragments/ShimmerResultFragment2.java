/*
 * Composes the cropped picture with a frame, a brush-shaped mask and default overlay and blend
 * images read from the pip's folder on external storage, then renders it through GPUImage
 * screen-blend filters and an optional tone curve. FindControls binds views, opens the progress
 * dialog, calls doMasking and builds the bottom menu; doMasking loads the files, waits one second,
 * applies masks and starts finalGPUAssignAsyncTask, which sets the filters and closes the dialog.
 * State lives in static fields shared with CommonUtilities and ShimmerMainActivity; brush and
 * opacity changes rewrite CommonUtilities.FinalBitmap and rerun doMasking. Counter records the
 * open bottom panel.
 */
package com.ValvoRo.ShimmerCamera.Shimmer.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.ValvoRo.ShimmerCamera.DrawingView.SingleBrushDrawingView;
import com.ValvoRo.ShimmerCamera.MaskableFrameLayout.MaskableFrameLayout;
import com.ValvoRo.ShimmerCamera.R;
import com.ValvoRo.ShimmerCamera.Shimmer.activities.ShimmerMainActivity;
import com.ValvoRo.ShimmerCamera.Shimmer.adapter.BrushShapeAdapter;
import com.ValvoRo.ShimmerCamera.Utils.AppPrefs;
import com.ValvoRo.ShimmerCamera.Utils.CommonUtilities;
import com.ValvoRo.ShimmerCamera.activities.MainActivity;
import com.ValvoRo.ShimmerCamera.bean.Data_Model;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

/**
 * Most views and state sit in static fields so that the static methods (doMasking, drawNewBrush,
 * ManageBackPress and the animation helpers) can reach them without an instance; they point at the
 * views of the most recent onCreateView, which overwrites them.
 */
public class ShimmerResultFragment2 extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Gets the picture bitmap as its mask only in the tone-curve branch of
     * finalGPUAssignAsyncTask.onPostExecute.
     */
    private static MaskableFrameLayout curveMaskableFrameLayout;
    /**
     * Bottom-menu panels that flyOut swaps: LL_MainMenu is the resting panel, recycler_view and
     * fragment_Brush replace it while a tool is open.
     */
    static LinearLayout LL_MainMenu, LL_frames, fragment_Brush;
    static ImageView imgButtonImage;
    public static FrameLayout DownloadFragment;
    static RecyclerView recycler_view;
    private static Context mContext;
    public static AppPrefs appPrefs;
    private static ProgressDialog progress;
    /**
     * External storage root; joined with CommonUtilities.SDCardPath, CategoryName and the pip name
     * to form the folder that holds frame, overlay, blend and curve files.
     */
    private static String path = Environment.getExternalStorageDirectory().toString();
    private static RelativeLayout FL_ImageFinal, RL_MainLayout, RL_DefaultOverlay;
    private static ImageView mainImageView, imgBlurView, imgDefaultOverlay, imgPngFrame, imgJpgFrame;
    private static MaskableFrameLayout imgMaskableFrameLayout, imgMaskableFrameLayoutFrame, imgMaskableFrameLayoutDefaultOverlay;
    private static GPUImageView GPUImageViewBlend;
    // The current brush's mask before any opacity: the brush step's, or drawNewBrush's last.
    private static Bitmap brushMask;
    private static Animation animation;
    /**
     * Each entry becomes one Data_Model row in BindBrushData, in array order.
     */
    public static int[] brush = new int[]{R.drawable.prev_brush_100,
            R.drawable.prev_brush_80, R.drawable.prev_brush_60,
            R.drawable.prev_brush_40, R.drawable.prev_brush_20};
    /**
     * Open panel: 0 main menu, 1 brush list, 2 opacity bar, 3 DownloadFragment. onClick sets it,
     * and ManageBackPress reads it and sets it back to 0.
     */
    static int Counter = 0;
    /**
     * Goes from 0 to 1 on the first failed interstitial load and is not raised further.
     */
    static int AddLoadedCounter = 0;
    TextView txtProgressValue;
    SeekBar seekbar;
    private static InterstitialAd interstitial;
    LinearLayout LL_Done;
    LinearLayout toolbar_area, LL_Brush, LL_BrushOpacity;
    View MainMenu;
    ImageView ic_clear;
    AdView adView;
    RelativeLayout template_container;
    View v;
    int DisplayHeight, DisplayWidth;
    ImageView imgEdit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shimmer_fragment_result2, container, false);
        v = rootView;
        FindControls(rootView);
        return rootView;
    }

    /**
     * Needs CommonUtilities.bitmap and CommonUtilities.FinalBitmap to be set before the fragment
     * is created, since both are read here. An exception at any step skips every later step,
     * including the bottom menu.
     */
    private void FindControls(View rootView) {
        try {
            /**
             ************* Local Images variables **********************************************************
             */
            mainImageView = (ImageView) rootView.findViewById(R.id.imgCroppdImage);
            imgDefaultOverlay = (ImageView) rootView.findViewById(R.id.imgDefaultOverlay);
            imgPngFrame = (ImageView) rootView.findViewById(R.id.imgPngFrame);
            imgJpgFrame = (ImageView) rootView.findViewById(R.id.imgJpgFrame);
            imgBlurView = (ImageView) rootView.findViewById(R.id.imgBlurView);
            imgMaskableFrameLayout = (MaskableFrameLayout) rootView.findViewById(R.id.imgMaskableFrameLayout);
            imgMaskableFrameLayoutDefaultOverlay = (MaskableFrameLayout) rootView.findViewById(R.id.imgMaskableFrameLayoutDefaultOverlay);
            imgMaskableFrameLayoutFrame = (MaskableFrameLayout) rootView.findViewById(R.id.imgMaskableFrameLayoutFrame);
            curveMaskableFrameLayout = (MaskableFrameLayout) rootView.findViewById(R.id.alskjdflka);
            GPUImageViewBlend = (GPUImageView) rootView.findViewById(R.id.GPUImageViewBlend);
            FL_ImageFinal = (RelativeLayout) rootView.findViewById(R.id.FL_ImageFinal);
            RL_MainLayout = (RelativeLayout) rootView.findViewById(R.id.RL_MainLayout);
            RL_DefaultOverlay = (RelativeLayout) rootView.findViewById(R.id.RL_DefaultOverlay);
            // Drawing caches are enabled here so that finalGPUAssignAsyncTask can read rendered
            // bitmaps of FL_ImageFinal and RL_DefaultOverlay through getDrawingCache.
            RL_DefaultOverlay.setDrawingCacheEnabled(true);
            RL_DefaultOverlay.buildDrawingCache();
            imgMaskableFrameLayoutDefaultOverlay.setDrawingCacheEnabled(true);
            imgMaskableFrameLayoutDefaultOverlay.buildDrawingCache();
            // FL_ImageFinal takes the picture's pixel size, e.g. a 720x960 bitmap gives a centred
            // 720x960 layout; the overlay layout and the GPU view are given the same size later,
            // so the layers line up.
            FrameLayout.LayoutParams maskableParams = new FrameLayout.LayoutParams(
                    CommonUtilities.bitmap.getWidth(),
                    CommonUtilities.bitmap.getHeight());
            maskableParams.gravity = Gravity.CENTER;
            FL_ImageFinal.setLayoutParams(maskableParams);
            FL_ImageFinal.setDrawingCacheEnabled(true);
            FL_ImageFinal.buildDrawingCache();
            DownloadFragment = (FrameLayout) rootView.findViewById(R.id.DownloadFragment);

            toolbar_area = (LinearLayout) rootView.findViewById(R.id.toolbar_area);
            LL_Done = (LinearLayout) rootView.findViewById(R.id.LL_Done);
            LL_Done.setVisibility(View.VISIBLE);
            imgButtonImage = (ImageView) rootView.findViewById(R.id.imgButtonImage);
            imgEdit = (ImageView) rootView.findViewById(R.id.imgReset);
            imgEdit.setVisibility(View.VISIBLE);
            imgEdit.setOnClickListener(this);
            imgButtonImage.setOnClickListener(this);
            /**
             ****************************   Header TextView Font **************************************************
             */
            TextView txtHeaderName = (TextView) rootView.findViewById(R.id.txtHeaderName);
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/harington.TTF");
            txtHeaderName.setTypeface(tf);
            // mContext and appPrefs have to be set before showProgress and doMasking, which both
            // read these static fields.
            appPrefs = new AppPrefs(getActivity());
            mContext = getActivity();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
            DisplayHeight = display.getHeight();

            // The dialog opened here is closed by finalGPUAssignAsyncTask.onPostExecute, or by the
            // error paths in doMasking.
            showProgress();
            // brushMask starts as the mask handed in, so drawNewBrushWithOpacity works before any
            // brush has been picked.
            brushMask = CommonUtilities.FinalBitmap;
            doMasking(appPrefs.getPipName());

            InflatingBottomMenu();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ==============================Implemented the blurry background.====================================================================
     */
    private static void blurImage() {
        imgBlurView.setDrawingCacheEnabled(true);
        Bitmap blurred = CommonUtilities.fastblur(CommonUtilities.bitmap, 1f, 10);
        imgBlurView.setImageBitmap(blurred);
    }

    /**
     * Each call loads the frame, overlay and blend files from the PipName folder and, one second
     * later, resets every mask from the current CommonUtilities bitmaps and rebuilds the GPU
     * result. Any exception before the delayed post closes the dialog.
     */
    public static void doMasking(String PipName) throws IOException {
        try {
            // Every file this method decodes is read as ARGB_8888.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            blurImage();
            // The frame-name preference picks the view: a name containing "frame.jpg" loads
            // frame.jpg into imgJpgFrame, and any other name loads frame.png into imgPngFrame; the
            // other view is hidden.
            if (appPrefs.getFrameName().contains("frame.jpg")) {
                Bitmap bmpFrameImage = BitmapFactory.decodeFile(path + CommonUtilities.SDCardPath + CommonUtilities.CategoryName + PipName + "/frame.jpg", options);
                imgJpgFrame.setImageBitmap(bmpFrameImage);
                imgPngFrame.setVisibility(View.GONE);
                imgJpgFrame.setVisibility(View.VISIBLE);
                // A landscape picture, e.g. 1200x800, turns the frame view by 180 degrees;
                // 800x1200 leaves its rotation as it was.
                if (CommonUtilities.bitmap.getWidth() > CommonUtilities.bitmap.getHeight()) {
                    imgJpgFrame.setRotation(180);
                }
            } else {
                Bitmap bmpFrameImage = BitmapFactory.decodeFile(path + CommonUtilities.SDCardPath + CommonUtilities.CategoryName + PipName + "/frame.png", options);
                imgPngFrame.setImageBitmap(bmpFrameImage);
                imgPngFrame.setVisibility(View.VISIBLE);
                imgJpgFrame.setVisibility(View.GONE);
                if (CommonUtilities.bitmap.getWidth() > CommonUtilities.bitmap.getHeight()) {
                    imgPngFrame.setRotation(180);
                }
            }
            // Read from the frame view the branch above filled. If it holds no bitmap drawable, the
            // outer catch takes the exception and closes the dialog, and the overlay and blend
            // loads and the delayed masking are all skipped.
            ImageView frameView = imgJpgFrame.getVisibility() == View.VISIBLE ? imgJpgFrame : imgPngFrame;
            CommonUtilities.BlurBitmapTemp = ((BitmapDrawable) frameView.getDrawable()).getBitmap();
            // BitmapFactory.decodeFile returns null when a file is missing or can't be decoded, so
            // bmpOverlay or bmpBlend can be null and is passed on as such to the views and
            // filters.
            ShimmerMainActivity.bmpOverlay = BitmapFactory.decodeFile(path + CommonUtilities.SDCardPath + CommonUtilities.CategoryName + PipName + "/defoverlay.jpg", options);
            ShimmerMainActivity.bmpBlend = BitmapFactory.decodeFile(path + CommonUtilities.SDCardPath + CommonUtilities.CategoryName + PipName + "/defblend.png", options);
            // new Handler() binds to the Looper of the calling thread, so the masks are applied on
            // that thread one second later while the dialog stays up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The frame layout is masked by the picture itself, while the image layout
                        // and the overlay layout share one drawable built from FinalBitmap, so a
                        // brush or opacity change shows in both.
                        Drawable d1 = new BitmapDrawable(mContext.getResources(), CommonUtilities.bitmap);
                        imgMaskableFrameLayoutFrame.setMask(d1);
                        Drawable d = new BitmapDrawable(mContext.getResources(), CommonUtilities.FinalBitmap);
                        imgMaskableFrameLayout.setMask(d);
                        imgMaskableFrameLayoutDefaultOverlay.setMask(d);
                        // The shown image comes from CommonUtilities.Original, not from the mask
                        // bitmap.
                        mainImageView.setImageBitmap(CommonUtilities.Original);
                        // The overlay layout takes the picture's size so that its drawing cache
                        // matches the GPU view it is blended into.
                        RL_DefaultOverlay.setLayoutParams(new RelativeLayout.LayoutParams(
                                CommonUtilities.bitmap.getWidth(),
                                CommonUtilities.bitmap.getHeight()));
                        imgDefaultOverlay.setImageBitmap(ShimmerMainActivity.bmpOverlay);

                        // A new task is created on every call, since an AsyncTask instance can be
                        // executed only once.
                        finalGPUAssignAsyncTask finalGPUAssign = new finalGPUAssignAsyncTask();
                        finalGPUAssign.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The GPU task that would close the dialog does not run.
                        dismissProgress();
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgress();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        try {
            txtProgressValue.setText("" + progress);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Opens the dialog that finalGPUAssignAsyncTask closes after drawNewBrushWithOpacity
        // reruns doMasking; drawNewBrushWithOpacity opens none itself.
        showProgress();
        // The bar runs from 0 to 100, the opacity in percent.
        drawNewBrushWithOpacity(seekBar.getProgress());
    }

    /**
     * Each call builds a new dialog and replaces the static reference, so dismissProgress reaches
     * only the most recently shown one.
     */
    public static void showProgress() {
        progress = new ProgressDialog(mContext);
        progress.setMessage("Please Wait ...");
        progress.setIndeterminate(false);
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        progress.show();
    }

    /**
     * Closes the dialog one second after the call, and only if it is showing at call time; a null
     * dialog throws inside the try and is just logged.
     */
    public static void dismissProgress() {
        try {
            if (progress.isShowing()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progress.dismiss();
                        } catch (Exception e) {
                        }
                    }
                }, 1000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * ==============================Inflates the bottom menu and binds its click events====================================================================
     */
    public void InflatingBottomMenu() {
        try {
            LayoutInflater infalInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            MainMenu = infalInflater.inflate(
                    R.layout.shimmer_result_menu, toolbar_area,
                    false);
            toolbar_area.addView(MainMenu);
            LL_MainMenu = (LinearLayout) MainMenu.findViewById(R.id.LL_MainMenu);
            fragment_Brush = (LinearLayout) MainMenu.findViewById(R.id.fragment_Brush);
            recycler_view = (RecyclerView) MainMenu.findViewById(R.id.recycler_view);
            LL_Brush = (LinearLayout) MainMenu.findViewById(R.id.LL_Brush);
            LL_frames = (LinearLayout) MainMenu.findViewById(R.id.LL_frames);
            LL_BrushOpacity = (LinearLayout) MainMenu.findViewById(R.id.LL_BrushOpacity);
            ic_clear = (ImageView) MainMenu.findViewById(R.id.ic_clear);
            seekbar = (SeekBar) MainMenu.findViewById(R.id.seekbar);
            txtProgressValue = (TextView) MainMenu.findViewById(R.id.txtProgressValue);
            LL_Brush.setOnClickListener(this);
            LL_BrushOpacity.setOnClickListener(this);
            LL_frames.setOnClickListener(this);
            seekbar.setOnSeekBarChangeListener(this);

            BindBrushData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ==================================================Pass the Brushes and Bind Brushes========================================================
     * ====================================================Add Brush Data in RecyclerView========================================================
     */
    private void BindBrushData() {
        // Horizontal list with reverseLayout true, so the first brush sits at the end edge and the
        // list grows toward the start.
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));
        ArrayList<Data_Model> arrayList = new ArrayList();
        for (int i = 0; i < brush.length; i++) {
            Data_Model dataModel = new Data_Model(brush[i]);
            arrayList.add(dataModel);
        }
        BrushShapeAdapter brushShapeAdapter = new BrushShapeAdapter(arrayList, getActivity());
        recycler_view.setAdapter(brushShapeAdapter);
    }

    /**
     * ==================================================Redraws the brush strokes with the chosen brush========================================================
     */
    public static void drawNewBrush(int position) {
        showProgress();
        Canvas mCanvas = new Canvas();
        Bitmap b = Bitmap.createBitmap(CommonUtilities.canvasWidth, CommonUtilities.canvasHeight,Bitmap.Config.ARGB_8888);
        mCanvas.setBitmap(b);
        Paint mPaint = new Paint();
        switch (position) {
            case 0:
                Bitmap mBitmapBrush = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.brush4);
                mBitmapBrush = CommonUtilities.fastblur(mBitmapBrush, 1f, 1);
                mPaint.setAlpha(100);
                for (SingleBrushDrawingView.Vector2 pos : CommonUtilities.mPositions) {
                    mCanvas.drawBitmap(mBitmapBrush, pos.x, pos.y, mPaint);
                }
                break;
            case 1:
                mBitmapBrush = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.brush4);
                mBitmapBrush = CommonUtilities.fastblur(mBitmapBrush, 1f, 6);
                mPaint.setAlpha(80);
                for (SingleBrushDrawingView.Vector2 pos : CommonUtilities.mPositions) {
                    mCanvas.drawBitmap(mBitmapBrush, pos.x, pos.y, mPaint);
                }
                break;
            case 2:
                mBitmapBrush = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.brush4);
                mBitmapBrush = CommonUtilities.fastblur(mBitmapBrush, 1f, 12);
                mPaint.setAlpha(60);
                for (SingleBrushDrawingView.Vector2 pos : CommonUtilities.mPositions) {
                    mCanvas.drawBitmap(mBitmapBrush, pos.x, pos.y, mPaint);
                }
                break;
            case 3:
                mBitmapBrush = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.brush4);
                mBitmapBrush = CommonUtilities.fastblur(mBitmapBrush, 1f, 18);
                mPaint.setAlpha(40);
                for (SingleBrushDrawingView.Vector2 pos : CommonUtilities.mPositions) {
                    mCanvas.drawBitmap(mBitmapBrush, pos.x, pos.y, mPaint);
                }
                break;
            case 4:
                mBitmapBrush = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.brush4);
                mBitmapBrush = CommonUtilities.fastblur(mBitmapBrush, 1f, 24);
                mPaint.setAlpha(20);
                for (SingleBrushDrawingView.Vector2 pos : CommonUtilities.mPositions) {
                    mCanvas.drawBitmap(mBitmapBrush, pos.x, pos.y, mPaint);
                }
                break;
            default:
                mBitmapBrush = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.brush4);
                mBitmapBrush = CommonUtilities.fastblur(mBitmapBrush, 1f, 1);
                mPaint.setAlpha(100);
                for (SingleBrushDrawingView.Vector2 pos : CommonUtilities.mPositions) {
                    mCanvas.drawBitmap(mBitmapBrush, pos.x, pos.y, mPaint);
                }
                break;
        }
        // The new mask replaces both FinalBitmap and brushMask, so any opacity set earlier is
        // dropped and the next opacity change starts from this brush.
        CommonUtilities.FinalBitmap = b;
        brushMask = b;
        try {
            ShimmerResultFragment2.doMasking(appPrefs.getPipName());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opacity is a percent turned into 0 to 255 with integer maths: 100 gives 255, 50 gives
     * 12750/100 = 127, 0 gives 0. The brush mask is stretched to the canvas size through
     * setBounds, and only FinalBitmap is replaced, before doMasking rebuilds the result.
     */
    public static void drawNewBrushWithOpacity(int Opacity) {
        BitmapDrawable drawable = new BitmapDrawable(mContext.getResources(), brushMask);
        drawable.setAlpha(Opacity * 255 / 100);
        // The alpha applies when the drawable is drawn, so the unfaded brush mask is drawn into a
        // new mask; each value sets the opacity afresh instead of fading the last result.
        Bitmap b = Bitmap.createBitmap(CommonUtilities.canvasWidth, CommonUtilities.canvasHeight, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, b.getWidth(), b.getHeight());
        drawable.draw(new Canvas(b));
        CommonUtilities.FinalBitmap = b;
        try {
            ShimmerResultFragment2.doMasking(appPrefs.getPipName());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // The three tool buttons open a panel, set Counter and switch the header button to
        // ic_true, so its next press closes that panel through ManageBackPress.
        switch (v.getId()) {
            case R.id.LL_Brush:
                try {
                    imgButtonImage.setImageResource(R.drawable.ic_true);
                    flyOut(LL_MainMenu, recycler_view);
                    Counter = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Replaces this screen with the crop fragment and passes EditFlag as the string
            // "true", not as a boolean.
            case R.id.imgReset:
                try {
                    FragmentManager fragmentManager = getFragmentManager();
                    ShimmerCropResultFragment2 fragment = new ShimmerCropResultFragment2();
                    Bundle bundle = new Bundle();
                    bundle.putString("EditFlag", "true");
                    fragment.setArguments(bundle);
                    fragmentManager.beginTransaction().replace(R.id.MainContainer, fragment).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.imgButtonImage:
                try {
                    // With no panel open the header button moves on: the filtered GPU view is
                    // captured into FinalBitmap, which ShimmerFiltersFragment is given in place of
                    // the brush mask.
                    if (Counter == 0) {
                        CommonUtilities.FinalBitmap = GPUImageViewBlend.capture();
                        FragmentManager fragmentManager = getFragmentManager();
                        ShimmerFiltersFragment shimmerFiltersFragment = new ShimmerFiltersFragment();
                        fragmentManager.beginTransaction().replace(R.id.MainContainer, shimmerFiltersFragment).commit();
                    } else
                        ManageBackPress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.LL_frames:
                try {
                    imgButtonImage.setImageResource(R.drawable.ic_true);
                    // Unlike the other panels, the main menu stays visible while DownloadFragment
                    // slides in.
                    SingleflyIn(DownloadFragment);
                    Counter = 3;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.LL_BrushOpacity:
                try {
                    imgButtonImage.setImageResource(R.drawable.ic_true);
                    flyOut(LL_MainMenu, fragment_Brush);
                    Counter = 2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * ==============================Manage All the Back Press::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::=======================================================================
     */
    public static void ManageBackPress() {
        imgButtonImage.setImageResource(R.drawable.ic_next);
        switch (Counter) {
            case 0:
                SweetAlertDialog alertDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText("Are you sure?")
                        .setContentText("You want to Reset All Changes ...!")
                        .setCancelText("No").setConfirmText("Yes")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.cancel();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        ShimmerMainActivity.activity.finish();
                        SingleBrushDrawingView.mPositions.clear();
                        CommonUtilities.FinalBitmap = null;
                        mContext.startActivity(new Intent(mContext, MainActivity.class));
                        ShimmerMainActivity.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                }).show();
                break;
            case 1:
                flyOut(recycler_view, LL_MainMenu);
                Counter = 0;
                break;
            case 2:
                flyOut(fragment_Brush, LL_MainMenu);
                Counter = 0;
                break;
            case 3:
                SingleflyOut(DownloadFragment);
                Counter = 0;
                break;
            default:
                break;
        }

    }

    /**
     * ==========================all Animation like flyIn and flyOut are define here================================
     */
    public static void flyOut(final View view, final View viewFlyIn) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The listener is cleared before flyIn reassigns the shared animation field; the
                // other order would strip the new animation's listener.
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Same exit animation as flyOut, but nothing is shown after the view is hidden.
     */
    public static void SingleflyOut(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Plays the entry animation only; the caller sets visibility, as flyOut does right after
     * calling it.
     */
    private static void flyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                animation.setAnimationListener(null);
                view.clearAnimation();
            }
        });
    }

    /**
     * Unlike flyIn, this sets the view VISIBLE itself, when the entry animation ends.
     */
    private static void SingleflyIn(final View view) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        view.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                animation.setAnimationListener(null);
                view.clearAnimation();
                view.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Creates an interstitial with the unit ID from CommonUtilities.AM_INTERTITIAL and loads it;
     * onAdLoaded shows it at once through displayInterstitial. Errors while building the ad are
     * swallowed.
     */
    private static void displayAdMobInAd() {

        try {
            interstitial = new InterstitialAd(mContext);
            // Insert the Ad Unit ID
            interstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        } catch (NullPointerException io) {
        } catch (Exception io) {
        }
        // Call load Ad here.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                displayInterstitial();
            }

            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                if (AddLoadedCounter == 0) {
                    AddLoadedCounter++;
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Shows the ad only once it has loaded; any exception, including a null interstitial, is
     * swallowed.
     */
    public static void displayInterstitial() {

        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both steps run on the main thread, and doInBackground does nothing, so the task just lets
     * onPreExecute's image setup settle before onPostExecute builds the filter chain. onPreExecute
     * sizes the GPU view to the picture and loads FL_ImageFinal's drawing cache into it.
     */
    public static class finalGPUAssignAsyncTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            GPUImageViewBlend.setVisibility(View.VISIBLE);
            GPUImageViewBlend.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
            RelativeLayout.LayoutParams GParms = new RelativeLayout.LayoutParams(
                    CommonUtilities.bitmap.getWidth(),
                    CommonUtilities.bitmap.getHeight());
            GParms.addRule(RelativeLayout.CENTER_IN_PARENT);
            GParms.addRule(RelativeLayout.CENTER_HORIZONTAL);
            GParms.addRule(RelativeLayout.CENTER_VERTICAL);
            GPUImageViewBlend.setLayoutParams(GParms);
            GPUImageViewBlend.setImage(FL_ImageFinal.getDrawingCache());
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The overlay snapshot is taken before the layout is hidden two lines below; after
            // that only the GPU view shows the result.
            Bitmap bmpOverlay = Bitmap.createBitmap(RL_DefaultOverlay.getDrawingCache());
            FL_ImageFinal.setVisibility(View.GONE);
            RL_DefaultOverlay.setVisibility(View.GONE);
            GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
            // Chain order is overlay, then tone curve when CommonUtilities reports defcurve.acv
            // for this pip, then defblend. A screen blend lightens, 1-(1-a)(1-b) per channel: 0.5
            // over 0.5 gives 0.75.
            if (CommonUtilities.isShimmerDefaultFileFound(appPrefs.getPipName(), "defcurve.acv")) {
                try {
                    File file = new File(path + CommonUtilities.SDCardPath + CommonUtilities.CategoryName + appPrefs.getPipName() + "/defcurve.acv");
                    // When the curve file can't be opened, stream stays null and is still given to
                    // the tone-curve filter; a resulting exception is caught below, and the filter
                    // group is set with whatever filters were added before it.
                    FileInputStream stream = null;
                    try {
                        stream = new FileInputStream(file);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    GPUImageToneCurveFilter gpuImageToneCurveFilter = new GPUImageToneCurveFilter();
                    gpuImageToneCurveFilter.setFromCurveFileInputStream(stream);
                    GPUImageScreenBlendFilter gpuImageBlendFilter_defBlend = new GPUImageScreenBlendFilter();
                    gpuImageBlendFilter_defBlend.setBitmap(ShimmerMainActivity.bmpBlend);
                    GPUImageScreenBlendFilter gpuImageBlendFilter_defOverlay = new GPUImageScreenBlendFilter();
                    gpuImageBlendFilter_defOverlay.setBitmap(bmpOverlay);
                    gpuImageFilterGroup.addFilter(gpuImageBlendFilter_defOverlay);
                    gpuImageFilterGroup.addFilter(gpuImageToneCurveFilter);
                    gpuImageFilterGroup.addFilter(gpuImageBlendFilter_defBlend);
                    Drawable d = new BitmapDrawable(mContext.getResources(), CommonUtilities.bitmap);
                    curveMaskableFrameLayout.setMask(d);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                GPUImageScreenBlendFilter gpuImageBlendFilter_defBlend = new GPUImageScreenBlendFilter();
                gpuImageBlendFilter_defBlend.setBitmap(ShimmerMainActivity.bmpBlend);
                GPUImageScreenBlendFilter gpuImageBlendFilter_defOverlay = new GPUImageScreenBlendFilter();
                gpuImageBlendFilter_defOverlay.setBitmap(bmpOverlay);
                gpuImageFilterGroup.addFilter(gpuImageBlendFilter_defOverlay);
                gpuImageFilterGroup.addFilter(gpuImageBlendFilter_defBlend);
            }
            // The dialog is closed only after the filter group is set, ending the wait that
            // FindControls, drawNewBrush or onStopTrackingTouch began.
            GPUImageViewBlend.setFilter(gpuImageFilterGroup);
            dismissProgress();
        }
    }
}
