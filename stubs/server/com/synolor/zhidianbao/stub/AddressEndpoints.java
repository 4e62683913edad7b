// Part of the in-memory backend stand-in on loopback: installation positions (用电地址), their
// shares (by QR share key or SMS code) and address groups (用电分组), over the shared Store.
package com.synolor.zhidianbao.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Registers the address, share and group endpoints. Lists answer InstallPositionModel items
 * {addressId, addressName, shortName, latitude, longitude, "default", queryType, imgUrl,
 * sharerPhone, shared, suffixName}: queryType 0 is the "全部地址" entry (id "0"), 1 an address
 * (own, or shared with the user: shared true), 2 a group.
 */
final class AddressEndpoints {

    private AddressEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();
        Accounts accounts = server.accounts();

        // AddNewInstallPositionBean {addressName, shortName} -> the new address id (String)
        server.on("app/address/add", (user, body) -> {
            String addressName = Params.requireText(body, "addressName", "请输入详细地址");
            String shortName = Params.requireText(body, "shortName", "请输入地址名称");
            checkShortNameFree(store, user, shortName, null);
            return String.valueOf(store.newAddress(user.getId(), addressName, shortName).id);
        });

        // ModifyInstallPositionBean {addressName, shortName, addressId}: blank names stay as they are
        server.on("app/address/modify", (user, body) -> {
            Store.Address address = ownAddress(store, user, body.get("addressId"));
            String addressName = Params.text(body, "addressName");
            String shortName = Params.text(body, "shortName");
            if (shortName != null) {
                checkShortNameFree(store, user, shortName, address);
                address.shortName = shortName;
            }
            if (addressName != null) {
                address.addressName = addressName;
            }
            return Boolean.TRUE;
        });

        // PositionListBean {includeAllAddress, includeAddress, includeShare, includeGroup,
        // showNameSuffix}, or PositionSearchListBean with page, pageSize and searchString
        // -> InstallPositionObjModel {list}
        server.on("app/address/listAddress", (user, body) -> {
            String uid = user.getId();
            String search = Params.text(body, "searchString");
            boolean suffix = Params.bool(body, "showNameSuffix");
            int[] def = store.defaults.get(uid);
            List<Store.Address> own = store.ownAddresses(uid);
            List<Store.Address> shared = store.sharedAddresses(uid);
            List<JSONObject> items = new ArrayList<>();
            if (Params.bool(body, "includeAllAddress") && search == null && !(own.isEmpty() && shared.isEmpty())) {
                items.add(allItem(def));
            }
            if (Params.bool(body, "includeAddress")) {
                for (Store.Address a : own) {
                    items.add(addressItem(store, accounts, a, false, def, suffix));
                }
            }
            if (Params.bool(body, "includeShare")) {
                for (Store.Address a : shared) {
                    items.add(addressItem(store, accounts, a, true, def, suffix));
                }
            }
            if (Params.bool(body, "includeGroup")) {
                for (Store.Group g : store.groups.values()) {
                    if (g.ownerId.equals(uid)) {
                        items.add(groupItem(g, def));
                    }
                }
            }
            if (search != null) {
                String needle = search.toLowerCase(Locale.ROOT);
                Iterator<JSONObject> it = items.iterator();
                while (it.hasNext()) {
                    JSONObject item = it.next();
                    String hay = (item.getString("addressName") + "\n" + item.getString("shortName")).toLowerCase(Locale.ROOT);
                    if (!hay.contains(needle)) {
                        it.remove();
                    }
                }
            }
            if (body.containsKey("page") || body.containsKey("pageSize")) {
                items = Params.slice(items, Params.page(body), Params.pageSize(body));
            }
            JSONObject json = new JSONObject(true);
            json.put("list", items);
            return json;
        });

        // InstallPositionDeleteBean {addressId}: true when the own address holds no terminal
        server.on("app/address/verifyDelete", (user, body) -> {
            Store.Address address = ownAddress(store, user, body.get("addressId"));
            return store.terminalsAt(Collections.singleton(address.id)).isEmpty();
        });

        // InstallPositionDeleteBean {addressId}: deletes an own address that holds no terminal,
        // with its shares, share keys, group entries, default and timer targets
        server.on("app/address/delete", (user, body) -> {
            Store.Address address = ownAddress(store, user, body.get("addressId"));
            if (!store.terminalsAt(Collections.singleton(address.id)).isEmpty()) {
                throw new BizException(BizErrors.STATE, "该地址下还有设备，请先解除绑定");
            }
            deleteAddress(store, address);
            return Boolean.TRUE;
        });

