/*
 * Client-side wrapper that asInterface returns when the binder lives in another process; it only
 * holds and returns that binder.
 */
package com.dorvezo.bbservice;

import android.os.IBinder;

/**
 * <P>功能：各进程通过该代理类与Service间进行通信</P>
 */
final class BiaoBaiServiceProxy implements IBiaoBaiService {
	private IBinder remote;

	BiaoBaiServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}
}
