package com.dorvezo.biaobai.activity.gotobiaobai;

/**
 * One help entry read from an item of adj/bbhelp.xml, its five attributes in order.
 */
public final class Adjective {
	public String name;
	public String title;
	public String description;
	public String detail;
	public String extra;
}
