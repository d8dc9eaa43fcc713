/*
 * Phone number input that inflates its own layout and checks its text with
 * DeviceHelper.isValidPhoneNumber. SendCodeClickListener calls validatePhone before requesting an
 * SMS code; on failure the passed view shakes and an error toast appears. It adds no views of its
 * own beyond the base wiring.
 */
package com.dorvezo.biaobai.view.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvezo.biaobai.R;
import com.dorvezo.util.ToastUtils;
import com.c.util.DeviceHelper;
import com.animation.effect.ChatAnimType;
import com.animation.effect.AnimLoader;
import com.animation.effect.AnimRequest;

@SuppressLint("HandlerLeak")
public class PhoneInputView extends InputBaseView {
    
    public PhoneInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PhoneInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhoneInputView(Context context) {
        super(context);
    }

    @Override
    protected final void initLayout(Context context) {
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.custom_phone_number_input, this);
        }
    }

    @Override
    protected final void initViews() {
    }
    
    /**
     * Returns true only when animateView is non-null and the text passes DeviceHelper's check;
     * null text is passed to that check as it is.
     */
    public final boolean validatePhone(View animateView) {
        boolean result = false;
        if (animateView != null) {
            String phone = getEditText();
            if (DeviceHelper.isValidPhoneNumber(phone)) {
                result = true;
            } else {
                // Any exception from the shake animation is ignored so the toast still appears.
                try {
                    AnimRequest request = AnimLoader.create(ChatAnimType.Shake);
                    request.duration = 700L;
                    request.play(animateView);
                } catch (Exception e) {
                }
                
                ToastUtils.showToast(R.string.phone_error_format);  
            }
        }
        
        return result;
    }
}
