// Part of the in-memory backend stand-in on loopback: terminals (boxes, single switches, smoke
// sensors) bound from the Store's device catalogue, and the air switches of a box: list, order,
// add, replace, rename, release, live data, open/close, lock, energy reset, power limit, firmware.
package com.synolor.zhidianbao.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Registers the app/terminal endpoints. Only the owner of a terminal may bind, move, rename,
 * release, update it or change its switches; users its address is shared with see it (shared
 * true) and may switch, lock, zero and limit its switches. A locked switch answers every
 * remote switching and the terminal's modify and release with the lock owner
 * (SwitchLockModel {userId, userNickName, userPhone}) instead of true.
 */
final class TerminalEndpoints {

    /** Above this the switch reports a leakage fault (mA). */
    static final double LEAKAGE_LIMIT_MA = 30;
    /** The band outside which a closed switch reports under/over voltage (V). */
    static final double UNDER_VOLTAGE = 198;
    static final double OVER_VOLTAGE = 242;

    private TerminalEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // SerialNoBean {serialNo} -> SerialNoLegalModel {type}: the catalogue's terminal type
        server.on("app/terminal/getCodeType", (user, body) -> {
            Store.Device device = store.device(Params.text(body, "serialNo"));
            if (device == null) {
                throw new BizException(BizErrors.NOT_FOUND, "请输入正确的序列号");
            }
            JSONObject json = new JSONObject(true);
            json.put("type", String.valueOf(device.type));
            return json;
        });

        // SerialNoBean {serialNo} -> true when the serial can be bound, false when the catalogue
        // does not know it; a bound one (or one in a box) is an error
        server.on("app/terminal/binded", (user, body) -> {
            String serialNo = Params.requireText(body, "serialNo", "请输入序列号");
            Store.Device device = store.device(serialNo);
            if (device == null) {
                return Boolean.FALSE;
            }
            checkNotInUse(store, device);
            return Boolean.TRUE;
        });

        // BindTerminalBean {serialNo, terminalType, addressId, terminalName}
        server.on("app/terminal/bind", (user, body) -> {
            String serialNo = Params.requireText(body, "serialNo", "请输入序列号");
            Store.Device device = store.device(serialNo);
            if (device == null) {
                throw new BizException(BizErrors.NOT_FOUND, "请输入正确的序列号");
            }
            checkNotInUse(store, device);
            Integer type = Params.integer(body, "terminalType");
            if (type != null && type != device.type) {
                throw BizException.badParam("设备类型与序列号不符");
            }
            Store.Address address = AddressEndpoints.ownAddress(store, user,
                    Params.requireText(body, "addressId", "请选择用电地址"));
            String name = Params.requireText(body, "terminalName", "请输入设备名称");
            store.bind(device, user.getId(), address.id, name);
            return Boolean.TRUE;
        });

        // BindTerminalBean: a new name and/or address of an own terminal -> true, or the lock owner
        server.on("app/terminal/modify", (user, body) -> {
            Store.Device device = store.ownTerminal(user, Params.text(body, "serialNo"));
            Store.Line locked = Store.lockedSwitch(device);
            if (locked != null) {
                return store.lockOwner(locked);
            }
            String addressId = Params.text(body, "addressId");
            Store.Address address = addressId == null ? null : AddressEndpoints.ownAddress(store, user, addressId);
            String name = Params.text(body, "terminalName");
            if (name != null) {
                device.terminalName = name;
                if (device.self != null) {
                    device.self.lineName = name;
                }
            }
            if (address != null) {
                device.addressId = address.id;
                store.dropStaleLocks(device);
            }
            return Boolean.TRUE;
        });

        // SerialNoBean: unbinds an own terminal -> true, or the lock owner
        server.on("app/terminal/release", (user, body) -> {
            Store.Device device = store.ownTerminal(user, Params.text(body, "serialNo"));
            Store.Line locked = Store.lockedSwitch(device);
            if (locked != null) {
                return store.lockOwner(locked);
            }
            device.ownerId = null;
            device.addressId = null;
            device.terminalName = null;
            for (List<String> order : store.terminalOrder.values()) {
                order.remove(device.serialNo);
            }
            return Boolean.TRUE;
        });

