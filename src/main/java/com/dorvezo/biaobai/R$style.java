/*
 * Maps 18 style names to int constants. The fields are declared in ASCII name order, with
 * capitalised names first. Their values are a shuffle of 2131296256 to 2131296273, so neither
 * order predicts the other.
 */
package com.dorvezo.biaobai;

public final class R$style {
    public static final int AnimationActivity = 2131296265;
    public static final int AnimationNone = 2131296264;
    /**
     * AppBaseTheme holds the lowest value here, 2131296256. no_anim_style holds the highest,
     * 2131296273.
     */
    public static final int AppBaseTheme = 2131296256;
    public static final int AppTheme = 2131296257;
    public static final int CustomTitleActivity = 2131296258;
    public static final int CustomTitleActivityTitleBackground = 2131296266;
    public static final int CustomTitleActivity_old = 2131296259;
    public static final int NoTitleBarActivity = 2131296260;
    public static final int NoTitleTranslucentActivity = 2131296269;
    public static final int SplashOverlay = 2131296268;
    public static final int TranslucentCustomTitleActivity = 2131296267;
    public static final int TranslucentNoTitleBarActivity = 2131296261;
    public static final int TranslucentNoTitleFullScreenActivity = 2131296262;
    public static final int WxShareActivity = 2131296263;
    public static final int biaobaidialog = 2131296270;
    public static final int menu_anim_style = 2131296272;
    public static final int no_anim_style = 2131296273;
    public static final int transparent_dialog = 2131296271;
}
