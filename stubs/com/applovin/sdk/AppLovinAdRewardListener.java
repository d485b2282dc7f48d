/* Stand-in for the AppLovin ad service's SDK: just what the game calls. */
package com.applovin.sdk;

import java.util.Map;

public interface AppLovinAdRewardListener
{
	void userRewardVerified(AppLovinAd ad, Map response);
	void validationRequestFailed(AppLovinAd ad, int errorCode);
}
