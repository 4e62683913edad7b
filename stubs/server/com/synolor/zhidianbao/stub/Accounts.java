// Stand-in for the app's backend (in-memory, loopback only): accounts, access and refresh tokens,
// and the SMS codes it generates (no SMS is ever sent; callers read the codes from here).
package com.synolor.zhidianbao.stub;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Users by phone and id, tokens and SMS codes. Every method is synchronized, so tests may call it
 * from their own thread while the server answers requests.
 */
public class Accounts {

    public static final long DEFAULT_ACCESS_TOKEN_TTL_MILLIS = 2L * 60 * 60 * 1000;
    public static final long DEFAULT_REFRESH_TOKEN_TTL_MILLIS = 30L * 24 * 60 * 60 * 1000;
    public static final long DEFAULT_SMS_CODE_TTL_MILLIS = 10L * 60 * 1000;

    public static final int SMS_REGISTER = 1;
    public static final int SMS_CHANGE_PHONE = 2;
    public static final int SMS_RESET_PASSWORD = 3;

    private static final class Token {
        final String userId;
        final long expiresAt;
        /** For a refresh token: the access token issued with it, revoked when it is spent. */
        final String pairedAccessToken;

        Token(String userId, long expiresAt, String pairedAccessToken) {
            this.userId = userId;
            this.expiresAt = expiresAt;
            this.pairedAccessToken = pairedAccessToken;
        }
    }

    private static final class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, Token> accessTokens = new HashMap<>();
    private final Map<String, Token> refreshTokens = new HashMap<>();
    /** Key: phone + "#" + type. Only the last code sent for a phone and purpose is valid. */
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private long nextUserId = 10001;
    private long accessTokenTtlMillis = DEFAULT_ACCESS_TOKEN_TTL_MILLIS;
    private long refreshTokenTtlMillis = DEFAULT_REFRESH_TOKEN_TTL_MILLIS;
    private long smsCodeTtlMillis = DEFAULT_SMS_CODE_TTL_MILLIS;

    // ---- settings -------------------------------------------------------------------------

    /** Applies to access tokens issued from now on. */
    public synchronized void setAccessTokenTtlMillis(long millis) {
        accessTokenTtlMillis = millis;
    }

    /** Applies to refresh tokens issued from now on. */
    public synchronized void setRefreshTokenTtlMillis(long millis) {
        refreshTokenTtlMillis = millis;
    }

    /** Applies to SMS codes generated from now on. */
    public synchronized void setSmsCodeTtlMillis(long millis) {
        smsCodeTtlMillis = millis;
    }

    // ---- users ----------------------------------------------------------------------------

    /**
     * Creates an account. The password is stored exactly as given.
     *
     * @throws IllegalStateException if the phone already has an account
     */
    public synchronized User addUser(String phone, String password) {
        if (phone == null || phone.isEmpty()) {
            throw new IllegalArgumentException("phone is empty");
        }
        if (usersByPhone.containsKey(phone)) {
            throw new IllegalStateException("phone already registered: " + phone);
        }
        User user = new User(String.valueOf(nextUserId++), phone, password);
        usersById.put(user.getId(), user);
        usersByPhone.put(phone, user);
        return user;
    }

    /** The account of that phone, or null. */
    public synchronized User findByPhone(String phone) {
        return phone == null ? null : usersByPhone.get(phone);
    }

    /** The account of that id, or null. */
    public synchronized User findById(String id) {
        return id == null ? null : usersById.get(id);
    }

    /**
     * Moves the account to a new phone number (app/user/resetPhone).
     *
     * @throws IllegalStateException if another account has that phone
     */
    public synchronized void changePhone(User user, String newPhone) {
        if (usersByPhone.containsKey(newPhone)) {
            throw new IllegalStateException("phone already registered: " + newPhone);
        }
        usersByPhone.remove(user.getPhone());
        user.setPhone(newPhone);
        usersByPhone.put(newPhone, user);
    }

