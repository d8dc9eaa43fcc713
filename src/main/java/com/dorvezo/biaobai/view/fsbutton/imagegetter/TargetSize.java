package com.dorvezo.biaobai.view.fsbutton.imagegetter;

/**
 * Target size computed by ChatImageGetterBaseView.computeTargetSize: width and height of the
 * scaled image, and for shapes longer than 2:1 the crop box and the source rectangle cut out of
 * the original. Fields not used stay zero.
 */
public final class TargetSize
{
    public int width;
    public int height;
    public int cropWidth;
    public int cropHeight;
    public int srcWidth;
    public int srcHeight;
    public int srcLeft;
    public int srcTop;
}