        // SerialNoBean of a terminal or of a box's switch -> TerminalInfoModel
        server.on("app/terminal/info", (user, body) -> {
            String serialNo = Params.requireText(body, "serialNo", "请输入序列号");
            Store.Device device = store.device(serialNo);
            if (device != null && device.isBound()) {
                store.visibleTerminal(user, serialNo);
                return terminalInfo(store, device);
            }
            return switchInfo(store, store.visibleSwitch(user, serialNo));
        });

        // SerialNoBean -> VersionModel {currentVersion, newVersion}
        server.on("app/terminal/version", (user, body) -> {
            Store.Device device = terminalOf(store, user, Params.text(body, "serialNo"));
            JSONObject json = new JSONObject(true);
            json.put("currentVersion", store.firmwareOf(device));
            json.put("newVersion", store.latestFirmwareFor(device));
            return json;
        });

        // SerialNoBean: starts the update to the offered firmware; the version changes when it is done
        server.on("app/terminal/update", (user, body) -> {
            Store.Device device = store.ownTerminal(user, Params.text(body, "serialNo"));
            String current = store.firmwareOf(device);
            if (device.updateTarget != null) {
                throw new BizException(BizErrors.STATE, "设备正在升级中");
            }
            String latest = store.latestFirmwareFor(device);
            if (latest.equals(current)) {
                throw new BizException(BizErrors.STATE, "已是最新版本");
            }
            device.updateTarget = latest;
            device.updateStartedAt = store.now();
            store.firmwareOf(device);
            return Boolean.TRUE;
        });

        // AddressIdListPageBean {page, pageSize, addressId, searchString} or
        // QueryAddressIdListPageBean {+ queryId, queryType} -> TerminalListObjModel {list, terminalCount}
        server.on("app/terminal/list", (user, body) -> {
            Set<Integer> scope;
            Integer queryId = Params.integer(body, "queryId");
            if (body.get("queryId") != null) {
                scope = store.scope(user, queryId);
            } else {
                Integer addressId = Params.integer(body, "addressId");
                try {
                    scope = store.scope(user, addressId);
                } catch (BizException gone) {
                    // a stale remembered address (DEFAULT_ADDRESS_ID): all the user's terminals
                    scope = store.scope(user, null);
                }
            }
            List<Store.Device> terminals = store.inUserOrder(user.getId(), store.terminalsAt(scope));
            String search = Params.text(body, "searchString");
            if (search != null) {
                String needle = search.toLowerCase(Locale.ROOT);
                Iterator<Store.Device> it = terminals.iterator();
                while (it.hasNext()) {
                    Store.Device d = it.next();
                    Store.Address a = store.addresses.get(d.addressId);
                    String hay = (d.terminalName + "\n" + d.serialNo + "\n" + (a == null ? "" : a.shortName + "\n"
                            + a.addressName)).toLowerCase(Locale.ROOT);
                    if (!hay.contains(needle)) {
                        it.remove();
                    }
                }
            }
            JSONArray list = new JSONArray();
            for (Store.Device d : Params.slice(terminals, Params.page(body), Params.pageSize(body))) {
                list.add(terminalItem(store, user, d));
            }
            JSONObject json = new JSONObject(true);
            json.put("list", list);
            json.put("terminalCount", terminals.size());
            return json;
        });

        // TerminalsOrderBean {serialNos[]}: the user's terminal order (those not named keep theirs, after)
        server.on("app/terminal/sortedTerminal", (user, body) -> {
            List<String> serials = Params.textList(body, "serialNos");
            for (String serial : serials) {
                store.visibleTerminal(user, serial);
            }
            List<String> order = store.terminalOrder.get(user.getId());
            List<String> next = new ArrayList<>(serials);
            if (order != null) {
                for (String serial : order) {
                    if (!next.contains(serial)) {
                        next.add(serial);
                    }
                }
            }
            store.terminalOrder.put(user.getId(), next);
            return Boolean.TRUE;
        });

        // SerialNoBean of a box -> AirSwitchObjModel {lineWay, lines[AirSwitchModel]}
        server.on("app/terminal/switchList", (user, body) -> {
            Store.Device device = store.visibleTerminal(user, Params.text(body, "serialNo"));
            JSONArray lines = new JSONArray();
            for (Store.Line line : Store.switchesOf(device)) {
                lines.add(switchItem(user, line));
            }
            JSONObject json = new JSONObject(true);
            json.put("lineWay", device.type == Store.TYPE_BOX ? device.lineWay : lines.size());
            json.put("lines", lines);
            return json;
        });

