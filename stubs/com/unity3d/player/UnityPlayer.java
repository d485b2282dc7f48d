/*
 * Stand-in for the Unity engine's player view, which only a Unity export holds. It runs no game:
 * each call logs one line under the tag "Unity" naming what it got, so a run shows what reached
 * the engine.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
	static final String TAG = "Unity";
	
	public UnityPlayer(Context context)
	{
		super(context);
		Log.d(TAG, "player created");
	}
	
	public Bundle getSettings() { return new Bundle(); }
	public void quit() { Log.d(TAG, "quit"); }
	public void pause() { Log.d(TAG, "pause"); }
	public void resume() { Log.d(TAG, "resume"); }
	public void configurationChanged(Configuration c) { Log.d(TAG, "configurationChanged " + c); }
	public void windowFocusChanged(boolean hasFocus) { Log.d(TAG, "windowFocusChanged " + hasFocus); }
	
	public boolean injectEvent(InputEvent event)
	{
		Log.d(TAG, "injectEvent " + event);
		return true;
	}
	
	/**
	 * Only logs; Unity's calls the method on the named game object.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.d(TAG, "UnitySendMessage " + gameObject + " " + method + " " + message);
	}
}
