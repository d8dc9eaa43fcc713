/*
 * Single no-argument callback stored by SelectBiaoBaiInfoView as its listener.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

/**
 * 信息选择监听器
 */
public interface InfoSelectListener {
	public void onSelected();
}
