package com.dorvezo.biaobai.view.selecttext;

/**
 * The callback interface
 */
public interface SelectCallback {
}