        // QueryInfoBean {queryType, queryId} sets the user's default entry (an address, a group,
        // or "0" all); both empty, or the raw body "{}", clears it
        server.on("app/address/setDefault", (user, body) -> {
            String queryId = Params.text(body, "queryId");
            if (queryId == null) {
                store.defaults.remove(user.getId());
                return Boolean.TRUE;
            }
            Integer id = Store.parseInt(queryId);
            if (id == null) {
                throw BizException.badParam("参数错误: queryId");
            }
            store.defaults.put(user.getId(), new int[]{kindOf(store, user, id), id});
            return Boolean.TRUE;
        });

        // AddressIdBean {addressId}, or the raw id as text -> a new share key "SHAREKEY_…" for the
        // QR image; the address's earlier key stops working
        server.on("app/address/shareWithQrCode", (user, body) -> {
            Object id = body.containsKey("addressId") ? body.get("addressId") : body.get("value");
            Store.Address address = ownAddress(store, user, id);
            return store.newShareKey(address.id);
        });

        // QRCodeBean {qrCode}: a live share key adds its address to the scanning user's list
        server.on("app/address/scanQrCode", (user, body) -> {
            String key = Params.requireText(body, "qrCode", "二维码内容为空");
            Integer addressId = store.addressForShareKey(key);
            Store.Address address = addressId == null ? null : store.addresses.get(addressId);
            if (address == null) {
                throw new BizException(BizErrors.NOT_FOUND, "二维码已失效，请重新获取");
            }
            shareWith(store, address, user);
            return Boolean.TRUE;
        });

        // ShareWithSmsCodeBean {addressId, phone, smsCode}: the code app/user/smsCode (type 4)
        // sent to that phone; its account gets the address
        server.on("app/address/shareWithSmsCode", (user, body) -> {
            Store.Address address = ownAddress(store, user, body.get("addressId"));
            String phone = AccountEndpoints.phone(body, "phone");
            User target = accounts.findByPhone(phone);
            if (target == null) {
                throw new BizException(BizException.PHONE_NOT_REGISTERED, "该手机号未注册");
            }
            checkShareable(store, address, target);
            accounts.useSmsCode(phone, Store.SMS_SHARE_ADDRESS, Params.text(body, "smsCode"));
            shareWith(store, address, target);
            return Boolean.TRUE;
        });

        // AddressIdBean {addressId} of an own address -> [ShareListModel {shareToPhone, shareTime, shareId}]
        server.on("app/address/sharedList", (user, body) -> {
            Store.Address address = ownAddress(store, user, body.get("addressId"));
            JSONArray list = new JSONArray();
            for (Store.Share share : store.shares(address.id)) {
                User to = accounts.findById(share.toUserId);
                JSONObject item = new JSONObject(true);
                item.put("shareToPhone", to == null ? "" : to.getPhone());
                item.put("shareTime", store.formatTime(share.time));
                item.put("shareId", share.shareId);
                list.add(item);
            }
            return list;
        });

        // ShareIdBean {shareId}: the owner or the receiver ends that share. AddressIdBean
        // {addressId}: the receiver ends their share of it, or the owner ends all its shares.
        server.on("app/address/disShare", (user, body) -> {
            String shareId = Params.text(body, "shareId");
            if (shareId != null) {
                Store.Share share = store.shares.get(shareId);
                if (share == null || !(share.ownerId.equals(user.getId()) || share.toUserId.equals(user.getId()))) {
                    throw new BizException(BizErrors.NOT_FOUND, "共享不存在");
                }
                endShare(store, share);
                return Boolean.TRUE;
            }
            Integer addressId = Params.integer(body, "addressId");
            Store.Address address = addressId == null ? null : store.addresses.get(addressId);
            if (address == null) {
                throw new BizException(BizErrors.NOT_FOUND, "用电地址不存在");
            }
            if (address.ownerId.equals(user.getId())) {
                for (Store.Share share : store.shares(address.id)) {
                    endShare(store, share);
                }
                return Boolean.TRUE;
            }
            Store.Share share = store.shareOf(address.id, user.getId());
            if (share == null) {
                throw new BizException(BizErrors.NOT_FOUND, "共享不存在");
            }
            endShare(store, share);
            return Boolean.TRUE;
        });

        // ---- address groups ----

        // AddAddressGroup {groupName, addressIds:int[], imgUrl} -> the new group id (String)
        server.on("app/addressGroup/add", (user, body) -> {
            String name = Params.requireText(body, "groupName", "请输入分组名称");
            List<Integer> ids = groupAddressIds(store, user, body);
            checkGroupNameFree(store, user, name, null);
            Store.Group group = store.newGroup(user.getId(), name);
            group.addressIds.addAll(ids);
            String imgUrl = Params.text(body, "imgUrl");
            group.imgUrl = imgUrl == null ? "" : imgUrl;
            return String.valueOf(group.id);
        });

