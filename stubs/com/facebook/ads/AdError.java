package com.facebook.ads;

/** Stand-in for Facebook Audience Network's ad error, not the real one. */
public class AdError {
}