        // AirSwitchOrderBean {serialNo, lineIds[]}: the box's switch order
        server.on("app/terminal/sortedSwitch", (user, body) -> {
            Store.Device box = ownBox(store, user, Params.text(body, "serialNo"));
            List<Store.Line> sorted = new ArrayList<>();
            for (String lineId : Params.textList(body, "lineIds")) {
                Store.Line line = store.linesById.get(lineId);
                if (line == null || line.terminal != box) {
                    throw new BizException(BizErrors.NOT_FOUND, "回路不存在");
                }
                if (!sorted.contains(line)) {
                    sorted.add(line);
                }
            }
            for (Store.Line line : box.lines) {
                if (!sorted.contains(line)) {
                    sorted.add(line);
                }
            }
            box.lines.clear();
            box.lines.addAll(sorted);
            return Boolean.TRUE;
        });

        // AddSwitchBean {serialNo, addressId, lineName, boxSerialNo}: a switch put in an own box,
        // up to the box's lineWay
        server.on("app/terminal/addSwitch", (user, body) -> {
            Store.Device box = ownBox(store, user, Params.text(body, "boxSerialNo"));
            String serialNo = Params.requireText(body, "serialNo", "请输入空开序列号");
            String lineName = Params.requireText(body, "lineName", "请输入回路名称");
            if (box.lines.size() >= box.lineWay) {
                throw new BizException(BizErrors.STATE, String.format("该配电箱最大支持空开数为%s，无法新增空开", box.lineWay));
            }
            checkSwitchSerialFree(store, serialNo);
            checkLineNameFree(box, lineName, null);
            store.newLine(box, serialNo, lineName);
            return Boolean.TRUE;
        });

        // RequestReplaceSwitchBean {serialNo (the new switch), lineId, lineName, boxSerialNo}: the
        // line keeps its id, name (unless a new one comes) and timers; the new switch starts closed
        server.on("app/terminal/replaceSwitch", (user, body) -> {
            Store.Device box = ownBox(store, user, Params.text(body, "boxSerialNo"));
            Store.Line line = lineOf(store, box, Params.text(body, "lineId"), null);
            String serialNo = Params.requireText(body, "serialNo", "请输入空开序列号");
            String lineName = Params.text(body, "lineName");
            if (line.isLocked()) {
                throw new BizException(BizErrors.STATE, "空开已被锁定");
            }
            if (!serialNo.equals(line.serialNo)) {
                checkSwitchSerialFree(store, serialNo);
            }
            if (lineName != null) {
                checkLineNameFree(box, lineName, line);
                line.lineName = lineName;
            }
            String old = line.serialNo;
            store.linesBySerial.remove(old);
            line.serialNo = serialNo;
            store.linesBySerial.put(serialNo, line);
            line.opening = true;
            line.powerUpperLimit = "";
            line.clearAt = Long.MIN_VALUE;
            line.clearElec = 0;
            line.voltage = null;
            line.temperature = null;
            line.leakageCurrent = null;
            line.statusCode = Store.STATE_NORMAL;
            line.statusName = "正常";
            for (Store.Timer t : store.timers.values()) {
                if (t.timerSetType == Store.TIMER_SET_SWITCH) {
                    Collections.replaceAll(t.targets, old, serialNo);
                }
            }
            return Boolean.TRUE;
        });

        // RelaseSwitchBean {serialNo, boxSerialNo, lineId}: takes the switch out of the box
        server.on("app/terminal/releaseSwitch", (user, body) -> {
            Store.Device box = ownBox(store, user, Params.text(body, "boxSerialNo"));
            Store.Line line = lineOf(store, box, Params.text(body, "lineId"), Params.text(body, "serialNo"));
            if (line.isLocked()) {
                throw new BizException(BizErrors.STATE, "空开已被锁定");
            }
            store.removeLine(line);
            for (Store.Timer t : store.timers.values()) {
                if (t.timerSetType == Store.TIMER_SET_SWITCH) {
                    t.targets.remove(line.serialNo);
                }
            }
            return Boolean.TRUE;
        });

