package com.cydalin.myapplication.model;

import java.util.ArrayList;

/**
 * One card of the shop, all-items or upcoming lists. The shop passes its granted items and their
 * JSON text as the list and the response; the item lists pass an empty list of strings and "".
 */
public class DailyShopModel {
    private final String displayName;
    private final String displayDescription;
    private final String background;
    private final String price;
    private final String id;
    private final String emotetype;
    private final ArrayList<?> modelArrayList;
    private final String response;

    public DailyShopModel(String displayName, String displayDescription, String displayType, String url,
                          String background, String price, String storeName, String id, String emotetype,
                          ArrayList<?> modelArrayList, String response) {
        this.displayName = displayName;
        this.displayDescription = displayDescription;
        this.background = background;
        this.price = price;
        this.id = id;
        this.emotetype = emotetype;
        this.modelArrayList = modelArrayList;
        this.response = response;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayDescription() {
        return displayDescription;
    }

    public String getBackground() {
        return background;
    }

    public String getPrice() {
        return price;
    }

    public String getId() {
        return id;
    }

    public String getEmotetype() {
        return emotetype;
    }

    public ArrayList<?> getModelArrayList() {
        return modelArrayList;
    }

    public String getResponse() {
        return response;
    }
}
