/*
 * Shows a list of app entries, one row per AppDataBeans, with its icon loaded by Picasso, its
 * name, and a blinking install button whose click opens the store listing for that entry's package
 * through getApp. The constructor builds one native express ad and starts loading it. getView puts
 * that ad view only into the row bound at position 2 and hides the ad container in every other
 * row. Rows are recycled through a ViewHolder kept in each row's tag. mContext must be an
 * Activity, because getView casts it to get a layout inflater.
 */
package com.ValvoRo.ShimmerCamera.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ValvoRo.ShimmerCamera.R;
import com.ValvoRo.ShimmerCamera.Utils.CommonUtilities;
import com.ValvoRo.ShimmerCamera.bean.AppDataBeans;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SettingAdapter extends ArrayAdapter<AppDataBeans> {

    /**
     * Used for the inflater cast, for Picasso and animation loading, and for startActivity in
     * getApp.
     */
    private Context mContext;
    /**
     * The inflated layout must contain AppIcon, btn_install, AppName and AppDetail, plus
     * adViewContainer as a RelativeLayout; otherwise the casts or later calls throw inside
     * getView's try blocks.
     */
    private int layoutResourceId;
    /**
     * The same list handed to the superclass, read here directly by position, so it must hold at
     * least as many items as the adapter reports.
     */
    ArrayList<AppDataBeans> filesModelsArrayList;
    NativeExpressAdView nativeAdView;

    public SettingAdapter(Context mContext, int layoutResourceId, ArrayList<AppDataBeans> filesModelsArrayList) {
        super(mContext, layoutResourceId, filesModelsArrayList);
        this.layoutResourceId = layoutResourceId;
        this.mContext = mContext;
        this.filesModelsArrayList = filesModelsArrayList;

        // One ad view is built and loaded per adapter, not per getView call. A view can have only
        // one parent, so the row at position 2 takes it from its last parent before adding it.
        nativeAdView = new NativeExpressAdView(mContext);
        nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // AdSize takes width and height in density-independent pixels.
        nativeAdView.setAdSize(new AdSize(360, 132));
        // Concatenating with an empty string turns the constant into a String whatever its
        // declared type.
        nativeAdView.setAdUnitId("" + CommonUtilities.AM_NATIVE_MEDIUM_HOME);
        AdRequest.Builder builder = new AdRequest.Builder();
        nativeAdView.loadAd(builder.build());
        // The listener only logs a successful load; it changes nothing in the list.
        nativeAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    Log.e("NativeAddStatus", "Loded");

                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Filled once when a row is inflated, so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        ImageView imageView;
        TextView appdetail;
        TextView appname;
        ImageView btn_install;
        RelativeLayout adViewContainer;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is rebound in place; only a null convertView causes an inflate.
        View row = convertView;
        try {
            final SettingAdapter.ViewHolder viewHolder;

            if (convertView == null) {
                LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
                row = inflater.inflate(layoutResourceId, parent, false);
                viewHolder = new SettingAdapter.ViewHolder();
                viewHolder.imageView = (ImageView) row.findViewById(R.id.AppIcon);
                viewHolder.btn_install = (ImageView) row.findViewById(R.id.btn_install);
                viewHolder.appname = (TextView) row.findViewById(R.id.AppName);
                viewHolder.appdetail = (TextView) row.findViewById(R.id.AppDetail);
                viewHolder.adViewContainer = (RelativeLayout) row.findViewById(R.id.adViewContainer);

                row.setTag(viewHolder);
            } else {
                viewHolder = (SettingAdapter.ViewHolder) row.getTag();
            }


            // The third row also hosts the native ad
            if (position == 2) {

                try {
                    viewHolder.adViewContainer.setVisibility(View.VISIBLE);
                    // Clears whatever a recycled container held, and takes the ad view from the
                    // row that held it last, before the ad view is attached.
                    viewHolder.adViewContainer.removeAllViews();
                    if (nativeAdView.getParent() != null) {
                        ((ViewGroup) nativeAdView.getParent()).removeView(nativeAdView);
                    }
                    viewHolder.adViewContainer.addView(nativeAdView);

                    // The item is captured as final so the click listener below opens the package
                    // of the row bound now, not of an earlier binding of this recycled view.
                    final AppDataBeans item = filesModelsArrayList.get(position);
                    Picasso.with(mContext).load(item.getIconPath()).into(viewHolder.imageView);
                    viewHolder.appname.setText(item.getAppName());
                    Animation pop_in = AnimationUtils.loadAnimation(mContext.getApplicationContext(), R.anim.blink_animation);
                    // A fresh animation is loaded and attached on every bind.
                    viewHolder.btn_install.setAnimation(pop_in);
                    viewHolder.btn_install.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            getApp(item.getPackageName());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {

                    // Hiding the container leaves any ad view inside it; that ad view is taken out
                    // only when position 2 is bound again and its old parent removes it.
                    viewHolder.adViewContainer.setVisibility(View.GONE);

                    // Identical to the position-2 binding apart from the ad container.
                    final AppDataBeans item = filesModelsArrayList.get(position);
                    Picasso.with(mContext).load(item.getIconPath()).into(viewHolder.imageView);
                    viewHolder.appname.setText(item.getAppName());
                    Animation pop_in = AnimationUtils.loadAnimation(mContext.getApplicationContext(), R.anim.blink_animation);
                    viewHolder.btn_install.setAnimation(pop_in);
                    viewHolder.btn_install.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            getApp(item.getPackageName());
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any failure still returns the row, which may then show data from its previous
            // binding.
            e.printStackTrace();
        }
        return row;
    }

    public void getApp(String packageName) {

        Intent s = new Intent("android.intent.action.VIEW",
                Uri.parse("market://details?id=" + packageName));
        mContext.startActivity(s);

    }
}
