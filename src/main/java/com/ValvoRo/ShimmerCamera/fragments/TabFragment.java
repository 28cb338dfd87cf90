/*
 * Builds a fixed list of frames in memory and adds one tab per distinct category, in the order
 * first seen. The grid shows the frames of whichever tab is selected. frames backs the adapter and
 * is refilled in place on each selection. A tap stores the frame's pip name in AppPrefs, sets
 * MainActivity.Cat to 3 and counter to 1, and starts the gallery pick.
 */
package com.ValvoRo.ShimmerCamera.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ValvoRo.ShimmerCamera.R;
import com.ValvoRo.ShimmerCamera.Utils.AppPrefs;
import com.ValvoRo.ShimmerCamera.activities.MainActivity;
import com.ValvoRo.ShimmerCamera.bean.ImageBean;

import java.util.ArrayList;

/**
 * PIP frame chooser: a tab per category, each a grid of its frames. A tapped frame is stored as
 * the pip name and a photo is picked for it.
 */
public class TabFragment extends Fragment implements TabLayout.OnTabSelectedListener, AdapterView.OnItemClickListener {

    ArrayList<ImageBean> allFrames;
    /**
     * The adapter holds this very list, so it is cleared and refilled, never reassigned.
     */
    ArrayList<ImageBean> frames = new ArrayList<ImageBean>();
    ArrayAdapter<ImageBean> adapter;
    AppPrefs appPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_fragment, container, false);
        appPrefs = new AppPrefs(getActivity());
        allFrames = new ArrayList<ImageBean>();
        allFrames.add(new ImageBean("Love", "Heart", R.drawable.pip_heart));
        allFrames.add(new ImageBean("Shapes", "Star", R.drawable.pip_star));
        allFrames.add(new ImageBean("Shapes", "Square", R.drawable.pip_square));
        allFrames.add(new ImageBean("Shapes", "Circle", R.drawable.pip_circle));

        GridView gridView = (GridView) rootView.findViewById(R.id.gridView);
        adapter = new ArrayAdapter<ImageBean>(getActivity(), 0, frames) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                // getImgName is used as a drawable resource id.
                imageView.setImageResource(getItem(position).getImgName());
                return imageView;
            }
        };
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        TabLayout tabLayout = (TabLayout) rootView.findViewById(R.id.tabLayout);
        // The listener and the adapter are in place before any tab is added. TabLayout selects the
        // first tab added to an empty layout and calls onTabSelected, which fills the grid with
        // the "Love" frames.
        tabLayout.addOnTabSelectedListener(this);
        ArrayList<String> categories = new ArrayList<String>();
        for (ImageBean frame : allFrames) {
            // Example: Love, Shapes, Shapes, Shapes give two tabs, Love then Shapes.
            if (!categories.contains(frame.getCategoryName())) {
                categories.add(frame.getCategoryName());
                tabLayout.addTab(tabLayout.newTab().setText(frame.getCategoryName()));
            }
        }
        return rootView;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        frames.clear();
        for (ImageBean frame : allFrames) {
            // Frames are matched by tab text, so a tab's label must equal its category name
            // exactly.
            if (frame.getCategoryName().equals(tab.getText().toString())) {
                frames.add(frame);
            }
        }
        // The list was changed in place, so the grid must be told to redraw.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the current tab's subset in frames, not allFrames.
        appPrefs.setPipName(frames.get(position).getPipName());
        MainActivity.Cat = 3;
        MainActivity.counter = 1;
        // The pick starts on the static MainActivity.activity, so the result goes to
        // MainActivity.onActivityResult rather than to this fragment.
        MainActivity.pickFromGallery();
    }
}
