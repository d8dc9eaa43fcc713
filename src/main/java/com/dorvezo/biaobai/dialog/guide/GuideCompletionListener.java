/*
 * Forwards the MediaPlayer end-of-playback event to GuideDialog.stopSound, which switches the play
 * icon off and stops the player.
 */
package com.dorvezo.biaobai.dialog.guide;

import android.media.MediaPlayer;

final class GuideCompletionListener implements MediaPlayer.OnCompletionListener {
	final GuideDialog dialog;

	GuideCompletionListener(GuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCompletion(MediaPlayer arg0) {
		dialog.stopSound();
	}

}
