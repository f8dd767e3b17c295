package com.applovin.mediation;

/** Stand-in for AppLovin MAX's ad, not the real one. */
public interface MaxAd {
}
