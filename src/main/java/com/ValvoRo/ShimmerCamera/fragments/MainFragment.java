/*
 * Home screen fragment: it inflates fragment_main, loads a smart banner ad into its container, and
 * builds a nine-button boom menu from menuIcons and R.array.menu. RL_Main is blurred while the
 * menu is open. A menu click shows a progress dialog at 500 ms and runs handleClick at 800 ms.
 * handleClick either swaps MainContainer to another fragment or sets MainActivity's static Cat and
 * counter before calling pickFromGallery, then closes the dialog. imgMyWork finishes MainActivity
 * and opens GalleryView. displayAdMobInAd loads an interstitial and shows it as soon as it has
 * loaded.
 */
package com.ValvoRo.ShimmerCamera.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ValvoRo.ShimmerCamera.R;
import com.ValvoRo.ShimmerCamera.Utils.CommonUtilities;
import com.ValvoRo.ShimmerCamera.activities.GalleryView;
import com.ValvoRo.ShimmerCamera.activities.MainActivity;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nightonke.boommenu.BoomButtons.BoomButton;
import com.nightonke.boommenu.BoomButtons.OnBMClickListener;
import com.nightonke.boommenu.BoomButtons.TextOutsideCircleButton;
import com.nightonke.boommenu.BoomMenuButton;
import com.nightonke.boommenu.OnBoomListener;
import com.nightonke.boommenu.Util;

import jp.wasabeef.blurry.Blurry;

public class MainFragment extends Fragment implements View.OnClickListener {

    ImageView imgMyWork;
    /**
     * Created in displayAdMobInAd and read by displayInterstitial.
     */
    public InterstitialAd interstitial;

    /**
     * Replaced on every showProgress call, so dismissProgress reaches only the latest dialog.
     */
    ProgressDialog dia;
    BoomMenuButton bmb;
    RelativeLayout RL_Main;

    /**
     * The array index is the button index passed to handleClick: 0 opens the shimmer preview, 5
     * opens TabFragment, 8 opens settings, and the rest pick from the gallery. menuString supplies
     * the label at the same index.
     */
    int[] menuIcons = {R.drawable.ic_shimmer, R.drawable.ic_magic2, R.drawable.ic_insta, R.drawable.ic_photoeditor, R.drawable.ic_blend, R.drawable.ic_pip, R.drawable.ic_cascade, R.drawable.ic_dslr, R.drawable.ic_moreapps};

