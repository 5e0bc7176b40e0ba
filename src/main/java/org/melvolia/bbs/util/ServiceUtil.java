/*
 * Reports whether a service class is currently running by scanning the system's list of running
 * services and comparing fully qualified class names, logging each entry it inspects.
 */
package org.melvolia.bbs.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

import org.melvolia.bbs.util.internal.LoggerUtil;

public class ServiceUtil {

	private static final String __TAG__=ServiceUtil.class.getSimpleName();

	// 指定したクラスのサービス(スレッド)が動いているか確認
	public static boolean isServiceRunning(Context context, Class<?> service){
		final String __FUNCTION__=new String("isServiceRunning");
		LoggerUtil.in(__TAG__, __FUNCTION__, "find service="+service.getName());
		boolean ret=false;
		ActivityManager am=(ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service rather than a capped number.
		List<ActivityManager.RunningServiceInfo> services=am.getRunningServices(Integer.MAX_VALUE);
		for( ActivityManager.RunningServiceInfo info : services ){
			// サービスAndroidManifest.xmlで定義してあるクラス名と同じか比較
			LoggerUtil.note(__TAG__, __FUNCTION__, "running service="+info.service.getClassName());
			// The loop keeps going after a match so that every running service is still logged; an
			// empty list leaves the result false.
			if( service.getName().equals(info.service.getClassName()) ){
				LoggerUtil.note(__TAG__, __FUNCTION__, "found service="+service.getName()+" in running services");
				// サービスが動いている
				ret=true;
			}
		}
		LoggerUtil.out(__TAG__, __FUNCTION__, "ret="+ret);
		return ret;
	}

}
