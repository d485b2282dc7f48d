package wj.utils;

/**
 * The Google Play flavour of the helper. No in-app billing is in this build.
 */
public class WJUtilsGoogle extends WJUtils 
{
	/**
	 * Both billing hooks only log and do nothing else.
	 */
	@Override
	public void registerIap()
	{
		WJLog.LOGD("In-app billing is not in this build.");
	}
	
	@Override
	public void unRegisterIap()
	{
		WJLog.LOGD("In-app billing is not in this build.");
	}
}
