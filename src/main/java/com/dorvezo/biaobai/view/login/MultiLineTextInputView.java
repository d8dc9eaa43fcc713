/*
 * Text input that differs from TextInputView only in the layout it inflates, a multi-line variant.
 */
package com.dorvezo.biaobai.view.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.dorvezo.biaobai.R;

@SuppressLint("HandlerLeak")
public class MultiLineTextInputView extends TextInputView{

    public MultiLineTextInputView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public MultiLineTextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLineTextInputView(Context context) {
        super(context);
    }

   @Override
   protected int getLayoutId() {
       // This is called from the superclass constructor, so it must return a constant and not read
       // instance fields.
       return R.layout.custom_text_input_multiline;
   }
   
}