        // ModifySwitchNameBean {lineId, lineName}
        server.on("app/terminal/modifyLine", (user, body) -> {
            String lineId = Params.requireText(body, "lineId", "回路id不能为空");
            String lineName = Params.requireText(body, "lineName", "请输入回路名称");
            Store.Line line = store.linesById.get(lineId);
            if (line == null) {
                throw new BizException(BizErrors.NOT_FOUND, "回路不存在");
            }
            store.ownSwitch(user, line.serialNo);
            checkLineNameFree(line.terminal, lineName, line);
            line.lineName = lineName;
            return Boolean.TRUE;
        });

        // SerialNoBean of a switch -> SwitchStatemodel, the live readings (polled every 5 s)
        server.on("app/terminal/switchData", (user, body) ->
                switchState(store, store.visibleSwitch(user, Params.text(body, "serialNo"))));

        // SwitchGateChangeBean {boxSerialNo, serialNo, status "1" 合闸 / "0" 跳闸} -> true, or the
        // lock owner while the switch is locked; a change pushes type 11
        server.on("app/terminal/switchOpt", (user, body) -> {
            Store.Line line = store.visibleSwitch(user, Params.text(body, "serialNo"));
            String box = Params.text(body, "boxSerialNo");
            if (box != null && !box.equals(line.terminal.serialNo)) {
                throw new BizException(BizErrors.NOT_FOUND, "空开不在该设备上");
            }
            String status = Params.requireText(body, "status", "请选择开合闸");
            if (!"1".equals(status) && !"0".equals(status)) {
                throw BizException.badParam("开合闸参数错误");
            }
            boolean open = "1".equals(status);
            if (line.isLocked()) {
                return store.lockOwner(line);
            }
            if (isOffline(line)) {
                throw new BizException(BizErrors.STATE, "设备离线，无法操作");
            }
            if (open && !line.allowClosing) {
                throw new BizException(BizErrors.STATE, "不允许合闸");
            }
            if (!open && !line.allowTripping) {
                throw new BizException(BizErrors.STATE, "不允许开闸");
            }
            store.changeGate(line, open);
            return Boolean.TRUE;
        });

        // SwitchLockBean {serialNo, lock}: locks or unlocks remote switching -> the caller as the
        // lock's owner (SwitchLockModel), or the lock owner when someone else holds the lock
        server.on("app/terminal/switchLock", (user, body) -> {
            Store.Line line = store.visibleSwitch(user, Params.text(body, "serialNo"));
            boolean lock = Params.bool(body, "lock");
            if (line.isLocked() && !line.lockedUserId.equals(user.getId())) {
                return store.lockOwner(line);
            }
            if (lock && !line.isLocked()) {
                line.lockedUserId = user.getId();
                line.lockedAt = store.now();
            } else if (!lock) {
                line.lockedUserId = null;
                line.lockedAt = 0;
            }
            return store.lockOwner(user.getId());
        });

        // SerialNoBean of a switch: its meter (cutOffElec / meterNum) counts again from 0
        server.on("app/terminal/resetSwitchElec", (user, body) -> {
            Store.Line line = store.visibleSwitch(user, Params.text(body, "serialNo"));
            checkNotLockedByOther(line, user);
            line.clearElec = meter(store, line);
            line.clearAt = store.now() + 1;
            return Boolean.TRUE;
        });

        // SetSwitchLimitBean {serialNo, limitValue}: the power upper limit (W) of a switch
        server.on("app/terminal/setSwitchLimit", (user, body) -> {
            Store.Line line = store.visibleSwitch(user, Params.text(body, "serialNo"));
            checkNotLockedByOther(line, user);
            String text = Params.requireText(body, "limitValue", "请输入功率上限");
            double value;
            try {
                value = Double.parseDouble(text);
            } catch (NumberFormatException e) {
                throw BizException.badParam("请输入正确的功率上限");
            }
            if (value <= 0 || Double.isNaN(value) || Double.isInfinite(value)) {
                throw BizException.badParam("请输入正确的功率上限");
            }
            line.powerUpperLimit = number(value);
            return Boolean.TRUE;
        });

