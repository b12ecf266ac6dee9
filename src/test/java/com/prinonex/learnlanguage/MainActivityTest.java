/*
 * Provides the shared Robolectric helpers that the other screen tests import statically, and tests
 * the launcher's own tabs. The helpers read a RecyclerView row by adapter position, a TextView's
 * text, an adapter's count, and a pager page's speech engines stored in its tag. show and
 * openCategory navigate and then idle the main looper, so pending fragment commits and layouts run
 * before views are read. The tests cover categories, favourites across screens, the random pager
 * with speech, engine shutdown and the ad banner.
 */
package com.prinonex.learnlanguage;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prinonex.learnlanguage.activity.ActivtyItems;
import com.prinonex.learnlanguage.data.DatabaseHelper;
import com.prinonex.learnlanguage.model.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Runs every task queued on the main looper, including fragment commits and layout passes.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View row(Activity activity, int list, int position) {
        // Only rows that are laid out have a view holder, so callers idle first; otherwise this
        // throws on null.
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static int count(Activity activity, int list) {
        // Counts adapter items, so the result does not depend on how many rows are laid out.
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    static void show(Activity main, int destination) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(destination);
        idle();
    }

    /** The category at that row of the launcher, opened by a tap as the user does. */
    static Activity openCategory(int position) throws Exception {
        Activity main = StartApp.launch();
        row(main, R.id.Category, position).performClick();
        // The started intent carries the CategoryID and CategoryName extras that ActivtyItems
        // requires.
        Activity items = Robolectric.buildActivity(ActivtyItems.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        return items;
    }

    /** A pager page's own speech engine: 0 speaks English, 1 French. */
    static TextToSpeech engine(View page, int index) {
        // The page's tag must hold a TextToSpeech array of two elements.
        return ((TextToSpeech[]) page.getTag())[index];
    }

    static List<String> english(List<Item> items) {
        List<String> en = new ArrayList<>();
        for (Item item : items) {
            en.add(item.getEn());
        }
        return en;
    }

    @Test
    public void launcherShowsTheBundledCategories() throws Exception {
        Activity main = StartApp.launch();
        assertEquals(4, count(main, R.id.Category));
        // A category row shows the English name in Text and the French name in Body.
        assertEquals("Greetings", text(row(main, R.id.Category, 0), R.id.Text));
        assertEquals("Salutations", text(row(main, R.id.Category, 0), R.id.Body));
    }

    @Test
    public void phrasesMarkedInACategoryShowInFavouritesAndBack() throws Exception {
        Activity items = openCategory(1);
        // The title comes from the CategoryName extra.
        assertEquals("Food", items.getTitle());
        assertEquals(4, count(items, R.id.List));
        // Row 0 is marked, while row 1 is marked and then unmarked, leaving only row 0 as a
        // favourite.
        row(items, R.id.List, 0).findViewById(R.id.Fav).performClick();
        row(items, R.id.List, 1).findViewById(R.id.Fav).performClick();
        row(items, R.id.List, 1).findViewById(R.id.Fav).performClick();
        assertEquals("[I am hungry]", english(new DatabaseHelper(items).getFavorite()).toString());

        // A second launcher reads the same database file, so it sees the mark made on the category
        // screen.
        Activity main = StartApp.launch();
        show(main, R.id.nav_fav);
        assertEquals(1, count(main, R.id.List));
        assertEquals("I am hungry", text(row(main, R.id.List, 0), R.id.Text));
        assertEquals(View.GONE, main.findViewById(R.id.noResult).getVisibility());

        show(main, R.id.nav_category);
        assertEquals(4, count(main, R.id.Category));
        // Replacing the favourites fragment removes its List view from the window.
        assertNull(main.findViewById(R.id.List));
    }

    @Test
    public void randomShowsEveryPhraseAndSpeaksItInBothLanguages() throws Exception {
        Activity main = StartApp.launch();
        show(main, R.id.nav_random);
        ViewPager pager = main.findViewById(R.id.viewPager);
        // 17 is every phrase in all four categories, since getRandom has no WHERE clause.
        assertEquals(17, pager.getAdapter().getCount());

        View page = pager.getChildAt(0);
        Item shown = null;
        // Each getRandom call reshuffles, so the shown phrase is matched by its English text
        // rather than by position.
        for (Item item : new DatabaseHelper(main).getRandom()) {
            if (item.getEn().equals(text(page, R.id.Text))) {
                shown = item;
            }
        }
        assertEquals(shown.getFr(), text(page, R.id.Body));
        page.findViewById(R.id.speak2).performClick();
        page.findViewById(R.id.speak1).performClick();
        TextToSpeech en = engine(page, 0);
        TextToSpeech fr = engine(page, 1);
        assertEquals(shown.getEn(), shadowOf(en).getLastSpokenText());
        assertEquals(shown.getFr(), shadowOf(fr).getLastSpokenText());
        // onInit is called by hand so that the page's listener sets each engine's language.
        shadowOf(en).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(fr).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("en", shadowOf(en).getCurrentLanguage().getLanguage());
        assertEquals("fr", shadowOf(fr).getCurrentLanguage().getLanguage());
    }

    @Test
    public void randomShutsDownTheSpeechEnginesOfThePagesItLeaves() throws Exception {
        Activity main = StartApp.launch();
        show(main, R.id.nav_random);
        ViewPager pager = main.findViewById(R.id.viewPager);
        View first = pager.getChildAt(0);
        // Jumping straight to page 2 puts page 0 outside the offscreen limit, so it is destroyed.
        pager.setCurrentItem(2, false);
        assertTrue(shadowOf(engine(first, 0)).isShutdown());
        View held = pager.getChildAt(0);
        assertFalse(shadowOf(engine(held, 1)).isShutdown());
        // Switching tabs replaces FragmentRandom, whose onDestroyView detaches the adapter and
        // shuts down the held pages.
        show(main, R.id.nav_category);
        assertTrue(shadowOf(engine(held, 1)).isShutdown());
    }

    @Test
    public void adBannerShowsOnlyWhileANetworkIsActive() throws Exception {
        Activity main = StartApp.launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
        // With no active network, the next launch hides the banner.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals(View.GONE, StartApp.launch().findViewById(R.id.adView).getVisibility());
    }
}