    // ---- tokens ---------------------------------------------------------------------------

    /** A new access token and refresh token for the user: {accessToken, refreshToken}. */
    public synchronized JSONObject issueTokens(User user) {
        long now = System.currentTimeMillis();
        String access = newToken();
        String refresh = newToken();
        accessTokens.put(access, new Token(user.getId(), now + accessTokenTtlMillis, null));
        refreshTokens.put(refresh, new Token(user.getId(), now + refreshTokenTtlMillis, access));
        JSONObject json = new JSONObject(true);
        json.put("accessToken", access);
        json.put("refreshToken", refresh);
        return json;
    }

    /** The user that a live access token belongs to, or null for a missing, unknown or expired one. */
    public synchronized User userForAccessToken(String accessToken) {
        if (accessToken == null || accessToken.isEmpty()) {
            return null;
        }
        Token token = accessTokens.get(accessToken);
        if (token == null) {
            return null;
        }
        if (System.currentTimeMillis() >= token.expiresAt) {
            accessTokens.remove(accessToken);
            return null;
        }
        return usersById.get(token.userId);
    }

    /**
     * Issues a new pair for a live refresh token of userId. The refresh token stays usable until it
     * expires, since requests that fail together each refresh with it.
     */
    public synchronized JSONObject refresh(String refreshToken, String userId) throws BizException {
        Token token = refreshToken == null ? null : refreshTokens.get(refreshToken);
        if (token == null || !token.userId.equals(userId)) {
            throw new BizException(BizException.REFRESH_TOKEN_INVALID, "登录已失效,请重新登录");
        }
        User user = usersById.get(token.userId);
        if (System.currentTimeMillis() >= token.expiresAt || user == null) {
            throw new BizException(BizException.REFRESH_TOKEN_INVALID, "登录已失效,请重新登录");
        }
        return issueTokens(user);
    }

    /** Revokes every access and refresh token of the user. */
    public synchronized void revokeTokens(User user) {
        removeTokensOf(accessTokens, user.getId());
        removeTokensOf(refreshTokens, user.getId());
    }

    private static void removeTokensOf(Map<String, Token> tokens, String userId) {
        Iterator<Token> it = tokens.values().iterator();
        while (it.hasNext()) {
            if (it.next().userId.equals(userId)) {
                it.remove();
            }
        }
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    // ---- SMS codes ------------------------------------------------------------------------

    /** Generates a random 6-digit code for the phone and purpose; it replaces any earlier one. */
    public synchronized String newSmsCode(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(smsKey(phone, type), new SmsCode(code, System.currentTimeMillis() + smsCodeTtlMillis));
        return code;
    }

    /** The last code generated for the phone and purpose (even if spent or expired), or null. */
    public synchronized String lastSmsCode(String phone, int type) {
        SmsCode sms = smsCodes.get(smsKey(phone, type));
        return sms == null ? null : sms.code;
    }

    /** Checks a code without spending it. */
    public synchronized void checkSmsCode(String phone, int type, String code) throws BizException {
        SmsCode sms = smsCodes.get(smsKey(phone, type));
        if (sms == null || sms.code == null || code == null || !sms.code.equals(code.trim())) {
            throw new BizException(BizException.SMS_CODE_WRONG, "验证码错误");
        }
        if (System.currentTimeMillis() >= sms.expiresAt) {
            throw new BizException(BizException.SMS_CODE_EXPIRED, "验证码已失效,请重新获取");
        }
    }

    /** Checks a code and spends it, so it cannot be used again. */
    public synchronized void useSmsCode(String phone, int type, String code) throws BizException {
        checkSmsCode(phone, type, code);
        String key = smsKey(phone, type);
        SmsCode sms = smsCodes.get(key);
        // still readable through lastSmsCode, but no longer usable
        smsCodes.put(key, new SmsCode(sms.code, Long.MIN_VALUE));
    }

    private static String smsKey(String phone, int type) {
        return phone + "#" + type;
    }
}
