/* Stand-in for the AppLovin ad service's SDK: just what the game calls. */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener
{
	void adDisplayed(AppLovinAd ad);
	void adHidden(AppLovinAd ad);
}
