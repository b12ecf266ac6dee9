package com.prinonex.learnlanguage.model;

/**
 * One phrase: its English and French text, its category's name, and Fav, "1" for a favourite
 * and "0" otherwise.
 */
public class Item {

    /**
     * All fields hold the cursor's strings. setFav changes only this object; the database changes
     * through DatabaseHelper.UpdateFav.
     */
    private String id, en, fr, cat_name, fav;

    public Item(String id, String en, String fr, String cat_name, String fav) {
        this.id = id;
        this.en = en;
        this.fr = fr;
        this.cat_name = cat_name;
        this.fav = fav;
    }

    public String getId() {
        return id;
    }

    public String getEn() {
        return en;
    }

    public String getFr() {
        return fr;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }
}
