package com.cydalin.myapplication.model;

/**
 * One granted item of a shop entry, with the image URLs that the detail screen's strip and pager
 * load.
 */
public class ItemModel {
    private final String icon;
    private final String full_background;
    private final String featured;

    public ItemModel(String id, String name, String description, String background, String icon,
                     String full_background, String featured) {
        this.icon = icon;
        this.full_background = full_background;
        this.featured = featured;
    }

    public String getIcon() {
        return icon;
    }

    public String getFeatured() {
        return featured;
    }

    public String getFull_background() {
        return full_background;
    }
}
