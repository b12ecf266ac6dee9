/*
 * Tests the launcher's favourites tab, with favourites set directly in the database before the tab
 * is shown. Each test launches the app fresh, marks phrases by item id through UpdateFav and
 * switches the bottom navigation. It then reads the list, the empty-state view, the share chooser
 * or the details screen.
 */
package com.prinonex.learnlanguage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prinonex.learnlanguage.activity.details.DetailsActivity;
import com.prinonex.learnlanguage.data.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.prinonex.learnlanguage.MainActivityTest.count;
import static com.prinonex.learnlanguage.MainActivityTest.english;
import static com.prinonex.learnlanguage.MainActivityTest.row;
import static com.prinonex.learnlanguage.MainActivityTest.show;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /** The launcher switched to favourites after the phrases with those ids were marked. */
    private static Activity favourites(String... ids) throws Exception {
        // launch installs the manifest's content providers before starting the launcher activity.
        Activity main = StartApp.launch();
        for (String id : ids) {
            new DatabaseHelper(main).UpdateFav(1, id);
        }
        // Marking comes first, so the favourites fragment sees the marks when it is created.
        show(main, R.id.nav_fav);
        return main;
    }

    @Test
    public void noFavouritesShowsNoResult() throws Exception {
        Activity main = favourites();
        assertEquals(0, count(main, R.id.List));
        // When the favourites list is empty, the noResult view is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.noResult).getVisibility());
    }

    @Test
    public void unmarkingAFavouriteRemovesItsRow() throws Exception {
        Activity main = favourites("1", "6");
        // Rows follow item.id order, so with ids 1 and 6 marked, row 0 is id 1. Unmarking it
        // removes the row at once.
        row(main, R.id.List, 0).findViewById(R.id.Fav).performClick();
        assertEquals(1, count(main, R.id.List));
        assertEquals("[I am hungry]", english(new DatabaseHelper(main).getFavorite()).toString());
    }

    @Test
    public void shareOffersTheFrenchTextThroughTheChooser() throws Exception {
        Activity main = favourites("6");
        row(main, R.id.List, 0).findViewById(R.id.Share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the ACTION_SEND intent in EXTRA_INTENT, and that intent holds the
        // French text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("J'ai faim", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tapOpensDetailsAtThatFavourite() throws Exception {
        Activity main = favourites("1", "6");
        // Row 1 is id 6, the second favourite by id.
        row(main, R.id.List, 1).performClick();
        Activity details = Robolectric.buildActivity(DetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // When opened from favourites, the details toolbar shows the nav_fav label.
        assertEquals(main.getString(R.string.nav_fav), ((TextView) details.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(1, ((ViewPager) details.findViewById(R.id.viewPager)).getCurrentItem());
    }
}
