/*
 * Holds the drawable resource id of one guide page, which GuidePagerAdapter reads.
 */
package com.dorvezo.biaobai.activity.guide;

public final class GuidePage {
    public int imageRes;
}
