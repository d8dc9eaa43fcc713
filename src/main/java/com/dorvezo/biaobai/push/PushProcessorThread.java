/*
 * Looper thread for push processing: it prepares a looper, stores a PushMessageHandler bound to
 * that looper in processor.handler, and then loops.
 */
package com.dorvezo.biaobai.push;

import android.os.Looper;

/**
 * push接受处理线程
 */
final class PushProcessorThread extends Thread {
	final PushProcessor processor;

	PushProcessorThread(PushProcessor processor) {
		super();
		this.processor = processor;
	}

	@Override
	public final void run() {
		Looper.prepare();

		// 初始化
		processor.handler = new PushMessageHandler(this);
		
		Looper.loop();
	}
}
