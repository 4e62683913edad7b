// Stand-in for the app's backend (in-memory, loopback only): the account endpoints (log in, user
// info, token refresh, SMS codes, register). No SMS is sent; the codes are read from BackendServer.
package com.synolor.zhidianbao.stub;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Pattern;

/**
 * Registers the account endpoints on a server. Field names are those of the app's request beans as
 * fastjson writes them from their getters.
 */
final class AccountEndpoints {

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    private AccountEndpoints() {
    }

    static void register(BackendServer server) {
        Accounts accounts = server.accounts();

        // LoginBean {mobile, password} -> TokenModel {accessToken, refreshToken}
        server.onPublic("auth/app/token", (user, body) -> {
            User account = accounts.findByPhone(body.getString("mobile"));
            String password = body.getString("password");
            if (account == null || password == null || !password.equals(account.getPassword())) {
                throw new BizException(BizException.LOGIN_FAILED, "手机号或密码错误");
            }
            return accounts.issueTokens(account);
        });

        // no body; the token's user -> UserModel {id, nickName, mobilePhone, image, sex}
        server.on("app/user/info", (user, body) -> user.toJson());

        // RefreshTokenBean {refreshToken, userId} -> a new TokenModel; the old refresh token is spent
        server.onPublic("app/user/refreshToken", (user, body) ->
                accounts.refresh(body.getString("refreshToken"), body.getString("userId")));

        // SmsBean {phone, type}: 1 register, 2 change phone (to this new phone), 3 reset password,
        // 4 share an address with this phone's account
        server.onPublic("app/user/smsCode", (user, body) -> {
            String phone = phone(body, "phone");
            int type = body.getIntValue("type");
            boolean registered = accounts.findByPhone(phone) != null;
            switch (type) {
                case Accounts.SMS_REGISTER:
                case Accounts.SMS_CHANGE_PHONE:
                    if (registered) {
                        throw new BizException(BizException.PHONE_REGISTERED, "该手机号已注册");
                    }
                    break;
                case Accounts.SMS_RESET_PASSWORD:
                case Store.SMS_SHARE_ADDRESS: // the phone an address is shared with (ShareWithSmsCodeBean)
                    if (!registered) {
                        throw new BizException(BizException.PHONE_NOT_REGISTERED, "该手机号未注册");
                    }
                    break;
                default:
                    throw BizException.badParam("验证码类型错误");
            }
            accounts.newSmsCode(phone, type);
            return Boolean.TRUE;
        });

        // VerifySmsBean {smsCode, phone}: the code is checked, not used up, before the next screen
        server.onPublic("app/user/registerSmsCodeCheck", (user, body) -> {
            accounts.checkSmsCode(phone(body, "phone"), Accounts.SMS_REGISTER, body.getString("smsCode"));
            return Boolean.TRUE;
        });
        server.onPublic("app/user/resetPasswordSmsCodeCheck", (user, body) -> {
            accounts.checkSmsCode(phone(body, "phone"), Accounts.SMS_RESET_PASSWORD, body.getString("smsCode"));
            return Boolean.TRUE;
        });

        // ResetPwdBean {phone, password, validCode}: the new password; the old sessions end
        server.onPublic("app/user/resetPassword", (user, body) -> {
            String phone = phone(body, "phone");
            String password = body.getString("password");
            if (password == null || password.isEmpty()) {
                throw BizException.badParam("密码不能为空");
            }
            User account = accounts.findByPhone(phone);
            if (account == null) {
                throw new BizException(BizException.PHONE_NOT_REGISTERED, "该手机号未注册");
            }
            accounts.useSmsCode(phone, Accounts.SMS_RESET_PASSWORD, body.getString("validCode"));
            account.setPassword(password);
            accounts.revokeTokens(account);
            return Boolean.TRUE;
        });

        // RegisterBean {smsCode, phone, password} -> TokenModel of the new account
        server.onPublic("app/user/register", (user, body) -> {
            String phone = phone(body, "phone");
            String password = body.getString("password");
            if (password == null || password.isEmpty()) {
                throw BizException.badParam("密码不能为空");
            }
            if (accounts.findByPhone(phone) != null) {
                throw new BizException(BizException.PHONE_REGISTERED, "该手机号已注册");
            }
            accounts.useSmsCode(phone, Accounts.SMS_REGISTER, body.getString("smsCode"));
            return accounts.issueTokens(accounts.addUser(phone, password));
        });
    }

    /** A mainland mobile number (11 digits starting with 1) from the field, else a BAD_PARAM error. */
    static String phone(JSONObject body, String field) throws BizException {
        String phone = body.getString(field);
        if (phone == null || !PHONE.matcher(phone.trim()).matches()) {
            throw BizException.badParam("手机号格式不正确");
        }
        return phone.trim();
    }
}
