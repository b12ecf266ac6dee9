package com.prinonex.learnlanguage.model;

/**
 * A phrase category: English name, French name, and the name of its image in the assets.
 */
public class Category {

    /**
     * Set only by the constructor, with no setters, so a Category never changes after it is made.
     */
    private String id, cen, cfr, img;

    public Category(String id, String cen, String cfr, String img) {
        this.id = id;
        this.cen = cen;
        this.cfr = cfr;
        this.img = img;
    }

    public String getId() {
        return id;
    }

    public String getCen() {
        return cen;
    }

    public String getCfr() {
        return cfr;
    }

    public String getImg() {
        return img;
    }
}
