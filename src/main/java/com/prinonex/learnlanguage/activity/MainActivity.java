/*
 * Shows one destination at a time in a single fragment container, swapping in a new fragment
 * instance on each navigation choice. The bottom bar's listener picks favourites or random by menu
 * id and falls back to categories for any other id. The first category fragment is added only on a
 * fresh start.
 */
package com.prinonex.learnlanguage.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.prinonex.learnlanguage.R;
import com.prinonex.learnlanguage.fragment.FragmentCategory;
import com.prinonex.learnlanguage.fragment.FragmentFavorites;
import com.prinonex.learnlanguage.fragment.FragmentRandom;

/**
 * The launcher: categories first, and a bottom navigation between categories, favourites and
 * random phrases; each destination is made anew when it is shown.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.nav_fav) {
                    show(new FragmentFavorites());
                } else if (item.getItemId() == R.id.nav_random) {
                    show(new FragmentRandom());
                } else {
                    // Covers nav_category and any other menu id the bar may report.
                    show(new FragmentCategory());
                }
                // Returning true lets the bar mark the tapped item as selected.
                return true;
            }
        });
        // After recreation the fragment manager restores the fragment already in the container, so
        // adding another here would replace it.
        if (savedInstanceState == null) {
            show(new FragmentCategory());
        }
    }

    private void show(Fragment fragment) {
        // replace removes the current fragment, running its onDestroyView; FragmentRandom uses
        // that to release its pages. The commit runs later on the main looper, which is why the
        // tests idle it after navigating.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
}
