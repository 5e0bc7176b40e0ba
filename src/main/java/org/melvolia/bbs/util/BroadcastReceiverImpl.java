/*
 * Receives broadcasts, logs their action and categories, and forwards each intent to the listeners
 * registered with BroadcastHandler.
 */
package org.melvolia.bbs.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Set;

import org.melvolia.bbs.util.internal.LoggerUtil;

public class BroadcastReceiverImpl extends BroadcastReceiver {
	private final static String __TAG__ = BroadcastReceiverImpl.class.getSimpleName();

	@Override
	public void onReceive( Context context, Intent intent) {
		final String __FUNCTION__ =
			( new String( "onReceive" ) );

		LoggerUtil.in( __TAG__, __FUNCTION__,
			"action: " + intent.getAction()
		);

		// getCategories returns null when the intent has no categories, hence the check before
		// looping.
		Set<String> categries = intent.getCategories();
		if ( categries != null ) {
			for ( String category : categries ) {
				LoggerUtil.note( __TAG__, __FUNCTION__,
					"category: " + category
				);
			}
		}

		// Any exception thrown from a listener is logged here instead of escaping onReceive, so
		// the closing log entry still runs.
		try {
			BroadcastHandler.notify( context, intent );
		} catch ( Exception e ) {
			LoggerUtil.err( __TAG__, __FUNCTION__,
				"error: " + e
			);
			e.printStackTrace();
		}

		LoggerUtil.out( __TAG__, __FUNCTION__,
			""
		);
	}
}
