/*
 * Keeps the most recently constructed object in instance; clear() drops its char and byte buffers.
 */
package unnamed;

public class SessionState extends RawResources {
	public static SessionState instance;
	private char[] chars;
	private byte[] bytes;
	public SessionState() {
		instance = this;
	}
	@Override
	void clear() {
		chars = null;
		bytes = null;
	}
}
