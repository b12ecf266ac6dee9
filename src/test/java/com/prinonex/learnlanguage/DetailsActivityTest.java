/*
 * Tests DetailsActivity on Robolectric by reaching it the way a user does: the launcher opens a
 * category, a row is tapped, and the intent that tap started is replayed into a new
 * DetailsActivity. The tests cover search narrowing, the paging buttons, the favourite toggle,
 * copying, speech and speech-engine shutdown. The expected strings and counts come from the
 * bundled learn.sql data, so they change whenever that asset does.
 */
package com.prinonex.learnlanguage;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prinonex.learnlanguage.activity.details.DetailsActivity;
import com.prinonex.learnlanguage.data.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.prinonex.learnlanguage.MainActivityTest.count;
import static com.prinonex.learnlanguage.MainActivityTest.engine;
import static com.prinonex.learnlanguage.MainActivityTest.openCategory;
import static com.prinonex.learnlanguage.MainActivityTest.row;
import static com.prinonex.learnlanguage.MainActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

    /** DetailsActivity as a tap on that row of the category list opens it. */
    private static Activity details(Activity items, int position) {
        // row needs the list to be laid out; if it is not, findViewHolderForAdapterPosition
        // returns null and this line throws.
        row(items, R.id.List, position).performClick();
        // getNextStartedActivity takes the intent recorded by the tap, and setup drives the new
        // activity through create, start and resume.
        return Robolectric.buildActivity(DetailsActivity.class, shadowOf(items).getNextStartedActivity()).setup().get();
    }

    private static ViewPager pager(Activity details) {
        return details.findViewById(R.id.viewPager);
    }

    @Test
    public void searchNarrowsThePhrasesAndDetailsPagesThroughThatList() throws Exception {
        Activity items = openCategory(2);
        SearchView search = items.findViewById(R.id.Search);
        // Passing false for submit fires only onQueryTextChange, which rebuilds the list.
        search.setQuery("zzz", false);
        // count reads the adapter's item count, so no layout pass is needed before checking it.
        assertEquals(0, count(items, R.id.List));
        search.setQuery("GARE", false);
        // Idling lets the RecyclerView lay out the new adapter's rows before row() reads row 0.
        MainActivityTest.idle();
        assertEquals(1, count(items, R.id.List));

        Activity details = details(items, 0);
        // One page: the pager holds the narrowed list, not the whole category.
        assertEquals(1, pager(details).getAdapter().getCount());
        assertEquals("Où est la gare ?", text(pager(details).getChildAt(0), R.id.Body));

        search.setQuery("", false);
        // Clearing the query brings back all four phrases of the category at row 2.
        assertEquals(4, count(items, R.id.List));
    }

    @Test
    public void detailsOpensAtTheTappedPhraseNextWrapsAndPrevStaysOnTheFirst() throws Exception {
        Activity details = details(openCategory(3), 3);
        assertEquals("Numbers", ((TextView) details.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(3, pager(details).getCurrentItem());
        // Next from page 3 wraps to page 0, so this category has four phrases.
        details.findViewById(R.id.Next).performClick();
        assertEquals(0, pager(details).getCurrentItem());
        // Prev on page 0 does not wrap; it stays on the first page.
        details.findViewById(R.id.Prev).performClick();
        assertEquals(0, pager(details).getCurrentItem());
        details.findViewById(R.id.Next).performClick();
        assertEquals(1, pager(details).getCurrentItem());
    }

    @Test
    public void favTogglesTheIconAndTheDatabase() throws Exception {
        Activity details = details(openCategory(0), 1);
        ImageButton fav = details.findViewById(R.id.Fav);
        fav.performClick();
        assertEquals(R.drawable.ic_fav_solid, shadowOf(fav.getDrawable()).getCreatedFromResId());
        // The only favourite is the phrase at row 1 of the first category.
        assertEquals("Good evening", new DatabaseHelper(details).getFavorite().get(0).getEn());
        fav.performClick();
        assertEquals(R.drawable.ic_fav_outline, shadowOf(fav.getDrawable()).getCreatedFromResId());
        // A second click unmarks the phrase, so the favourites query is empty again.
        assertEquals(0, new DatabaseHelper(details).getFavorite().size());
    }

    @Test
    public void copyPutsTheFrenchTextOnTheClipboard() throws Exception {
        Activity details = details(openCategory(1), 2);
        // The clipboard receives the French text of the phrase, not the English.
        details.findViewById(R.id.Copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) details.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Un verre d'eau", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void speakButtonsSpeakTheEnglishAndTheFrenchText() throws Exception {
        Activity details = details(openCategory(0), 0);
        View page = pager(details).getChildAt(0);
        // speak2 uses engine 0 for English, and speak1 uses engine 1 for French.
        page.findViewById(R.id.speak2).performClick();
        page.findViewById(R.id.speak1).performClick();
        assertEquals("Hello", shadowOf(engine(page, 0)).getLastSpokenText());
        assertEquals("Bonjour", shadowOf(engine(page, 1)).getLastSpokenText());
    }

    @Test
    public void pagesShutDownTheirSpeechEnginesWhenLeftAndWhenTheScreenCloses() throws Exception {
        Activity items = openCategory(1);
        row(items, R.id.List, 0).performClick();
        ActivityController<DetailsActivity> controller =
                Robolectric.buildActivity(DetailsActivity.class, shadowOf(items).getNextStartedActivity()).setup();
        // The first page is captured before leaving it, so its engines can be checked afterwards.
        View first = pager(controller.get()).getChildAt(0);
        controller.get().findViewById(R.id.Next).performClick();
        // Two clicks reach page 2. With ViewPager's default offscreen limit of 1, page 0 is then
        // destroyed.
        controller.get().findViewById(R.id.Next).performClick();
        assertTrue(shadowOf(engine(first, 0)).isShutdown());
        assertTrue(shadowOf(engine(first, 1)).isShutdown());
        // getChildAt follows the order the pages were added, not their positions; this picks a
        // page that is still held.
        View held = pager(controller.get()).getChildAt(0);
        assertFalse(shadowOf(engine(held, 0)).isShutdown());
        // Destroying the activity releases the remaining pages and their engines.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(engine(held, 0)).isShutdown());
    }
}
