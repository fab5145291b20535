/*
 * Saves and restores bB's state through the activity bundle when bB is a GameScreen, packing it as
 * one byte array under "savedInstance". The override r() waits for the GameScreen thread to end,
 * then clears that thread and the static GameScreen.instance.
 */
package com.alrovan.alrovan;

import android.os.Bundle;

import com.javaground.android.AndroidBridgeActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import unnamed.GameScreen;

public class AlroVanActivity extends AndroidBridgeActivity { 
    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (bB instanceof GameScreen) {
			byte[] array = savedInstanceState.getByteArray("savedInstance");
			ByteArrayInputStream data = new ByteArrayInputStream(array);
			((GameScreen)bB).restore(data);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (bB instanceof GameScreen) {
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			((GameScreen)bB).save(data);
			outState.putByteArray("savedInstance", data.toByteArray());
		}
	}
	@Override
	protected void r() {
		Thread t = GameScreen.getThread();
		boolean retry = true;
		// join() may be interrupted; the loop retries so the statics are cleared only once the
		// thread has really ended.
		while (retry) {
			try {
				t.join();
				retry = false;
				GameScreen.setThread(null);
				GameScreen.instance = null;
			} catch (InterruptedException e) {}
		}
	}
}
