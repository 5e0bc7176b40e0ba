/*
 * Keeps a snapshot of the battery state by registering a receiver for ACTION_BATTERY_CHANGED in
 * the constructor and copying each broadcast's extras into fields that the getters return. Until
 * destroy unregisters the receiver, the fields follow each new broadcast; a null context means
 * nothing is registered and every getter keeps its default.
 */
package org.melvolia.bbs.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryInfo {
	private final Context mContext;
	private BroadcastReceiver mReceiver;

	/**
	 * Each field stays 0, false or null until the first battery broadcast arrives.
	 */
	private int mHealth = 0;
	private int mIconSmall = 0;
	private int mLevel = 0;
	private int mPlugged = 0;
	private boolean mPresent = false;
	private int mScale = 0;
	private int mStatus = 0;
	private String mTechnology = null;
	private int mTemperature = 0;
	private int mVoltage = 0;

	public BatteryInfo( Context context ) {
		mContext = context;
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive( Context context, Intent intent ) {
				if ( intent.getAction().equals( Intent.ACTION_BATTERY_CHANGED ) ) {
					mHealth = intent.getIntExtra( BatteryManager.EXTRA_HEALTH, 0 );
					mIconSmall = intent.getIntExtra( BatteryManager.EXTRA_ICON_SMALL, 0 );
					mLevel = intent.getIntExtra( BatteryManager.EXTRA_LEVEL, 0 );
					mPlugged = intent.getIntExtra( BatteryManager.EXTRA_PLUGGED, 0 );
					mPresent = intent.getBooleanExtra( BatteryManager.EXTRA_PRESENT, false );
					mScale = intent.getIntExtra( BatteryManager.EXTRA_SCALE, 0 );
					mStatus = intent.getIntExtra( BatteryManager.EXTRA_STATUS, 0 );
					mTechnology = intent.getStringExtra( BatteryManager.EXTRA_TECHNOLOGY );
					mTemperature = intent.getIntExtra( BatteryManager.EXTRA_TEMPERATURE, 0 );
					mVoltage = intent.getIntExtra( BatteryManager.EXTRA_VOLTAGE, 0 );
				}
			}
		};

		final IntentFilter filter = new IntentFilter();
		filter.addAction( Intent.ACTION_BATTERY_CHANGED );

		if ( mContext != null ) {
			// ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the latest
			// battery state right away without waiting for a change.
			mContext.registerReceiver( mReceiver, filter );
		}
	}

	/**
	 * Clearing mReceiver makes later calls, including the one from finalize, do nothing after the
	 * first.
	 */
	public void destroy() {
		if ( mContext != null && mReceiver != null ) {
			mContext.unregisterReceiver( mReceiver );
			mReceiver = null;
		}
	}

	@Override
	protected void finalize() {
		this.destroy();
	}

	public int getHealth() {
		return mHealth;
	}

	public int getIconSmall() { return mIconSmall; }

	public int getLevel() {
		return mLevel;
	}

	public int getPlugged() {
		return mPlugged;
	}

	public boolean isPresent() {
		return mPresent;
	}

	public int getScale() {
		return mScale;
	}

	public int getStatus() {
		return mStatus;
	}

	public String getTechnology() {
		return mTechnology;
	}

	/**
	 * バッテリの温度
	 */
	public float getTemperature() {
		// The broadcast reports tenths of a degree Celsius, so a raw 315 becomes 31.5.
		return mTemperature / 10f;
	}

	public int getVoltage() {
		return mVoltage;
	}

	/**
	 * バッテリの充電レベル(%)
	 */
	public int getPercent() {
		// Level is scaled against the reported maximum, e.g. level 45 of scale 50 gives 90; a zero
		// scale, as before any broadcast, returns 0 instead of dividing by zero.
		return ( this.getScale() == 0 ) ? 0 : ( this.getLevel() * 100 / this.getScale() );
	}
}
