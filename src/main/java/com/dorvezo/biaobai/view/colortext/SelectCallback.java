package com.dorvezo.biaobai.view.colortext;

/**
 * 标签被选状态回调
 * 
 * 
 */
public interface SelectCallback {

}
