package unnamed;

/**
 * The media source a Task plays; it registers with its owner, which hands seeks on to it.
 */
public abstract class DataStream {
	/**
	 * Building a stream replaces any stream the owner held before.
	 */
	protected DataStream(Task owner) {
		owner.dataStream = this;
	}

	public abstract void start();

	public abstract void resume(boolean loop);

	public abstract void close();

	public abstract int getStatus();

	public abstract void seek(long microseconds);
}
