package com.applovin.mediation;

/** Stand-in for AppLovin MAX's error, not the real one. */
public interface MaxError {
}
