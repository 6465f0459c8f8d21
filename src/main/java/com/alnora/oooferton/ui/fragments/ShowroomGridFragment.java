/*
 * Grid of the items in one category, for the category id passed in the host activity's intent. The
 * items are sorted with LowToHightComparator before display, and the category's name is set as the
 * action bar text. The fields are filled in onCreateView before initView reads them.
 */
package com.alnora.oooferton.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.alnora.oooferton.R;
import com.alnora.oooferton.storage.db.DbManager;
import com.alnora.oooferton.storage.db.dao.CategoryDao;
import com.alnora.oooferton.storage.db.dao.ItemDao;
import com.alnora.oooferton.ui.activities.parent.BasicParentActivity;
import com.alnora.oooferton.ui.adapters.ItemGridAdapter;
import com.alnora.oooferton.utils.comparators.LowToHightComparator;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class ShowroomGridFragment extends Fragment {
    CategoryDao categoryDao;
    ArrayList<ItemDao> objects;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_showroom_grid, container, false);
        // The id comes from the activity's intent under "_id", with -1 when the extra is missing.
        // The same id selects both the items and the category.
        int index = getActivity().getIntent().getIntExtra("_id", -1);
        objects = DbManager.getItemsByCategoryId(getActivity(), index);
        // Sorts the list in place, so the adapter receives the list already in comparator order.
        Collections.sort(objects, new LowToHightComparator());
        categoryDao = DbManager.getCategoryById(getActivity(), index);
        ((BasicParentActivity) getActivity()).setActionBarText(categoryDao.getName());
        initView(v);
        return v;
    }


    private void initView(View view) {
        //Grid Items
        GridView gridview = (GridView) view.findViewById(R.id.gridview);

        SwingBottomInAnimationAdapter swingBottomInAnimationAdapter = new SwingBottomInAnimationAdapter(
                new ItemGridAdapter(getActivity(), objects)
        );
        swingBottomInAnimationAdapter.setAbsListView(gridview);
        // Delays the start of the bottom-in animation by 100 ms.
        swingBottomInAnimationAdapter.setInitialDelayMillis(100);

        gridview.setAdapter(swingBottomInAnimationAdapter);
    }

}
