/*
 * Big2LoadingView with a different layout; show, hide and the animation setup are inherited
 * unchanged.
 */
package com.dorvezo.biaobai.view.loading;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvezo.biaobai.R;

/**
 * 中间灰色的Loading菊花
 * 
 */
public class GrayLoadingView extends Big2LoadingView {

    public GrayLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrayLoadingView(Context context) {
        this(context, null);
    }

    @Override
    protected int getLayoutId() {
        // Read by the superclass constructor before this class's fields are set.
        return R.layout.biaobai_item_max_loading_view;
    }
}
