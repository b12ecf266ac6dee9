package com.prinonex.learnlanguage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.prinonex.learnlanguage.R;
import com.prinonex.learnlanguage.adapter.RandomAdapter;
import com.prinonex.learnlanguage.data.DatabaseHelper;

/**
 * Pages through the phrases of every category in random order.
 */
public class FragmentRandom extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_random, container, false);

        DatabaseHelper db = new DatabaseHelper(getContext());
        db.openDataBase();

        ViewPager viewPager = view.findViewById(R.id.viewPager);
        // The list is read completely first, so the adapter needs no open database.
        viewPager.setAdapter(new RandomAdapter(getContext(), db.getRandom()));
        db.close();
        return view;
    }

    @Override
    public void onDestroyView() {
        // getView() is still set during onDestroyView, so the pager is reachable after the super
        // call.
        super.onDestroyView();
        // Detaching the adapter destroys the pages still held, which shuts down their engines.
        ((ViewPager) getView().findViewById(R.id.viewPager)).setAdapter(null);
    }
}
