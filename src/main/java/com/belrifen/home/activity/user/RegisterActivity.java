/*
 * Registration screen: the user enters a display name, email, password and its confirmation. The
 * input is checked locally in a fixed order, and the first failure is shown in one shared hint
 * view. Valid input is sent to the server, and a success reply stores the new account and closes
 * the screen with result 100. Focus changes show each field's clear button and hide the hint. A
 * terms and privacy line with two clickable links is built once during setup.
 */
package com.belrifen.home.activity.user;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.BelrifenData;
import com.belrifen.home.bean.UserInfo;
import com.belrifen.home.lib.Config;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.net.JoinJson;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.view.MyTitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity implements View.OnFocusChangeListener {

    /**
     * These view fields are filled by RegisterActivity_ViewBinding from the layout and stay null
     * until then.
     */
    EditText signUpName;
    EditText signUpEmail;
    Button signUpEmailClean;
    EditText signUpPassword;
    Button signUpPasswordClean;
    EditText signUpConfirmPassword;
    Button signUpConfirmPasswordClean;
    /**
     * This is the single message slot for every validation failure; each check overwrites its text
     * and makes it visible.
     */
    TextView signUpErrorHint;
    TextView mProtocolTv;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar myTitleBar = (MyTitleBar) findViewById(R.id.register_titleBar);
        myTitleBar.initViewsVisible(true, true, false, true, false, true);
        myTitleBar.setLeftIcon(R.drawable.selector_back);
        myTitleBar.setAppTitle(getString(R.string.sign_up));
        // The back arrow closes the screen first and then plays the exit transition for it.
        myTitleBar.setOnLeftButtonClickListener(v -> {
            finish();
            StaticUtils.exitAnimation(this);
        });
    }

    @Override
    protected void inits() {
        setProtocol();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached after super.onCreate because the bound view fields are used here.
        // The name field gets a listener, but onFocusChange has no case for it, so its focus
        // changes do nothing.
        signUpName.setOnFocusChangeListener(this);
        signUpEmail.setOnFocusChangeListener(this);
        signUpPassword.setOnFocusChangeListener(this);
        signUpConfirmPassword.setOnFocusChangeListener(this);
    }

    /**
     * The binding class routes clicks here from the three clear buttons, the sign-up button and
     * the have-account link.
     */
    public void onClick(View view) {
        String email, password, confirmPassword, showName;
        switch (view.getId()) {
            case R.id.signUp_email_clean:
                signUpEmail.setText("");
                break;
            case R.id.signUp_password_clean:
                signUpPassword.setText("");
                break;
            case R.id.signUp_confirm_password_clean:
                signUpConfirmPassword.setText("");
                break;
            case R.id.signUp_signUp:
                // The checks run in a fixed order and stop at the first failure: email format,
                // empty password, empty confirmation, password length, then a match.
                email = getText(signUpEmail);
                if (!StaticUtils.matchEmail(email)) {
                    signUpEmail.requestFocus();
                    signUpErrorHint.setVisibility(View.VISIBLE);
                    signUpErrorHint.setText(R.string.please_email_right);
                    break;
                }
                password = getText(signUpPassword);
                confirmPassword = getText(signUpConfirmPassword);
                if ("".equals(password)) {
                    signUpPassword.requestFocus();
                    signUpErrorHint.setVisibility(View.VISIBLE);
                    signUpErrorHint.setText(R.string.sign_up_password_empty);
                    break;
                }
                if ("".equals(confirmPassword)) {
                    signUpConfirmPassword.requestFocus();
                    signUpErrorHint.setVisibility(View.VISIBLE);
                    signUpErrorHint.setText(R.string.sign_up_confirm_password_empty);
                    break;
                }
                // Length is checked only once both fields are non-empty. For example, "1234567"
                // has 7 characters and stops here even when the confirmation matches.
                if (password.length()<8) {
                    signUpPassword.requestFocus();
                    signUpErrorHint.setVisibility(View.VISIBLE);
                    signUpErrorHint.setText( R.string.register_password_six);
                    break;
                }
                // If the password "abcd1234" is confirmed as "abcd123", the length check passes,
                // this check fails, and focus goes back to the password field, not the
                // confirmation.
                if (!password.equals(confirmPassword)) {
                    signUpPassword.requestFocus();
                    signUpErrorHint.setVisibility(View.VISIBLE);
                    signUpErrorHint.setText( R.string.register_password_different);
                    break;
                }
                // The display name is never validated and may be sent empty.
                showName = signUpName.getText().toString();
                registerServer(this,email,password,showName,1);
                break;
            case R.id.signUp_have_account:
                finish();
                // Calling finish() before startActivity replaces this screen with login instead of
                // stacking the two.
                startActivity(LoginActivity.class);
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // A field that gains focus while holding text shows its clear button and hides any error.
        // Losing focus, or gaining it while empty, hides the button. Typing into a focused empty
        // field does not show the button until focus leaves and returns.
        switch (view.getId()) {
            case R.id.signUp_email:
                if (hasFocus && !(getText(signUpEmail).equals(""))) {
                    signUpEmailClean.setVisibility(View.VISIBLE);
                    signUpErrorHint.setText("");
                    signUpErrorHint.setVisibility(View.INVISIBLE);
                } else {
                    signUpEmailClean.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.signUp_password:
                if (hasFocus && !(getText(signUpPassword).equals(""))) {
                    signUpPasswordClean.setVisibility(View.VISIBLE);
                    signUpErrorHint.setText("");
                    signUpErrorHint.setVisibility(View.INVISIBLE);
                } else {
                    signUpPasswordClean.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.signUp_confirm_password:
                if (hasFocus && !(getText(signUpConfirmPassword).equals(""))) {
                    signUpConfirmPasswordClean.setVisibility(View.VISIBLE);
                    signUpErrorHint.setText("");
                    signUpErrorHint.setVisibility(View.INVISIBLE);
                } else {
                    signUpConfirmPasswordClean.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }


    /**
     * 注册
     *
     * @param account  email   账户名
     * @param passWord 密码
     * @param showName 显示名字
     * @param source   来源
     */
    private void registerServer(Activity context, String account, String passWord, String showName, int source) {
        // The reply is handled in this callback. Failures other than the account-exists codes and
        // the success case produce no action here.
        RequestClient.registerServer(context,account, passWord, showName, source, new RequestCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    // Codes 402, 430 and 400 all lead to the account-exists dialog. The dialog is
                    // skipped while the activity is finishing, so it is not shown on a closing
                    // window.
                    if (code == 402 || code == 430 || 400 == code) {
                        if (!RegisterActivity.this.mContext.isFinishing()) {
                            StaticUtils.showCustomDialog(context, R.string.account_exist);
                        }
                        return;
                    } else if (JSONParseUtils.isSuccessRequest(context, jsonObject)) {
                        Tip.showToast(context, R.string.register_success);
                        UserInfo userInfo = new UserInfo();
                        userInfo.setShowName(showName);
                        userInfo.setUserAccount(account);
                        userInfo.setPassWord(passWord);
                        // The shared server URL is switched to the main one before the new account
                        // is saved.
                        Config.SERVER_URL = Config.MAIN_SERVER_URL;
                        // This writes an entry keyed by the account name itself, separate from the
                        // "accountInfo" entry written below.
                        Preferences.setParam(mContext, account, "");
                        // The same UserInfo goes into the in-memory singleton and, as JSON, into
                        // preferences, so both hold the name, account and password just entered.
                        BelrifenData.getInstance().setUserInfo(userInfo);
                        Preferences.setParam(mContext, "accountInfo", JoinJson.joinUserInfoJson(userInfo));
                        // Result code 100 tells the calling screen that registration succeeded. It
                        // is set before the screen closes so the caller receives it.
                        setResult(100);
                        StaticUtils.exitAnimation(mContext);
                        defaultFinish();
                    }
                } catch (JSONException e) {
                    // A reply without an integer "code" ends up here and is only logged; the user
                    // sees nothing.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 设置隐私协议
     */
    private void setProtocol() {
        // The text is assembled as protocol3, then the clickable ourTerm link, then protocol2,
        // then the clickable privacy link.
        mProtocolTv.setText(getString(R.string.protocol3));
        SpannableString sp = new SpannableString(getString(R.string.ourTerm));
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Argument 0 opens ProtocolActivity on the terms. The privacy span below passes 1.
                startActivity(ProtocolActivity.class, 0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // super keeps the default link styling, such as the underline; only the colour is
                // then replaced.
                ds.setColor(mContext.getResources().getColor(R.color.colorHintNormal));
            }
        }, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocolTv.append(sp);
        mProtocolTv.append(new SpannableString(getString(R.string.protocol2)));

        sp = new SpannableString(getString(R.string.privacy));
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(ProtocolActivity.class, 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.colorHintNormal));
            }
        }, 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocolTv.append(sp);

        // Without LinkMovementMethod the ClickableSpans never receive taps. The transparent
        // highlight removes the pressed background on the tapped link.
        mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        mProtocolTv.setHighlightColor(Color.TRANSPARENT);
    }
}
