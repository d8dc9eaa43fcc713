/*
 * Screen for the user's delivery address. It shows either an empty view with an add button, or a
 * form of name, phone, area, street and id fields with a summary above it. onCreate fills the form
 * from the saved address when there is one. The area text uses AreaManager's current pick when
 * present, otherwise the saved addr_area. Submitting validates the input and posts the fields with
 * this activity as the updater's listener; on success, onResult reloads the config and refills the
 * form. The static helpers let the package's listener classes reach private methods such as
 * showAreaText and toggleContent.
 */
package com.dorvezo.biaobai.activity.setting.setarea;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.base.FullScreenLoadingCustomTitleActivity;
import com.dorvezo.biaobai.activity.setting.SettingConfig;
import com.dorvezo.biaobai.entity.setting.AddressEntity;
import com.dorvezo.biaobai.view.login.MultiLineTextInputView;
import com.dorvezo.biaobai.view.login.TextInputView;
import com.dorvezo.request.session.SessionCallback;
import com.dorvezo.user.weixin.WeixinInfoUpdater;
import com.dorvezo.util.ActivityHelper;
import com.dorvezo.util.ToastUtils;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.c.download.Downloader;
import com.c.util.DeviceHelper;
import com.c.util.Base64Helper;
import com.animation.effect.ChatAnimType;
import com.animation.effect.AnimLoader;
import com.animation.effect.AnimRequest;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class SettingSetUserAddressActivity extends
        FullScreenLoadingCustomTitleActivity implements SessionCallback {

    /**
     * Created in onCreate and read for the saved address by fillForm, validateInput, submitAddress
     * and onResult.
     */
    SettingConfig settingConfig = null;

    /**
     * Shown when no address is saved; it holds the add button.
     */
    View emptyView = null;

    /**
     * The address form and its summary, faded in by toggleContent(true).
     */
    View contentView = null;

    private View addAddressView = null;

    private TextView nameAndPhoneText = null;

    private TextView areaNameText = null;

    private TextView idText = null;

    TextInputView nameInput = null;

    TextInputView phoneInput = null;

    private View areaView = null;

    /**
     * Starts with the consignee_area placeholder; showAreaText swaps in a real area and recolors
     * it.
     */
    TextView areaText = null;

    MultiLineTextInputView streetInput = null;

    TextInputView idInput = null;

    private Button submitButton = null;

    /**
     * Package-level access to the private showAreaText, which ignores empty text.
     */
    static void updateAreaText(SettingSetUserAddressActivity activity, String text) {
        activity.showAreaText(text);
    }

    /**
     * Fades the form out and the empty view in.
     */
    static void hideContent(SettingSetUserAddressActivity activity) {
        activity.toggleContent(false);
    }

    /**
     * The add button of the empty view brings in the form.
     */
    static void onActionClick(SettingSetUserAddressActivity activity) {
        activity.toggleContent(true);
    }

    /**
     * 校验输入并提交地址
     */
    static void submitAddress(SettingSetUserAddressActivity activity) {
        // If any input view is missing, submitting does nothing.
        if (activity.nameInput != null && activity.phoneInput != null
                && activity.streetInput != null && activity.idInput != null) {
            ActivityHelper.hideSoftInput(activity);
            // Invalid input or no network stops the submit here. For invalid input, validateInput
            // has already shaken the field and shown a toast.
            if (activity.validateInput() && Downloader.isNetworkAvailable()) {
                // A fresh pick in AreaManager wins; otherwise the saved addr_area is used. This is
                // why validateInput accepts an empty pick when a saved area exists.
                String area = AreaManager.getInstance().getFullAddress();
                if (TextUtils.isEmpty(area)) {
                    AddressEntity entity = activity.settingConfig.getAddress();
                    if (entity != null && !TextUtils.isEmpty(entity.addr_area)) {
                        area = entity.addr_area;
                    }
                }
                WeixinInfoUpdater handler = new WeixinInfoUpdater();
                String street = activity.streetInput.getEditText();
                String id = activity.idInput.getEditText();
                String phone = activity.phoneInput.getEditText();
                String name = activity.nameInput.getEditText();
                // The four typed fields are checked for emptiness again; the area is not, since
                // validateInput already required a pick or a saved area.
                if (!TextUtils.isEmpty(street) && !TextUtils.isEmpty(id)
                        && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(name)) {
                    handler.listener = activity;
                    Map<String, String> params = new HashMap<>();
                    // Area, street and name go through Base64Helper. Id and phone are sent as
                    // typed.
                    params.put("addr_area", Base64Helper.encodeBase64(area));
                    params.put("addr_street", Base64Helper.encodeBase64(street));
                    params.put("addr_id", id);
                    params.put("phone", phone);
                    params.put("name", Base64Helper.encodeBase64(name));
                    HttpHelper.postAsync("https://api.sample-app.example/an/user/modifyUserInfo?sv=1&",
                            params, handler);
                }
                // onResult hides the loading indicator again.
                activity.showLoading();
            }
        }
    }

    @Override
    protected final String getPageName() {
        return SettingSetUserAddressActivity.class.getSimpleName();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_setting_user_address;
    }

    /**
     * No handler messages are used on this screen.
     */
    @Override
    protected final void onMessage(Message msg) {
    }

    /**
     * Listens for the area-update action that the area picker broadcasts; registered at the end of
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver updateReceiver = new AreaReceiver(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DeviceHelper.unregisterActionReceiver(updateReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleResource(R.string.title_setting_set_user_address);

        // Must exist before the getAddress call further down.
        this.settingConfig = new SettingConfig(true, true);

        this.emptyView = this.findViewById(R.id.add_address_empty_view);
        this.contentView = findViewById(R.id.add_address_content_view);
        this.addAddressView = this.findViewById(R.id.btn_add_address);
        this.addAddressView.setOnClickListener(new ActionClickListener(this));
        this.nameAndPhoneText = (TextView) this.findViewById(R.id.address_name_phone);
        this.areaNameText = (TextView) this.findViewById(R.id.address_area);
        this.idText = (TextView) this.findViewById(R.id.address_id);

        this.areaView = findViewById(R.id.area_view);
        this.areaText = (TextView) this.findViewById(R.id.area_text);
        this.areaView.setOnClickListener(new NavigateClickListener(this));
        this.nameInput = (TextInputView) this.findViewById(R.id.name_input);
        this.phoneInput = (TextInputView) this.findViewById(R.id.phone_input);
        this.streetInput = (MultiLineTextInputView) this
                .findViewById(R.id.street_input);
        this.idInput = (TextInputView) this.findViewById(R.id.id_input);
        this.submitButton = (Button) this.findViewById(R.id.submit_button);
        this.submitButton.setOnClickListener(new ClearClickListener(this));

        // Phone and id take digits only.
        this.phoneInput.setNumericInput();
        this.idInput.setNumericInput();

        this.nameInput.setTextWatcher(textWatcher);
        this.phoneInput.setTextWatcher(textWatcher);
        this.streetInput.setTextWatcher(textWatcher);
        this.idInput.setTextWatcher(textWatcher);

        // Length caps are name 50, phone 12, street 300 and id 6. Combined with validateInput's
        // minimum of 6, the id must be exactly 6 characters.
        this.nameInput.setInputMaxLength(50);
        this.phoneInput.setInputMaxLength(12);
        this.streetInput.setInputMaxLength(300);
        this.idInput.setInputMaxLength(6);

        this.nameInput.setTextYd(R.string.consignee_name_title);
        this.nameInput.setHint(R.string.consignee_name_input_tip);
        this.phoneInput.setTextYd(R.string.user_phone_hint_2);
        this.phoneInput.setHint(R.string.user_phone_input);
        this.streetInput.setTextYd(R.string.consignee_address_title);
        this.streetInput.setHint(R.string.consignee_address_input_tip);
        this.idInput.setTextYd(R.string.consignee_id_title);
        this.idInput.setHint(R.string.consignee_id_title);

        // Focus starts on the name field, not on the id field.
        this.idInput.setFocus(false);
        this.nameInput.setFocus(true);

        if (this.nameInput != null && this.phoneInput != null
                && this.streetInput != null && this.idInput != null
                && this.areaText != null) {

            // The inputs are cleared and the area shows its placeholder before any saved address
            // is applied.
            this.nameInput.setEditText("");
            this.phoneInput.setEditText("");
            this.streetInput.setEditText("");
            this.idInput.setEditText("");
            this.areaText.setText(R.string.consignee_area);
            final AddressEntity address = this.settingConfig.getAddress();
            // With no saved address, the empty view stays up and the form stays hidden until the
            // add button is used.
            if (address == null) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.contentView.setVisibility(View.GONE);

            } else {

                this.emptyView.setVisibility(View.GONE);
                this.contentView.setVisibility(View.VISIBLE);

                // The form is filled first so that updateSubmitButton sees the prefilled text.
                this.fillForm(address);
                this.updateSubmitButton();
            }
        }

        // 监听地区选择的变化广播
        DeviceHelper.registerActionReceiver(updateReceiver,
                "com.dorvezo.biaobai.update_address_area_broadcast");
    }

    /**
     * 更新按钮状态
     */
    final void updateSubmitButton() {
        // Enables the button only when all four inputs have at least one character. The area and
        // the minimum lengths are left to validateInput.
        if (this.nameInput == null || this.phoneInput == null
                || this.streetInput == null || this.idInput == null) {
            return;
        }
        if (this.nameInput.getTextLength() <= 0) {
            this.submitButton.setEnabled(false);
        } else if (this.phoneInput.getTextLength() <= 0) {
            this.submitButton.setEnabled(false);
        } else if (this.streetInput.getTextLength() <= 0) {
            this.submitButton.setEnabled(false);
        } else if (this.idInput.getTextLength() <= 0) {
            this.submitButton.setEnabled(false);
        } else {
            this.submitButton.setEnabled(true);
        }
    }

    /**
     * Writes the summary lines and every input from the entity, and also sets the area text.
     */
    private void fillForm(AddressEntity entity) {
        if (entity != null) {
            // The separator between name and phone is a full-width comma.
            nameAndPhoneText.setText(entity.name + "，" + entity.phone);
            TextView view = areaNameText;
            SettingConfig config = settingConfig;
            // This label reads serviceSetting.address rather than the entity. It shows the street
            // alone when the area is empty, otherwise "area street".
            view.setText(config.serviceSetting != null && config.serviceSetting.address != null
                    ? TextUtils.isEmpty(config.serviceSetting.address.addr_area)
                            ? config.serviceSetting.address.addr_street
                            : config.serviceSetting.address.addr_area + " "
                                    + config.serviceSetting.address.addr_street
                    : null);
            // The id line is the consignee_id_title label, a space, then the id.
            idText.setText(BiaoBaiApplication.getContext().getString(
                    R.string.consignee_id_title)
                    + " " + entity.addr_id);
            nameInput.setEditText(entity.name);
            phoneInput.setEditText(entity.phone);
            streetInput.setEditText(entity.addr_street);
            idInput.setEditText(entity.addr_id);
            // A pick in AreaManager takes priority over the saved addr_area, the same order
            // submitAddress uses. With neither one, areaText keeps its placeholder.
            String selectedAddr = AreaManager.getInstance().getFullAddress();
            if (TextUtils.isEmpty(selectedAddr)) {
                if (!TextUtils.isEmpty(entity.addr_area)) {
                    showAreaText(entity.addr_area);
                }
            } else {
                showAreaText(selectedAddr);
            }
        }
    }

    private void showAreaText(String text) {
        // Empty text is ignored so the placeholder stays. Otherwise the color changes to
        // input_text, marking a real value.
        if (!TextUtils.isEmpty(text) && this.areaText != null) {
            this.areaText.setTextColor(BiaoBaiApplication.getContext()
                    .getResources().getColor(R.color.input_text));
            this.areaText.setText(text);
        }
    }

    /**
     * Checks phone, then area, then street length, then id length, and stops at the first failure
     * with a shake of that field and a toast. A missing view or a missing config fails with no
     * message.
     */
    final boolean validateInput() {
        if (this.nameInput == null || this.phoneInput == null
                || this.streetInput == null || this.idInput == null
                || this.settingConfig == null) {
            return false;
        }
        if (!DeviceHelper.isValidPhoneNumber(this.phoneInput.getEditText())) {
            shakeView(phoneInput);
            ToastUtils.showToast(R.string.user_phone_invalid);
            return false;
        } else if (TextUtils.isEmpty(AreaManager.getInstance().getFullAddress())) {
            // 只有地址为空，并且之前没有设置过地址的情况下才会用户选择地址
            AddressEntity entity = settingConfig.getAddress();
            if (entity == null || TextUtils.isEmpty(entity.addr_area)) {
                shakeView(this.areaView);
                ToastUtils.showToast(R.string.consignee_area_tip);
                return false;
            }
        }
        // The street needs at least 5 characters: "Main" (4) fails and "Main 1" (6) passes.
        if (this.streetInput.getTextLength() < 5) {
            shakeView(this.streetInput);
            ToastUtils.showToast(R.string.consignee_address_bad_tip);
            return false;
        }
        // The id needs at least 6 characters; with the cap of 6 set in onCreate, that means
        // exactly 6.
        if (this.idInput.getTextLength() < 6) {
            shakeView(this.idInput);
            ToastUtils.showToast(R.string.consignee_id_bad_tip);
            return false;
        }

        return true;
    }

    /**
     * Plays a 700 ms shake on the view. Any exception from the animation code is caught, so
     * validation still returns normally.
     */
    private static void shakeView(View view) {
        if (view != null) {
            try {
                AnimRequest request = AnimLoader.create(ChatAnimType.Shake);
                request.duration = 700L;
                request.play(view);
            } catch (Exception e) {
            }

        }
    }

    /**
     * One watcher instance is shared by all four inputs.
     */
    private TextWatcher textWatcher = new AddressTextWatcher(this);

    @Override
    public final void onResult(HttpResult result) {
        // Loading is hidden first, whatever the result.
        hideLoading();
        if (result != null && result.isSuccess()) {
            // 提示修改成功
            ToastUtils.showToast(R.string.toast_save_user_address);
            // 重新加载地址
            this.settingConfig.loadConfig(true, true);
            // The form is refilled from the reloaded config, not from the typed text.
            final AddressEntity address = this.settingConfig.getAddress();
            if (address != null) {
                this.fillForm(address);
                // Brings the filled form in over the empty view.
                this.toggleContent(true);
            }
        } else {
            ToastUtils.showToast(R.string.toast_save_user_address_failed);
        }
    }

    /**
     * Makes both views visible, then cross-fades them over 300 ms. true fades the empty view out
     * and the form in; false does the reverse. A listener is passed only to the fade of the view
     * that ends transparent.
     */
    private void toggleContent(boolean check) {

        // Nothing happens before onCreate has found both views.
        if (this.emptyView == null || this.contentView == null) {
            return;
        }
        this.emptyView.setVisibility(View.VISIBLE);
        this.contentView.setVisibility(View.VISIBLE);

        if (check) {
            com.dorvezo.biaobai.view.animation.ViewAnimator.fadeAlpha(emptyView, false,
                    1.0f, 0.0f, 300L,
                    new EmptyViewFadeOutListener(this));

            com.dorvezo.biaobai.view.animation.ViewAnimator.fadeAlpha(contentView, false,
                    0.0f, 1.0f, 300L, null);

        } else {
            com.dorvezo.biaobai.view.animation.ViewAnimator.fadeAlpha(emptyView, false,
                    0.0f, 1.0f, 300L, null);

            com.dorvezo.biaobai.view.animation.ViewAnimator.fadeAlpha(contentView, false,
                    1.0f, 0.0f, 300L,
                    new ContentViewFadeOutListener(this));
        }

    }

}
