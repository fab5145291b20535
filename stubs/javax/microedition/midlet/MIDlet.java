/*
 * Stand-in for the J2ME MIDlet API: only what the game calls. The bridge activity creates the
 * MIDlet, starts it and destroys it.
 */
package javax.microedition.midlet;

/**
 * Unlike J2ME's MIDlet, this has no pauseApp, and its methods are public.
 */
public abstract class MIDlet {
	public abstract void startApp();

	public abstract void destroyApp(boolean unconditional);
}
