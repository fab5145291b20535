/*
 * Names the two player events FileStream handles: completion and error.
 */
package unnamed;

public enum MediaEvent {
	PlaybackCompleted,
	Error
}
