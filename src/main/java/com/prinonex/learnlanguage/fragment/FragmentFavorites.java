/*
 * Lists the items whose favourite flag is set and opens a detail screen for a tapped one, with the
 * same banner and interstitial handling as the category screen. onCreateView reads getFavorite()
 * once, hands the list to FavAdapter and shows the noResult layout when the list is empty. The
 * data is read only when the view is created, so favourites changed elsewhere appear the next time
 * this view is built.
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
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.prinonex.learnlanguage.R;
import com.prinonex.learnlanguage.activity.details.DetailsActivity;
import com.prinonex.learnlanguage.adapter.FavAdapter;
import com.prinonex.learnlanguage.data.DatabaseHelper;
import com.prinonex.learnlanguage.model.Item;
import com.prinonex.learnlanguage.utils.Constant;

import java.util.List;

public class FragmentFavorites extends Fragment {

    private InterstitialAd mInterstitialAd;
    private RecyclerView List;
    private LinearLayout noResult;

    private View view;
    private FavAdapter mAdapter;
    private List<Item> data;
    private DatabaseHelper db;
    private AdView adView;
    public FragmentFavorites() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view =  inflater.inflate(R.layout.fragment_favorites, container, false);

        db = new DatabaseHelper(getContext());
        db.openDataBase();

        // The database stays open only for this read and is closed before the list is handed to
        // the adapter.
        data = db.getFavorite();
        db.close();

        noResult = view.findViewById(R.id.noResult);

        List = view.findViewById(R.id.List);
        List.setLayoutManager(new GridLayoutManager(getContext(), 1));
        List.setHasFixedSize(true);
        List.setNestedScrollingEnabled(false);

        mAdapter = new FavAdapter(getContext(), R.layout.item_fav, data);
        List.setAdapter(mAdapter);

        // The first interstitial is requested before any tap, so one may be ready by the first
        // scheduled show.
        loadInter();

        mAdapter.setOnItemClickListener(new FavAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Item obj, int pos) {
                Intent i = new Intent(getContext(), DetailsActivity.class);
                // Passes the list position rather than getId() under "ItemID", and tags the
                // request with type "Favorites".
                i.putExtra("ItemID", pos);
                i.putExtra("type", "Favorites");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                showInter();
            }
        });

        // Runs after the data is loaded. The empty check is not repeated if the list changes
        // later.
        validateItemCount();

        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        CheckAds();

        return view;
    }

    public boolean isInternetAvailable() {
        // Needs the fragment attached for getActivity(); a connection still being set up also
        // counts as available.
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    private void CheckAds(){
        if (isInternetAvailable()) {
            adView.setVisibility(View.VISIBLE);
        }else {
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
     * Increments the same static counter as FragmentCategory, so taps on both screens add up. For
     * example, with adShow 2, a category tap followed by a favourite tap brings the count to 2,
     * and the favourite tap tries to show the ad.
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

    private void validateItemCount(){
        // An empty favourites list shows noResult; otherwise noResult is hidden so only the list
        // is visible.
        if (data.isEmpty()) {
            noResult.setVisibility(View.VISIBLE);
        }else {
            noResult.setVisibility(View.GONE);
        }
    }

}
