package unnamed;

/**
 * A media player: start, pause, resume and close drive the hooks a subclass fills in. States
 * below 300 are not yet prepared; 400 is playing.
 */
public abstract class Task {
	/** How many times the media plays; -1 loops. */
	protected int loopCount = 1;
	DataStream dataStream;

	public Task(String name, int priority) {
	}

	public void start() {
		// Below 300 the task is unprepared or was reset after an error, so it prepares first.
		// Otherwise it just resumes.
		if (getState() < 300) {
			onStart();
		}
		onResume();
	}

	public void pause() {
		onPause();
	}

	public void resume() {
		onResume();
	}

	public void close() {
		cleanup();
	}

	/** Refuses 0, which would play the media no times at all. */
	protected void checkLoopCount(int count) {
		// Negative counts pass, so -1 can mean loop forever.
		if (count == 0) {
			throw new IllegalArgumentException("loop count 0");
		}
	}

	/** Moves the task's stream to the position in microseconds. */
	protected void seek(long microseconds) {
		// dataStream is set once a DataStream is built with this task as owner; before that this
		// throws NullPointerException.
		dataStream.seek(microseconds);
	}

	protected abstract void cleanup();

	protected abstract void onPause();

	protected abstract void onResume();

	protected abstract void onStart();

	public abstract long seekTo(long position);

	public abstract int getState();

	public abstract void setLoopCount(int count);
}
