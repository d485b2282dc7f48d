/* Stand-in for the AppLovin ad service's SDK: just what the game calls. */
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener
{
	void videoPlaybackBegan(AppLovinAd ad);
	void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}
