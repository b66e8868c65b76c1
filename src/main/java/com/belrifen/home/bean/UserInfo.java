/*
 * Holds one account: the local row id, the account name, password, display name, icon, cloud regid
 * and two login flags. Each string field starts as an empty string, not null, so a fresh object
 * reads as blank until a setter changes it. regid has a getter but no setter here.
 */
package com.belrifen.home.bean;

/**
 * A signed-in account, as the cloud's login answer gives it; also the row of the saved accounts
 * (the local database, keyed by id).
 */
public class UserInfo {

    /**
     * 0 until setId is called, as for any int field.
     */
    private int id;
    private String userAccount = "";
    private String passWord = "";
    private String showName = "";
    private String userIcon = "";
    /** The account's id on the cloud. */
    private String regid = "";
    /**
     * Both login flags start false.
     */
    private boolean thirdLogin;
    private boolean automaticLogin;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getRegid() {
        return regid;
    }

    public boolean isThirdLogin() {
        return thirdLogin;
    }

    public void setThirdLogin(boolean thirdLogin) {
        this.thirdLogin = thirdLogin;
    }

    public boolean isAutomaticLogin() {
        return automaticLogin;
    }

    public void setAutomaticLogin(boolean automaticLogin) {
        this.automaticLogin = automaticLogin;
    }

    /**
     * Does the same as setAutomaticLogin: both write the one automaticLogin field, so the two
     * names can be used in place of each other.
     */
    public void setIsAutoLogin(boolean automaticLogin) {
        this.automaticLogin = automaticLogin;
    }
}
