/*
 * Shows CommonUtilities.FinalBitmap and writes it as a PNG whenever the view is created, so each
 * return to this screen saves another copy. The folder is the one GalleryView lists.
 */
package com.ValvoRo.ShimmerCamera.Shimmer.fragments;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ValvoRo.ShimmerCamera.R;
import com.ValvoRo.ShimmerCamera.Utils.CommonUtilities;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shows the finished image (CommonUtilities.FinalBitmap) and saves it into the My Work folder.
 */
public class ShimmerFiltersFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.shimmer_fragment_filters, container, false);
        try {
            TextView txtHeaderName = (TextView) rootView.findViewById(R.id.txtHeaderName);
            txtHeaderName.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/harington.TTF"));
            ((ImageView) rootView.findViewById(R.id.imgFinal)).setImageBitmap(CommonUtilities.FinalBitmap);
            // The save runs during view creation on the main thread. If it fails, the error is
            // printed and the image is still shown.
            SaveImage(CommonUtilities.FinalBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void SaveImage(Bitmap finalBitmap) throws Exception {
        // With the CommonUtilities values this is external storage + "/ShimmerCamera/" +
        // "MyWork/".
        File myDir = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.MyWorkPath);
        // The result of mkdirs is not checked; if the folder is still missing, the
        // FileOutputStream constructor throws.
        myDir.mkdirs();
        // Names carry the current time in milliseconds, so two saves in the same millisecond would
        // write the same file.
        File file = new File(myDir, "Shimmer_" + System.currentTimeMillis() + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality value 100 has no effect.
        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.flush();
        out.close();
    }
}
