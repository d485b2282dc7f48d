/*
 * Stand-in for a start-up hook from a library that is not available; it only logs that it ran.
 */
package Unity;

import android.app.Activity;
import android.util.Log;

public class s
{
	public static void l(Activity activity)
	{
		Log.d("Unity.s", "start-up hook ran for " + activity.getPackageName());
	}
}
