/*
 * Toggles the shared guide volume between 1 and 0 on the running player and refreshes the mute
 * icon.
 */
package com.dorvezo.biaobai.dialog.guide;

import android.view.View;

final class GuideMuteListener implements View.OnClickListener {

	final GuideDialog dialog;

	GuideMuteListener(GuideDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		try {
			// With no player, the tap is ignored and the volume stays as it was.
			if (null != dialog.player) {
				GuideDialog.volume = (GuideDialog.volume == 0.f) ? 1.f : 0.f;
				dialog.player.setVolume(GuideDialog.volume,
						GuideDialog.volume);
				dialog.updateVolumeIcon();
			}
		} catch (Exception e) {
		}
	}

}