        // AddressIdBean {addressId} (absent: all own addresses) -> AllLineModel {terminals[
        // TerminalsModel {terminalName, serialNo, imgUrl, lines[LinesModel {lineName, serialNo, imgUrl}]}]}:
        // the user's own boxes and single switches, for choosing timer switches
        server.on("app/terminal/allLine", (user, body) -> {
            Set<Integer> scope = store.scope(user, Params.integer(body, "addressId"));
            JSONArray terminals = new JSONArray();
            for (Store.Device d : store.inUserOrder(user.getId(), store.terminalsAt(scope))) {
                if (!user.getId().equals(d.ownerId) || d.type == Store.TYPE_SMOKE_SENSOR) {
                    continue;
                }
                JSONArray lines = new JSONArray();
                for (Store.Line line : Store.switchesOf(d)) {
                    JSONObject l = new JSONObject(true);
                    l.put("lineName", line.lineName);
                    l.put("serialNo", line.serialNo);
                    l.put("imgUrl", line.imgUrl);
                    lines.add(l);
                }
                JSONObject t = new JSONObject(true);
                t.put("terminalName", d.terminalName);
                t.put("serialNo", d.serialNo);
                t.put("imgUrl", d.imgUrl);
                t.put("lines", lines);
                terminals.add(t);
            }
            JSONObject json = new JSONObject(true);
            json.put("terminals", terminals);
            return json;
        });
    }

    // ---- models ----

    /** TerminalListModel */
    static JSONObject terminalItem(Store store, User user, Store.Device d) {
        Store.Address a = d.addressId == null ? null : store.addresses.get(d.addressId);
        JSONObject item = new JSONObject(true);
        item.put("addressId", d.addressId == null ? "" : String.valueOf(d.addressId));
        item.put("shortName", a == null ? "" : a.shortName);
        item.put("serialNo", d.serialNo);
        item.put("terminalType", d.type);
        item.put("addressShortName", a == null ? "" : a.shortName);
        item.put("addressName", a == null ? "" : a.addressName);
        item.put("terminalName", d.terminalName);
        item.put("terminalImgUrl", d.imgUrl);
        item.put("commType", String.valueOf(d.commTypeCode));
        item.put("terminalStatusCode", d.statusCode);
        item.put("terminalStatusName", d.statusName);
        item.put("shared", !user.getId().equals(d.ownerId));
        return item;
    }

    /** AirSwitchModel */
    static JSONObject switchItem(User user, Store.Line line) {
        Store.Device d = line.terminal;
        JSONObject item = new JSONObject(true);
        item.put("addressId", d.addressId == null ? "" : String.valueOf(d.addressId));
        item.put("lineId", line.lineId);
        item.put("lineName", line.lineName);
        item.put("serialNo", line.serialNo);
        item.put("allowTripping", line.allowTripping);
        item.put("allowClosing", line.allowClosing);
        item.put("summaryWay", line.summaryWay);
        item.put("switchStatusCode", isOffline(line) ? 0 : line.opening ? 1 : 2);
        item.put("imgUrl", line.imgUrl);
        item.put("terminalStatusCode", line.statusCode);
        item.put("terminalStatusName", line.statusName);
        item.put("shared", !user.getId().equals(d.ownerId));
        return item;
    }

    /** TerminalInfoModel of a bound terminal: boxData, switchData (single switch) or smokeSensorData. */
    static JSONObject terminalInfo(Store store, Store.Device d) {
        JSONObject json = new JSONObject(true);
        json.put("terminalStatusName", d.statusName);
        json.put("terminalStatusCode", codeNumber(d.statusCode));
        json.put("terminalType", d.type);
        json.put("terminalSerialNo", d.serialNo);
        json.put("imgUrl", d.imgUrl);
        if (d.type == Store.TYPE_BOX) {
            JSONObject box = new JSONObject(true);
            box.put("certTypeCode", d.certTypeCode);
            box.put("certTypeMsg", d.certTypeMsg);
            box.put("innerTypeCode", d.innerTypeCode);
            box.put("innerTypeMsg", d.innerTypeMsg);
            box.put("manufacturer", d.manufacturer);
            box.put("manufactureTime", d.manufactureTime);
            box.put("productBatch", d.productBatch);
            box.put("version", store.firmwareOf(d));
            box.put("remark", d.remark);
            box.put("commTypeCode", d.commTypeCode);
            box.put("commTypeMsg", d.commTypeMsg);
            box.put("ip", d.ip);
            box.put("lineWay", d.lineWay);
            json.put("boxData", box);
        } else if (d.type == Store.TYPE_SMOKE_SENSOR) {
            JSONObject smoke = new JSONObject(true);
            smoke.put("inWarning", d.inWarning);
            smoke.put("lowBattery", d.lowBattery);
            json.put("smokeSensorData", smoke);
        } else if (d.self != null) {
            json.put("switchData", switchData(store, d.self));
        }
        return json;
    }

    /** TerminalInfoModel of a box's switch: its state in switchData (single false). */
    static JSONObject switchInfo(Store store, Store.Line line) {
        JSONObject json = new JSONObject(true);
        json.put("terminalStatusName", line.statusName);
        json.put("terminalStatusCode", codeNumber(line.statusCode));
        json.put("terminalType", Store.TYPE_SINGLE_SWITCH);
        json.put("terminalSerialNo", line.serialNo);
        json.put("imgUrl", line.imgUrl);
        json.put("switchData", switchData(store, line));
        return json;
    }

    /** TerminalInfoModel.SwitchDataBean */
    static JSONObject switchData(Store store, Store.Line line) {
        Store.Device spec = specOf(store, line);
        User locker = line.lockedUserId == null ? null : store.accounts().findById(line.lockedUserId);
        JSONObject s = new JSONObject(true);
        s.put("lockedUserId", line.lockedUserId == null ? "" : line.lockedUserId);
        s.put("locked", line.isLocked());
        s.put("cutOffElec", number(meter(store, line)));
        s.put("lockedTime", line.isLocked() ? store.formatTime(line.lockedAt) : "");
        s.put("clearTime", line.clearAt == Long.MIN_VALUE ? "" : store.formatTime(line.clearAt));
        s.put("clearElec", number(line.clearElec));
        s.put("lockedUserNickName", locker == null ? "" : locker.getNickName());
        s.put("lockedUserPhone", locker == null ? "" : locker.getPhone());
        s.put("powerUpperLimit", line.powerUpperLimit);
        s.put("summaryWay", line.summaryWay);
        s.put("allowTrip", line.allowTripping);
        s.put("ratedVoltage", spec.ratedVoltage);
        s.put("maxRatedVoltage", spec.maxRatedVoltage);
        s.put("maxCurrent", spec.maxCurrent);
        s.put("maxPower", spec.maxPower);
        s.put("current", spec.ratedCurrent);
        s.put("commTypeCode", spec.commTypeCode);
        s.put("commTypeMsg", spec.commTypeMsg);
        s.put("single", line.isSingle());
        s.put("certTypeCode", spec.certTypeCode);
        s.put("certTypeMsg", spec.certTypeMsg);
        s.put("innerTypeCode", spec.innerTypeCode);
        s.put("innerTypeMsg", spec.innerTypeMsg);
        s.put("manufacturer", spec.manufacturer);
        s.put("manufacturerTime", spec.manufactureTime);
        s.put("productBatch", spec.productBatch);
        s.put("version", line.isSingle() ? store.firmwareOf(spec) : spec.firmwareVersion);
        s.put("remark", spec.remark);
        s.put("opening", line.opening);
        s.put("tripping", line.allowTripping);
        s.put("closing", line.allowClosing);
        return s;
    }

    /** SwitchStatemodel: the live readings, the meter and the fault flags ("1" set, "0" clear). */
    static JSONObject switchState(Store store, Store.Line line) {
        Store.Device spec = specOf(store, line);
        double rated = parse(spec.ratedVoltage);
        double voltage = line.voltage != null ? line.voltage : line.opening ? rated : 0;
        double power = line.opening ? powerW(store, line) : 0;
        double current = voltage > 0 ? power / voltage : 0;
        double temperature = line.temperature == null ? 0 : line.temperature;
        double leakage = line.leakageCurrent == null ? 0 : line.leakageCurrent;
        double limit = line.powerUpperLimit.isEmpty() ? 0 : parse(line.powerUpperLimit);
        JSONObject s = new JSONObject(true);
        s.put("leakageElectric", flag(leakage >= LEAKAGE_LIMIT_MA));
        s.put("openCircuit", flag(line.opening && voltage == 0));
        s.put("underVoltage", flag(line.opening && voltage > 0 && voltage < UNDER_VOLTAGE));
        s.put("overVoltage", flag(voltage > OVER_VOLTAGE));
        s.put("overLoad", flag(limit > 0 && power > limit));
        s.put("meterNum", number(meter(store, line)));
        s.put("current", number(current));
        s.put("opening", line.opening);
        s.put("voltage", number(voltage));
        s.put("power", number(power));
        s.put("temperature", number(temperature));
        s.put("leakageCurrent", number(leakage));
        return s;
    }

    // ---- helpers ----

    /** The energy the switch has metered since it was last zeroed, up to now (kWh). */
    static double meter(Store store, Store.Line line) {
        return store.energy(Collections.singleton(line.serialNo), line.clearAt, store.now() + 1);
    }

    /** Mean power over the last hour (W), from the switch's readings. */
    static double powerW(Store store, Store.Line line) {
        long now = store.now();
        return store.energy(Collections.singleton(line.serialNo), now - 3_600_000L, now + 1) * 1000;
    }

    /** The data sheet of a switch: the catalogue's entry for its serial, else the terminal's own. */
    static Store.Device specOf(Store store, Store.Line line) {
        Store.Device own = store.catalogue.get(line.serialNo);
        if (own != null) {
            return own;
        }
        Store.Device generic = new Store.Device(line.serialNo, Store.TYPE_SINGLE_SWITCH, 0);
        generic.firmwareVersion = line.terminal.firmwareVersion;
        return generic;
    }

    static boolean isOffline(Store.Line line) {
        return Store.STATE_OFFLINE.equals(line.statusCode) || Store.STATE_OFFLINE.equals(line.terminal.statusCode);
    }

    private static Store.Device terminalOf(Store store, User user, String serialNo) throws BizException {
        Store.Device device = store.device(serialNo);
        if (device != null && device.isBound()) {
            return store.visibleTerminal(user, serialNo);
        }
        return store.visibleSwitch(user, serialNo).terminal;
    }

    private static Store.Device ownBox(Store store, User user, String serialNo) throws BizException {
        Store.Device device = store.ownTerminal(user, serialNo);
        if (device.type != Store.TYPE_BOX) {
            throw BizException.badParam("该设备不是配电箱");
        }
        return device;
    }

    private static Store.Line lineOf(Store store, Store.Device box, String lineId, String serialNo) throws BizException {
        Store.Line line = lineId == null ? null : store.linesById.get(lineId);
        if (line == null && serialNo != null) {
            line = store.linesBySerial.get(serialNo);
        }
        if (line == null || line.terminal != box) {
            throw new BizException(BizErrors.NOT_FOUND, "回路不存在");
        }
        return line;
    }

    private static void checkNotInUse(Store store, Store.Device device) throws BizException {
        if (device.isBound()) {
            throw new BizException(BizErrors.CONFLICT, "该设备已被绑定");
        }
        if (store.linesBySerial.containsKey(device.serialNo)) {
            throw new BizException(BizErrors.CONFLICT, "该设备已安装在配电箱中");
        }
    }

    private static void checkSwitchSerialFree(Store store, String serialNo) throws BizException {
        Store.Device device = store.catalogue.get(serialNo);
        if (device != null && device.type != Store.TYPE_SINGLE_SWITCH) {
            throw BizException.badParam("该序列号不是空开");
        }
        if (store.linesBySerial.containsKey(serialNo) || (device != null && device.isBound())) {
            throw new BizException(BizErrors.CONFLICT, "该空开已被使用");
        }
    }

    private static void checkLineNameFree(Store.Device box, String lineName, Store.Line self) throws BizException {
        for (Store.Line line : box.lines) {
            if (line != self && lineName.equals(line.lineName)) {
                throw new BizException(BizErrors.CONFLICT, "该回路名称已存在");
            }
        }
    }

    private static void checkNotLockedByOther(Store.Line line, User user) throws BizException {
        if (line.isLocked() && !line.lockedUserId.equals(user.getId())) {
            throw new BizException(BizErrors.STATE, "空开已被锁定");
        }
    }

    private static int codeNumber(String code) {
        Integer n = Store.parseInt(code);
        return n == null ? 1 : n;
    }

    private static String flag(boolean set) {
        return set ? "1" : "0";
    }

    private static double parse(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Two decimals at most, no trailing zeros: 220, 1.5, 0.33. */
    static String number(double value) {
        BigDecimal d = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (d.signum() == 0) {
            return "0";
        }
        return d.toPlainString();
    }
}
