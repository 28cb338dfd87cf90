/*
 * Lists downloadable shimmer themes, read from the local database, as swipeable pages in a
 * ViewPager, and downloads a theme's zip on request. Each page shows a local preview and a blurred
 * copy when the theme's frame file is already on external storage, or a remote small preview
 * otherwise. Download requests go into the shared position list stack, one DownloadManager job
 * runs at a time per adapter, and its completion receiver unzips the archive, drops the head of
 * the list and starts the next queued position. Tapping an installed theme stores its folder and
 * frame file name in AppPrefs and calls MainActivity.pickFromGallery. A RecyclerView adapter with
 * the same download logic is also declared here.
 */
package com.ValvoRo.ShimmerCamera.fragments;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ValvoRo.ShimmerCamera.R;
import com.ValvoRo.ShimmerCamera.Utils.AppPrefs;
import com.ValvoRo.ShimmerCamera.Utils.CommonUtilities;
import com.ValvoRo.ShimmerCamera.activities.MainActivity;
import com.ValvoRo.ShimmerCamera.adapter.DatabaseAdapter;
import com.ValvoRo.ShimmerCamera.bean.ShimmerBean;
import com.github.jorgecastilloprz.FABProgressCircle;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ShimmerPreviewFragment2 extends Fragment {

    AppPrefs appPrefs;
    /**
     * Theme rows from the database; the pager adapter is given this same list object, so page
     * positions index straight into it.
     */
    ArrayList<ShimmerBean> arrayList;
    LinearLayout template_container;
    DatabaseAdapter databaseAdapter;
    ViewPager viewPager;
    CustomPagerAdapter customPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment returns the view for the framework to
        // attach.
        View rootView = inflater.inflate(R.layout.shimmer_fragment_preview, container, false);

        // Must run first: it creates arrayList and databaseAdapter, which the next line uses.
        FindControls(rootView);
        arrayList.addAll(databaseAdapter.getAllShimmerData());
        // getActivity() is passed as the context; the adapter casts it to Activity to read the
        // display size.
        customPagerAdapter = new CustomPagerAdapter(getActivity(), arrayList);
        viewPager.setAdapter(customPagerAdapter);

        // The download queue starts empty each time the view is made; pages read it when they are
        // built and when a download button is tapped.
        stack = new ArrayList<Integer>();

        return rootView;
    }

    private void FindControls(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        TextView txtHeaderName = (TextView) rootView.findViewById(R.id.txtHeaderName);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/harington.TTF");
        txtHeaderName.setTypeface(tf);
        // A fresh list on every view creation, so rows from the database are not added twice when
        // the view is made again.
        arrayList = new ArrayList<ShimmerBean>();
        appPrefs = new AppPrefs(getActivity());
        databaseAdapter = new DatabaseAdapter(getActivity());
    }

    /**
     * Grid-style row adapter with the same install check, click handling and queued download flow
     * as the pager adapter, using CommonUtilities.Shimmer instead of the saved download URL as the
     * server base.
     */
    public class ShimmerAdapter extends RecyclerView.Adapter<ShimmerAdapter.ViewHolder> {

        private ArrayList<ShimmerBean> arrayList;
        private Context mContext;
        private Activity activity;
        Display display;
        int width, height, w;

        public ShimmerAdapter(Context mContext, ArrayList<ShimmerBean> _arrayList) {
            this.mContext = mContext;
            this.arrayList = _arrayList;
            // The context must be an Activity, or this cast throws and the adapter cannot be
            // built.
            this.activity = (Activity) mContext;
            this.display = activity.getWindowManager().getDefaultDisplay();
            this.height = display.getHeight();
            this.width = display.getWidth();
            // Integer percentage of the screen width, e.g. a width of 1080 gives 1080 * 28 / 100 =
            // 302.
            w = (width * 28) / 100;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View rowView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.shimmer_card_view_list, parent, false);
            // Replaces the constructor's context with the parent's, which Picasso then uses when
            // binding.
            mContext = parent.getContext();
            return new ViewHolder(rowView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            try {
                String CategoryName = arrayList.get(position).getDirName();
                CategoryName = CategoryName.trim();
                // The trimmed name is shown as text, while the %20 form goes into URLs; e.g. "Gold
                // Ring " becomes "Gold Ring" and "Gold%20Ring".
                String NewCategoryName = CategoryName.replaceAll(" ", "%20");

                String pipname = arrayList.get(position).getDirName();
                pipname = pipname.trim();

                holder.txtThemeName.setText(CategoryName);
                holder.download_icon.setVisibility(View.VISIBLE);
                Log.e("SD Path", "" + CommonUtilities.SDCardPath);

                // A theme counts as installed when frame.jpg and mask.png both exist, or when
                // frame.png exists on its own; then the local small preview is shown and the
                // download icon hidden.
                if ((CommonUtilities.isShimmerFileFound(pipname, "frame.jpg") && CommonUtilities.isShimmerFileFound(pipname, "mask.png")) || CommonUtilities.isShimmerFileFound(pipname, "frame.png")) {
                    holder.download_icon.setVisibility(View.GONE);

                    String path = Environment.getExternalStorageDirectory().toString();

                    // Local files live under external storage + SDCardPath + CategoryName + the
                    // trimmed folder name, the same place the zip is unpacked into.
                    File file = new File(path + CommonUtilities.SDCardPath + CommonUtilities.CategoryName + pipname + "/smallpreview.jpg");
                    Uri bmpUriFrame = Uri.fromFile(file);
                    holder.imageView.setImageURI(bmpUriFrame);

                } else {
                    // Not installed: the small preview is fetched from the server path built from
                    // the category and the space-encoded folder name.
                    Picasso.with(mContext).load(CommonUtilities.Shimmer + CommonUtilities.CategoryName + NewCategoryName + "/" + arrayList.get(position).getSmallpreview()).into(holder.imageView);
                }

                // Rows are rebound as they scroll, so the progress overlay is set from the queue
                // each time rather than kept in the view.
                if (stack.contains(position)) {
                    holder.LL_Progress.setVisibility(View.VISIBLE);
                } else {
                    holder.LL_Progress.setVisibility(View.GONE);
                }

                // The listener reads the position back from this tag, so it always uses the
                // position bound last.
                holder.imageView.setTag("" + position);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int pos = Integer.parseInt(v.getTag().toString());
                            String pipname = arrayList.get(pos).getDirName();
                            pipname = pipname.trim();

                            // frame.jpg with mask.png is checked first, so it wins over frame.png
                            // when both frames exist.
                            if ((CommonUtilities.isShimmerFileFound(pipname, "frame.jpg") && CommonUtilities.isShimmerFileFound(pipname, "mask.png"))) {
                                MainActivity.counter = 4;
                                MainActivity.Cat = 5;
                                MainActivity.pickFromGallery();
                                appPrefs.setPipName(pipname);
                                appPrefs.setFrameName("frame.jpg");
                            } else if (CommonUtilities.isShimmerFileFound(pipname, "frame.png") && CommonUtilities.isShimmerFileFound(pipname, "mask.png")) {
                                MainActivity.counter = 4;
                                MainActivity.Cat = 5;
                                MainActivity.pickFromGallery();
                                appPrefs.setPipName(pipname);
                                appPrefs.setFrameName("frame.png");
                            } else {
                                // Not installed: the position is queued once, and a download
                                // starts only when none is running; otherwise the receiver reaches
                                // it later.
                                if (!stack.contains(pos)) {
                                    stack.add(pos);
                                }
                                if (!currentDownloadingFlag) {
                                    currentDownloadingFlag = true;
                                    Download(pos);
                                }
                                holder.LL_Progress.setVisibility(View.VISIBLE);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so RecyclerView only reuses a holder for the
            // same position.
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView ic_star1;
            public ImageView ic_star2;
            public ImageView ic_star3;
            public ImageView ic_star4;
            public ImageView ic_star5;
            TextView txtThemeName;
            protected ImageView imageView;
            protected ImageView download_icon;
            FrameLayout LL_Progress;

            public ViewHolder(View view) {
                super(view);
                txtThemeName = (TextView) itemView.findViewById(R.id.txtThemeName);
                imageView = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
                download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
                LL_Progress = (FrameLayout) itemView.findViewById(R.id.LL_Progress);
            }

        }

        /**
         * True from the first Download call until the receiver finds the queue empty; guards
         * against a second parallel job.
         */
        boolean currentDownloadingFlag = false;
        private void Download(int position) {
            // Temporary folder for zips, under the same base path the receiver unpacks into;
            // created on demand.
            File direct = new File(Environment.getExternalStorageDirectory()
                    + CommonUtilities.SDCardPath + CommonUtilities.CategoryName + "temp/");

            if (!direct.exists()) {
                direct.mkdirs();
            }
            // The manager, zip name, folder name, request and job id are stored in fragment
            // fields, so the receiver can read them later.
            downloadManager = (DownloadManager) MainActivity.activity.getSystemService(Context.DOWNLOAD_SERVICE);
            ZipName = arrayList.get(position).getZipName();
            DIRName = arrayList.get(position).getDirName().trim().replaceAll(" ", "%20");

            // Server URL is CommonUtilities.Shimmer + CategoryName + encoded folder + "/" + zip
            // name.
            Uri downloadUri = Uri.parse(CommonUtilities.Shimmer + CommonUtilities.CategoryName
                    + DIRName + "/" + ZipName);
            request = new DownloadManager.Request(
                    downloadUri);

            // Wi-Fi or mobile data, but not while roaming; the zip is saved under the public
            // external folder at the temp path.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Themes Downloading")
                    .setDescription("Themes Downloading, Please Wait ...")
                    .setDestinationInExternalPublicDir(CommonUtilities.SDCardPath + CommonUtilities.CategoryName + "temp/", ZipName);

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // The id of this job; the receiver queries only this id, so each new Download replaces
            // the one it watches.
            downloadvalue = downloadManager.enqueue(request);

            IntentFilter intentFilter = new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE);

            // Registered per download and unregistered by the receiver once that job ends, so
            // registrations do not pile up.
            MainActivity.activity.registerReceiver(downloadReceiver, intentFilter);
        }


        private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                // The completion broadcast fires for any download; querying the stored id instead
                // of the intent means a broadcast from some other job finds this one still
                // running, and neither branch below acts.
                DownloadManager.Query q = new DownloadManager.Query();

                q.setFilterById(downloadvalue);

                Cursor c = downloadManager.query(q);

                // No row means the job is gone from DownloadManager; nothing happens apart from
                // closing the cursor.
                if (c.moveToFirst()) {

                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

                    // status is success
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        try {

                            request.setDescription("Please Wait ...");
                            File zipfile = new File(path + CommonUtilities.SDCardPath
                                    + CommonUtilities.CategoryName + "temp/" + ZipName);

                            // Unpacks into the category folder, then the zip is removed from temp.
                            CommonUtilities.unzip(zipfile, path + CommonUtilities.SDCardPath + CommonUtilities.CategoryName);

                            boolean deleted = zipfile.delete();

                            if (!deleted) {
                                request.setDescription("Download Complete");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // status is error
                    else if (status == DownloadManager.STATUS_FAILED) {
                        request.setDescription("Download failed");
                    }

                    // A finished download, whether it worked or not, ends this registration and
                    // hands on to the next queued theme.
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        context.unregisterReceiver(this);
                        try {
                            // The int literal picks ArrayList.remove(int index), dropping the
                            // head, which is the finished job; e.g. [3, 7] becomes [7] and
                            // Download(7) runs next.
                            stack.remove(0);
                            if (stack.size() != 0) {
                                Download(stack.get(0));
                            } else {
                                currentDownloadingFlag = false;
                            }

                        } catch (Exception e) {

                        }
                    }
                }
                // Closed on every path, including when the cursor is empty.
                c.close();
            }

        };
    }

    /**
     * Full-size page adapter used by the ViewPager; each page is a card with a large preview, a
     * blurred copy and a button that either downloads the theme or uses it.
     */
    public class CustomPagerAdapter extends PagerAdapter {
        private ArrayList<ShimmerBean> arrayList;
        private Context mContext;
        private Activity activity;
        Display display;
        int width, height, w;

        public CustomPagerAdapter(Context mContext, ArrayList<ShimmerBean> _arrayList) {
            this.mContext = mContext;
            this.arrayList = _arrayList;
            this.activity = (Activity) mContext;
            this.display = activity.getWindowManager().getDefaultDisplay();
            this.height = display.getHeight();
            this.width = display.getWidth();
            // Main image height as 70% of screen height; e.g. a height of 1920 gives 1920 * 70 /
            // 100 = 1344.
            w = (height * 70) / 100;

        }

        @Override
        public Object instantiateItem(ViewGroup collection, final int position) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.shimmer_card_view_list2, collection, false);
            // Tag marks the page with its position; isViewFromObject matches pages by identity,
            // not by this tag.
            layout.setTag("" + position);

            final ViewHolder holder = new ViewHolder(layout);

            try {
                // The progress overlay stays up until a preview is in place, from disk or once
                // Picasso succeeds.
                holder.LL_Progress.setVisibility(View.VISIBLE);
                String CategoryName = arrayList.get(position).getDirName().trim();

                String NewCategoryName = CategoryName.replaceAll(" ", "%20");

                holder.txtThemeName.setText(CategoryName);

                String pipname = arrayList.get(position).getDirName();
                pipname = pipname.trim();

                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels, not dp, so their visual size depends on screen density.
                params3.setMargins(30, 50, 30, 50);

                holder.card_view.setLayoutParams(params3);


                // The main image is w pixels tall and the text area 25% of screen height; e.g. at
                // 1920 that is 1344 and 480, both with weight 1 inside the card's LinearLayout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        w);
                params.weight = 1;

                holder.FL_MainImage.setLayoutParams(params);

                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (height * 25) / 100);
                params2.weight = 1;

                holder.RL_TextArea.setLayoutParams(params2);

                // Default is the not-installed state: spinner circle shown, use button hidden.
                holder.fabProgressCircle.setVisibility(View.VISIBLE);
                holder.fab.setVisibility(View.GONE);

                // Here either frame file alone marks the theme installed; no mask check is made,
                // unlike the row adapter.
                if (CommonUtilities.isShimmerFileFound(pipname, "frame.jpg") || CommonUtilities.isShimmerFileFound(pipname, "frame.png")) {
                    holder.fabProgressCircle.setVisibility(View.GONE);
                    holder.fab.setVisibility(View.VISIBLE);

                    holder.LL_Progress.setVisibility(View.GONE);

                    String path = Environment.getExternalStorageDirectory().toString();

                    // The local preview.jpg is the full preview, against smallpreview.jpg in the
                    // row adapter.
                    File file = new File(path + CommonUtilities.SDCardPath + CommonUtilities.CategoryName + pipname + "/preview.jpg");
                    Uri bmpUriFrame = Uri.fromFile(file);
                    holder.imageView.setImageURI(bmpUriFrame);

                    // Blur source is the drawable setImageURI just set, cast to BitmapDrawable.
                    Bitmap blurImage = ((BitmapDrawable) holder.imageView.getDrawable()).getBitmap();
                    blurImage = CommonUtilities.fastblur(blurImage, 1f, 80);
                    holder.ThemeBlurImage.setImageBitmap(blurImage);

                } else {
                    holder.LL_Progress.setVisibility(View.VISIBLE);
                    // Remote preview uses the download URL saved in AppPrefs as the base; the
                    // blurred copy is made only after the image arrives.
                    Picasso.with(mContext).load(appPrefs.getDownloadURL() + CommonUtilities.CategoryName + NewCategoryName + "/" + arrayList.get(position).getSmallpreview()).into(holder.imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            Bitmap blurImage = ((BitmapDrawable) holder.imageView.getDrawable()).getBitmap();
                            blurImage = CommonUtilities.fastblur(blurImage, 1f, 80);
                            holder.ThemeBlurImage.setImageBitmap(blurImage);

                            holder.LL_Progress.setVisibility(View.GONE);

                        }

                        // On a failed load nothing changes, so the progress overlay stays visible.
                        @Override
                        public void onError() {

                        }
                    });
                }

                // A queued or running theme shows a spinning circle in place of the use button, so
                // rebuilt pages keep the downloading look.
                if (stack.contains(position)) {
                    holder.fabProgressCircle.setVisibility(View.VISIBLE);
                    holder.fab.setVisibility(View.GONE);
                    holder.fabProgressCircle.show();
                }

                holder.fabProgressCircle.setTag("" + position);
                holder.fab.setTag("" + position);

                // The circle queues the page's position and starts a download only when this
                // adapter has none running.
                holder.fabProgressCircle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int pos = Integer.parseInt(v.getTag().toString());
                            holder.fabProgressCircle.show();
                            if (!stack.contains(pos)) {
                                stack.add(pos);
                            }
                            if (!currentDownloadingFlag) {
                                currentDownloadingFlag = true;
                                Download(pos);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The use button prefers frame.jpg over frame.png, then sets MainActivity.counter
                // and Cat, calls pickFromGallery and stores the folder and frame names.
                holder.fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int pos = Integer.parseInt(v.getTag().toString());
                            String pipname = arrayList.get(pos).getDirName();
                            pipname = pipname.trim();

                            if (CommonUtilities.isShimmerFileFound(pipname, "frame.jpg")) {
                                MainActivity.counter = 4;
                                MainActivity.Cat = 5;
                                MainActivity.pickFromGallery();
                                appPrefs.setPipName(pipname);
                                appPrefs.setFrameName("frame.jpg");
                            } else if (CommonUtilities.isShimmerFileFound(pipname, "frame.png")) {
                                MainActivity.counter = 4;
                                MainActivity.Cat = 5;
                                MainActivity.pickFromGallery();
                                appPrefs.setPipName(pipname);
                                appPrefs.setFrameName("frame.png");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The page is added to the pager itself and returned as its key object.
            collection.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            // Removes the page view; it is built from scratch next time instantiateItem runs for
            // that position.
            collection.removeView((View) view);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the layout view itself as the key.
            return view == object;
        }

        // Pages are made again on notifyDataSetChanged, so a finished download shows at once.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Plain holder that looks up the card's views once per page; pages are not recycled.
         */
        public class ViewHolder {
            TextView txtThemeName;
            protected ImageView imageView;
            protected ImageView ThemeBlurImage;
            private FrameLayout FL_MainImage;
            private FrameLayout FL_BlurImageView;
            private FrameLayout LL_Progress;
            CardView card_view;
            FloatingActionButton fab;
            private FABProgressCircle fabProgressCircle;
            RelativeLayout RL_TextArea;

            public ViewHolder(View view) {
                imageView = (ImageView) view.findViewById(R.id.ThemePreviewImage);
                ThemeBlurImage = (ImageView) view.findViewById(R.id.ThemeBlurImage);
                FL_MainImage = (FrameLayout) view.findViewById(R.id.FL_MainImage);
                FL_BlurImageView = (FrameLayout) view.findViewById(R.id.FL_BlurImageView);
                LL_Progress = (FrameLayout) view.findViewById(R.id.LL_Progress);
                card_view = (CardView) view.findViewById(R.id.card_view);
                fab = (FloatingActionButton) view.findViewById(R.id.fab);
                txtThemeName = (TextView) view.findViewById(R.id.txtThemeName);
                RL_TextArea = (RelativeLayout) view.findViewById(R.id.RL_TextArea);
                fabProgressCircle = (FABProgressCircle) view.findViewById(R.id.fabProgressCircle);


            }

        }

        /**
         * Separate from the row adapter's flag, though both work on the same stack.
         */
        boolean currentDownloadingFlag = false;
        private void Download(int position) {


            File direct = new File(Environment.getExternalStorageDirectory()
                    + CommonUtilities.SDCardPath + CommonUtilities.CategoryName + "temp/");

            if (!direct.exists()) {
                direct.mkdirs();
            }
            downloadManager = (DownloadManager) MainActivity.activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // ZipName keeps the trimmed name for the receiver's file path, while the %20 form goes
            // into the URL and the saved file name.
            ZipName = arrayList.get(position).getZipName().trim();
            String WithoutSpaceZipName = arrayList.get(position).getZipName().trim();
            WithoutSpaceZipName = WithoutSpaceZipName.replaceAll(" ", "%20");

            DIRName = arrayList.get(position).getDirName().trim().replaceAll(" ", "%20");

            // Unlike the row adapter, the server base comes from AppPrefs.getDownloadURL().
            Uri downloadUri = Uri.parse(appPrefs.getDownloadURL() + CommonUtilities.CategoryName
                    + DIRName + "/" + WithoutSpaceZipName );
            request = new DownloadManager.Request(downloadUri);

            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Themes Downloading")
                    .setDescription("Themes Downloading, Please Wait ...")
                    .setDestinationInExternalPublicDir(CommonUtilities.SDCardPath + CommonUtilities.CategoryName + "temp/", WithoutSpaceZipName);

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // Overwrites the shared job id, so the receiver tracks only this latest job.
            downloadvalue = downloadManager.enqueue(request);

            IntentFilter intentFilter = new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE);

            // Registered on MainActivity.activity, so the receiver is tied to that activity rather
            // than to this fragment.
            MainActivity.activity.registerReceiver(downloadReceiver, intentFilter);
        }


        private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                DownloadManager.Query q = new DownloadManager.Query();

                q.setFilterById(downloadvalue);

                Cursor c = downloadManager.query(q);

                // If the job no longer exists, nothing runs and the queue is left as is.
                if (c.moveToFirst()) {

                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

                    // status is success
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        try {

                            request.setDescription("Please Wait ...");
                            File zipfile = new File(path + CommonUtilities.SDCardPath
                                    + CommonUtilities.CategoryName + "temp/" + ZipName);

                            // Unpacks into the category folder, the same base the install check
                            // and the local preview paths read from.
                            CommonUtilities.unzip(zipfile, path + CommonUtilities.SDCardPath + CommonUtilities.CategoryName);

                            boolean deleted = zipfile.delete();

                            if (!deleted) {
                                request.setDescription("Download Complete");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // status is error
                    else if (status == DownloadManager.STATUS_FAILED) {
                        request.setDescription("Download failed");
                    }

                    // A finished download, whether it worked or not, ends this registration and
                    // hands on to the next queued theme.
                    if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                        context.unregisterReceiver(this);
                        try {
                            // Head of the queue is the finished job, since positions join at the
                            // end and Download is always given index 0 or the first queued
                            // position.
                            stack.remove(0);
                            if (stack.size() != 0) {
                                Download(stack.get(0));
                            } else {
                                currentDownloadingFlag = false;
                            }

                            // After the stack update, so the finished card is no longer shown
                            // as downloading when its page is made again.
                            customPagerAdapter.notifyDataSetChanged();
                            viewPager.invalidate();

                        } catch (Exception e) {

                        }
                    }
                }
                // Closed on every path, including when no row came back.
                c.close();
            }

        };
    }

    /**
     * Shared by Download and the receivers of both adapters: names, job id, request and manager of
     * the latest enqueued download.
     */
    String DIRName, ZipName;
    long downloadvalue;
    DownloadManager.Request request;
    DownloadManager downloadManager;
    /**
     * External storage root, read once when the class loads and used by the receivers to find the
     * zip.
     */
    private static String path = Environment.getExternalStorageDirectory().toString();

    AdView adView;
    /**
     * Queue of page positions waiting for or undergoing download; shared by both adapters and
     * reset in onCreateView.
     */
    ArrayList<Integer> stack;
}
