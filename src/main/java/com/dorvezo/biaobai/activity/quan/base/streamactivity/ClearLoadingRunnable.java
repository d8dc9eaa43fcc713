/*
 * Posted 1500 ms after a non-empty page is appended; clears loadingMore so onListScrolled reacts
 * to scrolling again.
 */
package com.dorvezo.biaobai.activity.quan.base.streamactivity;

final class ClearLoadingRunnable implements Runnable{
	final QuanStreamListBaseActivity activity ;
	ClearLoadingRunnable(QuanStreamListBaseActivity act){
		this.activity = act;
	}
	
	@Override
	public final void run() {
		activity.loadingMore = false;		
	}
}
