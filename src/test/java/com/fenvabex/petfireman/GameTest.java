package com.fenvabex.petfireman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static wj.utils.LBLibraryAndroidUnity.android_callaction_retstring;
import static wj.utils.LBLibraryAndroidUnity.android_callaction_void;
import static wj.utils.LBLibraryAndroidUnity.android_callaction_void_callback;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import wj.utils.WJUtils;

@RunWith(RobolectricTestRunner.class)
public class GameTest
{
	/**
	 * UnitySendMessage logs "UnitySendMessage object method message", so stripping this prefix
	 * leaves just the message, e.g. "54#$##$#0".
	 */
	static final String SEND = "UnitySendMessage _LBLibraryUnity_ Native_Callback ";
	
	/**
	 * The stub's fields are static and outlive a test, so a failure code set in one test would
	 * leak into the next.
	 */
	@After
	public void resetAdService()
	{
		AppLovinIncentivizedInterstitial.loadErrorCode = 0;
		AppLovinIncentivizedInterstitial.validationErrorCode = 0;
		// rewardIsPaidOnlyWhenVerified changes the amount to "lots"; this puts back the stub's
		// starting value.
		AppLovinIncentivizedInterstitial.reward.put("amount", "2");
	}
	
	static ActivityController<UnityPlayerNativeActivity> launch()
	{
		// setup() drives the activity from creation through to resumed and visible.
		return Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
	}
	
	/** What reached the Unity player since the log was last cleared. */
	static List<String> unity()
	{
		List<String> got = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
			got.add(item.msg);
		return got;
	}
	
	/** The messages sent to the game object since the log was last cleared. */
	static List<String> sent()
	{
		List<String> got = new ArrayList<>();
		for (String msg : unity())
			if (msg.startsWith(SEND))
				got.add(msg.substring(SEND.length()));
		return got;
	}
	
	static void idle(int seconds)
	{
		// Runs main-looper work due within the given time; idle(0) runs only what is already due,
		// such as messages posted by the void task calls.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}
	
	@Test
	public void launchShowsPlayerFullscreenWithHelperStarted()
	{
		UnityPlayerNativeActivity game = launch().get();
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertSame(game.getLayout(), content.getChildAt(1));
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertSame(game, WJUtils.activityObj);
		// With loadErrorCode 0 the stub's preload serves an ad at launch, so task 52 is expected
		// to report it cached.
		assertEquals("1", android_callaction_retstring(52, ""));
	}
	
	@Test
	public void firstStartUnpacksConfigsAndKeepsWhatExists() throws Exception
	{
		File sdcard = new File("/sdcard/config3/placeholder.txt");
		File data = new File("/data/data/com.fenvabex.petfireman/config1/placeholder.txt");
		// Each file comes before its directory, since a directory must be empty to delete.
		for (File f : new File[] {sdcard, sdcard.getParentFile(), data, data.getParentFile()})
			f.delete();
		launch();
		assertEquals("config3 placeholder\n", Files.readString(sdcard.toPath()));
		assertEquals("config1 placeholder\n", Files.readString(data.toPath()));
		Files.writeString(sdcard.toPath(), "changed");
		// A second launch must leave the existing file as it is.
		launch();
		assertEquals("changed", Files.readString(sdcard.toPath()));
	}
	
	@Test
	public void lifecycleAndInputReachThePlayer()
	{
		ActivityController<UnityPlayerNativeActivity> game = launch();
		ShadowLog.clear();
		game.pause().resume();
		game.get().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// This constructor builds an ACTION_MULTIPLE event, which the pattern below expects.
		game.get().dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0));
		game.pause().stop().destroy();
		String log = String.join("\n", unity());
		// (?s) lets .* run across the newlines between logged lines.
		assertTrue(log, log.matches("(?s)pause\nresume\ninjectEvent MotionEvent.*"
				+ "\ninjectEvent KeyEvent \\{ action=ACTION_MULTIPLE.*\npause\nquit"));
	}
	
	@Test
	public void backClosesTheHelpersViewsBeforeTheGame()
	{
		UnityPlayerNativeActivity game = launch().get();
		ShadowLog.clear();
		game.getLayout().addView(new View(game));
		assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
		assertEquals(0, game.getLayout().getChildCount());
		game.getLayout().addView(new View(game));
		game.onBackPressed();
		assertEquals(0, game.getLayout().getChildCount());
		assertFalse(game.isFinishing());
		// Back was taken by the helper, so nothing reached the player.
		assertEquals(List.of(), unity());
		
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		game.onBackPressed();
		assertTrue(game.isFinishing());
		// With the layout empty, back reaches the player as one line and the activity finishes.
		assertEquals(1, unity().size());
		
		game.getLayout().addView(new View(game));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(1, game.getLayout().getChildCount());
		assertEquals(2, unity().size());
	}
	
	@Test
	public void unityTasksRunInTheHelperAndAnswerUnity()
	{
		launch();
		ShadowLog.clear();
		assertEquals("1", android_callaction_retstring(52, ""));
		android_callaction_void(51, "");
		idle(0);
		// Messages read callbackId#$#msg#$#value: 53 carries the stub's reward amount 2, between
		// 54 and 55.
		assertEquals(List.of("54#$##$#0", "53#$##$#2", "55#$##$#0"), sent());
		
		ShadowLog.clear();
		android_callaction_void_callback(52, 7, "");
		assertEquals("", android_callaction_retstring(99, "x"));
		android_callaction_void_callback(99, 8, "x");
		idle(0);
		// Callback 7 gets task 52's "1"; unknown task 99 answers an empty string.
		assertEquals(List.of("7#$#1#$#0", "8#$##$#0"), sent());
	}
	
	@Test
	public void failedLoadRetriesTenSecondsLaterAndEarlyPlayCaches()
	{
		AppLovinIncentivizedInterstitial.loadErrorCode = 204;
		launch();
		AppLovinIncentivizedInterstitial.loadErrorCode = 0;
		// After the failed load the task still reports "0" at nine seconds; the retry at ten loads
		// the ad.
		idle(9);
		assertEquals("0", android_callaction_retstring(52, ""));
		idle(1);
		assertEquals("1", android_callaction_retstring(52, ""));
		
		AppLovinIncentivizedInterstitial.loadErrorCode = -103;
		launch();
		AppLovinIncentivizedInterstitial.loadErrorCode = 0;
		ShadowLog.clear();
		android_callaction_void(51, "");
		idle(0);
		// Playing with no cached ad sends nothing, yet leaves an ad cached.
		assertEquals(List.of(), sent());
		assertEquals("1", android_callaction_retstring(52, ""));
	}
	
	@Test
	public void rewardIsPaidOnlyWhenVerified()
	{
		launch();
		ShadowLog.clear();
		AppLovinIncentivizedInterstitial.reward.put("amount", "lots");
		android_callaction_void(51, "");
		idle(0);
		AppLovinIncentivizedInterstitial.validationErrorCode = -600;
		android_callaction_void(51, "");
		idle(0);
		// An amount of "lots" yields 53 with value 1; a failed validation sends no 53 at all.
		assertEquals(List.of("54#$##$#0", "53#$##$#1", "55#$##$#0", "54#$##$#0", "55#$##$#0"), sent());
	}
}
