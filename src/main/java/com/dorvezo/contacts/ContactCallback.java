package com.dorvezo.contacts;

/**
 * Receives the device contacts one by one from ContactsReader. A true return from onMatch or
 * onNoMatch stops the reading; onFinished runs at the end either way.
 */
public interface ContactCallback {

	/**
	 * A contact row whose number is a valid phone number, given without spaces, dashes or the 86
	 * country prefix.
	 */
	public boolean onMatch(String phone, String name);

	/**
	 * A contact row whose number is not a valid phone number.
	 */
	public boolean onNoMatch();

	public void onFinished();
}
