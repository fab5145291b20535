/*
 * Wraps a FileStream, built either from a mode or from a file path, as a task. Starting and
 * resuming are passed on to the stream, and the task state is read from it, or is 100 when there
 * is no stream.
 */
package unnamed;

import java.io.File;

public class FileDownloadTask extends Task {
    private final String filePath;

    private final boolean deleteOnClose;

    private final DataStream stream;

    protected FileDownloadTask(int mode, String name, int priority) {
        super(name, priority);
        this.filePath = null;
        this.deleteOnClose = false;
        this.stream = new FileStream(this, name, mode);
    }

    protected FileDownloadTask(String filePath, String name, int priority, boolean deleteOnClose) {
        super(name, priority);
        this.filePath = filePath;
        this.deleteOnClose = deleteOnClose;
        this.stream = new FileStream(this, name, filePath);
    }

    @Override
    protected void cleanup() {
        boolean deleteFile = false;

        // Any state other than 0 closes the stream; the file is then deleted only when the path
        // constructor asked for deleteOnClose.
        if (getState() != 0) {
            stream.close();
            deleteFile = true;
        }

        if (deleteFile && deleteOnClose) {
            new File(filePath).delete();
        }
    }

    @Override
    protected void onPause() {
    }

    @Override
    protected void onResume() {
        // Nothing is resumed in state 400; otherwise the stream gets true exactly when loopCount
        // is -1.
        if (getState() != 400) {
            stream.resume(loopCount == -1);
        }
    }

    @Override
    protected void onStart() {
        stream.start();
    }

    /**
     * Any failure returns -1, as the position is then unknown.
     */
    @Override
    public long seekTo(long position) {
        try {
            seek(position);
        } catch (Throwable t) {
            t.printStackTrace();
            position = -1;
        }
        return position;
    }

    @Override
    public int getState() {
        return stream != null ? stream.getStatus() : 100;
    }

    @Override
    public void setLoopCount(int count) {
        // checkLoopCount still sees the previous loopCount.
        checkLoopCount(count);
        this.loopCount = count;
    }
}