        // UpdateAddressGroup {groupId, groupName, addressIds, imgUrl}: imgUrl left out keeps the picture
        server.on("app/addressGroup/modify", (user, body) -> {
            Store.Group group = ownGroup(store, user, body.get("groupId"));
            String name = Params.requireText(body, "groupName", "请输入分组名称");
            List<Integer> ids = groupAddressIds(store, user, body);
            checkGroupNameFree(store, user, name, group);
            group.name = name;
            group.addressIds.clear();
            group.addressIds.addAll(ids);
            if (body.get("imgUrl") != null) {
                group.imgUrl = body.getString("imgUrl").trim();
            }
            return Boolean.TRUE;
        });

        // DeleteAddressBean {groupId}
        server.on("app/addressGroup/delete", (user, body) -> {
            Store.Group group = ownGroup(store, user, body.get("groupId"));
            store.groups.remove(group.id);
            clearDefaultsPointingAt(store, group.id, null);
            return Boolean.TRUE;
        });

        // DeleteAddressBean {groupId} -> the group's address ids as a JSON array, e.g. [3,5]; the
        // app reads it as the String "[3,5]" and splits it
        server.on("app/addressGroup/detail", (user, body) -> {
            Store.Group group = ownGroup(store, user, body.get("groupId"));
            JSONArray ids = new JSONArray();
            for (Integer id : group.addressIds) {
                Store.Address a = store.addresses.get(id);
                if (a != null && store.sees(user.getId(), a)) {
                    ids.add(id);
                }
            }
            return ids;
        });

