/*
 * Binder base class for the service. The constructor attaches the object under a fixed descriptor.
 * asInterface gives callers the local object when they are in the same process and a proxy
 * otherwise. onTransact answers only the interface-descriptor query and passes every other code to
 * Binder.
 */
package com.dorvezo.bbservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * <P>功能：各进程通过该接口与Service进行连接</P>
 */

public abstract class BiaoBaiServiceStub extends Binder implements IBiaoBaiService {
	private static final String DESCRIPTOR = "com.dorvezo.bbservice.IBiaoBaiService";

	/**
	 * 构建通道
	 */
	public BiaoBaiServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	/**
	 * 将IBinder转换为IBiaoBaiService对象
	 * 
	 */
	public static IBiaoBaiService asInterface(IBinder obj) {
		if ((obj == null)) {
			return null;
		}
		IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
		// queryLocalInterface finds the attached object only inside the same process, so a binder
		// from another process falls through to the proxy.
		if (((iin != null) && (iin instanceof IBiaoBaiService))) {
			return ((IBiaoBaiService) iin);
		}
		return new BiaoBaiServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString(DESCRIPTOR);
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}

}
