/*
 * Plain holder for a type code, an info string and two string arguments.
 */
package com.dorvezo.biaobai.entity.openui;

public class OpenUiEntity {
	public int type = 0;
	public String info = null;
	public String arg1 = null;
	public String arg2 = null;
	
	
	public OpenUiEntity() {
		super();
	}
}
