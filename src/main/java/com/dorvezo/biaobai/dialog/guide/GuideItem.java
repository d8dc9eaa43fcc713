/*
 * Holds the data for one guide step: the dialog text, the button label, the asset path of the
 * voice clip and a duration.
 */
package com.dorvezo.biaobai.dialog.guide;

public final class GuideItem {

	/**
	 * Back-reference to the manager that created the item.
	 */
	final GuideManager manager;

	public String message = null;

	public String buttonLabel = null;

	public String soundPath = null;

	public int durationMillis = 0;

	public GuideItem(GuideManager manager) {
		this.manager = manager;

		this.message = null;
		this.buttonLabel = null;
		this.soundPath = null;
		this.durationMillis = 0;
	}

}
