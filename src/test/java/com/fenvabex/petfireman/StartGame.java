package com.fenvabex.petfireman;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import wj.utils.LBLibraryAndroidUnity;

/**
 * The start: launches the game as Android does, under Robolectric, and plays it as the game and a
 * player would, printing the log. Run it with: mvn -q test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame
{
	@Test
	public void play()
	{
		// Log lines go to stdout so the run reads in the console.
		ShadowLog.stream = System.out;
		ActivityController<UnityPlayerNativeActivity> game =
				Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		System.out.println("video ready: " + LBLibraryAndroidUnity.android_callaction_retstring(52, ""));
		LBLibraryAndroidUnity.android_callaction_void(51, "");
		// Runs the queued play task before the back keys arrive.
		shadowOf(Looper.getMainLooper()).idle();
		// Back goes down then up, as a device sends it.
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		game.pause().resume();
		game.pause().stop().destroy();
	}
}
