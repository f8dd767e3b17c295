package com.facebook.ads;

/** Stand-in for Facebook Audience Network's native ad base, not the real one. */
public abstract class NativeAdBase {
    public enum MediaCacheFlag { NONE, ALL }
}
