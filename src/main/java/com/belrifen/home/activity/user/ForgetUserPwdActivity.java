/*
 * Runs the two steps of a password reset. The first button checks the e-mail and asks
 * RequestClient.sendForgetPwdCode for a code. The second button checks the e-mail, code and both
 * passwords, then calls RequestClient.resetPassword and closes the screen once the reply reports
 * success. Every validation or server error goes to the one errorHintTv, and a check that passes
 * hides it again.
 */
package com.belrifen.home.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.view.MyTitleBar;

import org.json.JSONObject;

/**
 * Forgot password: the cloud sends a code to the account's e-mail, and the code sets a new
 * password.
 */
public class ForgetUserPwdActivity extends BaseActivity {

    EditText emailEt;
    Button emailCleanBtn;
    EditText codeEt;
    EditText passwordEt;
    Button passwordCleanBtn;
    EditText confirmPasswordEt;
    Button confirmPasswordCleanBtn;
    TextView errorHintTv;

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_forget_user_pwd);
    }

    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.forget_titleBar);
        titleBar.initViewsVisible(true, true, false, false, false, true);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setAppTitle(getString(R.string.forget_password));
        // The back arrow closes the screen through the base class's defaultFinish.
        titleBar.setOnLeftButtonClickListener(v -> defaultFinish());
    }

    @Override
    protected void inits() {
    }

    /**
     * The layout's buttons are told apart by view id; ids not listed here do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.email_clean_btn:
                emailEt.setText("");
                break;
            case R.id.password_clean_btn:
                passwordEt.setText("");
                break;
            case R.id.confirm_password_clean_btn:
                confirmPasswordEt.setText("");
                break;
            // The request is sent only when the e-mail matches. Any failed reply is shown as an
            // unknown account, whatever the cause.
            case R.id.getCodePwd_btn:
                if (checkEmail()) {
                    RequestClient.sendForgetPwdCode(this, getText(emailEt), new RequestCallback<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject json) {
                            if (JSONParseUtils.isSuccessRequest(mContext, false, json)) {
                                Tip.showToast(mContext, R.string.code_sent);
                            } else {
                                showError(R.string.account_not_exist);
                            }
                        }
                    });
                }
                break;
            case R.id.sendPwd_btn:
                String password = getText(passwordEt);
                // checkEmail has already shown its own error, so this case only stops.
                if (!checkEmail()) {
                    break;
                } else if ("".equals(getText(codeEt))) {
                    showError(R.string.code_empty);
                } else if ("".equals(password)) {
                    showError(R.string.sign_up_password_empty);
                } else if (password.length() < 8) {
                    showError(R.string.register_password_six);
                } else if (!password.equals(getText(confirmPasswordEt))) {
                    showError(R.string.register_password_different);
                } else {
                    RequestClient.resetPassword(this, getText(emailEt), getText(codeEt), password, new RequestCallback<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject json) {
                            if (JSONParseUtils.isSuccessRequest(mContext, false, json)) {
                                Tip.showToast(mContext, R.string.password_reset);
                                // The screen closes only after a successful reset. On failure it
                                // stays open with the error.
                                defaultFinish();
                            } else {
                                // Any failed reset reply is reported as a wrong code.
                                showError(R.string.code_error);
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Besides returning the result, this updates the hint: a valid address hides an earlier error,
     * and an invalid one shows the e-mail message.
     */
    private boolean checkEmail() {
        if (StaticUtils.matchEmail(getText(emailEt))) {
            // INVISIBLE hides the hint but keeps its space, so the form does not shift when errors
            // come and go.
            errorHintTv.setVisibility(View.INVISIBLE);
            return true;
        }
        showError(R.string.please_email_right);
        return false;
    }

    private void showError(int message) {
        errorHintTv.setVisibility(View.VISIBLE);
        errorHintTv.setText(message);
    }
}
