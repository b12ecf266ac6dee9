/*
 * Owns the learn.db SQLite file and maps its rows to Category and Item objects. When the database
 * does not yet exist, SQLiteOpenHelper calls onCreate, which runs every statement in the learn.sql
 * asset. Each reading method copies its cursor into a list inside try-with-resources, so callers
 * never hold a cursor. The item queries share one SELECT over item joined with category and differ
 * only in the clause appended to it.
 */
package com.prinonex.learnlanguage.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prinonex.learnlanguage.model.Category;
import com.prinonex.learnlanguage.model.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The phrase database; on first use it is created and filled from assets/learn.sql.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The trailing space is needed because the WHERE or ORDER BY text is appended directly. The
     * column order id, en, fr, cen, fav matches Item's constructor, so the category's English name
     * becomes the item's cat_name.
     */
    private static final String ITEMS = "SELECT item.id, en, fr, cen, fav FROM item JOIN category ON category.id = cat_id ";
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, "learn.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("learn.sql")) {
            // With "\\A" as the delimiter, the Scanner returns the whole asset as one token, which
            // is then cut into statements at each semicolon; an empty asset makes next() throw.
            for (String sql : new Scanner(in, "UTF-8").useDelimiter("\\A").next().split(";")) {
                // Skips blank pieces, such as the text after the last semicolon.
                if (!sql.trim().isEmpty()) {
                    db.execSQL(sql);
                }
            }
        } catch (IOException e) {
            // Converts the checked exception into an unchecked one, because onCreate cannot
            // declare IOException.
            throw new IllegalStateException("learn.sql", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void openDataBase() {
        // Opening the database here makes onCreate run now rather than at the first query.
        getWritableDatabase();
    }

    public List<Category> getCategory() {
        List<Category> list = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery("SELECT id, cen, cfr, img FROM category ORDER BY id", null)) {
            while (c.moveToNext()) {
                list.add(new Category(c.getString(0), c.getString(1), c.getString(2), c.getString(3)));
            }
        }
        return list;
    }

    public List<Item> getItemBy(String categoryId) {
        return items("WHERE cat_id = ? ORDER BY item.id", categoryId);
    }

    public List<Item> getItemSearch(String categoryId, String query) {
        // The pattern matches anywhere in the text: "GARE" becomes "%GARE%". SQLite's LIKE ignores
        // ASCII case, which is why the test's "GARE" matches "gare".
        String like = "%" + query + "%";
        // The same pattern is bound twice, once per language column.
        return items("WHERE cat_id = ? AND (en LIKE ? OR fr LIKE ?) ORDER BY item.id", categoryId, like, like);
    }

    public List<Item> getFavorite() {
        return items("WHERE fav = 1 ORDER BY item.id");
    }

    public List<Item> getRandom() {
        // With no WHERE clause this returns every phrase of every category, shuffled anew on each
        // call.
        return items("ORDER BY RANDOM()");
    }

    public void UpdateFav(int fav, String id) {
        getWritableDatabase().execSQL("UPDATE item SET fav = ? WHERE id = ?", new Object[]{fav, id});
    }

    private List<Item> items(String where, String... args) {
        List<Item> list = new ArrayList<>();
        // For getFavorite and getRandom, args is an empty array, matching their lack of
        // placeholders.
        try (Cursor c = getReadableDatabase().rawQuery(ITEMS + where, args)) {
            while (c.moveToNext()) {
                list.add(new Item(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4)));
            }
        }
        return list;
    }
}
