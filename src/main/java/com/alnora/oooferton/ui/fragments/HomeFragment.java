/*
 * Home screen that shows the date of the stored data and the list of categories read from the
 * database. The category list slides in through an animation adapter wrapped around the category
 * adapter. Once the view exists, a rating reminder is set up with localized dialog texts.
 */
package com.alnora.oooferton.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alnora.oooferton.R;
import com.alnora.oooferton.storage.db.DbManager;
import com.alnora.oooferton.storage.db.dao.CategoryDao;
import com.alnora.oooferton.storage.db.dao.Config;
import com.alnora.oooferton.ui.adapters.CategoryAdapter;
import com.alnora.oooferton.ui.controls.CustomTextView;
import com.alnora.oooferton.utils.rater.RaterHelper;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Reads the stored config to fill the date label. The config is used without a null check,
        // so data must already be stored.
        initData(view);

        //Category list
        ListView lv = (ListView) view.findViewById(R.id.lstView);
        ArrayList<CategoryDao> objects = DbManager.getCategories(getActivity());
        // The animation adapter wraps the CategoryAdapter and draws its rows. setAbsListView is
        // called before the adapter is attached so the animator knows which list it animates.
        SwingRightInAnimationAdapter swingRightInAnimationAdapter = new SwingRightInAnimationAdapter(new CategoryAdapter(getActivity(), objects));
        swingRightInAnimationAdapter.setAbsListView(lv);
        lv.setAdapter(swingRightInAnimationAdapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so the list is already built. Passes 10 as it
        // stands, the package name and the title, message and button texts for the rating dialog.
        RaterHelper.initReminder(getActivity(), 10, getString(R.string.rater_title), getString(R.string.rater_msg), getActivity().getPackageName(), getString(R.string.yes), getString(R.string.rate_no), getString(R.string.later));

    }

    private void initData(View view) {
        CustomTextView txtData = (CustomTextView) view.findViewById(R.id.txt_date_data);
        Config config = DbManager.getConfig(getActivity());
        txtData.setText(getString(R.string.data_date, config.getDay()));
    }

}
