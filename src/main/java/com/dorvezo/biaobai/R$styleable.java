/*
 * Holds integer arrays for six custom view groups, each paired with index constants that give the
 * position of one entry in the array sharing its prefix. Code reading values against an array uses
 * the matching constants to pick entries. Each index must therefore stay below that array's length
 * and keep its position if entries are reordered. PullToRefresh carries ten entries with indexes 0
 * through 9; the other groups carry one to three.
 */
package com.dorvezo.biaobai;

/**
 * All members are static and final, so the class only holds constants.
 */
public final class R$styleable {
	//***********************************************************************************************************
	//* 新增器件
	//***********************************************************************************************************
	public static final int[] PlayerView = {
		0x7f010000
	};
	/**
	 * Index 0, the only entry of PlayerView.
	 */
	public static final int PlayerView_skin = 0;

	//***********************************************************************************************************
	//* 新增器件
	//***********************************************************************************************************
	public static final int[] PieProgressView = {
		0x7f010001, 0x7f010002, 0x7f010003
	};
	/**
	 * Positions 0, 1 and 2 follow the three entries of PieProgressView in order, so ringWidth
	 * reads the third value.
	 */
	public static final int PieProgressView_progressColor = 0;
	public static final int PieProgressView_ringColor = 1;
	public static final int PieProgressView_ringWidth = 2;
	
	//***********************************************************************************************************
	//* 新增器件
	//***********************************************************************************************************
	public static final int[] PullToRefresh = {
		0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 
		0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
	};
	/**
	 * <p>List View的背景图</p>
	 */
	public static final int PullToRefresh_adapterViewBackground = 0x00000000;
	
	/**
     * <p>一些拉伸头部背景</p>
     */
    public static final int PullToRefresh_headerBackground = 0x00000001;
    
	/**
     * <p>一些文字的颜色</p>
     */
    public static final int PullToRefresh_headerTextColor = 0x00000002;
    
	/**
     * <p>拉动的模式</p>
     */
    public static final int PullToRefresh_mode = 0x00000003;
    
	/**
     * <p>下拉提示语</p>
     */
    public static final int PullToRefresh_headerPullText = 0x00000004;
    
	/**
     * <p>放手提示语</p>
     */
    public static final int PullToRefresh_headerReleaseText = 0x00000005;
    
	/**
     * <p>刷新提示语</p>
     */
    public static final int PullToRefresh_headerRefreshText = 0x00000006;
    
	/**
     * <p>loading提示语</p>
     */
    public static final int PullToRefresh_footerPullText = 0x00000007;
    
	/**
     * <p>底部提示语</p>
     */
    public static final int PullToRefresh_footerReleaseText = 0x00000008;
    
	/**
     * <p>footer刷新</p>
     */
    public static final int PullToRefresh_footerRefreshText = 0x00000009;
    
    //***********************************************************************************************************
	//* 新增器件
	//***********************************************************************************************************
    public static final int[] RoundAngleImageView = {
		0x7f01000f, 0x7f010010
	};
	/**
	 * Width is position 0 and height position 1 of the two-entry RoundAngleImageView array.
	 */
	public static final int RoundAngleImageView_roundWidth = 0x00000000;
	public static final int RoundAngleImageView_roundHeight = 0x00000001;
	
	//***********************************************************************************************************
	//* 新增器件
	//***********************************************************************************************************
	public static final int[] ViewFlow = {
		0x7f01000e
	};
	/**
	 * Position 0 of the one-entry ViewFlow array.
	 */
	public static final int ViewFlow_sidebuffer = 0;
	
	//***********************************************************************************************************
	//* 新增器件
	//***********************************************************************************************************
	public static final int[] HeaderBanner = {
		0x7f010011, 0x7f010012
	};
	/**
	 * HeaderBanner has two entries; the ratio sits at position 0 and the red-point flag at
	 * position 1.
	 */
	public static final int HeaderBanner_heightWidthRatio = 0;
	public static final int HeaderBanner_showRedPoint = 1;
}
