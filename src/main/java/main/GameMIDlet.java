package main;

import com.javaground.android.AndroidBridgeActivity;

import javax.microedition.midlet.MIDlet;

import unnamed.GameScreen;

/**
 * The game's MIDlet: builds the game's screen once, runs its thread and shows it.
 */
public class GameMIDlet extends MIDlet {
	/** Read by CricketGame.drawSoftKeys: whether the device puts the right soft key first. */
	public static boolean rightSoftKeyFirst;

	@Override
	public void startApp() {
		// startApp can run more than once; the null check keeps a single screen and a single loop
		// thread.
		if (GameScreen.instance == null) {
			GameScreen.instance = new GameScreen(AndroidBridgeActivity.instance);
			GameScreen.setThread(new Thread(GameScreen.instance));
			GameScreen.getThread().start();
		}
		// This runs on every call, so a resumed app gets its existing screen back.
		AndroidBridgeActivity.instance.setCurrent(GameScreen.instance);
	}

	/** Ends the screen's loop; the activity joins its thread afterwards. */
	@Override
	public void destroyApp(boolean unconditional) {
		GameScreen.getThread().interrupt();
	}
}
