/*
 * Stand-in for the J2ME bridge library's activity: only what the game calls. It creates the
 * MIDlet named by the activity's MIDlet-1 meta-data, starts it, shows the screen the MIDlet sets
 * and destroys the MIDlet with the activity.
 */
package com.javaground.android;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import javax.microedition.midlet.MIDlet;

public class AndroidBridgeActivity extends Activity {
	public static AndroidBridgeActivity instance;
	/** The screen shown. */
	protected Object bB;
	private MIDlet midlet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		try {
			String name = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData.getString("MIDlet-1");
			midlet = (MIDlet)Class.forName(name).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		midlet.startApp();
	}

	public void setCurrent(View view) {
		bB = view;
		setContentView(view);
	}

	@Override
	protected void onDestroy() {
		midlet.destroyApp(true);
		r();
		super.onDestroy();
	}

	/** Called after the MIDlet is destroyed. */
	protected void r() {
	}
}
