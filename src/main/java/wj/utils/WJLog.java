package wj.utils;

import android.util.Log;

/**
 * Debug log of the helper, under one tag.
 */
public abstract class WJLog 
{
	public static final String TAG = "WJUtils";
	
	/**
	 * Debug level only, under the tag WJUtils, so filter on that tag.
	 */
	public static void LOGD(String msg)
	{
		Log.d(TAG, msg);
	}
}
