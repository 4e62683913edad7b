/*
 * Holds the signed-in account for the whole app as an enum singleton, and passes every read and
 * write to one AuthPreferences built from the application context. Login state depends only on the
 * stored token, so storeAccount alone does not log a user in; storeToken must also be called. The
 * profile is stored twice: as separate name, phone and id values, and as a JSON copy that
 * getCurrentAccount parses back into a UserModel.
 */
package com.synolor.zhidianbao.utils.account;

import android.content.Context;
import android.text.TextUtils;

import com.fanwe.library.utils.SDJsonUtil;
import com.synolor.zhidianbao.App;
import com.synolor.zhidianbao.constant.Constant;
import com.synolor.zhidianbao.model.UserModel;

public enum AccountManager {

	INSTANCE;

	public final AuthPreferences authPreferences;
	private Context mContext = App.appContext();

	private long lastStoreIsRefreshingToken = 0;

	private AccountManager() {
		authPreferences = new AuthPreferences(mContext);
	}

	/**
	 * 是否已登录
	 * 
	 * @return
	 */
	public boolean isLogin() {
		return authPreferences.isLogin();
	}

	/**
	 * 退出登录
	 */
	public void logout() {
		authPreferences.clear();
		// the address picked on the home tab was this account's
		Constant.lastdefaultAddressIndex = -1;
	}

	/**
	 * A null account is ignored and earlier values stay in place. Otherwise each field is
	 * committed on its own before the whole model is serialized to JSON.
	 */
	public void storeAccount(UserModel account) {
		if (null == account) {
			return;
		}
		authPreferences.setUserName(account.getNickName());
		authPreferences.setUserPhone(account.getMobilePhone());
		authPreferences.setUserId(account.getId());
		authPreferences.setUserData(SDJsonUtil.object2Json(account));

	}

	public void storeUserId(String user_id) {
		authPreferences.setUserId(user_id);
	}

	public void storeUserPhone(String user_phone) {
		authPreferences.setUserPhone(user_phone);
	}

	public void storeToken(String token) {
		authPreferences.setToken(token);
	}

	public void storeRefreshToken(String refreshToken) {
		authPreferences.setRefreshToken(refreshToken);
	}

	public String token() {
		return authPreferences.getToken();
	}

	public String userId() {
		return authPreferences.getUserId();
	}

	public String userPhone() {
		return authPreferences.getUserPhone();
	}

	public String refreshToken() {
		return authPreferences.getRefreshToken();
	}

	public String user() {
		return authPreferences.getUser();
	}

	/**
	 * Returns null when no JSON has been stored, which includes any time after logout.
	 */
	public UserModel getCurrentAccount() {
		String userData = authPreferences.getUserData();
		if (!TextUtils.isEmpty(userData)) {
			return provideAccount(userData);
		}
		return null;
	}

	private UserModel provideAccount(String userData) {
		return SDJsonUtil.json2Object(userData, UserModel.class);
	}

}
