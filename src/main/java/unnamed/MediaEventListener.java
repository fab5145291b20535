/*
 * Forwards completion, error and seek-complete callbacks to the owning FileStream, acting only
 * when the calling player is owner.mediaPlayer, and records end-of-media or the error text in the
 * owner's eventMap.
 */
package unnamed;

import android.media.MediaPlayer;

class MediaEventListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {
	final FileStream owner;

	MediaEventListener(FileStream owner) {
		this.owner = owner;
	}
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp == owner.mediaPlayer) {
			owner.fireEvent(MediaEvent.PlaybackCompleted);
			owner.eventMap.put("endOfMedia", -1L);
		}
	}
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		if (mp == owner.mediaPlayer) {
			FileStream.raiseEvent(owner, MediaEvent.Error);
			owner.reset();
			String error = owner.errorMessage(what);
			owner.eventMap.put("error", error);
			// Returning true marks the error handled, so MediaPlayer does not also call
			// onCompletion.
			return true;
		}
		return false;
	}
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		if (mp == owner.mediaPlayer) owner.seekTask.onSeekDone();
	}
}
