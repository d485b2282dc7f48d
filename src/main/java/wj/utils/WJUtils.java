package wj.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

/**
 * The helper that joins the game to the ad networks. start must run before the other calls.
 */
public abstract class WJUtils 
{
	public static Activity activityObj = null;
	
	static WJUtilsInterface utilsInterface = null;
	static AbsoluteLayout absLayout = null;
	static Handler handler = null;
	
	/**
	 * Sets the static state every other call uses; until it runs, handler and absLayout are null
	 * and the static calls throw. A second run adds a second layer.
	 */
	public void start(WJUtilsInterface wjInterface)
	{
		utilsInterface = wjInterface;
		activityObj = wjInterface.getActivity();
		// Views of the helper's own go in this layer over the game.
		absLayout = new AbsoluteLayout(activityObj);
		activityObj.addContentView(absLayout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Tasks queued from any thread run here on the main thread, in the order sent.
		handler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg) {
				// True lets the host take the message: the task is skipped and no answer goes
				// back.
				if(utilsInterface.onBeforeHandleMessage(msg))
					return;
				// arg2 is 1 when the answer goes back to the callback id in arg1.
				String ret = runTask(msg.what, (String)msg.obj);
				if(msg.arg2 == 1)
					call_cpp_back(0, ret, msg.arg1);
			}
		};
	}
	
	public AbsoluteLayout getAbsLayout()
	{
		return absLayout;
	}
	
	public abstract void registerIap();
	public abstract void unRegisterIap();
	
	public void startApplovin()
	{
		WJApplovin.startApplovin();
	}
	
	public void startChartBoost()
	{
		WJLog.LOGD("ChartBoost is not in this build.");
	}
	
	public void startChartBoostVideo()
	{
		WJLog.LOGD("ChartBoost video is not in this build.");
	}
	
	public void startAdColony()
	{
		WJLog.LOGD("AdColony is not in this build.");
	}
	
	public void startMMediaForAdmob()
	{
		WJLog.LOGD("MMedia is not in this build.");
	}
	
	// The activity's hooks: none of the networks in this build needs them.
	public void onStart() {}
	public void onPause() {}
	public void onResume(int a, int b, int c) {}
	public void onStop() {}
	public void onWindowFocusChanged(boolean hasFocus) {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	
	static String runTask(int taskId, String data)
	{
		switch(taskId)
		{
		case 51: // play the AppLovin rewarded video
			WJApplovin.playVideo();
			return "";
		case 52: // "1" when an AppLovin rewarded video is cached
			return WJApplovin.isApplovinCached ? "1" : "0";
		default:
			WJLog.LOGD("Unknown task " + taskId + ", data: " + data);
			return "";
		}
	}
	
	public static void cpp_actionvoid(int taskId, String data)
	{
		// arg2 is 0, so no answer is sent.
		handler.obtainMessage(taskId, 0, 0, data).sendToTarget();
	}
	
	public static void cpp_actionvoid_callback(int taskId, int callbackId, String data)
	{
		handler.obtainMessage(taskId, callbackId, 1, data).sendToTarget();
	}
	
	/**
	 * Runs at once on the caller's thread, not through the handler.
	 */
	public static String cpp_action_retstring(int taskId, String data)
	{
		return runTask(taskId, data);
	}
	
	public static void call_cpp_back(int value, String msg, int callbackId)
	{
		// Other hosts get no answer.
		if(utilsInterface.isUnity())
			utilsInterface.unityCallback(callbackId, msg, value);
	}
	
	/**
	 * Answers "1" when the helper handled back itself by closing its own views, else "0".
	 */
	public static String onBackPressed()
	{
		if(absLayout.getChildCount() == 0)
			return "0";
		// Drops every helper view at once, not just the topmost.
		absLayout.removeAllViews();
		return "1";
	}
}
