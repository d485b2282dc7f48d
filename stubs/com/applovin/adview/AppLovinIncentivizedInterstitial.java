/*
 * Stand-in for the AppLovin ad service's rewarded video. It serves a local ad with no network:
 * preload serves one unless a test set loadErrorCode, and show plays it through its listeners,
 * verifying the reward map unless a test set validationErrorCode.
 */
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;
import java.util.Map;

public class AppLovinIncentivizedInterstitial
{
	public static int loadErrorCode = 0;
	public static int validationErrorCode = 0;
	public static Map<String, String> reward = new HashMap<String, String>();
	static
	{
		reward.put("currency", "coins");
		reward.put("amount", "2");
	}
	
	private AppLovinAd served = null;
	
	public static AppLovinIncentivizedInterstitial create(Context context)
	{
		return new AppLovinIncentivizedInterstitial();
	}
	
	public boolean isAdReadyToDisplay()
	{
		return served != null;
	}
	
	/**
	 * Answers inside this call, unlike the AppLovin SDK, which answers later after a network load.
	 */
	public void preload(AppLovinAdLoadListener listener)
	{
		if(loadErrorCode != 0)
		{
			listener.failedToReceiveAd(loadErrorCode);
			return;
		}
		served = new AppLovinAd();
		listener.adReceived(served);
	}
	
	public void show(Context context, AppLovinAdRewardListener rewardListener,
			AppLovinAdVideoPlaybackListener playbackListener,
			AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener)
	{
		AppLovinAd ad = served;
		served = null;
		displayListener.adDisplayed(ad);
		playbackListener.videoPlaybackBegan(ad);
		if(validationErrorCode != 0)
			rewardListener.validationRequestFailed(ad, validationErrorCode);
		else
			rewardListener.userRewardVerified(ad, new HashMap<String, String>(reward));
		playbackListener.videoPlaybackEnded(ad, 100, true);
		displayListener.adHidden(ad);
	}
}
