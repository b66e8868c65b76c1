/*
 * Runs sign-in for the app, either from a typed email and password or from a social platform
 * profile fetched through ShareSDK, and sends both paths through the same three server requests.
 * querySlaveServerAddress resolves a per-account server URL into Config.SERVER_URL, queryLoginKey
 * then fetches a key, and LoginServer posts the credentials with that key and lgFrom. On success
 * LoginStartMainActivity writes the account to the local database and preferences, sends a local
 * exit_account_action broadcast and opens MainFragmentActivity. Platform callbacks are forwarded
 * as messages to mHandler, which builds a UserInfo and starts the same chain. The fields prefix,
 * mThirdName, mFlag and mUserInfoList carry state between the button clicks, the platform
 * callbacks and the final save.
 */
package com.belrifen.home.activity.user;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.google.GooglePlus;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.bumptech.glide.Glide;
import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.belrifen.home.R;
import com.belrifen.home.activity.base.BaseActivity;
import com.belrifen.home.activity.base.MyApplication;
import com.belrifen.home.activity.device.MainFragmentActivity;
import com.belrifen.home.adapter.AccountListAdapter;
import com.belrifen.home.api.RequestCallback;
import com.belrifen.home.api.RequestClient;
import com.belrifen.home.bean.BelrifenData;
import com.belrifen.home.bean.SlaveServerInfo;
import com.belrifen.home.bean.UserInfo;
import com.belrifen.home.lib.Config;
import com.belrifen.home.net.JSONParseUtils;
import com.belrifen.home.net.JoinJson;
import com.belrifen.home.tool.CustomAnimation;
import com.belrifen.home.tool.Preferences;
import com.belrifen.home.tool.StaticUtils;
import com.belrifen.home.tool.Tip;
import com.belrifen.home.tool.logger.ILogger;
import com.belrifen.home.view.CircularImageView;
import com.belrifen.home.view.MyTitleBar;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 * Description:用户登录界面
 * </pre>
 */
