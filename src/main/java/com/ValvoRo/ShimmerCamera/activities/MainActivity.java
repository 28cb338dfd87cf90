/*
 * Hosts MainFragment and runs the gallery pick. pickFromGallery starts the picker through the
 * static activity, and onActivityResult decodes the picked image into CommonUtilities.Original.
 * When Cat is 5 it then opens ShimmerMainActivity. Callers set Cat and counter before picking;
 * here any other Cat value only stores the photo.
 */
package com.ValvoRo.ShimmerCamera.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;

import com.ValvoRo.ShimmerCamera.R;
import com.ValvoRo.ShimmerCamera.Shimmer.activities.ShimmerMainActivity;
import com.ValvoRo.ShimmerCamera.Utils.CommonUtilities;
import com.ValvoRo.ShimmerCamera.fragments.MainFragment;

import java.io.InputStream;

/**
 * The launcher: shows MainFragment and picks photos for the effects. Cat says which effect the
 * picked photo is for (5 is Shimmer).
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate, so pickFromGallery works only after a MainActivity has been created, and
     * its result comes back to that activity.
     */
    public static Activity activity;
    /**
     * Read when the pick returns; TabFragment sets 3 before picking.
     */
    public static int Cat;
    public static int counter;
    public static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // Only on first creation; after a recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.MainContainer, new MainFragment()).commit();
        }
    }

    public static void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result returns early and leaves Original as it was.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            InputStream stream = getContentResolver().openInputStream(data.getData());
            // The image is decoded at full size; decodeStream returns null for data it can't
            // decode, and Original then becomes null.
            CommonUtilities.Original = BitmapFactory.decodeStream(stream);
            stream.close();
            // Only 5 starts a flow here.
            if (Cat == 5) {
                startActivity(new Intent(this, ShimmerMainActivity.class));
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
