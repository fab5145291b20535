/*
 * Checks that the resource loader reads a sprite set into sprites of ten signed short values each
 * with an image, and that a set that is cut short yields null.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpriteSetTest {
	@Test
	public void readsEachSpritesTenValuesAndItsImage() {
		Sprite[] sprites = ResourceLoader.loadSpriteSetNoData(6144);
		assertEquals(2, sprites.length);
		assertArrayEquals(new short[] {-3, 1000, 200, 300, 255, 9, -1, -128, 12, 250}, sprites[0].values);
		// The cast turns 40000 into the negative short -25536, so the loader is expected to keep
		// the raw 16 bits.
		assertArrayEquals(new short[] {5, -2, 7, (short)40000, 1, 128, 2, 3, 13, 4}, sprites[1].values);
		assertEquals(44, sprites[0].image.getWidth());
		// Both sprites hold the same image object, not two equal images.
		assertSame(sprites[0].image, sprites[1].image);
	}

	@Test
	public void aSetCutShortGivesNull() {
		assertNull(ResourceLoader.loadSpriteSet(6146, null));
	}
}
