package com.dallelio.bhojpurivideosongs.models;

/** A saved song: a SingleItemModel with its row id in the favourites table. */
public class SingleItemModelFavourite extends SingleItemModel {
    private final Integer id;

    /**
     * Arguments run url, imgUrl, name, unlike the parent's name, url, imgUrl.
     */
    public SingleItemModelFavourite(String url, String imgUrl, String name, Integer id) {
        super(name, url, imgUrl);
        this.id = id;
    }

    public Integer getID() {
        return id;
    }
}
