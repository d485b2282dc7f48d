/*
 * Wraps one AppLovin rewarded interstitial held in static fields. startApplovin must run before
 * anything else: it sets the started flag, creates the retry Handler, initializes the SDK with
 * WJUtils.activityObj and preloads an ad. cacheVideo preloads only when no ad is ready and, after
 * a failed load, tries again every 10 seconds. playVideo shows a ready ad and records the verified
 * reward, and when the ad hides it reports through WJUtils.call_cpp_back before caching the next
 * ad.
 */
package wj.utils;

import android.os.Handler;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

public abstract class WJApplovin 
{
	/**
	 * Guards cacheVideo and playVideo, because myIncentInter stays null until startApplovin runs.
	 */
	public static boolean isApplovinStarted = false;
	/**
	 * Set by the load listener and cleared when a request starts or fails; nothing in this class
	 * reads it.
	 */
	public static boolean isApplovinCached = false;
	
	/**
	 * Created in startApplovin with the no-argument constructor, so it is bound to the calling
	 * thread's Looper, and retries run on that thread.
	 */
	static Handler handler = null;
	
	//Applovin Rewarded
	private static AppLovinIncentivizedInterstitial myIncentInter = null;
	/**
	 * Holds the reward from the latest verified view. It is reset to 0 before each show and on
	 * failed validation, and read in adHidden.
	 */
	private static int rewardedAmountGiven = 0;
	
	public static void startApplovin()
	{
		isApplovinStarted = true;
		WJLog.LOGD("Applovin start.");
		handler = new Handler();
		AppLovinSdk.initializeSdk(WJUtils.activityObj);
		myIncentInter = AppLovinIncentivizedInterstitial.create(WJUtils.activityObj);
		cacheVideo();
	}
	
	static void cacheVideo()
	{
		if(!isApplovinStarted)
			return;
		
		// Checking readiness first avoids starting a second preload while an ad is already loaded.
		boolean isApplovinVideoReady = myIncentInter.isAdReadyToDisplay();
		if(isApplovinVideoReady)
		{
			WJLog.LOGD("Applovin video is ready.");
			return;
		}
		else
		{
			WJLog.LOGD("Applovin request cache.");
			isApplovinCached = false;
			AppLovinAdLoadListener applovinAdLoadListener = new AppLovinAdLoadListener()
			{
				@Override
				public void adReceived(AppLovinAd ad) {
					isApplovinCached = true;
					WJLog.LOGD("Applovin rewarded video cached.");
				}
				
				@Override
				public void failedToReceiveAd(int errorCode) {
					isApplovinCached = false;
					String errorMsg = errorCode + "";
					// For example, code 204 is logged as "204, NO_FILL" and -103 as "-103,
					// NO_NETWORK".
					if(errorCode == 204) {
						errorMsg += ", NO_FILL";
					}
					else if(errorCode == -103) {
						errorMsg += ", NO_NETWORK";
					}
					
					WJLog.LOGD("Applovin rewarded video failed: " + errorMsg);
					// Each failure schedules another attempt 10000 ms later, so retries continue
					// until a load succeeds.
					handler.postDelayed(new Runnable() {
						public void run() {
							cacheVideo();
						}
					}, 10000);
				}
			};
			
			myIncentInter.preload(applovinAdLoadListener);
		}
	}
	
	public static void playVideo()
	{
		if(!isApplovinStarted)
			return;
		
		boolean isApplovinVideoReady = myIncentInter.isAdReadyToDisplay();
		// When no ad is ready, it only starts a preload and returns, and the caller receives no
		// callback.
		if(!isApplovinVideoReady)
		{
			WJLog.LOGD("Applovin video is not ready.");
			cacheVideo();
			return;
		}
		
		// Reset so that a reward from an earlier view is not paid again.
		rewardedAmountGiven = 0;
		//play
		AppLovinAdRewardListener applovinRewardListener = new AppLovinAdRewardListener() {
		    public void userRewardVerified(final AppLovinAd ad, final Map response) {
		    	String currencyName = (String)response.get("currency");
		    	String amountGiven = (String)response.get("amount");
		    	
		    	// For example, amount "5" gives 5, while a null or "abc" amount makes parseInt
		    	// throw NumberFormatException and leaves the reward at 1.
		    	int amount = 1;
		    	try {
		    		amount = Integer.parseInt(amountGiven);
		    	} catch (NumberFormatException e) {
		    		// missing or non-numeric amount: reward 1
		    	}
		    	rewardedAmountGiven = amount;
		    	WJLog.LOGD("Applovin rewardVerified: " + currencyName + " " + amountGiven);
		    }
		    public void validationRequestFailed(final AppLovinAd ad, final int errorCode) {
		    	rewardedAmountGiven = 0;
		    	
		        if (errorCode == -500) {
		        	WJLog.LOGD("Applovin validationRequestFailed INCENTIVIZED_SERVER_TIMEOUT, set amountGiven 0");
		        } else if (errorCode == -600) {
		        	WJLog.LOGD("Applovin validationRequestFailed INCENTIVIZED_USER_CLOSED_VIDEO, set amountGiven 0");
		        }
		        else {
		        	WJLog.LOGD("Applovin validationRequestFailed else, set amountGiven 0");
		        }
		    }
		    public void userOverQuota(final AppLovinAd ad, final Map response) {
		    	WJLog.LOGD("Applovin userOverQuota.");
		    }
		    public void userRewardRejected(final AppLovinAd ad, final Map response) {
		    	WJLog.LOGD("Applovin userRewardRejected.");
		    }
		    public void userDeclinedToViewAd(final AppLovinAd ad) {
		    	WJLog.LOGD("Applovin userDeclinedToViewAd.");
		    }
		};
		
		AppLovinAdVideoPlaybackListener applovinVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
		    public void videoPlaybackBegan(final AppLovinAd ad) {
		    	WJLog.LOGD("Applovin videoPlaybackBegan");
		    }
		    public void videoPlaybackEnded(final AppLovinAd ad, final double percentViewed, final boolean fullyWatched) {
		    	WJLog.LOGD("Applovin videoPlaybackEnded");
		    }
		};
		
		AppLovinAdDisplayListener applovinAdDisplayListener = new AppLovinAdDisplayListener() {
		    public void adDisplayed(final AppLovinAd ad) {
		    	WJLog.LOGD("Applovin adDisplayed");
		    	// Reports the display through callback 54 with value 0.
		    	WJUtils.call_cpp_back(0, "", 54);
		    }
		    public void adHidden(final AppLovinAd ad) {
		    	// Callback 53 carries the amount only when a positive reward was verified.
		    	// Callback 55 follows in every case, and then the next ad is cached.
		    	if(rewardedAmountGiven > 0)
		    	{
		    		WJLog.LOGD("Applovin adHidden, rewarded " + rewardedAmountGiven + ", callback.");
		    		WJUtils.call_cpp_back(rewardedAmountGiven, "", 53);
		    	}
		    	else
		    	{
		    		WJLog.LOGD("Applovin adHidden, don't callback.");
		    	}
		    	WJUtils.call_cpp_back(0, "", 55);
		    	cacheVideo();
		    }
		};
		
		AppLovinAdClickListener applovinAdClickListener = new AppLovinAdClickListener() {
		    public void adClicked(final AppLovinAd ad) {
		    	WJLog.LOGD("Applovin adClicked");
		    }
		};
		
		myIncentInter.show(WJUtils.activityObj, 
				applovinRewardListener, 
				applovinVideoPlaybackListener, 
				applovinAdDisplayListener, 
				applovinAdClickListener);
	}
	
}
