/* Stand-in for the AppLovin ad service's SDK: just what the game calls. */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk
{
	public static void initializeSdk(Context context)
	{
		Log.d("AppLovin", "SDK initialized");
	}
}
