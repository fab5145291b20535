/*
 * Robolectric tests of FileDownloadTask playing through FileStream on the shadow MediaPlayer.
 * setUp registers a temporary file as 1000 ms of media so the shadow player can prepare it, then
 * builds a task for it. play advances the main looper's clock so that completion and seek
 * callbacks fire. The tests cover starting, looping or a single play followed by resume, seeking
 * and the -1 result after release, recording an error and resetting, closing with or without
 * deleting the file, and playing a raw resource of the app.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.alrovan.alrovan.AlroVanActivity;
import com.alrovan.alrovan.R;
import com.javaground.android.AndroidBridgeActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private File file;
	private FileDownloadTask task;

	@Before
	public void setUp() throws Exception {
		file = folder.newFile("song.mid");
		// MediaInfo takes a duration of 1000 ms and a preparation delay of 0.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// The final false keeps the file on close; closeReleasesAndDeletesOnlyWhenAsked passes
		// true and sees it deleted.
		task = new FileDownloadTask(file.getPath(), "song", 0, false);
	}

	private FileStream stream() {
		// The DataStream constructor registers the stream with its owner task, so this returns the
		// task's FileStream.
		return (FileStream)task.dataStream;
	}

	private static void play(long millis) {
		// idleFor moves the main looper's clock forward and runs the messages that fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void playsAFile() {
		task.start();
		assertEquals(400, task.getState());
		assertTrue(stream().mediaPlayer.isPlaying());
	}

	@Test
	public void loopsOrEndsByItsCountAndPlaysAgainOnResume() {
		// With -1 the 1000 ms clip is still playing after 2500 ms and no endOfMedia entry is
		// recorded.
		task.setLoopCount(-1);
		task.start();
		play(2500);
		assertTrue(stream().mediaPlayer.isPlaying());
		assertNull(stream().eventMap.get("endOfMedia"));
		task.close();
		task = new FileDownloadTask(file.getPath(), "song", 0, false);
		task.setLoopCount(1);
		task.start();
		// With a count of 1, after 1500 ms completion has recorded endOfMedia as -1 and the state
		// is back to 300; resume then plays again, reaching 400.
		play(1500);
		assertEquals(-1L, stream().eventMap.get("endOfMedia"));
		assertEquals(300, task.getState());
		assertFalse(stream().mediaPlayer.isPlaying());
		task.resume();
		assertEquals(400, task.getState());
		assertTrue(stream().mediaPlayer.isPlaying());
		try {
			// A count of 0 throws, and loopCount stays 1.
			task.setLoopCount(0);
			fail();
		} catch (IllegalArgumentException e) {
			assertEquals(1, task.loopCount);
		}
	}

	@Test
	public void seeksAndReportsAFailedSeekAsUnknown() {
		task.start();
		// seekTo takes and returns microseconds: 500000 becomes a 500 ms seek, and the idle lets
		// the seek callback run.
		assertEquals(500000, task.seekTo(500000));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(500, stream().mediaPlayer.getCurrentPosition());
		task.close();
		// as on a device, a released player refuses calls
		shadowOf(stream().mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		assertEquals(-1, task.seekTo(300000));
	}

	@Test
	public void recordsAnErrorAndResetsThePlayer() {
		task.start();
		// Error code 1 records media error 1, drops the state to 100 and resets the player to
		// IDLE; since 100 is below 300, start prepares again and reaches 400.
		shadowOf(stream().mediaPlayer).invokeErrorListener(1, 0);
		assertEquals("media error 1", stream().eventMap.get("error"));
		assertEquals(100, task.getState());
		assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(stream().mediaPlayer).getState());
		task.start();
		assertEquals(400, task.getState());
	}

	@Test
	public void closeReleasesAndDeletesOnlyWhenAsked() {
		task.start();
		task.close();
		assertEquals(0, task.getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(stream().mediaPlayer).getState());
		assertTrue(file.exists());
		task = new FileDownloadTask(file.getPath(), "song", 0, true);
		task.start();
		task.close();
		assertFalse(file.exists());
	}

	@Test
	public void playsARawResourceOfTheApp() {
		AndroidBridgeActivity activity = Robolectric.buildActivity(AlroVanActivity.class).get();
		// FileStream's raw-resource constructor reads AndroidBridgeActivity.instance for the
		// package name and as the context, so it is set first. The registered URI must equal the
		// one FileStream builds.
		AndroidBridgeActivity.instance = activity;
		Uri uri = Uri.parse("android.resource://com.alrovan.alrovan/" + R.raw.rp4);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
		task = new FileDownloadTask(R.raw.rp4, "labels", 0);
		task.start();
		assertEquals(400, task.getState());
		task.close();
		assertEquals(0, task.getState());
	}
}
