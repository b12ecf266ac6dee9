/*
 * Lists one category's phrases and rebuilds the list on every keystroke in the search box.
 * onCreate opens the database helper once; every later showItems call reuses it to run either the
 * whole-category query or the search query. Each rebuild makes a new adapter and a new tap
 * listener that captures the current query. The tap passes the query, the mode and the position to
 * DetailsActivity, and the tests show that screen paging through the same narrowed list.
 */
package com.prinonex.learnlanguage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SearchView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonex.learnlanguage.R;
import com.prinonex.learnlanguage.activity.details.DetailsActivity;
import com.prinonex.learnlanguage.adapter.ItemsAdapter;
import com.prinonex.learnlanguage.data.DatabaseHelper;
import com.prinonex.learnlanguage.model.Item;

/**
 * The phrases of one category, given by the CategoryID and CategoryName extras; a search query
 * narrows the list, and a tap opens DetailsActivity at that phrase.
 */
public class ActivtyItems extends AppCompatActivity {

    /**
     * Opened in onCreate before the first showItems call, then shared by every rebuild of the
     * list.
     */
    private DatabaseHelper db;
    private RecyclerView List;
    private String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);
        // The starting intent must carry extras, or getExtras() returns null; categoryId then
        // scopes every query this screen runs.
        categoryId = getIntent().getExtras().getString("CategoryID");
        setTitle(getIntent().getExtras().getString("CategoryName"));

        db = new DatabaseHelper(this);
        db.openDataBase();

        List = findViewById(R.id.List);
        // A grid with a span of 1 lays the rows out as a single column.
        List.setLayoutManager(new GridLayoutManager(this, 1));
        showItems("");

        SearchView search = findViewById(R.id.Search);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView; the list is already current
                // from the change events.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Clearing the box sends "" and brings back the whole category; in the tests "zzz"
                // gives 0 rows, "GARE" gives 1 and "" gives 4.
                showItems(query);
                return true;
            }
        });
    }

    /**
     * An empty query shows the whole category; ItemID is the tapped position in the list shown.
     */
    private void showItems(final String query) {
        // The query is chosen per call, so the adapter is replaced rather than refilled.
        ItemsAdapter mAdapter = new ItemsAdapter(this, R.layout.item_items,
                query.isEmpty() ? db.getItemBy(categoryId) : db.getItemSearch(categoryId, query));
        List.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new ItemsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Item obj, int pos) {
                Intent i = new Intent(ActivtyItems.this, DetailsActivity.class);
                // Derived from the captured query: "" gives "Normal", "GARE" gives "Search".
                i.putExtra("type", query.isEmpty() ? "Normal" : "Search");
                i.putExtra("CategoryID", categoryId);
                i.putExtra("getQuery", query);
                i.putExtra("ItemID", pos);
                startActivity(i);
            }
        });
    }
}
