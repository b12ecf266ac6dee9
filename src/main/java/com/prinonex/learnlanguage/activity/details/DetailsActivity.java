/*
 * Shows a swipeable pager of items loaded from the local database, one item per page, with buttons
 * to step between pages, copy the current item's text and toggle its favorite flag. onCreate reads
 * the intent extras to choose which items to load, builds the pager with DetailsAdapter and wires
 * the buttons; the pager's current index is what every button and CheckFav read to find the item
 * they act on. Favorite toggles and page changes both feed showInter, which counts actions in a
 * shared static counter and shows an interstitial ad on each multiple of the configured interval
 * when one is loaded. A banner ad is requested once and is shown or hidden by connectivity on
 * create and on each resume.
 */
package com.prinonex.learnlanguage.activity.details;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sdsmdg.tastytoast.TastyToast;
import com.prinonex.learnlanguage.R;
import com.prinonex.learnlanguage.adapter.DetailsAdapter;
import com.prinonex.learnlanguage.data.DatabaseHelper;
import com.prinonex.learnlanguage.model.Item;
import com.prinonex.learnlanguage.utils.Constant;
import com.prinonex.learnlanguage.utils.sFunction;

import java.util.List;

public class DetailsActivity extends AppCompatActivity {

    /**
     * Open helper for the whole activity; setFav replaces it with a new instance and onDestroy
     * closes whichever one is current.
     */
    private DatabaseHelper db;
    /**
     * Items shown by the pager; the same list object is passed to DetailsAdapter, so favorite
     * flags changed here are what the pages and CheckFav see.
     */
    private List<Item> data;
    private ImageButton Next, Prev, Copy, Fav;
    private FloatingActionButton Play;
    /**
     * Index of the last item, used by Next to wrap to page 0; it is static, so it holds the value
     * set by the most recently created instance.
     */
    private static int LAST_POSITION;
    private TextView ToolbarTitle;
    private DetailsAdapter mAdapter;
    private ViewPager viewPager;
    /**
     * Stopped on back and up navigation and released in onDestroy; nothing in this class starts
     * it.
     */
    private MediaPlayer songPlayer;
    private MediaPlayer enMedia;
    private int currentPosition = 0;
    private AdView adView;
    private Handler mHandler = new Handler();
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_activity);
        setupToolbar();
        db = new DatabaseHelper(this);
        db.openDataBase();
        // The type extra picks the query: "Normal" loads one category, "Search" loads that
        // category filtered by the getQuery extra, and any other value loads the favorites list.
        String type = getIntent().getExtras().getString("type");

        if (type.equals("Normal")){
            data = db.getItemBy(getIntent().getExtras().getString("CategoryID"));
        } else if(type.equals("Search")){
            data = db.getItemSearch(getIntent().getExtras().getString("CategoryID"),getIntent().getExtras().getString("getQuery"));
        }else {
            data = db.getFavorite();
        }

        songPlayer = new MediaPlayer();

        // For 10 items this is 9; for an empty list it is -1.
        LAST_POSITION = data.size() - 1;

        Fav = findViewById(R.id.Fav);
        Copy = findViewById(R.id.Copy);
        Play = findViewById(R.id.Play);
        Prev = findViewById(R.id.Prev);
        Next = findViewById(R.id.Next);

        viewPager = findViewById(R.id.viewPager);
        if (type.equals("Favorites")){
            ToolbarTitle.setText(getResources().getString(R.string.nav_fav));
        }else{
            // The pager has no adapter yet, so its current index is 0 and the title is the first
            // item's category name.
            ToolbarTitle.setText(data.get(viewPager.getCurrentItem()).getCat_name());
        }
        mAdapter = new DetailsAdapter(this, data);
        viewPager.setAdapter(mAdapter);
        // The ItemID extra is used as a page index into data, not as an item id; ViewPager clamps
        // it into the range of pages.
        viewPager.setCurrentItem(getIntent().getExtras().getInt("ItemID"));

        // Must run after the adapter and current item are set, because it reads the item at the
        // pager's current index.
        CheckFav();
        EditPgView();


        Fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFav();
            }
        });

        Copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the getFr() text of the page being shown, read at click time from the
                // pager index.
                sFunction.Copy(DetailsActivity.this, data.get(viewPager.getCurrentItem()).getFr());
                TastyToast.makeText(getApplication(), getResources().getString(R.string.copy), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
            }
        });

        Prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read fresh on each click so that swipes made between clicks are taken into
                // account.
                currentPosition = viewPager.getCurrentItem();
                int prevPosition = currentPosition - 1;
                // stay on the first page instead of going below it
                if (prevPosition == -1) {
                    prevPosition = 0;
                }
                viewPager.setCurrentItem(prevPosition);

            }
        });

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                currentPosition = viewPager.getCurrentItem();
                // From page 3 of 10 this gives 4; from page 9, which is LAST_POSITION, the check
                // below sends it back to 0.
                int nextPosition = currentPosition + 1;
                // wrap around to the first page after the last one
                if (currentPosition == LAST_POSITION) {
                    nextPosition = 0;
                }
                viewPager.setCurrentItem(nextPosition);

            }
        });

        loadInter();
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        CheckAds();
    }

    private void setupToolbar() {
        // Fullscreen is applied only on API 22 and below.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        ToolbarTitle = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
    }

    @Override
    public void onBackPressed() {
        songPlayer.stop();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the adapter destroys the pages still held, which shuts down their engines.
        viewPager.setAdapter(null);
        songPlayer.release();
        db.close();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the favorite flag and connectivity when the activity comes back to the front,
        // for example after an interstitial ad is closed.
        CheckFav();
        CheckAds();
    }

    private void CheckFav() {

        // Flags are the strings "0" and "1"; matches() needs the whole string to match, and any
        // other value leaves the icon as it was.
        if (data.get(viewPager.getCurrentItem()).getFav().matches("0")) {
            Fav.setImageResource(R.drawable.ic_fav_outline);
        } else if (data.get(viewPager.getCurrentItem()).getFav().matches("1")) {
            Fav.setImageResource(R.drawable.ic_fav_solid);
        }

    }

    /**
     * Flips the current item's favorite flag in the database and in the in-memory item, so
     * CheckFav and the pages see the new value without a reload, then counts the toggle toward the
     * interstitial interval.
     */
    private void setFav() {
        // Opens a fresh helper on each toggle, closing the previous one.
        db.close();
        db = new DatabaseHelper(this);
        if (data.get(viewPager.getCurrentItem()).getFav().matches("0")) {
            Fav.setImageResource(R.drawable.ic_fav_solid);
            db.UpdateFav(1, data.get(viewPager.getCurrentItem()).getId());
            data.get(viewPager.getCurrentItem()).setFav("1");
            TastyToast.makeText(getApplication(), getResources().getString(R.string.addFav), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
        } else if (data.get(viewPager.getCurrentItem()).getFav().matches("1")) {
            Fav.setImageResource(R.drawable.ic_fav_outline);
            db.UpdateFav(0, data.get(viewPager.getCurrentItem()).getId());
            data.get(viewPager.getCurrentItem()).setFav("0");
            TastyToast.makeText(getApplication(), getResources().getString(R.string.removeFav), TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
        showInter();
    }

    private void EditPgView()
    {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and Prev/Next clicks both arrive here, so the icon follows the visible
                // item and each page change counts toward the ad interval.
                CheckFav();
                showInter();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A 100 px gap between pages, in which the scaled-down neighbours show.
        viewPager.setPageMargin(100);

        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {

            public void transformPage(View page, float position) {

                // Recomputes the page's offset from its left edge and the scroll position instead
                // of using the position argument: 0 when centred, -1 one page to the left, 1 one
                // page to the right.
                int pageWidth = viewPager.getMeasuredWidth() -
                        viewPager.getPaddingLeft() - viewPager.getPaddingRight();
                int pageHeight = viewPager.getHeight();
                int paddingLeft = viewPager.getPaddingLeft();
                float transformPos = (float) (page.getLeft() -
                        (viewPager.getScrollX() + paddingLeft)) / pageWidth;

                // At offset 0 this is 1 and alpha is 1.8; at offset 0.5 it is 0.5 and alpha 1.3;
                // at offsets of ±1 it is 0 and alpha 0.8, the lowest value reached within one page
                // of centre.
                final float normalizedposition = Math.abs(Math.abs(transformPos) - 1);
                page.setAlpha(normalizedposition + (1 - 0.2f));

                // Integer division: a 1000 px tall pager gives -10, so the centred page is lifted
                // 10 px and a page at offset 0.5 by 5 px.
                int max_trans_y = -pageHeight/100;
                // Pages more than one page away are squashed to 70% height and not lifted.
                if (transformPos < -1) {
                    page.setScaleY(0.7f);
                    page.setTranslationY(0);
                } else if (transformPos <= 1) {
                    page.setScaleY(1);
                    page.setTranslationY(max_trans_y * (1.0f -Math.abs(transformPos)));
                } else {
                    page.setTranslationY(0);
                    page.setScaleY(0.7f);
                }
            }
        });
    }

    public boolean isInternetAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    private void CheckAds(){
            // The banner was requested once in onCreate; this only toggles whether it is visible
            // and takes up space.
            if (isInternetAvailable()) {
                adView.setVisibility(View.VISIBLE);
            } else {
                adView.setVisibility(View.GONE);
            }
    }

    // load the interstitial ad
    private void loadInter(){
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.Admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void showInter() {
        // Constant.adCount is static and increments on every call, loaded or not; with adShow 3
        // the ad shows on counts 3, 6 and 9, and a multiple reached while no ad is loaded is
        // skipped until the next multiple.
        Constant.adCount++;
        if (Constant.adCount % Constant.adShow == 0 && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // A shown interstitial can't be shown again, so the next one is requested.
            loadInter();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen the same way as back.
        if (item.getItemId() == android.R.id.home) {
            songPlayer.stop();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
