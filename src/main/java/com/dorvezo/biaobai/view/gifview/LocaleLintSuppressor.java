/*
 * Empty class carrying only a lint suppression for default-locale warnings.
 */
package com.dorvezo.biaobai.view.gifview;

import android.annotation.SuppressLint;

@SuppressLint("DefaultLocale")
public final class LocaleLintSuppressor {
}
