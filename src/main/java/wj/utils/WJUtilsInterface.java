/*
 * Declares what WJUtils needs from its host activity: the activity and a layout, purchase and
 * more-games notices, a hook that can claim queued task messages, and the route for Unity answers.
 */
package wj.utils;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.widget.AbsoluteLayout;

/**
 * What the helper needs from the activity that hosts the game.
 */
public interface WJUtilsInterface 
{
	boolean isUnity();
	Activity getActivity();
	AbsoluteLayout getLayout();
	void iapSuccess(String sku);
	void moregameDialogOpened();
	void moregameAppClicked(String appName);
	/**
	 * Returning true makes WJUtils's handler drop the message without running its task or
	 * answering.
	 */
	boolean onBeforeHandleMessage(Message message);
	boolean onShowARCameraDialog(Uri image_uri, String prompt);
	boolean onBeforeShowARDialogPrompt(String prompt);
	void unityCallback(int callbackId, String msg, int value);
}
