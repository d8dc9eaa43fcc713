/*
 * Password input with an eye toggle that switches the EditText between masked and plain text, plus
 * a length check. The toggle click goes through PasswordToggleListener, which flips
 * passwordVisible by calling setPasswordVisible. validatePassword accepts six or more characters
 * and otherwise shakes the given view and shows an error toast.
 */
package com.dorvezo.biaobai.view.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.dorvezo.biaobai.R;
import com.dorvezo.util.ToastUtils;
import com.animation.effect.ChatAnimType;
import com.animation.effect.AnimLoader;
import com.animation.effect.AnimRequest;

@SuppressLint("HandlerLeak")
public class PasswordInputView extends InputBaseView {
    private View    eyeToggle      = null;
    /**
     * Package-private so PasswordToggleListener can read the current state when flipping it.
     */
    boolean         passwordVisible = false;
    private ImageView        eyeIcon      = null;
    
    public PasswordInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasswordInputView(Context context) {
        super(context);
    }

    @Override
    protected final void initLayout(Context context) {
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.custom_password_input, this);
        }
    }
    
    @Override
    protected final void initViews() {
        eyeIcon = (ImageView) findViewById(R.id.eyeIcon);
        eyeToggle = findViewById(R.id.eyeToggle);
        eyeToggle.setOnClickListener(new PasswordToggleListener(this));
        // Starts masked, with the closed-eye icon.
        setPasswordVisible(false);
    }
    
    void setPasswordVisible(boolean visible) {
        // Does nothing, not even updating passwordVisible, until both the icon and the EditText
        // exist.
        if (eyeIcon != null && editText != null) {
            this.passwordVisible = visible;
            if (passwordVisible) {
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
                eyeIcon.setImageResource(R.drawable.password_eye_open);
            } else {
                // The two InputType flags occupy separate bits, so adding them gives the same
                // value as OR-ing them.
                editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD + InputType.TYPE_CLASS_TEXT);
                eyeIcon.setImageResource(R.drawable.password_eye_close);
            }
            // Changing the input type can move the cursor, so it is put back at the end of the
            // text; any exception there is ignored.
            try {
                String text = getEditText();
                if (!TextUtils.isEmpty(text)) {
                    editText.setSelection(text.length());
                }
            } catch (Exception e) {
            }
        }
    }
    
    /** check input is qualified password or not */
    public final boolean validatePassword(View animateView) {
        boolean result = false;
        // With a null animateView the method returns false without checking the text.
        if (animateView != null) {
            String userPwd = getEditText();
            // For example "abc12" (5 characters) fails and "abc123" (6) passes; empty or null text
            // fails.
            if (!TextUtils.isEmpty(userPwd) && userPwd.length() >= 6) {
                result = true;
            } else {
                // A failure in the shake animation is swallowed so the error toast below is still
                // shown.
                try {
                    AnimRequest request = AnimLoader.create(ChatAnimType.Shake);
                    request.duration = 700L;
                    request.play(animateView);
                } catch (Exception e) {
                }
        
                ToastUtils.showToast(R.string.password_error_format);
            }
        }
        
        return result;
    }
}
