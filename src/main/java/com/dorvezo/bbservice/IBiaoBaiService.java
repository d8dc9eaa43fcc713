package com.dorvezo.bbservice;

import android.os.IInterface;

/**
 * <P>功能：对外开放的Service</P>
 */
public interface IBiaoBaiService extends IInterface {
}
