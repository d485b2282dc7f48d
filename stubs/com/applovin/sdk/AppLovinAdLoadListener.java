/* Stand-in for the AppLovin ad service's SDK: just what the game calls. */
package com.applovin.sdk;

public interface AppLovinAdLoadListener
{
	void adReceived(AppLovinAd ad);
	void failedToReceiveAd(int errorCode);
}