        // multipart, part "file" -> the picture's URL (String), for AddAddressGroup.imgUrl
        server.onRequest("app/addressGroup/uploadImg", true, request -> {
            Multipart file = Multipart.file(request);
            return store.newUpload(request.user().getId(), file.fileName, file.contentType, file.bytes,
                    server.baseUrl()).getUrl();
        });
    }

    // ---- items ----

    static JSONObject allItem(int[] def) {
        JSONObject item = new JSONObject(true);
        item.put("addressId", "0");
        item.put("addressName", Store.ALL_ADDRESSES_NAME);
        item.put("shortName", Store.ALL_ADDRESSES_NAME);
        item.put("latitude", "");
        item.put("longitude", "");
        item.put("default", def != null && def[1] == 0);
        item.put("queryType", Store.QUERY_ALL);
        item.put("imgUrl", "");
        item.put("sharerPhone", "");
        item.put("shared", false);
        item.put("suffixName", Store.ALL_ADDRESSES_NAME);
        return item;
    }

    static JSONObject addressItem(Store store, Accounts accounts, Store.Address a, boolean shared, int[] def,
                                  boolean suffix) {
        boolean isDefault = def != null && def[1] == a.id;
        User owner = accounts.findById(a.ownerId);
        JSONObject item = new JSONObject(true);
        item.put("addressId", String.valueOf(a.id));
        item.put("addressName", a.addressName);
        item.put("shortName", a.shortName);
        item.put("latitude", a.latitude);
        item.put("longitude", a.longitude);
        item.put("default", isDefault);
        item.put("queryType", Store.QUERY_ADDRESS);
        item.put("imgUrl", a.imgUrl);
        item.put("sharerPhone", shared && owner != null ? owner.getPhone() : "");
        item.put("shared", shared);
        item.put("suffixName", !suffix ? a.shortName : shared ? a.shortName + "(共享)"
                : isDefault ? a.shortName + "(默认)" : a.shortName);
        return item;
    }

    static JSONObject groupItem(Store.Group g, int[] def) {
        JSONObject item = new JSONObject(true);
        item.put("addressId", String.valueOf(g.id));
        item.put("addressName", g.name);
        item.put("shortName", g.name);
        item.put("latitude", "");
        item.put("longitude", "");
        item.put("default", def != null && def[1] == g.id);
        item.put("queryType", Store.QUERY_GROUP);
        item.put("imgUrl", g.imgUrl);
        item.put("sharerPhone", "");
        item.put("shared", false);
        item.put("suffixName", g.name);
        return item;
    }

    // ---- checks and changes ----

    /** The user's own address of that id; a shared one gives NOT_ALLOWED. */
    static Store.Address ownAddress(Store store, User user, Object rawId) throws BizException {
        Integer id = Store.parseInt(rawId);
        if (id == null) {
            throw BizException.badParam("地址id不能为空");
        }
        Store.Address address = store.addresses.get(id);
        if (address == null || !store.sees(user.getId(), address)) {
            throw new BizException(BizErrors.NOT_FOUND, "用电地址不存在");
        }
        if (!address.ownerId.equals(user.getId())) {
            throw new BizException(BizErrors.NOT_ALLOWED, "共享的用电地址不能修改");
        }
        return address;
    }

    static Store.Group ownGroup(Store store, User user, Object rawId) throws BizException {
        Integer id = Store.parseInt(rawId);
        if (id == null) {
            throw BizException.badParam("分组id不能为空");
        }
        Store.Group group = store.groups.get(id);
        if (group == null || !group.ownerId.equals(user.getId())) {
            throw new BizException(BizErrors.NOT_FOUND, "分组不存在");
        }
        return group;
    }

    /** The kind (queryType) of an id the user may make default: 0 all, an address, an own group. */
    static int kindOf(Store store, User user, int id) throws BizException {
        if (id == 0) {
            return Store.QUERY_ALL;
        }
        Store.Address address = store.addresses.get(id);
        if (address != null && store.sees(user.getId(), address)) {
            return Store.QUERY_ADDRESS;
        }
        Store.Group group = store.groups.get(id);
        if (group != null && group.ownerId.equals(user.getId())) {
            return Store.QUERY_GROUP;
        }
        throw new BizException(BizErrors.NOT_FOUND, "用电地址不存在");
    }

    private static void checkShortNameFree(Store store, User user, String shortName, Store.Address self)
            throws BizException {
        for (Store.Address a : store.ownAddresses(user.getId())) {
            if (a != self && a.shortName.equals(shortName)) {
                throw new BizException(BizErrors.CONFLICT, "该地址名称已存在");
            }
        }
    }

    private static void checkGroupNameFree(Store store, User user, String name, Store.Group self)
            throws BizException {
        for (Store.Group g : store.groups.values()) {
            if (g != self && g.ownerId.equals(user.getId()) && g.name.equals(name)) {
                throw new BizException(BizErrors.CONFLICT, "该分组名称已存在");
            }
        }
    }

    private static List<Integer> groupAddressIds(Store store, User user, JSONObject body) throws BizException {
        List<Integer> ids = new ArrayList<>();
        for (Integer id : Params.intList(body, "addressIds")) {
            Store.Address a = store.addresses.get(id);
            if (a == null || !store.sees(user.getId(), a)) {
                throw new BizException(BizErrors.NOT_FOUND, "用电地址不存在");
            }
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            throw BizException.badParam("请选择用电地址");
        }
        return ids;
    }

    private static void checkShareable(Store store, Store.Address address, User target) throws BizException {
        if (address.ownerId.equals(target.getId())) {
            throw new BizException(BizErrors.CONFLICT, "不能共享给自己");
        }
        if (store.shareOf(address.id, target.getId()) != null) {
            throw new BizException(BizErrors.CONFLICT, "已共享过该用电地址");
        }
    }

    private static void shareWith(Store store, Store.Address address, User target) throws BizException {
        checkShareable(store, address, target);
        store.newShare(address, target.getId());
    }

    /** Ends a share: the receiver loses the address, and with it their default and group entries of it. */
    static void endShare(Store store, Store.Share share) {
        store.shares.remove(share.shareId);
        for (Store.Device d : store.terminalsAt(Collections.singleton(share.addressId))) {
            store.dropStaleLocks(d);
        }
        clearDefaultsPointingAt(store, share.addressId, share.toUserId);
        for (Store.Group g : store.groups.values()) {
            if (g.ownerId.equals(share.toUserId)) {
                g.addressIds.remove(Integer.valueOf(share.addressId));
            }
        }
    }

    private static void deleteAddress(Store store, Store.Address address) {
        for (Store.Share share : store.shares(address.id)) {
            endShare(store, share);
        }
        store.shareKeys.values().removeIf(id -> id == address.id);
        store.shareKeyExpiry.keySet().retainAll(store.shareKeys.keySet());
        for (Store.Group g : store.groups.values()) {
            g.addressIds.remove(Integer.valueOf(address.id));
        }
        for (Store.Timer t : store.timers.values()) {
            if (t.timerSetType == Store.TIMER_SET_ADDRESS) {
                t.targets.remove(String.valueOf(address.id));
            }
        }
        clearDefaultsPointingAt(store, address.id, null);
        store.addresses.remove(address.id);
    }

    /** Clears the default of userId (or of every user when null) that points at the id. */
    private static void clearDefaultsPointingAt(Store store, int id, String userId) {
        store.defaults.entrySet().removeIf(e -> e.getValue()[1] == id && (userId == null || e.getKey().equals(userId)));
    }
}
