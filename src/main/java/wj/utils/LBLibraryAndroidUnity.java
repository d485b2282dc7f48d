/*
 * Static bridge between Unity and WJUtils: the three callaction methods pass a task id and data to
 * WJUtils, and android_callback sends results back into Unity.
 */
package wj.utils;

import com.unity3d.player.UnityPlayer;

public class LBLibraryAndroidUnity {
	
	public static void android_callaction_void(int taskId, String data)
	{
		WJUtils.cpp_actionvoid(taskId, data);
	}
	
	public static void android_callaction_void_callback(int taskId, int callbackId, String data)
	{
		WJUtils.cpp_actionvoid_callback(taskId, callbackId, data);
	}
	
	public static String android_callaction_retstring(int taskId, String data)
	{
		return WJUtils.cpp_action_retstring(taskId, data);
	}
	
	public static void android_callback(int callbackId, String msg, int value)
	{
		// For example, callbackId 7, msg "ok" and value 3 give "7#$#ok#$#3".
		String message = callbackId + "#$#" + msg + "#$#" + value;
		UnityPlayer.UnitySendMessage("_LBLibraryUnity_", "Native_Callback", message);
	}
}
