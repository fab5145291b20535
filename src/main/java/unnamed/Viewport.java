/*
 * Holds a width and a height set by the constructor; both fields are public and mutable.
 */
package unnamed;

public class Viewport {
	public int width;
	public int height;

	public Viewport(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
