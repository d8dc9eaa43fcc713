/*
 * Callback that receives a switch's new checked state; ColorSwitchView stores one through
 * setSwitchCallback.
 */
package com.dorvezo.biaobai.view.settinglayout;

public interface SwitchCallback {
	void onSwitchChanged(boolean checked);
}
