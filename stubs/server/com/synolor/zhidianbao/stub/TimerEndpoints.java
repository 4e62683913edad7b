// Part of the in-memory backend stand-in on loopback: timers (app/system/…SwitchTimer): a switch's
// own timers and the scheduled tasks (定时任务) over switches, terminals or addresses.
package com.synolor.zhidianbao.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Registers the timer endpoints. Both timer shapes of the app come from one kind of timer: a
 * switch's timer (AddTimerBean, TimerListObjModel.TimersBean) is a task with timerSetType 1 over
 * that one switch. Every timer item carries the fields of both:
 * {timerId, taskName, timerSetType, timerSet, repeatDaysStr, repeatType, repeatDays, time,
 * operateType, enabled}. The store runs them through {@link Store#fireDueTimers(long)}.
 */
final class TimerEndpoints {

    private static final Pattern TIME = Pattern.compile("([01]?\\d|2[0-3]):[0-5]?\\d");
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private TimerEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // SerialNoBean {serialNo}: that switch's timers (TimerListObjModel); without a serial every
        // timer of the user (ListSwitchTimerModel) -> {timers}
        server.on("app/system/listSwitchTimer", (user, body) -> {
            String serialNo = Params.text(body, "serialNo");
            if (serialNo != null) {
                store.visibleSwitch(user, serialNo);
            }
            JSONArray list = new JSONArray();
            for (Store.Timer t : store.timers(user.getId())) {
                if (serialNo == null || (t.timerSetType == Store.TIMER_SET_SWITCH && t.targets.contains(serialNo))) {
                    list.add(item(t));
                }
            }
            JSONObject json = new JSONObject(true);
            json.put("timers", list);
            return json;
        });

        // AddTimerBean {serialNo, time, repeatType, repeatDays, operateType, enabled}: a timer of one
        // switch; AddSwitchTimerBean adds {taskName, timerSet, timerSetType} and sends serialNo ""
        // -> the new timer id (read as String by one caller, Integer by the other)
        server.on("app/system/addSwitchTimer", (user, body) -> {
            String serialNo = Params.text(body, "serialNo");
            Store.Timer draft = new Store.Timer(0, user.getId());
            if (serialNo != null && Params.text(body, "timerSet") == null) {
                Store.Line line = store.visibleSwitch(user, serialNo);
                draft.timerSetType = Store.TIMER_SET_SWITCH;
                draft.targets.add(line.serialNo);
                String taskName = Params.text(body, "taskName");
                draft.taskName = taskName != null ? taskName : line.lineName;
            } else {
                draft.taskName = Params.requireText(body, "taskName", "请输入任务名称");
                draft.timerSetType = Params.requireInt(body, "timerSetType", "请选择类别");
                draft.targets.addAll(targets(store, user, draft.timerSetType, Params.textList(body, "timerSet")));
            }
            readSchedule(draft, body, true);
            Store.Timer timer = store.newTimer(user.getId());
            copy(draft, timer);
            return timer.id;
        });

        // ModifyTimerBean {timerId, serialNo, time, repeatType, repeatDays, operateType, enabled}
        // or ListSwitchTimerItem {timerId, taskName, timerSetType, timerSet, …}: the fields sent
        // change; an empty taskName, timerSet or a zero timerSetType keeps the old one
        server.on("app/system/modifySwitchTimer", (user, body) -> {
            Store.Timer timer = ownTimer(store, user, body);
            Store.Timer draft = new Store.Timer(0, user.getId());
            copy(timer, draft);
            String taskName = Params.text(body, "taskName");
            if (taskName != null) {
                draft.taskName = taskName;
            }
            Integer setType = Params.integer(body, "timerSetType");
            List<String> set = Params.textList(body, "timerSet");
            if (setType != null && setType != 0) {
                draft.timerSetType = setType;
            }
            if (!set.isEmpty()) {
                draft.targets.clear();
                draft.targets.addAll(targets(store, user, draft.timerSetType, set));
            } else if (setType != null && setType != 0 && setType != timer.timerSetType) {
                throw BizException.badParam("请选择定时设备");
            }
            readSchedule(draft, body, false);
            copy(draft, timer);
            return Boolean.TRUE;
        });

        // DeleteTimerBean {timerId:String} or TimerIdModel {timerId:int}
        server.on("app/system/delSwitchTimer", (user, body) -> {
            Store.Timer timer = ownTimer(store, user, body);
            store.timers.remove(timer.id);
            return Boolean.TRUE;
        });

        // TimerIdModel {timerId} -> SwitchTimerBean {timerId, timerSetType, sets[{addressId,
        // addressName, addressShortName, terminalSerialNo, terminalName, lines[LinesModel]}]}: one
        // set per address (type 3) or per terminal (types 1 and 2, type 1 with the chosen switches)
        server.on("app/system/switchTimer", (user, body) -> {
            Store.Timer timer = ownTimer(store, user, body);
            JSONObject json = new JSONObject(true);
            json.put("timerId", timer.id);
            json.put("timerSetType", timer.timerSetType);
            json.put("sets", sets(store, timer));
            return json;
        });
    }

    /** The timer item both list shapes read. */
    static JSONObject item(Store.Timer t) {
        JSONObject json = new JSONObject(true);
        json.put("timerId", t.id);
        json.put("taskName", t.taskName);
        json.put("timerSetType", t.timerSetType);
        json.put("timerSet", String.join(",", t.targets));
        json.put("repeatDaysStr", repeatDaysStr(t));
        json.put("repeatType", t.repeatType);
        json.put("repeatDays", new ArrayList<>(t.repeatDays));
        json.put("time", t.time);
        json.put("operateType", t.operateType);
        json.put("enabled", t.enabled);
        return json;
    }

    /** "单次" for a one-off timer; else 每天, 周一至周五 or the days, as the app writes them. */
    static String repeatDaysStr(Store.Timer t) {
        if (t.repeatType != 2) {
            return "单次";
        }
        List<Integer> days = t.repeatDays;
        if (days.size() == 7) {
            return "每天";
        }
        if (days.size() == 5 && days.get(0) == 1 && days.get(4) == 5) {
            return WEEK[0] + "至" + WEEK[4];
        }
        StringBuilder sb = new StringBuilder();
        for (Integer day : days) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(WEEK[day - 1]);
        }
        return sb.toString();
    }

    private static JSONArray sets(Store store, Store.Timer timer) {
        JSONArray sets = new JSONArray();
        if (timer.timerSetType == Store.TIMER_SET_ADDRESS) {
            for (String target : timer.targets) {
                Integer id = Store.parseInt(target);
                Store.Address a = id == null ? null : store.addresses.get(id);
                if (a != null) {
                    sets.add(set(a, null));
                }
            }
            return sets;
        }
        Map<Store.Device, JSONArray> byTerminal = new LinkedHashMap<>();
        for (String target : timer.targets) {
            if (timer.timerSetType == Store.TIMER_SET_TERMINAL) {
                Store.Device d = store.catalogue.get(target);
                if (d != null && timer.ownerId.equals(d.ownerId)) {
                    byTerminal.put(d, null);
                }
            } else {
                Store.Line line = store.findSwitch(target);
                if (line == null || !timer.ownerId.equals(line.terminal.ownerId)) {
                    continue;
                }
                JSONArray lines = byTerminal.get(line.terminal);
                if (lines == null) {
                    lines = new JSONArray();
                    byTerminal.put(line.terminal, lines);
                }
                JSONObject l = new JSONObject(true);
                l.put("lineName", line.lineName);
                l.put("serialNo", line.serialNo);
                l.put("imgUrl", line.imgUrl);
                lines.add(l);
            }
        }
        for (Map.Entry<Store.Device, JSONArray> e : byTerminal.entrySet()) {
            Store.Device d = e.getKey();
            JSONObject set = set(d.addressId == null ? null : store.addresses.get(d.addressId), d);
            set.put("lines", e.getValue() == null ? new JSONArray() : e.getValue());
            sets.add(set);
        }
        return sets;
    }

    private static JSONObject set(Store.Address a, Store.Device d) {
        JSONObject set = new JSONObject(true);
        set.put("addressId", a == null ? 0 : a.id);
        set.put("addressName", a == null ? "" : a.addressName);
        set.put("addressShortName", a == null ? "" : a.shortName);
        set.put("terminalSerialNo", d == null ? "" : d.serialNo);
        set.put("terminalName", d == null ? "" : d.terminalName);
        set.put("lines", new JSONArray());
        return set;
    }

    /** The timer's targets, checked: own switches, own boxes, or own addresses. */
    private static List<String> targets(Store store, User user, int setType, List<String> raw) throws BizException {
        if (raw.isEmpty()) {
            throw BizException.badParam("请选择定时设备");
        }
        List<String> targets = new ArrayList<>();
        for (String target : raw) {
            switch (setType) {
                case Store.TIMER_SET_SWITCH:
                    store.ownSwitch(user, target);
                    break;
                case Store.TIMER_SET_TERMINAL: {
                    Store.Device d = store.ownTerminal(user, target);
                    if (d.type == Store.TYPE_SMOKE_SENSOR) {
                        throw BizException.badParam("烟感不能设置定时");
                    }
                    break;
                }
                case Store.TIMER_SET_ADDRESS:
                    AddressEndpoints.ownAddress(store, user, target);
                    break;
                default:
                    throw BizException.badParam("定时类别错误");
            }
            if (!targets.contains(target)) {
                targets.add(target);
            }
        }
        return targets;
    }

    /** time, repeatType, repeatDays, operateType, enabled; on a modify only those sent. */
    private static void readSchedule(Store.Timer t, JSONObject body, boolean required) throws BizException {
        if (required || body.containsKey("time")) {
            String time = Params.requireText(body, "time", "请设置时间");
            if (!TIME.matcher(time).matches()) {
                throw BizException.badParam("时间格式错误");
            }
            t.time = Store.normaliseTime(time);
        }
        if (required || body.containsKey("repeatType")) {
            Integer repeatType = Params.integer(body, "repeatType");
            t.repeatType = repeatType == null ? 1 : repeatType;
            if (t.repeatType != 1 && t.repeatType != 2) {
                throw BizException.badParam("重复方式错误");
            }
        }
        if (required || body.containsKey("repeatDays")) {
            List<Integer> days = new ArrayList<>();
            for (Integer day : Params.intList(body, "repeatDays")) {
                if (day == null || day < 1 || day > 7) {
                    throw BizException.badParam("重复日期错误");
                }
                if (!days.contains(day)) {
                    days.add(day);
                }
            }
            days.sort(null);
            t.repeatDays.clear();
            t.repeatDays.addAll(days);
        }
        if (t.repeatType == 2 && t.repeatDays.isEmpty()) {
            throw BizException.badParam("请选择重复日期");
        }
        if (t.repeatType != 2) {
            t.repeatDays.clear();
        }
        if (required || body.containsKey("operateType")) {
            Integer op = Params.integer(body, "operateType");
            t.operateType = op == null ? 1 : op;
            if (t.operateType != 1 && t.operateType != 2) {
                throw BizException.badParam("开关参数错误");
            }
        }
        if (required) {
            t.enabled = !body.containsKey("enabled") || Params.bool(body, "enabled");
        } else if (body.containsKey("enabled")) {
            t.enabled = Params.bool(body, "enabled");
        }
        if (body.containsKey("time") || body.containsKey("enabled")) {
            t.lastFiredMinute = Long.MIN_VALUE;
        }
    }

    private static Store.Timer ownTimer(Store store, User user, JSONObject body) throws BizException {
        Integer id = Params.integer(body, "timerId");
        if (id == null) {
            throw BizException.badParam("定时id不能为空");
        }
        Store.Timer timer = store.timers.get(id);
        if (timer == null || !timer.ownerId.equals(user.getId())) {
            throw new BizException(BizErrors.NOT_FOUND, "定时不存在");
        }
        return timer;
    }

    private static void copy(Store.Timer from, Store.Timer to) {
        to.taskName = from.taskName;
        to.timerSetType = from.timerSetType;
        to.targets.clear();
        to.targets.addAll(from.targets);
        to.time = from.time;
        to.repeatType = from.repeatType;
        to.repeatDays.clear();
        to.repeatDays.addAll(from.repeatDays);
        to.operateType = from.operateType;
        to.enabled = from.enabled;
        to.lastFiredMinute = from.lastFiredMinute;
    }
}
