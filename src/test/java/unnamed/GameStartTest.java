/*
 * Robolectric tests of the start path. The first test builds the activity and checks that
 * GameScreen.instance and its thread exist, that the screen is the content view's first child, and
 * that texts, icons, labels and the map layer are loaded. It then renders the screen into a
 * bitmap, saves it as target/screen.png and checks one background pixel. Next it checks that match
 * fields survive the activity's recreation while the old thread ends, and that destroying the
 * activity ends the new thread and clears both static references. The second test checks
 * minScreenDimension for a square screen and a wide one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import com.alrovan.alrovan.AlroVanActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameStartTest {
	@Test
	public void startsTheGameShowsItsBackgroundKeepsTheMatchAndEndsItsThread() throws Exception {
		ActivityController<AlroVanActivity> controller = Robolectric.buildActivity(AlroVanActivity.class).setup();
		GameScreen screen = GameScreen.instance;
		assertNotNull(screen);
		// Taken now so the test can later check that this first thread has ended after recreate.
		Thread thread = GameScreen.getThread();
		assertSame(screen, ((ViewGroup)controller.get().findViewById(android.R.id.content)).getChildAt(0));
		assertSame(screen, screen.game.display);
		assertEquals("PLAY", CricketGame.gameTexts[0]);
		for (GameImage icon : new GameImage[] {CricketGame.backIcon, CricketGame.okIcon, CricketGame.noIcon, CricketGame.menuIcon, CricketGame.nextIcon, CricketGame.pointerIcon, CricketGame.cancelIcon}) {
			assertNotNull(icon);
		}
		assertEquals("Back", Strings.commandLabels.getLabel(8));
		assertNotNull(CricketGame.mapLayer.image);
		assertEquals(Math.min(CricketGame.screenWidth, CricketGame.screenHeight), CricketGame.minScreenDimension);
		Bitmap picture = Bitmap.createBitmap(CricketGame.screenWidth, CricketGame.screenHeight, Bitmap.Config.ARGB_8888);
		// View.draw runs onDraw directly on a bitmap canvas, so the test need not wait for the
		// thread's redraw.
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertEquals(0xFF1B5E20, picture.getPixel(10, 10));

		CricketGame.runs = 57;
		CricketGame.wickets = 3;
		CricketGame.currentInnings = 1;
		// The static fields set just above must read the same after recreation, and the thread
		// taken earlier must no longer be alive.
		controller.recreate();
		assertEquals(57, CricketGame.runs);
		assertEquals(3, CricketGame.wickets);
		assertEquals(1, CricketGame.currentInnings);
		assertFalse(thread.isAlive());

		Thread second = GameScreen.getThread();
		controller.pause().stop().destroy();
		assertFalse(second.isAlive());
		assertNull(GameScreen.getThread());
		assertNull(GameScreen.instance);
	}

	@Test
	public void aSquareScreenTakesItsSideAsTheSmallerDimension() {
		// With 240 by 240 either side is the minimum. A second game built after widening to 400
		// still takes 240, the height.
		CricketGame.screenWidth = 240;
		CricketGame.screenHeight = 240;
		new CricketGame().initSystemAttributes();
		assertEquals(240, CricketGame.minScreenDimension);
		CricketGame.screenWidth = 400;
		new CricketGame().initSystemAttributes();
		assertEquals(240, CricketGame.minScreenDimension);
	}
}
