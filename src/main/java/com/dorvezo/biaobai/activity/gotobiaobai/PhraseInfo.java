/*
 * Plain holder of title, subtitle and content strings, tied to a BiaoBaiTextGenerator.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

public final class PhraseInfo {
	public String title;
	public String subtitle;
	public String content;
	final BiaoBaiTextGenerator owner;

	public PhraseInfo(BiaoBaiTextGenerator o) {
		owner = o;
	}
}
