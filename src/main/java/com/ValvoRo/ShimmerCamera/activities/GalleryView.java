/*
 * Lists the files in the My Work folder, where ShimmerFiltersFragment saves, as a grid of images
 * loaded by file URI. The folder is read once in onCreate, so images saved later appear only when
 * the activity is created again.
 */
package com.ValvoRo.ShimmerCamera.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ValvoRo.ShimmerCamera.R;
import com.ValvoRo.ShimmerCamera.Utils.CommonUtilities;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * My Work: the images the app saved. MainActivity was finished to open it, so back starts
 * MainActivity again.
 */
public class GalleryView extends AppCompatActivity {

    ArrayList<File> files = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_view);
        // listFiles returns null when the folder is missing or can't be read, and the grid is then
        // empty. Its order is not defined and nothing sorts it.
        File[] saved = new File(Environment.getExternalStorageDirectory() + CommonUtilities.SDCardPath + CommonUtilities.MyWorkPath).listFiles();
        if (saved != null) {
            files.addAll(Arrays.asList(saved));
        }
        GridView gridView = (GridView) findViewById(R.id.gridView);
        // Resource 0 is never inflated, because getView builds each cell itself.
        gridView.setAdapter(new ArrayAdapter<File>(this, 0, files) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is reused when given; otherwise a new ImageView is made.
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                // Each cell is 300 px tall and as wide as its column; CENTER_CROP fills it and
                // trims the overflow.
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Every file in the folder is loaded as an image; nothing filters by type.
                imageView.setImageURI(Uri.fromFile(getItem(position)));
                return imageView;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity again and then finishes this activity.
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        finish();
    }
}
