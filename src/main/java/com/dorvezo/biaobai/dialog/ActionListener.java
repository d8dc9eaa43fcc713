/*
 * Receives how an ActionDialog closed: onResult with 1 or 2, or onConfirm.
 */
package com.dorvezo.biaobai.dialog;

public interface ActionListener {

	public void onResult(int resultType);

	public void onConfirm();
}
