/*
 * Process-wide mutable video state: two video ids and a video number held in static fields.
 */
package com.dallelio.bhojpurivideosongs;

public class Config {
    public static String YOUTUBE_SELECTED_VIDEO_ID = "";
    public static String YOUTUBE_CURRENT_VIDEO_ID = "";
    public static int YOUTUBE_CURRENT_VIDEO_Number = 0;
}