    String[] menuString;
    /**
     * Goes from 0 to 1 on the first failed interstitial load and stays at 1 after that.
     */
    int AddLoadedCounter = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_main, container, false);

        // If FindControls or the banner setup fails, for example on a missing view id, the error
        // is printed and the inflated view is still returned.
        try {
            FindControls(v);

            final RelativeLayout RL_BannerAd = (RelativeLayout) v.findViewById(R.id.adViewContainer);
            final AdView adView = new AdView(getActivity());
            // SMART_BANNER spans the screen width, and its height depends on the screen size.
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(CommonUtilities.AM_BANNER_ON_HOME);
            final AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {

                        // The banner joins the layout only once it has loaded. Anything the
                        // container already held is cleared first, so the ad is its only child.
                        RL_BannerAd.removeAllViews();
                        RL_BannerAd.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (
                Exception e
                )

        {
            e.printStackTrace();
        }

        return v;
    }

    private void FindControls(View v) {

        bmb = (BoomMenuButton) v.findViewById(R.id.bmb);
        RL_Main = (RelativeLayout) v.findViewById(R.id.RL_Main);
        imgMyWork = (ImageView) v.findViewById(R.id.imgMyWork);

        // An alpha of 00 makes the button's own background fully transparent.
        bmb.setNormalColor(Color.parseColor("#00ffffff"));

        // The blur is added in onBoomWillShow and removed on a background click, on will-hide and
        // on did-hide. Blurry.delete can therefore run more than once per close, and each call is
        // wrapped so a failed removal is ignored.
        bmb.setOnBoomListener(new OnBoomListener() {
            @Override
            public void onClicked(int index, BoomButton boomButton) {

            }

            @Override
            public void onBackgroundClick() {

                try {
                    Blurry.delete(RL_Main);
                } catch (Exception e) {
                }

            }

            @Override
            public void onBoomWillHide() {

                try {
                    Blurry.delete(RL_Main);
                } catch (Exception e) {
                }

            }

            @Override
            public void onBoomDidHide() {
                try {
                    Blurry.delete(RL_Main);
                } catch (Exception e) {
                }
            }

            @Override
            public void onBoomWillShow() {

                // Draws a blurred copy of RL_Main at radius 10 from a bitmap downsampled by 2,
                // fading it in over 500 ms.
                Blurry.with(getActivity()).radius(10).sampling(2).animate(500).onto(RL_Main);

            }

            @Override
            public void onBoomDidShow() {

            }
        });

        menuString = getResources().getStringArray(R.array.menu);
        // If R.array.menu has fewer entries than menuIcons, this throws
        // ArrayIndexOutOfBoundsException, and onCreateView's catch swallows it with the menu half
        // built.
        for (int i = 0; i < menuIcons.length; i++) {

            // Each button gets a 60 dp image (from 10 to 70 dp on each axis) inside an 80 dp
            // circle (radius 40 dp), with its label drawn outside the circle on one line.
            TextOutsideCircleButton.Builder builder = new TextOutsideCircleButton.Builder().listener(new OnBMClickListener() {
                @Override
                public void onBoomButtonClick(final int index) {

                    // The action runs at 800 ms, after the dialog appears at 500 ms, so the
                    // dismissProgress at the end of handleClick finds that dialog. Running it
                    // before showProgress would leave the dialog open, because it cannot be
                    // cancelled.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handleClick(index);
                        }
                    }, 800);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showProgress();
                        }
                    }, 500);
                }
            }).rotateImage(false).shadowEffect(false).normalImageRes(menuIcons[i]).normalText(menuString[i])
                    .normalTextColor(Color.WHITE).textSize(10).maxLines(1).imageRect(new Rect(Util.dp2px(10), Util.dp2px(10),
                            Util.dp2px(70), Util.dp2px(70))).imagePadding(new Rect(0, 0, 0, 0)).rippleEffect(true)
                    .normalColorRes(R.color.dark_semi_transperent).pieceColor(Color.WHITE).pieceColorRes(R.color.white)
                    .unable(false).buttonRadius(Util.dp2px(40));

            bmb.addBuilder(builder);
        }

        imgMyWork.setOnClickListener(this);
    }

    /**
     * The dialog cannot be cancelled by Back or an outside touch, so only dismissProgress closes
     * it.
     */
    public void showProgress() {
        dia = new ProgressDialog(getActivity());
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * Before the first showProgress, dia is null; the NullPointerException is caught, so the call
     * does nothing.
     */
    public void dismissProgress() {
        try {
            if (dia.isShowing()) {
                dia.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Fragment cases replace MainContainer and add the transaction to the back stack, so Back
     * returns here. Gallery cases set MainActivity.Cat and counter before pickFromGallery runs;
     * for example, index 2 sets Cat 4 and counter 4, and index 6 sets Cat 7 and counter 1.
     */
    private void handleClick(int index) {
        FragmentManager manager = getFragmentManager();
        switch (index) {
            case 8:
                SettingFragment settingFragment = new SettingFragment();
                manager.beginTransaction().replace(R.id.MainContainer, settingFragment).addToBackStack(null).commit();

                break;
            case 0:
                ShimmerPreviewFragment2 shimmerPreviewFragment = new ShimmerPreviewFragment2();
                manager.beginTransaction().replace(R.id.MainContainer, shimmerPreviewFragment).addToBackStack(null).commit();

                break;
            case 1:
                MainActivity.Cat = 2;
                MainActivity.counter = 1;
                MainActivity.pickFromGallery();
                break;

            case 2:
                MainActivity.Cat = 4;
                MainActivity.counter = 4;
                MainActivity.pickFromGallery();
                break;
            case 3:
                MainActivity.Cat = 6;
                MainActivity.counter = 4;
                MainActivity.pickFromGallery();
                break;
            case 4:
                MainActivity.Cat = 1;
                MainActivity.counter = 4;
                MainActivity.pickFromGallery();
                break;

            case 5:
                TabFragment pipFragment = new TabFragment();
                manager.beginTransaction().replace(R.id.MainContainer, pipFragment).addToBackStack(null).commit();
                break;

            case 6:
                MainActivity.Cat = 7;
                MainActivity.counter = 1;
                MainActivity.pickFromGallery();
                break;

            case 7:
                MainActivity.Cat = 8;
                MainActivity.counter = 4;
                MainActivity.pickFromGallery();
                break;

        }


        // Runs for every index, including one that matches no case.
        dismissProgress();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.imgMyWork:
                // MainActivity is finished through its static reference before GalleryView starts,
                // and the slide-in animation is applied to that launch.
                MainActivity.activity.finish();
                startActivity(new Intent(getActivity(), GalleryView.class));
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

        }
    }

    /**
     * Each call builds a new interstitial, and onAdLoaded shows it at once through
     * displayInterstitial. The close, leave, open and failure callbacks do nothing beyond calling
     * super, apart from the counter bump on failure.
     */
    public void displayAdMobInAd() {
        try {
            interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId(CommonUtilities.AM_INTERTITIAL);
        } catch (NullPointerException r) {

        } catch (Exception r) {

        }

        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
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
            public void onAdLoaded() {
                super.onAdLoaded();
                displayInterstitial();

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Shows the ad only if it has finished loading; any exception, including a null interstitial,
     * is swallowed.
     */
    public void displayInterstitial() {

        try {
            if (interstitial.isLoaded()) {
                interstitial.show();

            }


        } catch (Exception e) {
        }


    }
}
