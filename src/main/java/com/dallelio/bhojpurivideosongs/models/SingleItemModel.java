/*
 * An immutable song entry: a display title, a YouTube video id (kept as url and appended to the
 * watch address), and a thumbnail address.
 */
package com.dallelio.bhojpurivideosongs.models;

public class SingleItemModel {
    private final String name;
    private final String url;
    private final String imgUrl;

    public SingleItemModel(String name, String url, String imgUrl) {
        this.name = name;
        this.url = url;
        this.imgUrl = imgUrl;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
