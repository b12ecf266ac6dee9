/*
 * Shows the category list from DatabaseHelper and opens the item screen for a tapped category,
 * with banner and interstitial ads around it. onCreateView reads all categories once, closes the
 * database and fills a single-column grid through CategoryAdapter. Each tap launches ActivtyItems
 * and then counts toward the interstitial schedule kept in Constant.adCount. The banner is shown
 * only if a network was reported when the view was created.
 */
package com.prinonex.learnlanguage.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prinonex.learnlanguage.R;
import com.prinonex.learnlanguage.activity.ActivtyItems;
import com.prinonex.learnlanguage.adapter.CategoryAdapter;
import com.prinonex.learnlanguage.data.DatabaseHelper;
import com.prinonex.learnlanguage.model.Category;
import com.prinonex.learnlanguage.utils.Constant;

import java.util.List;

public class FragmentCategory extends Fragment {

    private InterstitialAd mInterstitialAd;
    private RecyclerView Category;
    private View view;
    private CategoryAdapter mAdapter;
    private List<Category> data;
    private DatabaseHelper db;
    private AdView adView;
    public FragmentCategory() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_category, container, false);

        db = new DatabaseHelper(getContext());
        // The database is opened only for the getCategory() read and is closed before the adapter
        // receives the list.
        db.openDataBase();

        data = db.getCategory();
        db.close();

        Category = view.findViewById(R.id.Category);
        // With a single span, the grid lays items out as a plain vertical list.
        Category.setLayoutManager(new GridLayoutManager(getContext(), 1));
        Category.setHasFixedSize(true);
        Category.setNestedScrollingEnabled(false);

        mAdapter = new CategoryAdapter(getContext(), R.layout.item_category, data);
        Category.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Category obj, int pos) {
                Intent i = new Intent(getContext(), ActivtyItems.class);
                // Indexes the list read at creation by the tapped position to pass that category's
                // id and name.
                i.putExtra("CategoryID", data.get(pos).getId());
                i.putExtra("CategoryName", data.get(pos).getCen());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                showInter();
            }
        });

        // The interstitial is requested once per view creation and again after each one shown.
        loadInter();

        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        CheckAds();

        return view;
    }

    public boolean isInternetAvailable() {
        // Needs the fragment attached, since getActivity() supplies the system service. It also
        // returns true while a connection is still being set up.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private void CheckAds(){
        if (isInternetAvailable()) {
            adView.setVisibility(View.VISIBLE);
        }else {
            // GONE takes the banner out of the layout when offline, leaving no blank space. The
            // state is not checked again later.
            adView.setVisibility(View.GONE);
        }
    }

    private void loadInter(){
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getActivity().getResources().getString(R.string.Admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Constant.adCount is static, so taps here and in FragmentFavorites share one count. With
     * adShow 3, the 3rd, 6th and 9th taps try to show an ad; if none is loaded on that tap, the
     * chance is skipped until the next multiple. A new ad is requested after each one is shown.
     */
    private void showInter(){
        Constant.adCount++;
        if(Constant.adCount  % Constant.adShow == 0) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                loadInter();
            }
        }
    }
}
