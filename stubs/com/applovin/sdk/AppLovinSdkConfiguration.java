package com.applovin.sdk;

/** Stand-in for AppLovin's SDK configuration, not the real one: it holds nothing. */
public class AppLovinSdkConfiguration {
}
