package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;

import com.javaground.android.AndroidBridgeActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays a file, or a raw resource of the app, with an android MediaPlayer. Status: 100
 * unrealized, 300 prepared, 400 playing, 0 closed.
 */
public class FileStream extends DataStream {
	/** How long a seek waits for the player to report it done. */
	private static final long SEEK_WAIT_MILLIS = 200;

	final MediaPlayer mediaPlayer = new MediaPlayer();
	final Map<String, Object> eventMap = new HashMap<String, Object>();
	final SeekTask seekTask = new SeekTask();
	private final String path;
	private final Uri uri;
	private int status = 100;

	public FileStream(Task owner, String name, String path) {
		this(owner, path, (Uri)null);
	}

	/** Plays the app's raw resource mode. */
	public FileStream(Task owner, String name, int mode) {
		this(owner, null, Uri.parse("android.resource://" + AndroidBridgeActivity.instance.getPackageName() + "/" + mode));
	}

	/**
	 * Exactly one of path and uri is non-null, and start picks the source by uri.
	 */
	private FileStream(Task owner, String path, Uri uri) {
		super(owner);
		this.path = path;
		this.uri = uri;
		// One listener serves the completion, error and seek-complete callbacks.
		MediaEventListener listener = new MediaEventListener(this);
		mediaPlayer.setOnCompletionListener(listener);
		mediaPlayer.setOnErrorListener(listener);
		mediaPlayer.setOnSeekCompleteListener(listener);
	}

	/** Prepares the player. */
	@Override
	public void start() {
		try {
			if (uri != null) {
				mediaPlayer.setDataSource(AndroidBridgeActivity.instance, uri);
			} else {
				mediaPlayer.setDataSource(path);
			}
			// prepare blocks until done, so status is 300 only once it returns. An IOException is
			// rethrown unchecked with its text.
			mediaPlayer.prepare();
		} catch (IOException e) {
			throw new RuntimeException(e.toString());
		}
		status = 300;
	}

	/** Plays on from where the player is, or from the start after it completed. */
	@Override
	public void resume(boolean loop) {
		mediaPlayer.setLooping(loop);
		mediaPlayer.start();
		status = 400;
	}

	@Override
	public void close() {
		// After release the player refuses further calls, and status 0 marks it closed.
		mediaPlayer.release();
		status = 0;
	}

	@Override
	public int getStatus() {
		return status;
	}

	/** Seeks, then waits a bounded time for the player's report, which may come on this thread's looper. */
	@Override
	public void seek(long microseconds) {
		// done is cleared before seekTo, so a report from an earlier seek can't end this wait
		// early.
		seekTask.begin();
		// Microseconds become milliseconds: 500000 becomes 500.
		mediaPlayer.seekTo((int)(microseconds / 1000));
		// If no report comes, the call still returns after 200 ms.
		seekTask.await(SEEK_WAIT_MILLIS);
	}

	/** Completion and errors both end play. */
	void fireEvent(MediaEvent event) {
		// Status 300 counts as prepared, so Task.start resumes without preparing again.
		status = 300;
	}

	static void raiseEvent(FileStream stream, MediaEvent event) {
		stream.fireEvent(event);
	}

	/** Returns the player to its first state after an error. */
	void reset() {
		// reset takes the player back to idle, and status 100 makes the next Task.start prepare it
		// again.
		mediaPlayer.reset();
		status = 100;
	}

	String errorMessage(int what) {
		return "media error " + what;
	}

	static final class SeekTask {
		private boolean done;

		synchronized void begin() {
			done = false;
		}

		synchronized void onSeekDone() {
			done = true;
			notifyAll();
		}

		synchronized void await(long millis) {
			// The deadline is fixed up front, so an early wakeup only waits out the time left.
			long end = System.currentTimeMillis() + millis;
			long left = millis;
			while (!done && left > 0) {
				try {
					wait(left);
				} catch (InterruptedException e) {
					// This keeps the interrupt flag set for the caller and stops waiting.
					Thread.currentThread().interrupt();
					return;
				}
				left = end - System.currentTimeMillis();
			}
		}
	}
}