public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener, PlatformActionListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Message codes that the platform callbacks post to mHandler; code 1, used by the
     * after-registration login in init, has no named constant.
     */
    private static final int MSG_AUTH_COMPLETE = 4;
    private static final int MSG_AUTH_ERROR = 3;
    private static final int MSG_AUTH_CANCEL = 2;

    EditText mAccountEt;
    EditText mPwdEt;
    Button loginAccountClean;
    Button loginPasswordClean;
    CircularImageView avatarIv;
    View accountLine;
    View passwordLine;
    CheckBox mVisibleCb;
    TextView mProtocolTv;
    CheckBox automaticLoginCb;
    ImageButton loginAccountSelect;

    /**
     * Saved accounts loaded in init; positions in this list are what the popup, mFlag and the
     * accountDefault preference index into.
     */
    List<UserInfo> mUserInfoList;
    /**
     * Set by onClick just before authorize and read by the handler when the profile arrives, so a
     * platform user id of 123 from the QQ button becomes the account QQ_123.
     */
    private String prefix = "";
    /**
     * Popup position of the last account picked, or -1 when none was picked; eventLogin uses it to
     * copy that saved row's id.
     */
    int mFlag = -1;

    private UserInfo mInfo;
    /**
     * Name of the platform whose profile last arrived; it is saved as ThirdPartyName on success
     * and stays empty for a password-only session of this instance.
     */
    private String mThirdName = "";
    private GoogleApiClient mGoogleApiClient;
    /**
     * Request code matched in onActivityResult for a Google sign-in result.
     */
    private static int RC_SIGN_IN = 10001;

    /**
     * Created during activity construction, so the callback runs on the main thread; it returns
     * false, so Handler.handleMessage also runs, and by default that does nothing.
     */
    private Handler mHandler = new Handler(message -> {
        switch (message.what) {
            // After-registration login posted by init: it skips querySlaveServerAddress and asks
            // for the key directly, using whatever Config.SERVER_URL holds at that moment.
            case 1:
                UserInfo userInfo = (UserInfo) message.obj;
                queryLoginKey(mContext, userInfo, true);
                break;
            // A WeChat failure shows the not-installed message, and every other platform shows the
            // generic authorization failure.
            case MSG_AUTH_ERROR: {
                Platform platform = (Platform) message.obj;
                if (!mContext.isFinishing() && !mContext.isFinishing()) {
                    StaticUtils.showCustomDialog(this, platform.getName().equals(Wechat.NAME) ? R.string.not_install_WeChat : R.string.author_failure);
                }
            }
            break;
            case MSG_AUTH_COMPLETE: {
                // The pair built in onComplete: index 0 is the platform and index 1 is its raw
                // profile map.
                Object[] obj = (Object[]) message.obj;
                Platform ShareSDK = (Platform) obj[0];
                PlatformDb db = ShareSDK.getDb();
                UserInfo info = new UserInfo();
                // A Facebook token of 16 or more characters keeps only its first 16 as the
                // password, so a 200-character token is cut to characters 0 to 15; shorter tokens
                // and every other platform's token are used whole.
                if (Facebook.NAME.equals(ShareSDK.getName()) && db.getToken().length() >= 16) {
                    info.setPassWord(db.getToken().substring(0, 16));
                } else {
                    info.setPassWord(db.getToken());
                }
                info.setThirdLogin(true);
                info.setUserAccount(prefix + db.getUserId());
                // Reuses the id of a saved row with the same prefixed account, or 0 when none
                // matches.
                int currentId = getCurrentId(info.getUserAccount());
                info.setId(currentId);
                info.setShowName(db.getUserName());
                HashMap<String, Object> hasMap = (HashMap<String, Object>) obj[1];
                String avatar;
                // QQ takes its avatar from the figureurl_qq_2 entry of the profile map, and
                // String.valueOf turns a missing entry into the text "null"; the other platforms
                // use the icon kept in PlatformDb.
                if (ShareSDK.getName().equals(QQ.NAME)) {
                    avatar = String.valueOf(hasMap.get("figureurl_qq_2"));
                } else {
                    avatar = db.getUserIcon();
                }
                mThirdName = ShareSDK.getName();
                info.setUserIcon(avatar);
                // Third-party accounts are never marked for automatic login.
                info.setIsAutoLogin(false);
                Preferences.setParam(mContext, "avatarThird", avatar);

                // Third-party logins enter the same chain as password logins, with the loading
                // dialog shown.
                querySlaveServerAddress(mContext, info, true);
            }
            break;
        }
        return false;
    });

    /**
     * The left button behaves like system back, and the right button opens registration with
     * request code 100, whose result code 100 is handled in onActivityResult.
     */
    @Override
    protected void setTitleBar() {
        MyTitleBar titleBar = (MyTitleBar) findViewById(R.id.login_titleBar);
        titleBar.initViewsVisible(true, false, true, true, true, false);
        titleBar.setLeftIcon(R.drawable.selector_back);
        titleBar.setRightTitle(getString(R.string.sign_up));
        titleBar.setOnLeftButtonClickListener(view -> {
            onBackPressed();
        });
        titleBar.setOnRightButtonClickListener(view -> {
            start2Activity(RegisterActivity.class);
        });
    }

    @Override
    protected void inits() {
        init();
    }

    @Override
    protected void getLayout() {
        setContentView(R.layout.activity_login);
    }

    /**
     * Hooks the watchers and focus listener to both fields, then fills them from the saved default
     * account or from the just-registered user, sets up the password toggle, the protocol text and
     * the avatar.
     */
    private void init() {
        mAccountEt.addTextChangedListener(new MyTextWatcher(mAccountEt));
        mPwdEt.addTextChangedListener(new MyTextWatcher(mPwdEt));
        mAccountEt.setOnFocusChangeListener(this);
        mPwdEt.setOnFocusChangeListener(this);

        mUserInfoList = StaticUtils.getUserCount(this);
        // The account picker arrow is shown only when at least one account is saved.
        loginAccountSelect.setVisibility(mUserInfoList.size() > 0 ? View.VISIBLE : View.INVISIBLE);

        int accountDefault = (int) Preferences.getParam(this, "accountDefault", -1);
        // The saved index must fall inside the list; with 2 saved accounts an accountDefault of 2,
        // or the default -1, leaves both fields empty.
        if (mUserInfoList.size() > 0 && accountDefault <= mUserInfoList.size() - 1 && accountDefault >= 0) {
            mInfo = mUserInfoList.get(accountDefault);
            mAccountEt.setText(mInfo.getUserAccount());
            mPwdEt.setText(mInfo.getPassWord());
        }

        Bundle extras = getIntent().getExtras();
        // Set when onActivityResult restarts this screen after registration; in that case the
        // registered user held by BelrifenData is filled in and logged in automatically.
        boolean isFromRegister = extras != null && extras.getBoolean("isFromRegister", false);
        if (isFromRegister) {
            loginAccountSelect.setVisibility(View.INVISIBLE);
            UserInfo info = BelrifenData.getInstance().getUser(mContext);
            mAccountEt.setText(info.getUserAccount());
            mAccountEt.setSelection(info.getUserAccount().length());
            mPwdEt.setText(info.getPassWord());
            Message message = Message.obtain();
            message.obj = info;
            message.what = 1;
            Tip.showLoadDialog(mContext);
            // The 350 ms delay lets the screen finish drawing before message 1 reaches the
            // handler, which calls queryLoginKey.
            mHandler.sendMessageDelayed(message, 350);
        }

        // Swaps between plain and masked text, then puts the cursor back at the end so typing goes
        // on after the last character.
        mVisibleCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mPwdEt.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            if (mPwdEt.getText().length() > 0) {
                mPwdEt.setSelection(mPwdEt.getText().length());
            }
        });

        setProtocol();

        // user_avatar is the icon saved by the last successful login; Glide falls back to the
        // default drawable when loading fails.
        String avatar = (String) Preferences.getParam(mContext, "user_avatar", "");
        if (!"".equals(avatar)) {
            Glide.with(this).load(avatar).error(R.drawable.ic_login_avatar).into(avatarIv);
        } else {
            avatarIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_login_avatar));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Each platform button stores its account prefix before calling authorize, because the handler
     * reads prefix only when the profile arrives.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_weChat: {
                Platform weChat = ShareSDK.getPlatform(Wechat.NAME);
                prefix = "WX_";
                authorize(weChat);
            }
            break;
            case R.id.login_qq: {
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                prefix = "QQ_";
                authorize(qq);
            }
            break;
            case R.id.login_google: {
                Platform google = ShareSDK.getPlatform(GooglePlus.NAME);
                prefix = "GOOGLE_";
                authorize(google);
            }
            break;
            case R.id.login_facebook: {
                Platform facebook = ShareSDK.getPlatform(Facebook.NAME);
                prefix = "FB_";
                authorize(facebook);
            }
            break;
            case R.id.login_account_select: {
                // The arrow is rotated here and rotated back by the popup's dismiss listener.
                CustomAnimation.rotateAnimation(loginAccountSelect);
                eventAccountSelect(mUserInfoList);
            }
            break;
            case R.id.login_password_clean: {
                mPwdEt.setText("");
            }
            break;
            case R.id.login_account_clean: {
                mAccountEt.setText("");
            }
            break;
            case R.id.login_login: {
                eventLogin();
            }
            break;
            case R.id.login_forget_password: {
                startActivity(ForgetUserPwdActivity.class);
            }
            break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        switch (view.getId()) {
            case R.id.login_account:
                accountLine.setBackgroundResource(R.color.colorMain);
                passwordLine.setBackgroundResource(R.color.line);
                if (b && !mAccountEt.getText().toString().isEmpty()) {
                    loginAccountClean.setVisibility(View.VISIBLE);
                } else {
                    loginAccountClean.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.login_password: {
                passwordLine.setBackgroundResource(R.color.colorMain);
                accountLine.setBackgroundResource(R.color.line);

                if (b && !mPwdEt.getText().toString().isEmpty()) {
                    loginPasswordClean.setVisibility(View.VISIBLE);
                    mVisibleCb.setVisibility(View.VISIBLE);
                } else {
                    loginPasswordClean.setVisibility(View.INVISIBLE);
                    mVisibleCb.setVisibility(View.INVISIBLE);
                }
            }
            break;
        }
    }

    /**
     * Linear search of the saved accounts by exact account text; it returns 0 when the list is
     * null or no account matches.
     */
    private int getCurrentId(String name) {
        if (mUserInfoList == null) {
            return 0;
        }

        for (int index = 0; index < mUserInfoList.size(); index++) {

            if (name.equals(mUserInfoList.get(index).getUserAccount())) {
                return mUserInfoList.get(index).getId();
            }
        }

        return 0;
    }

    /**
     * showUser(null) asks for the authorized user's own profile, and the result comes back to
     * onComplete, onError or onCancel with action ACTION_USER_INFOR.
     */
    private void authorize(Platform plat) {
        if (plat == null) return;
        plat.setPlatformActionListener(this);
        plat.SSOSetting(false);
        plat.showUser(null);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hasMap) {
        // Only the user-info action is handled; the platform and its profile map are posted
        // together so the handler can read both.
        if (action == Platform.ACTION_USER_INFOR) {
            Message msg = Message.obtain();
            msg.what = MSG_AUTH_COMPLETE;
            ILogger.d("hasMap==" + hasMap);
            msg.obj = new Object[]{platform, hasMap};
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == Platform.ACTION_USER_INFOR) {
            // Clears this platform's stored authorization so the next button press starts a new
            // authorization.
            platform.removeAccount(true);
            Message msg = Message.obtain();
            msg.obj = platform;
            msg.what = MSG_AUTH_ERROR;
            mHandler.sendMessage(msg);
        }
        // The stack trace is printed for every action, not only the user-info one.
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == Platform.ACTION_USER_INFOR) {
            // The stored authorization is cleared the same way as on error before the cancel
            // message is posted.
            platform.removeAccount(true);
            mHandler.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        ILogger.e("onConnected");
    }

    @Override
    public void onConnectionSuspended(int i) {
        ILogger.e("onConnectionSuspended");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        ILogger.e("onConnectionFailed");
    }

    /**
     * Builds a password login from the two fields and checks the email format first and the empty
     * password second; each check shows its dialog only while the activity is not finishing and
     * then stops.
     */
    private void eventLogin() {
        UserInfo info = new UserInfo();
        // The id comes from the last popup pick even if the account text was edited later;
        // LoginStartMainActivity replaces it with the database id when the account is already
        // stored.
        if (mFlag >= 0 && mUserInfoList != null && mUserInfoList.size() > 0) {
            int id = mUserInfoList.get(mFlag).getId();
            info.setId(id);
        }

        info.setUserAccount(mAccountEt.getText().toString());
        info.setPassWord(mPwdEt.getText().toString());
        // The checkbox value flows through LoginServer into the saved row and decides accountFlag
        // in LoginStartMainActivity.
        info.setAutomaticLogin(automaticLoginCb.isChecked());//是否自动登录
        info.setThirdLogin(false);
        info.setUserIcon("");

        if (TextUtils.isEmpty(info.getUserAccount()) || !StaticUtils.matchEmail(info.getUserAccount())) {
            if (!mContext.isFinishing()) {
                StaticUtils.showCustomDialog(this, R.string.please_email_right);
            }
            return;
        }

        if (info.getPassWord().isEmpty()) {
            if (!mContext.isFinishing()) {
                StaticUtils.showCustomDialog(this, R.string.sign_up_password_empty);
            }
            return;
        }

        querySlaveServerAddress(mContext, info, true);
    }

    /**
     * Shows the saved accounts in a popup as wide as the account field, dropped below its
     * underline; the adapter gets mFlag to mark the current pick.
     */
    private void eventAccountSelect(final List<UserInfo> listData) {
        LayoutInflater inflater1 = (LayoutInflater) getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = inflater1.inflate(R.layout.popup_window_energy, new LinearLayout(this), false);
        ListView listView = (ListView) layout.findViewById(R.id.energy_listView);
        AccountListAdapter adapter = new AccountListAdapter(LoginActivity.this, listData, mFlag);
        listView.setAdapter(adapter);

        final PopupWindow mPopupWindow = new PopupWindow(mAccountEt);
        mPopupWindow.setWidth(mAccountEt.getWidth());
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with outside touch and focus, a tap
        // outside the popup dismisses it on older platform versions.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setContentView(layout);
        mPopupWindow.showAsDropDown(accountLine, 0, 0);
        // A pick stores its position in mFlag and copies that account's text, password and
        // auto-login flag into the form before closing the popup.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            mFlag = position;
            String account = mUserInfoList.get(position).getUserAccount();
            mAccountEt.setText(account);
            mAccountEt.setSelection(account.length());
            automaticLoginCb.setChecked(mUserInfoList.get(position).isAutomaticLogin());
            mPwdEt.setText(mUserInfoList.get(position).getPassWord());
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        });
        mPopupWindow.setOnDismissListener(() -> {
            CustomAnimation.rotateBackAnimation(loginAccountSelect);
        });
    }

    /**
     * First step of every login: the user is stored in BelrifenData before the request, and the
     * account's server URL is then looked up.
     */
    private void querySlaveServerAddress(Activity activity, UserInfo info, boolean isShowDialog) {
        if (isShowDialog) {
            Tip.showLoadDialog(activity);
        }
        BelrifenData.getInstance().setUserInfo(info);
        String address = (String) Preferences.getParam(activity, info.getUserAccount(), "");

        RequestClient.querySlaveServerAddress(activity, 100, info.getUserAccount(), new RequestCallback<JSONObject>(false, true) {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");
                    // 200 gives the server URL, 402 still lets a third-party login go on to the
                    // key request but shows an account or password error for a password login, and
                    // any other code is reported as a timeout.
                    if (code == 200) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        // Config.SERVER_URL is a static shared with the rest of the app, and the
                        // same URL is cached in preferences with the account name as the key.
                        Config.SERVER_URL = new Gson().fromJson(object.toString(), SlaveServerInfo.class).getUrl();
                        Preferences.setParam(LoginActivity.this, info.getUserAccount(), Config.SERVER_URL);
                        queryLoginKey(activity, info, true);
                    } else if (code == 402) {
                        if (info.isThirdLogin()) {
                            queryLoginKey(activity, info, true);
                        } else {
                            Tip.closeLoadDialog();
                            if (!mContext.isFinishing()) {
                                StaticUtils.showCustomDialog(activity, R.string.account_password_error);
                            }
                        }
                    } else {
                        Tip.closeLoadDialog();
                        if (!mContext.isFinishing()) {
                            StaticUtils.showCustomDialog(activity, R.string.time_out);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply only closes the loading dialog, without any message.
                    e.printStackTrace();
                    Tip.closeLoadDialog();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Tip.closeLoadDialog();
            }
        });
    }

    /**
     * Second step: fetches the login key for the account; 200 passes the key to LoginServer with
     * lgFrom 1 for third-party and 0 for password logins.
     */
    private void queryLoginKey(Activity activity, UserInfo info, boolean isShowDialog) {
        Config.isQueryLoginKey = true;
        RequestClient.queryLoginKey(activity, info.getUserAccount(), new RequestCallback<JSONObject>(false, isShowDialog) {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    int code = jsonObject.getInt("code");

                    if (code == 200) {
                        JSONObject object = JSONParseUtils.getJSONObject(jsonObject, "data");
                        String key = JSONParseUtils.getString(object, "key");
                        int lgFrom = info.isThirdLogin() ? 1 : 0;
                        LoginServer(activity, info, key, lgFrom);   //登录
                    } else {
                        // On 401 the cached server URL for the account is cleared and the address
                        // lookup is run again with no new dialog, so the dialog from the first
                        // pass stays open; 402 and 406 close it and show their own messages, and
                        // other codes only close it.
                        if (code == 401) {
                            Preferences.setParam(activity, info.getUserAccount(), "");
                            querySlaveServerAddress(activity, info, false);
                        } else {
                            Tip.closeLoadDialog();
                            if (code == 402) {
                                if (!mContext.isFinishing()) {
                                    StaticUtils.showCustomDialog(activity, R.string.account_password_error);
                                }
                            } else if (code == 406) {
                                if (!mContext.isFinishing()) {
                                    StaticUtils.showCustomDialog(activity, R.string.login_error1);
                                }
                            }
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    if (!mContext.isFinishing()) {
                        StaticUtils.showCustomDialog(activity, R.string.account_password_error);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                // A network failure drops the account's cached server URL before closing the
                // dialog.
                Preferences.removeParam(activity, info.getUserAccount());
                Tip.closeLoadDialog();
            }
        });
    }

    /**
     * Final step: posts the account, password, key, the channel id from MyApplication and lgFrom;
     * onFinish closes the loading dialog.
     */
    private void LoginServer(Activity activity, UserInfo info, String key, int lgFrom) {
        String channelId = MyApplication.getInstance().getUserIdAndChannelId();
        RequestClient.loginServer(activity, info.getUserAccount(), info.getPassWord(), key, channelId, lgFrom, new RequestCallback<JSONObject>(false, true) {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (JSONParseUtils.isSuccessRequest(activity, false, jsonObject)) {
                    JSONObject object = jsonObject.optJSONObject("data");
                    // The server's user data is kept, but account, password, auto-login,
                    // third-party flag and id are copied back from the local UserInfo.
                    UserInfo userInfo = new Gson().fromJson(object.toString(), UserInfo.class);
                    userInfo.setUserAccount(info.getUserAccount());
                    userInfo.setPassWord(info.getPassWord());
                    userInfo.setIsAutoLogin(info.isAutomaticLogin());
                    userInfo.setThirdLogin(info.isThirdLogin());
                    userInfo.setId(info.getId());

                    // Third-party logins keep the icon and name taken from the platform; a
                    // password login with an empty server name uses the text before the first @ of
                    // the account, so abc@... gives abc.
                    if (userInfo.isThirdLogin()) {
                        userInfo.setUserIcon(info.getUserIcon());
                        userInfo.setShowName(info.getShowName());
                    } else {
                        if ("".equals(userInfo.getShowName())) {
                            userInfo.setShowName(userInfo.getUserAccount().substring(0, userInfo.getUserAccount().indexOf("@")));
                        }
                    }

                    LoginStartMainActivity(userInfo);
                } else {
                    int code = JSONParseUtils.getInt(jsonObject, "code");
                    if (code == 402) {
                        if (!mContext.isFinishing()) {
                            StaticUtils.showCustomDialog(activity, R.string.account_password_error);
                        }
                    } else {
                        // Any failure code other than 402 is shown as "Error " followed by the
                        // number.
                        StaticUtils.showCustomDialog(activity, "Error " + code);
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                super.onErrorResponse(error);
                Preferences.removeParam(activity, info.getUserAccount());
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Tip.closeLoadDialog();
            }
        });
    }

    /**
     * Upserts the account by userAccount in the xUtils database, then records which list index to
     * select next time. A new password account with 2 already saved gets index 2 for both
     * accountFlag and accountDefault, while a new third-party account leaves both at -1. An
     * existing row with id 3 gives accountDefault 2, and accountFlag 2 only when automatic login
     * is on.
     */
    private void LoginStartMainActivity(UserInfo info) {
        // Keeps the raw icon, because user_avatar below is saved from this value and not from the
        // converted one.
        String avatar = info.getUserIcon();
        try {
            if (!"".equals(avatar)) {
                info.setUserIcon(StaticUtils.parseUrl(avatar));
            }

            UserInfo info1 = MyApplication.dbUtils.findFirst(Selector.from(UserInfo.class).where("userAccount", "=", info.getUserAccount()));
            int accountDefault = -1;
            int accountFlag = -1;
            if (info1 == null) {     //本地未保存该账号
                MyApplication.dbUtils.save(info);
                if (!info.isThirdLogin()) {
                    accountFlag = mUserInfoList.size();
                    accountDefault = accountFlag;
                }
            } else {
                info.setId(info1.getId());
                MyApplication.dbUtils.update(info);
                if (info.isAutomaticLogin()) {
                    accountFlag = info.getId() - 1;
                }
                accountDefault = info.getId() - 1;
            }

            Preferences.setParam(mContext, "ThirdPartyName", mThirdName);
            Preferences.setParam(mContext, "accountFlag", accountFlag);
            Preferences.setParam(mContext, "accountDefault", accountDefault);
            // automatic_login is reset to false on every successful login, whatever the checkbox
            // says.
            Preferences.setParam(mContext, "automatic_login", false);
            Preferences.setParam(mContext, info.getUserAccount(), Config.SERVER_URL);
            Preferences.setParam(mContext, "user_avatar", avatar);
            BelrifenData.getInstance().setUserInfo(info);
            String json = JoinJson.joinUserInfoJson(info);
            Preferences.setParam(this, "accountInfo", json);
        } catch (DbException e) {
            ILogger.d("数据库错误");
            e.printStackTrace();
        }

        // Sent before the main screen starts, so other screens that listen for this action can end
        // the previous account's session.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("exit_account_action"));   //退出其他账号
        Intent intent = new Intent();
        intent.setClass(mContext, MainFragmentActivity.class);
        startActivityForResult(intent, 100);
        StaticUtils.enterAnimation(this);
        finish();
    }

    /**
     * Uses request code 100, the same one that onActivityResult checks before restarting the
     * login.
     */
    private void start2Activity(Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivityForResult(intent, 100);
        StaticUtils.enterAnimation(mContext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && 100 == resultCode) {
            start2LoginActivity(true);
        } else if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            ILogger.e("handleSignInResult:" + result.isSuccess());
            GoogleSignInAccount acct = result.getSignInAccount();
            ILogger.e(acct.getDisplayName() + "  " + acct.getEmail());
        }
    }

    /**
     * The flag is passed under the isFromRegister key, which init reads to start the automatic
     * login.
     */
    private void start2LoginActivity(boolean isRemove) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromRegister", isRemove);
        startActivity(LoginActivity.class, bundle);
        StaticUtils.enterAnimation(mContext);
    }

    /**
     * Builds protocol1, a clickable terms link that opens ProtocolActivity with 0, protocol2, and
     * a clickable privacy link that opens it with 1. LinkMovementMethod is needed for the spans to
     * get clicks, and the transparent highlight hides the pressed background.
     */
    private void setProtocol() {
        mProtocolTv.setText(getString(R.string.protocol1));

        SpannableString termOfUseString = new SpannableString(getString(R.string.ourTerm));
        termOfUseString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(ProtocolActivity.class, 0);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Calling super first keeps the default link drawing, such as the underline, and
                // only the color is replaced.
                ds.setColor(mContext.getResources().getColor(R.color.colorHintNormal));
            }
        }, 0, termOfUseString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocolTv.append(termOfUseString);

        SpannableString separateString = new SpannableString(getString(R.string.protocol2));
        mProtocolTv.append(separateString);

        SpannableString privacyPolicyString = new SpannableString(getString(R.string.privacy));
        privacyPolicyString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(ProtocolActivity.class, 1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.colorHintNormal));
            }
        }, 0, privacyPolicyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mProtocolTv.append(privacyPolicyString);

        mProtocolTv.setMovementMethod(LinkMovementMethod.getInstance());
        mProtocolTv.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * One watcher per field, matched by reference to the field it was built with; it changes the
     * clear buttons only while that field has focus, so setText on an unfocused field in init or
     * the popup leaves them hidden.
     */
    public class MyTextWatcher implements TextWatcher {
        private EditText editId;

        public MyTextWatcher(EditText editId) {
            super();
            this.editId = editId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 判断哪个输入框变化了
            if (editId == mAccountEt) {
                if (editId.hasFocus()) {
                    if (s.length() == 0) {
                        loginAccountClean.setVisibility(View.INVISIBLE);
                    } else {
                        loginAccountClean.setVisibility(View.VISIBLE);
                    }
                }

            } else if (editId == mPwdEt) {
                if (editId.hasFocus()) {
                    if (s.length() == 0) {
                        loginPasswordClean.setVisibility(View.INVISIBLE);
                        mVisibleCb.setVisibility(View.INVISIBLE);
                    } else {
                        loginPasswordClean.setVisibility(View.VISIBLE);
                        mVisibleCb.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
