/*
 * Fills a ListView with the app rows from DatabaseAdapter, shown by SettingAdapter through the
 * setting_row layout.
 */
package com.ValvoRo.ShimmerCamera.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ValvoRo.ShimmerCamera.R;
import com.ValvoRo.ShimmerCamera.adapter.DatabaseAdapter;
import com.ValvoRo.ShimmerCamera.adapter.SettingAdapter;

/**
 * More apps: the apps from DatabaseAdapter, listed through SettingAdapter.
 */
public class SettingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.setting_fragment, container, false);
        try {
            ListView listView = (ListView) rootView.findViewById(R.id.listView);
            // The first query opens the database and, on first use, runs the seeding in
            // DatabaseAdapter.onCreate; this happens on the main thread.
            DatabaseAdapter databaseAdapter = new DatabaseAdapter(getActivity());
            listView.setAdapter(new SettingAdapter(getActivity(), R.layout.setting_row, databaseAdapter.getAllAppData()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }
}
