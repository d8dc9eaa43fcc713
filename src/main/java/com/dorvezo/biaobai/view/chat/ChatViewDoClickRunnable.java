package com.dorvezo.biaobai.view.chat;

/**
 * A delayed action that does nothing unless pressed is still set when it runs.
 */
final class ChatViewDoClickRunnable implements Runnable {
	final ChatViewDoClick viewDoClick;

	ChatViewDoClickRunnable(ChatViewDoClick click) {
		viewDoClick = click;
	}

	@Override
	public final void run() {
		if (viewDoClick.pressed) {
			// Order: mark the long press, then copy, then refresh icon visibility.
			ChatViewDoClick.markLongPress(viewDoClick);
			ChatViewDoClick.copyContent(viewDoClick);
			viewDoClick.updateIconVisibility();
		}
	}
}
