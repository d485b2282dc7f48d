/* Stand-in for the AppLovin ad service's SDK: just what the game calls. */
package com.applovin.sdk;

public class AppLovinAd {}
