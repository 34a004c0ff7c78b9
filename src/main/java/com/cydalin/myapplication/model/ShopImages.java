package com.cydalin.myapplication.model;

/**
 * One image URL of an item, shown as a row by ImagesAdapter.
 */
public class ShopImages {
    private final String featured;

    public ShopImages(String featured) {
        this.featured = featured;
    }

    public String getFeatured() {
        return featured;
    }
}
