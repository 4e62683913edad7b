// Part of the in-memory backend stand-in on loopback: the profile endpoints past log-in (name, sex,
// avatar upload, new phone, new password), feedback and the Android version the server offers.
package com.synolor.zhidianbao.stub;

import com.alibaba.fastjson.JSONObject;

/** Registers the profile and system endpoints on a server; they read and change its Store. */
final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        Accounts accounts = server.accounts();

        // ModifyUserNickNameBean {nickName} or ModifyUserSexBean {sex "1" 男 / "2" 女}: each call
        // sends only its own field, and only the fields sent change.
        server.on("app/user/modify", (user, body) -> {
            boolean hasName = body.containsKey("nickName");
            boolean hasSex = body.containsKey("sex");
            if (!hasName && !hasSex) {
                throw BizException.badParam("没有要修改的内容");
            }
            String nickName = hasName ? Params.text(body, "nickName") : null;
            String sex = hasSex ? Params.text(body, "sex") : null;
            if (hasName && (nickName == null || nickName.length() > 20)) {
                throw BizException.badParam("昵称长度应为1-20个字");
            }
            if (hasSex && !"1".equals(sex) && !"2".equals(sex)) {
                throw BizException.badParam("性别参数错误");
            }
            if (hasName) {
                user.setNickName(nickName);
            }
            if (hasSex) {
                user.setSex(sex);
            }
            return Boolean.TRUE;
        });

        // ModifyPhoneBean {smsCode, newPhone}: the code sent to the new phone (SMS type 2). The
        // account's sessions end; the app logs in again.
        server.on("app/user/resetPhone", (user, body) -> {
            String newPhone = AccountEndpoints.phone(body, "newPhone");
            if (accounts.findByPhone(newPhone) != null) {
                throw new BizException(BizException.PHONE_REGISTERED, "该手机号已注册");
            }
            accounts.useSmsCode(newPhone, Accounts.SMS_CHANGE_PHONE, Params.text(body, "smsCode"));
            accounts.changePhone(user, newPhone);
            accounts.revokeTokens(user);
            return Boolean.TRUE;
        });

        // ModifyPwdBean {oldPassword, newPassword}, both as the app encrypts them. The account's
        // sessions end; the app logs in again.
        server.on("app/user/modifyPassword", (user, body) -> {
            String oldPassword = Params.text(body, "oldPassword");
            String newPassword = Params.requireText(body, "newPassword", "新密码不能为空");
            if (oldPassword == null || !oldPassword.equals(user.getPassword())) {
                throw new BizException(BizErrors.WRONG_PASSWORD, "原密码错误");
            }
            user.setPassword(newPassword);
            accounts.revokeTokens(user);
            return Boolean.TRUE;
        });

        // multipart, part "file" -> ImageModel {imageUrl}; it becomes the user's avatar (UserModel.image)
        server.onRequest("app/user/uploadImage", true, request -> {
            Multipart file = Multipart.file(request);
            Store.Upload upload = store.newUpload(request.user().getId(), file.fileName, file.contentType, file.bytes,
                    server.baseUrl());
            request.user().setImage(upload.getUrl());
            JSONObject json = new JSONObject(true);
            json.put("imageUrl", upload.getUrl());
            return json;
        });

        // FeedbackBean {comment, appVersion, phoneType, phoneVersion, latitude, longitude}: kept
        server.on("app/system/feedback", (user, body) -> {
            String comment = Params.requireText(body, "comment", "请输入反馈内容");
            JSONObject entry = new JSONObject(true);
            entry.put("userId", user.getId());
            entry.put("comment", comment);
            entry.put("appVersion", Params.text(body, "appVersion"));
            entry.put("phoneType", Params.text(body, "phoneType"));
            entry.put("phoneVersion", Params.text(body, "phoneVersion"));
            entry.put("latitude", Params.text(body, "latitude"));
            entry.put("longitude", Params.text(body, "longitude"));
            entry.put("time", store.formatTime(store.now()));
            store.feedback.add(entry);
            return Boolean.TRUE;
        });

        // no body -> AndroidUpdateModel {versionCode, version, downloadUrl}: the apk the store serves
        server.on("app/system/androidVersion", (user, body) -> {
            JSONObject json = new JSONObject(true);
            json.put("versionCode", store.androidVersionCode);
            json.put("version", store.androidVersionName);
            json.put("downloadUrl", store.androidApkPath.isEmpty() ? "" : server.baseUrl() + store.androidApkPath);
            return json;
        });
    }
}
