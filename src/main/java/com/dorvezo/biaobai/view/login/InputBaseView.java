/*
 * Base for the login form input widgets: each subclass inflates its own layout during
 * construction, and the base then wires the shared EditText and its two focus indicators once
 * inflation finishes. Focus changes, text edits and Enter presses on the EditText reach this view
 * through small listener objects that hold a reference back to it and read its fields when each
 * event arrives. Subclasses add their own views in initViews, which runs only after the common
 * wiring. Most setters do nothing while editText is null, which is the case before inflation
 * completes or in the layout editor.
 */
package com.dorvezo.biaobai.view.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.view.animation.ViewAnimator;

@SuppressLint("HandlerLeak")
public abstract class InputBaseView extends FrameLayout {
    protected EditText     editText           = null;
    protected TextWatcher  textWatcher        = null;
    protected View         focusedView        = null;
    protected View         idleView           = null;
    protected EnterListener enterListener     = null;
    /**
     * Registered once on the EditText and forwards to whatever textWatcher holds at event time, so
     * setTextWatcher can swap or clear the watcher at any point.
     */
    protected TextWatcher  textWatcherDelegate = new TextWatcherDelegate(this);
    
    /**
     * Called from every constructor, before subclass field initializers have run, so
     * implementations must work only from the context argument and not from subclass fields.
     */
    protected abstract void initLayout(Context ctx);
    protected abstract void initViews();
    
    public InputBaseView(Context context) {
        super(context);
        initLayout(context);
    }
    
    public InputBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }
    
    public InputBaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor preview; there editText stays null and the null-guarded
        // methods become no-ops.
        if (!this.isInEditMode()) {
            // The inflated layout must contain edit_focus_image, edit_idle_image and edit, or the
            // calls below throw a NullPointerException.
            focusedView = this.findViewById(R.id.edit_focus_image);
            idleView = this.findViewById(R.id.edit_idle_image);
            focusedView.setVisibility(View.GONE);
            idleView.setVisibility(View.VISIBLE);
            
            editText = (EditText)findViewById(R.id.edit);
            editText.setOnFocusChangeListener(new FocusChangeListener(this));
            editText.addTextChangedListener(textWatcherDelegate);
            editText.setOnKeyListener(new EnterKeyListener(this));
            // Runs last, so subclasses can rely on editText and the listeners already being in
            // place.
            initViews();
        }
    }
    
    protected final void updateFocusedStatus() {
        if (editText != null) {
            this.setFocusedStatus(editText.isFocused());
        }
    }
    
    /**
     * set status, focused or idle
     */
    public void setFocusedStatus(boolean focused) {
        // The two indicators get mirrored alpha ranges, so one fades in while the other fades out.
        if (focused) {
            ViewAnimator.fadeAlpha(focusedView, true, 0.0f, 1.0f, 0, null);
            ViewAnimator.fadeAlpha(idleView, true, 1.0f, 0.0f, 0, null);
        } else {
            ViewAnimator.fadeAlpha(focusedView, true, 1.0f, 0.0f, 0, null);
            ViewAnimator.fadeAlpha(idleView, true, 0.0f, 1.0f, 0, null);
        }
    }
    
    public String getEditText() {
        // Returns null rather than an empty string when there is no EditText yet.
        return (editText != null && editText.getEditableText() != null) ? editText.getEditableText().toString() : null;
    }
    
    public int getTextLength() {
        int textLength = 0;
        if (editText != null) {
            // An empty string gives length 0; for example "1234" gives 4.
            String content = editText.getEditableText().toString();
            if (!TextUtils.isEmpty(content)) {
                textLength = content.length();
            }
        }
        return textLength;
    }

    public void setTextWatcher(TextWatcher watcher) {
        this.textWatcher = watcher;
    }
    
    /**
     * set enter key listener
     */
    public void setEnterCallback(EnterListener listener) {
        this.enterListener = listener;
    }
    
    /**
     *  set place holder text, given an id
     *  @param hintId id of string 
     */
    public void setHint(int hintId) {
        // A zero id is treated as "no hint" and leaves the current hint unchanged.
        if (hintId != 0) {
            setHint(BiaoBaiApplication.getContext().getString(hintId));
        }
    }
    
    /**
     *  set place holder text
     *  @param text the hint text
     */
    public void setHint(String text) {
        // Null or empty text is ignored, so this cannot clear an existing hint.
        if (editText != null && !TextUtils.isEmpty(text)){
            editText.setHint(text); 
        }
    }
    
    public void setEditText(String text) {
        if (editText != null) {
            editText.setText(text);
            int len = TextUtils.isEmpty(text) ? 0 : text.length();
            // Moves the cursor to the end of the new text; null or empty text puts it at 0.
            editText.setSelection(len);
        }
    }
    
    public void setEditEnable(boolean enabled) {
        if (editText != null) {
            editText.setEnabled(enabled);
        }
    }
    
    /**
     * show input method from given activity
     */
    public final void showKeyboardDelayed(Activity activity) {
        if (activity != null && editText != null) {
            // The task reads editText again when it runs 500 ms later, on the EditText's message
            // queue.
            editText.postDelayed(new ShowKeyboardTask(this, activity), 500);
        }
    }
    
    /**
     * set whether focused
     */
    public void setFocus (boolean isFocuse) {
        if (editText != null) {
            // Makes the field focusable first so that requestFocus can succeed even if focus was
            // turned off before.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            
            if (isFocuse) {
                editText.requestFocus();
            } else {
                editText.clearFocus();
            }
        }
    }
    
    /**
     * set input as number only 
     *
     */
    public final void setNumericInput() {
        if (editText != null) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }
    
    /**
     * force input maxLength
     */
    public void setInputMaxLength(int maxLength){
        // Non-positive lengths are ignored; otherwise any existing input filters are replaced by
        // this single length filter.
        if(editText != null && maxLength > 0){
            InputFilter[] filter = new InputFilter[1];
            filter[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(filter);
        }
    }
    
    public final void setCenterGravity() {
        if (editText != null) {
            editText.setGravity(Gravity.CENTER);
        }
    }
    
    /**
     * hide current input method editor
     */
    public final void hideKeyboard(Activity activity) {
        if (activity != null && editText != null) {
            EditText edit = editText;
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Uses the EditText's window token, so the view must be attached to a window for the
            // keyboard to be hidden.
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
            // Clearing focus fires the focus listener, which switches the indicators back to idle.
            edit.clearFocus();
        }
    }
}
