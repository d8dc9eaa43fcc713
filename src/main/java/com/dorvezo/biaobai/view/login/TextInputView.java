/*
 * Plain text input that inflates the layout given by getLayoutId and adds an info line under the
 * field. The info line is hidden after inflation and shown once setTextYd gives it text.
 * Subclasses such as the multi-line variant change only the layout id; the layout must still
 * contain the info view.
 */
package com.dorvezo.biaobai.view.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorvezo.biaobai.R;

@SuppressLint("HandlerLeak")
public class TextInputView extends InputBaseView {
    /**
     * Stays null in the layout editor, where initViews is not called, so the setters do nothing
     * there.
     */
    private TextView     textView         = null;

    public TextInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputView(Context context) {
        super(context);
    }

    @Override
    protected final void initLayout(Context context) {
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // Called from the constructor, so the overridable getLayoutId must not depend on
            // instance state.
            inflater.inflate(this.getLayoutId(), this);
        }
    }

    protected int getLayoutId() {
        return R.layout.custom_text_input;
    }
    
    @Override
    protected final void initViews() {
        // init the info text
        textView = (TextView) findViewById(R.id.info);
        // Hidden until setTextYd gives it text.
        textView.setVisibility(View.GONE);
    }
    
    /**
     * set the info text
     */
    public void setTextYd(int textId){
        if (textView != null) {
            textView.setText(textId);
            // Setting text always makes the line visible; nothing here hides it again.
            textView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * set the info text
     */
    public void setTextYd(String text){
        if (textView != null) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }
}
