package com.dorvezo.biaobai.activity.gotobiaobai;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * Input area with three tabs, modes 1 to 3. Mode 2 offers random sentences and mode 3 opens the
 * selector panel. Each mode keeps its own draft per friend.
 */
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
     * Starts at 0 so the setMode(1) call in bind takes the mode-change path and loads the first
     * tab.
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
            ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(2130903070, this);
        }
    }

    public final void bind(NewGotoBiaobaiActivity newGotoBiaobaiActivity) {
        this.activity = newGotoBiaobaiActivity;
        this.selectorView = (SelectBiaoBaiInfoView) this.activity.findViewById(2131034310);
        this.selectorView.setVisibility(8);
        this.inputField = (EditText) findViewById(2131034323);
        this.tab1Label = (TextView) findViewById(2131034325);
        this.tab1Icon = (ImageView) findViewById(2131034324);
        this.tab1Icon.setOnClickListener(new UserInputClickListener(this));
        this.tab2Label = (TextView) findViewById(2131034327);
        this.tab2Icon = (ImageView) findViewById(2131034326);
        this.tab2Icon.setOnClickListener(new QuoteClickListener(this));
        this.tab3Label = (TextView) findViewById(2131034329);
        this.tab3Icon = (ImageView) findViewById(2131034328);
        this.tab3Icon.setOnClickListener(new TagClickListener(this));
        setMode(1);
    }

    /**
     * Returns null if the field is missing or cannot be read. When z is true and the text is
     * empty, the field shakes for 700 ms and a toast is shown; the empty value is still returned.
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
                ToastUtils.showToast(2131230751);
            }
        }
        return str;
    }

    private void hideSelector() {
        if (this.tab3Label != null) {
            this.tab3Label.setText(2131230895);
            ViewAnimator.hideToBottom(this.selectorView);
        }
    }

    /**
     * Repeating the current mode toggles the selector in mode 3, picks a new sentence in mode 2,
     * and does nothing in mode 1.
     */
    public final void setMode(int i) {
        if (this.tab1Icon != null && this.tab2Icon != null && this.tab3Icon != null && this.tab3Label != null) {
            if (this.activity != null) {
                boolean z = i == 3;
                boolean z2 = i == 2;
                if (this.mode == i) {
                    if (z) {
                        ActivityHelper.hideSoftInput(this.activity);
                        if (this.selectorView.getVisibility() == 0) {
                            hideSelector();
                        } else {
                            this.tab3Label.setText(2131230894);
                            ViewAnimator.showFromBottom(this.selectorView);
                        }
                    } else if (z2) {
                        this.inputField.setText(PhraseLoader.getInstance().getRandomSentence());
                        moveCursorToEnd();
                    }
                } else {
                    if (z) {
                        this.selectorView.load(this.activity, this.inputField, this);
                        ViewAnimator.showFromBottom(this.selectorView);
                    } else if (this.selectorView.getVisibility() == 0) {
                        ViewAnimator.hideToBottom(this.selectorView);
                    }
                    ActivityHelper.hideSoftInput(this.activity);
                    // The draft must be saved before mode changes, because saveDraft keys it by
                    // the current mode. updateTab then loads the draft stored for the new mode.
                    saveDraft();
                    this.mode = i;
                    updateTab(this.tab1Icon, this.tab1Label, i == 1, 1, 2131230884, 2131230884, 2131230883);
                    updateTab(this.tab2Icon, this.tab2Label, i == 2, 2, 2131230893, 2131230885, 2131230907);
                    updateTab(this.tab3Icon, this.tab3Label, i == 3, 3, 2131230894, 2131230886, 2131230908);
                    String inputText = getInputText(false);
                    // Entering mode 2 with no saved draft fills in a random sentence instead of
                    // leaving the field blank.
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
     * z marks the selected tab and i is its mode. i2 is the label used when selected, i3 the label
     * when not, and i4 the hint. Only the selected tab rewrites the input field.
     */
    private void updateTab(ImageView imageView, TextView textView, boolean z, int i, int i2, int i3, int i4) {
        if (textView != null && imageView != null && this.activity != null && this.inputField != null && this.selectorView != null) {
            String str;
            if (z) {
                imageView.setImageResource(2130837541);
                if (i == 1) {
                    textView.setTextColor(BiaoBaiApplication.getContext().getResources().getColor(2131099649));
                } else {
                    textView.setTextColor(BiaoBaiApplication.getContext().getResources().getColor(2131099692));
                }
                String friendPhone = this.activity.getFriendPhone();
                if (TextUtils.isEmpty(friendPhone)) {
                    str = null;
                } else {
                    // Draft key built from uid, friend phone and mode, e.g. uid "u1", phone "123",
                    // mode 2 gives "34_u1_123_2". Without a phone the field is cleared.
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
                imageView.setImageResource(2130837542);
                textView.setTextColor(BiaoBaiApplication.getContext().getResources().getColor(2131099657));
                textView.setText(i3);
            }
        }
    }

    /**
     * Stores the text even when it is empty, replacing any earlier draft for this mode. Nothing is
     * saved without a friend phone.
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

    public final void hideSelectorIfShown(boolean z) {
        if (this.selectorView != null && z && this.mode == 3 && this.selectorView.getVisibility() == 0) {
            hideSelector();
        }
    }

    public final void refreshInput() {
        if (this.inputField != null) {
            this.inputField.setEnabled(false);
            this.inputField.setEnabled(true);
        }
    }

    /**
     * Calls setMode(3) while already in mode 3, so a selection closes a visible selector panel.
     */
    @Override
    public final void onSelected() {
        setMode(3);
    }
}
