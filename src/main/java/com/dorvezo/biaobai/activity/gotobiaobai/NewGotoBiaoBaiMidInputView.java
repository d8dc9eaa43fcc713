/*
 * A middle input panel with three tabs that share one EditText, with a separate draft saved for
 * each recipient and tab. bind wires the tabs and selects tab 1. setMode is the hub for changes.
 * On a real tab change it saves the old tab's text under a key built from the user id, the
 * friend's phone and the mode. It then switches mode, and updateTab loads the new tab's draft into
 * the field. Tab 3 also slides a SelectBiaoBaiInfoView up or down from the bottom. That selector
 * reports back through onSelected.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonEntity;
import com.dorvezo.biaobai.view.animation.ViewAnimator;
import com.dorvezo.util.ActivityHelper;
import com.dorvezo.util.ToastUtils;
import com.animation.effect.ChatAnimType;
import com.animation.effect.AnimLoader;
import com.animation.effect.AnimRequest;

@SuppressLint("HandlerLeak")
public class NewGotoBiaoBaiMidInputView extends FrameLayout implements InfoSelectListener {
    private NewGotoBiaobaiActivity activity = null;
    private EditText inputField = null;
    private ImageView tab1Icon = null;
    private TextView tab1Label = null;
    private ImageView tab2Icon = null;
    private TextView tab2Label = null;
    private ImageView tab3Icon = null;
    private TextView tab3Label = null;
    /**
     * 0 until bind calls setMode(1); afterwards it holds the active tab (1 to 3) and is the last
     * part of the draft key.
     */
    int mode = 0;
    SelectBiaoBaiInfoView selectorView = null;

    public NewGotoBiaoBaiMidInputView(Context context) {
        super(context);
        init(context);
    }

    public NewGotoBiaoBaiMidInputView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public NewGotoBiaoBaiMidInputView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    public EditText getEditTextView() {
        return this.inputField;
    }

    private void init(Context context) {
        if (context != null) {
            ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_new_goto_biaobai_mid_infput, this);
        }
    }

    public final void bind(NewGotoBiaobaiActivity newGotoBiaobaiActivity) {
        this.activity = newGotoBiaobaiActivity;
        this.selectorView = (SelectBiaoBaiInfoView) this.activity.findViewById(R.id.select_biaobai_info_layout);
        this.selectorView.setVisibility(View.GONE);
        this.inputField = (EditText) findViewById(R.id.new_gbb_mid_input_edit_view);
        this.tab1Label = (TextView) findViewById(R.id.new_gbb_edit_mode_1_text);
        this.tab1Icon = (ImageView) findViewById(R.id.new_gbb_edit_mode_1);
        this.tab1Icon.setOnClickListener(new UserInputClickListener(this));
        this.tab2Label = (TextView) findViewById(R.id.new_gbb_edit_mode_2_text);
        this.tab2Icon = (ImageView) findViewById(R.id.new_gbb_edit_mode_2);
        this.tab2Icon.setOnClickListener(new QuoteClickListener(this));
        this.tab3Label = (TextView) findViewById(R.id.new_gbb_edit_mode_3_text);
        this.tab3Icon = (ImageView) findViewById(R.id.new_gbb_edit_mode_3);
        this.tab3Icon.setOnClickListener(new TagClickListener(this));
        setMode(1);
    }

    /**
     * Returns the field's text, or null before bind or if reading it throws. When z is true and
     * the text is empty or null, the field shakes for 700 ms and a toast is shown, so callers can
     * use z=true to check for required input.
     */
    public final String getInputText(boolean z) {
        String str = null;
        if (this.inputField != null) {
            try {
                str = this.inputField.getEditableText().toString();
            } catch (Exception e) {
            }
            if (TextUtils.isEmpty(str) && z) {
                try {
                    AnimRequest composer = AnimLoader.create(ChatAnimType.Shake);
                    composer.duration = 700L;
                    composer.play(this.inputField);
                } catch (Exception e2) {
                }
                ToastUtils.showToast(R.string.infomation_36);
            }
        }
        return str;
    }

    private void hideSelector() {
        if (this.tab3Label != null) {
            this.tab3Label.setText(R.string.infomation_201);
            ViewAnimator.hideToBottom(this.selectorView);
        }
    }

    /**
     * Does nothing until bind has set the views and the activity. Pressing the active tab again is
     * an action rather than a switch: tab 3 toggles the selector, tab 2 swaps in a new random
     * sentence, and tab 1 does nothing.
     */
    public final void setMode(int i) {
        if (this.tab1Icon != null && this.tab2Icon != null && this.tab3Icon != null && this.tab3Label != null) {
            if (this.activity != null) {
                boolean z = i == 3;
                boolean z2 = i == 2;
                if (this.mode == i) {
                    if (z) {
                        ActivityHelper.hideSoftInput(this.activity);
                        if (this.selectorView.getVisibility() == View.VISIBLE) {
                            hideSelector();
                        } else {
                            // Label 200 marks the selector as shown and hideSelector's label 201
                            // marks it as hidden, so the tab 3 label tracks the toggle.
                            this.tab3Label.setText(R.string.infomation_200);
                            ViewAnimator.showFromBottom(this.selectorView);
                        }
                    } else if (z2) {
                        this.inputField.setText(PhraseLoader.getInstance().getRandomSentence());
                        moveCursorToEnd();
                    }
                } else {
                    if (z) {
                        // The selector is loaded only when switching into tab 3, and is passed
                        // this view as its listener, so a pick calls back into onSelected.
                        this.selectorView.load(this.activity, this.inputField, this);
                        ViewAnimator.showFromBottom(this.selectorView);
                    } else if (this.selectorView.getVisibility() == View.VISIBLE) {
                        ViewAnimator.hideToBottom(this.selectorView);
                    }
                    ActivityHelper.hideSoftInput(this.activity);
                    // saveDraft must run before mode is updated because it keys the text by
                    // this.mode. Going from tab 1 to 2 therefore stores the text under "..._1"
                    // before updateTab loads "..._2". At bind the switch from 0 to 1 saves under
                    // "..._0".
                    saveDraft();
                    this.mode = i;
                    updateTab(this.tab1Icon, this.tab1Label, i == 1, 1, R.string.infomation_189, R.string.infomation_189, R.string.infomation_188);
                    updateTab(this.tab2Icon, this.tab2Label, i == 2, 2, R.string.infomation_199, R.string.infomation_190, R.string.infomation_213);
                    updateTab(this.tab3Icon, this.tab3Label, i == 3, 3, R.string.infomation_200, R.string.infomation_191, R.string.infomation_214);
                    // This reads the text that updateTab has just loaded, so a random sentence
                    // fills tab 2 only when that tab has no saved draft.
                    String inputText = getInputText(false);
                    if (z2 && TextUtils.isEmpty(inputText)) {
                        this.inputField.setText(PhraseLoader.getInstance().getRandomSentence());
                        moveCursorToEnd();
                    }
                }
            }
        }
    }

    private void moveCursorToEnd() {
        if (this.inputField != null) {
            String inputText = getInputText(false);
            if (!TextUtils.isEmpty(inputText)) {
                try {
                    this.inputField.setSelection(inputText.length());
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Only the active tab touches the input field: it sets the hint i4 and loads the saved draft,
     * or null, which empties the field when there is none. So of the three calls in setMode, only
     * the new tab's draft ends up shown. The active tab also takes label i2, white text for tab 1
     * and c_ffcc00 for the others. An inactive tab takes label i3 and c_80000000.
     */
    private void updateTab(ImageView imageView, TextView textView, boolean z, int i, int i2, int i3, int i4) {
        if (textView != null && imageView != null && this.activity != null && this.inputField != null && this.selectorView != null) {
            String str;
            if (z) {
                imageView.setImageResource(R.drawable.btn_corner18_50black);
                if (i == 1) {
                    textView.setTextColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.c_white));
                } else {
                    textView.setTextColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.c_ffcc00));
                }
                String friendPhone = this.activity.getFriendPhone();
                if (TextUtils.isEmpty(friendPhone)) {
                    str = null;
                } else {
                    // For example, with uid "u7", phone "5551234" and tab 2 the key is
                    // "34_u7_5551234_2", the same shape saveDraft writes.
                    String str2 = "34_" + LoginManager.getUid() + "_" + friendPhone + "_" + i;
                    TypeJsonEntity entity = TypeJsonDao.getEntity(BiaoBaiApplication.getContext(), str2);
                    if (entity == null) {
                        str = null;
                    } else {
                        str = entity.value;
                    }
                }
                this.inputField.setHint(i4);
                this.inputField.setText(str);
                textView.setText(i2);
            } else {
                imageView.setImageResource(R.drawable.btn_corner18_50blackf);
                textView.setTextColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.c_80000000));
                textView.setText(i3);
            }
        }
    }

    /**
     * Stores the field's current text, which may be empty or null, under the key for the current
     * mode. Nothing is saved while the friend's phone is empty, so drafts exist only per known
     * recipient.
     */
    public final void saveDraft() {
        if (this.inputField != null && this.activity != null) {
            String str;
            try {
                str = this.inputField.getEditableText().toString();
            } catch (Exception e) {
                str = null;
            }
            String friendPhone = this.activity.getFriendPhone();
            int i = this.mode;
            if (!TextUtils.isEmpty(friendPhone)) {
                friendPhone = "34_" + LoginManager.getUid() + "_" + friendPhone + "_" + i;
                TypeJsonEntity typeJsonEntity = new TypeJsonEntity();
                typeJsonEntity.key = friendPhone;
                typeJsonEntity.value = str;
                TypeJsonDao.saveEntity(BiaoBaiApplication.getContext(), typeJsonEntity);
            }
        }
    }

    /**
     * The selector is hidden only when the caller passes true, tab 3 is active and the selector is
     * on screen; in every other case this call does nothing.
     */
    public final void hideSelectorIfShown(boolean z) {
        if (this.selectorView != null && z && this.mode == 3 && this.selectorView.getVisibility() == View.VISIBLE) {
            hideSelector();
        }
    }

    /**
     * Turns the field off and back on, which leaves it enabled.
     */
    public final void refreshInput() {
        if (this.inputField != null) {
            this.inputField.setEnabled(false);
            this.inputField.setEnabled(true);
        }
    }

    /**
     * The selector is loaded only when entering tab 3, so by the time it reports, mode is usually
     * already 3. setMode(3) then takes the same-tab branch and hides the visible selector.
     */
    @Override
    public final void onSelected() {
        setMode(3);
    }
}
