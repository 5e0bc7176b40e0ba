/*
 * Fans received broadcasts out to a static list of registered listeners; registration and delivery
 * are synchronized on the class.
 */
package org.melvolia.bbs.util;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class BroadcastHandler {
	private static final List<BroadcastListener> sList = new ArrayList<BroadcastListener>();

	public static synchronized void notify( Context context, Intent intent ) {
		// Iterating over a copy lets a listener add or remove listeners during delivery without
		// disturbing the loop.
		for ( BroadcastListener listener : new ArrayList<BroadcastListener>( sList ) ) {
			listener.notifyBroadcastReceive( context, intent );
		}
	}

	public static synchronized void addListener( BroadcastListener listener ) {
		sList.add( listener );
	}

	public static synchronized void removeListener( BroadcastListener listener ) {
		sList.remove( listener );
	}
}
