/*
 * Hosts the Unity player as a full-screen Android activity and passes lifecycle, focus, key, touch
 * and activity-result events to it and to a WJUtils helper. During creation it first unpacks two
 * bundled zip assets, one into /sdcard and one into the app's data directory. It then builds the
 * window and the player and starts the helper's ad and purchase services. Back handling defers to
 * WJUtils.onBackPressed, which claims the key by returning "1". As the WJUtilsInterface host, it
 * hands the library this activity and the helper's layout, and it forwards native callbacks to
 * Unity through LBLibraryAndroidUnity.
 */
package com.fenvabex.petfireman;

import Unity.s;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import wj.utils.LBLibraryAndroidUnity;
import wj.utils.WJUtils;
import wj.utils.WJUtilsGoogle;
import wj.utils.WJUtilsInterface;

public class UnityPlayerNativeActivity extends Activity implements WJUtilsInterface 
{
	
	protected UnityPlayer mUnityPlayer;
	
	private WJUtils utils;

	@Override
	public boolean isUnity()
	{
		return true;
	}
	
	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		s.l(this);
		// Both unpack steps run before super.onCreate and before the UnityPlayer is built, so the
		// files are on disk by the time the player exists.
		copyConfigToSdcard();
		copyConfigToDataDir();
		
		// Window features must be requested before any content is set, which is why this comes
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);
		
		mUnityPlayer = new UnityPlayer(this);
		// The setting defaults to true when it is absent, so the window goes fullscreen unless the
		// player settings turn it off.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
		getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		
		//只在启动activity时调用，以后都不会再调用
		utils = new WJUtilsGoogle();
		utils.start(this);
		utils.startChartBoost();
		utils.startChartBoostVideo();
		utils.startApplovin();
		utils.startAdColony();
		utils.startMMediaForAdmob();
		
		// Purchase registration here is paired with unRegisterIap in onDestroy.
		utils.registerIap();
	}

	@Override protected void onDestroy ()
	{
		// The player quits before the activity's own teardown, and purchase unregistration runs
		// last.
		mUnityPlayer.quit();
		super.onDestroy();
		utils.unRegisterIap();
	}

	@Override protected void onStart()
	{
		super.onStart();
		utils.onStart();
		// Sets a 30000 ms, or 30-second, session continuation window for the analytics library.
		MobclickAgent.setSessionContinueMillis(30000);//used for umeng
	}
	
	@Override protected void onPause()
	{
		// Pause mirrors resume: the helper pauses first and the player pauses last, while resume
		// starts the helper and analytics first and the player last.
		utils.onPause();
		super.onPause();
		mUnityPlayer.pause();
		
		MobclickAgent.onPause(UnityPlayerNativeActivity.this);
	}
	
	@Override protected void onResume()
	{
		
		utils.onResume(-1,-1,-1);
		
		MobclickAgent.onResume(UnityPlayerNativeActivity.this);
		
		super.onResume();
		mUnityPlayer.resume();
	}
	
	@Override protected void onStop()
	{
		utils.onStop();
		super.onStop();
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}
	
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
		utils.onWindowFocusChanged(hasFocus);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Only ACTION_MULTIPLE events, such as repeated keys or character strings, are injected
		// here. Other events take normal dispatch, so onKeyDown and onKeyUp below still see them.
		if (event.getAction () == KeyEvent.ACTION_MULTIPLE)
		return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}
	
	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// For the back key, when the helper returns "1" it has handled back itself, so the key-up is
		// consumed and Unity never sees it. Every other key-up goes to Unity.
		String useDefaultBack = keyCode == KeyEvent.KEYCODE_BACK ? WJUtils.onBackPressed() : null;
		
		if("1".equals(useDefaultBack))
			return true;
		
		return mUnityPlayer.injectEvent(event);
	}
	
	/**
	 * Every key-down is injected, the back key included; only the back key-up can be held back by
	 * the helper.
	 */
	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	
	@Override public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	/*API12*/ @Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}
	
	/**
	 * Results go only to the helper; super.onActivityResult is not called.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		utils.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onBackPressed() 
	{
		// Any value other than "1", including null, runs the default back behaviour.
		String useDefaultBack = WJUtils.onBackPressed();
		if(!"1".equals(useDefaultBack))
		{
			super.onBackPressed(); 
		}
	}

	@Override
	public Activity getActivity() {
		return UnityPlayerNativeActivity.this;
	}

	@Override
	public AbsoluteLayout getLayout() {
		// The layout is owned by the helper, not by this activity.
		return utils.getAbsLayout();
	}

	/**
	 * These library callbacks take no action here, and the three boolean hooks below all return
	 * false.
	 */
	@Override
	public void iapSuccess(String sku) {
	}

	@Override
	public void moregameDialogOpened() {
	}

	@Override
	public void moregameAppClicked(String appName) {
	}

	@Override
	public boolean onBeforeHandleMessage(Message message) {
		return false;
	}
	@Override
	public boolean onShowARCameraDialog(Uri image_uri,String prompt) {
		
		return false;
	}
	@Override
	public boolean onBeforeShowARDialogPrompt(String prompt) {
		
		return false;
	}

	@Override
	public void unityCallback(int callbackId, String msg, int value) {
		// LBLibraryAndroidUnity packs the three values into one string for Unity.
		LBLibraryAndroidUnity.android_callback(callbackId, msg, value);
	}
	
	/**
	 * Unzips a bundled asset archive under /sdcard. Entries whose target path already exists are
	 * skipped, so files are never overwritten. Any failure is printed and dropped; a file that was
	 * not finished is written again on the next launch.
	 */
	private void copyConfigToSdcard()    
    {
    	AssetManager am = this.getAssets();
    	
    	String path = "/";
    	// Builds the target root "/sdcard/".
    	path = path + "sdcard" + "/";
    	
		// try-with-resources closes the asset stream. An exception anywhere ends the loop, so the
		// remaining entries wait for the next launch.
		try (ZipInputStream zipInputStream  = new ZipInputStream(am.open("bin/Data/Resources/unity_extra/config3.dll"))) {
			ZipEntry zipEntry=null;
			while((zipEntry=zipInputStream.getNextEntry())!=null)
			{       
				// The entry name is appended as-is, so an entry named "a/b.txt" lands at
				// "/sdcard/a/b.txt".
				File file = new File(path + zipEntry.getName()); //得到解压后的文件
				
				if(file.exists())
				{
					continue;
				}
				
				// mkdirs creates every missing parent of a directory entry.
				if (zipEntry.isDirectory()) 
				{
					if(!file.exists())
						file.mkdirs();
				}
				else
				{
					byte buf[]=new byte[2048]; 
					// Written under a ".part" name and renamed once complete, so a copy that stops
					// midway is done again on the next launch instead of being skipped.
					File part = new File(file.getPath() + ".part");
					try (BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(part),2048)) {
						int readedBytes; 
						// ZipInputStream.read returns -1 at the end of the current entry, not of
						// the archive, so this loop copies exactly one entry.
						while((readedBytes=zipInputStream.read(buf,0,2048))!=-1) 
						bout.write(buf,0,readedBytes); 
						
						bout.flush(); 
					}
					part.renameTo(file);
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
	

	/**
	 * Works the same way as copyConfigToSdcard, but unpacks config1.dll under
	 * /data/data/<package>/. For example, the package com.fenvabex.petfireman gives
	 * /data/data/com.fenvabex.petfireman/.
	 */
	private void copyConfigToDataDir()    
    {
    	String packageName = this.getPackageName();
    	AssetManager am = this.getAssets();
    	
    	String path = "/";
    	path = path + "data" + "/";
    	path = path + "data" + "/";
    	path = path + packageName + "/";
    	
		try (ZipInputStream zipInputStream  = new ZipInputStream(am.open("bin/Data/Resources/unity_extra/config1.dll"))) {
			ZipEntry zipEntry=null;
			while((zipEntry=zipInputStream.getNextEntry())!=null)
			{       
				File file = new File(path + zipEntry.getName()); //得到解压后的文件
				
				if(file.exists())
				{
					continue;
				}
				
				if (zipEntry.isDirectory()) 
				{
					if(!file.exists())
						file.mkdirs();
				}
				else
				{
					byte buf[]=new byte[2048]; 
					// Written under a ".part" name and renamed once complete, so a copy that stops
					// midway is done again on the next launch instead of being skipped.
					File part = new File(file.getPath() + ".part");
					try (BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(part),2048)) {
						int readedBytes; 
						// Copies until the current entry ends, through a 2048-byte buffer that
						// matches the stream's buffer size.
						while((readedBytes=zipInputStream.read(buf,0,2048))!=-1) 
						bout.write(buf,0,readedBytes); 
						
						bout.flush(); 
					}
					part.renameTo(file);
				}	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

}
