/*
 * Robolectric tests, with native graphics, of loading and drawing images from the app's resources.
 * setUp sets a 200 by 100 screen before building a CricketGame and assigns the static command
 * label table from resource 4096 for every test. The tests cover: frames loading once, palette
 * images changing colour with stateCounter and animationFrame, a changed palette loading only
 * after GameScreen.decode rewrites its CRC, copying a region, mirrored palette frames, soft keys
 * on each side, and which palettes and tables exist.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import main.GameMIDlet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageTest {
	private CricketGame game;

	@Before
	public void setUp() {
		CricketGame.screenWidth = 200;
		CricketGame.screenHeight = 100;
		game = new CricketGame();
		Strings.commandLabels = ResourceLoader.loadStringTable(4096);
	}

	private static int pixel(ImageFrame frame, int x, int y) {
		// The mask drops the alpha byte, so the checks compare RGB only.
		return frame.image.bitmap.getPixel(x, y) & 0xFFFFFF;
	}

	@Test
	public void loadsIconsIntoFramesOnce() {
		ImageFrame frame = CricketGame.createImageFrameIfNeeded(null, 31744);
		assertEquals(44, frame.getWidth());
		assertEquals(20, frame.getHeight());
		GameImage first = frame.image;
		// Given an existing frame, the call returns that same frame and keeps its image, even
		// though 31753 names another resource.
		assertSame(frame, CricketGame.createImageFrameIfNeeded(frame, 31753));
		assertSame(first, frame.image);
		frame = CricketGame.createImageFrameIfNeeded(null, 0x2C00, game.getPaletteColors(0), game.getPaletteTable(1));
		assertEquals(16, frame.getWidth());
	}

	@Test
	public void recoloursPaletteImagesByTheirRow() {
		ImageFrame frame = new ImageFrame();
		// The same image 0x2C00 loaded with stateCounter 0 and then 7 must give different pixels
		// at both points checked.
		CricketGame.stateCounter = 0;
		frame.loadPalettedImage(0x2C00, null, null);
		assertEquals(0x66BEEE, pixel(frame, 8, 8));
		assertEquals(0x224691, pixel(frame, 0, 0));
		CricketGame.stateCounter = 7;
		frame.loadPalettedImage(0x2C00, null, null);
		assertEquals(0xB71442, pixel(frame, 8, 8));
		assertEquals(0x6E2338, pixel(frame, 0, 0));
		// Image 0x3001 is loaded with animationFrame set to 1, and the checks expect a
		// 24-pixel-wide frame.
		CricketGame.animationFrame = 1;
		frame.loadPalettedImage(0x3001, null, null);
		assertEquals(24, frame.getWidth());
		assertEquals(0x383939, pixel(frame, 12, 8));
		assertEquals(0x171817, pixel(frame, 0, 0));
	}

	@Test
	public void aChangedPaletteLoadsOnlyWithItsCrcRewritten() {
		byte[] palette = ResourceLoader.getChunkBytes(0x9800);
		palette[0] = 1;
		// Changing byte 0 without fixing the CRC makes the load give null; after decode rewrites
		// the CRC the same bytes load.
		assertNull(ResourceLoader.loadImageData(0x9800, palette));
		GameScreen.decode(palette);
		assertEquals(0x01DE00, ResourceLoader.loadImageData(0x9800, palette).bitmap.getPixel(10, 10) & 0xFFFFFF);
	}

	@Test
	public void copiesARegion() {
		ImageFrame source = new ImageFrame();
		source.loadImage(44032, null);
		ImageFrame copy = new ImageFrame();
		// Copying the 30 by 40 region at 10, 20 gives a frame of that size, and its pixel 5, 5
		// equals the source's pixel 15, 25.
		ImageFrame.copyRegion(source, copy, 10, 20, 30, 40, 0);
		assertEquals(30, copy.getWidth());
		assertEquals(40, copy.getHeight());
		assertEquals(source.image.bitmap.getPixel(15, 25), copy.image.bitmap.getPixel(5, 5));
	}

	@Test
	public void mirrorsPaletteFramesStripByStrip() {
		// A 2 by 2 image, row by row red, green, blue, white, made opaque because processAlpha is
		// false.
		GameImage image = GameScreen.createImageFromPixels(new int[] {0xFF0000, 0x00FF00, 0x0000FF, 0xFFFFFF}, 2, 2, false);
		Bitmap screen = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new Canvas(screen));
		CricketGame.drawPaletteFrame(g, image, 0, 0, 2, 2, 0, 0, CricketGame.topSide);
		// topSide mirrors left to right: destination 0,0 gets green from source 1,0, 1,0 gets red
		// from 0,0, and 0,1 gets white from 1,1.
		assertEquals(0xFF00FF00, screen.getPixel(0, 0));
		assertEquals(0xFFFF0000, screen.getPixel(1, 0));
		assertEquals(0xFFFFFFFF, screen.getPixel(0, 1));
		CricketGame.drawPaletteFrame(g, image, 10, 0, 2, 2, 0, 0, CricketGame.leftSide);
		// leftSide mirrors top to bottom: destination 10,0 gets blue from source 0,1, 10,1 gets
		// red from 0,0, and 11,0 gets white from 1,1.
		assertEquals(0xFF0000FF, screen.getPixel(10, 0));
		assertEquals(0xFFFF0000, screen.getPixel(10, 1));
		assertEquals(0xFFFFFFFF, screen.getPixel(11, 0));
	}

	@Test
	public void drawsSoftKeysOnTheirSides() {
		Bitmap screen = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new Canvas(screen));
		// With rightSoftKeyFirst true, the first argument goes to the right key: a call with 8 and
		// 5 stores left 5 and right 8.
		GameMIDlet.rightSoftKeyFirst = true;
		game.drawSoftKeys(8, 5, g, false);
		assertEquals(0xFF0A6A6A, screen.getPixel(6, 76));
		assertEquals(0xFF8B1A1A, screen.getPixel(199, 99));
		assertEquals(5, CricketGame.leftSoftKeyCommand);
		assertEquals(8, CricketGame.rightSoftKeyCommand);
		screen.eraseColor(0);
		game.drawSoftKeys(2, 6, g, false);
		assertEquals(0xFF1A6B2E, screen.getPixel(6, 76));
		assertEquals(0xFFB03A00, screen.getPixel(194, 76));
		screen.eraseColor(0);
		game.drawSoftKeys(-1, 7, g, false);
		assertEquals(0xFF1A3F8B, screen.getPixel(6, 76));
		// A command of -1 leaves its side undrawn: 194,76 stays 0.
		assertEquals(0, screen.getPixel(194, 76));
		screen.eraseColor(0);
		GameMIDlet.rightSoftKeyFirst = false;
		game.drawSoftKeys(2, 6, g, false);
		assertEquals(2, CricketGame.leftSoftKeyCommand);
		assertEquals(6, CricketGame.rightSoftKeyCommand);
		game.drawSoftKeys(-1, -1, g, false);
		assertEquals(-1, CricketGame.leftSoftKeyCommand);
		assertEquals(-1, CricketGame.rightSoftKeyCommand);
		// No erase follows the call with 2 and 6, so the test expects a blank screen after both it
		// and the call with -1 and -1.
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 100; y++) {
				assertEquals(0, screen.getPixel(x, y));
			}
		}
	}

	@Test
	public void onlyTheFirstTwoPalettesHaveColours() {
		// Palette 1 has 26 colours, and indexes -1 and 2 give null. Table 4's entry 1 has 10
		// values, table 3's entry 0 is null, and table 5's entry 0 is set.
		assertEquals(26, game.getPaletteColors(1).length);
		assertNull(game.getPaletteColors(-1));
		assertNull(game.getPaletteColors(2));
		assertEquals(10, game.getPaletteTable(4)[1].length);
		assertNull(game.getPaletteTable(3)[0]);
		assertNotNull(game.getPaletteTable(5)[0]);
	}
}
