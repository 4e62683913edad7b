// Part of the in-memory backend stand-in on loopback: the one shared store behind every endpoint
// past the account ones (addresses, shares, groups, the device catalogue, terminals and their
// switches, timers, messages, energy readings, uploads, feedback, the app version). Nothing is
// persisted; tests set state up and read it back through the public methods here.
package com.synolor.zhidianbao.stub;

import com.alibaba.fastjson.JSONObject;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Everything the endpoints of {@link UserEndpoints}, {@link AddressEndpoints},
 * {@link TerminalEndpoints}, {@link TimerEndpoints}, {@link MessageEndpoints} and
 * {@link ReportEndpoints} read and change.
 * <p>
 * Ids are typed as the app's models type them: addresses and address groups share one int
 * sequence (so an id alone tells which it is, and "0" stands for all of a user's addresses), line
 * ids, share ids and message ids are numeric strings, timer ids are ints, users' ids are the
 * Accounts' strings, and devices are known by their serial numbers.
 * <p>
 * Every public method takes the server's lock, so tests may call them from their own thread while
 * the server answers requests; handlers already hold it.
 */
public final class Store {

    // ---- codes the app reads ---------------------------------------------------------------

    /** terminalType: 配电箱 (a box of air switches). */
    public static final int TYPE_BOX = 0;
    /** terminalType: 单口空开 (a single Wi-Fi air switch). */
    public static final int TYPE_SINGLE_SWITCH = 1;
    /** terminalType: 烟感 (a smoke sensor). */
    public static final int TYPE_SMOKE_SENSOR = 2;

    /** queryType of the "全部地址" entry (id 0): every address the user sees. */
    public static final int QUERY_ALL = 0;
    /** queryType of an address, own or shared. */
    public static final int QUERY_ADDRESS = 1;
    /** queryType of an address group. */
    public static final int QUERY_GROUP = 2;

    /** SMS purpose for sharing an address with the phone that receives the code. */
    public static final int SMS_SHARE_ADDRESS = 4;

    /** timerSetType: the timer's timerSet lists switch serials. */
    public static final int TIMER_SET_SWITCH = 1;
    /** timerSetType: the timer's timerSet lists terminal serials. */
    public static final int TIMER_SET_TERMINAL = 2;
    /** timerSetType: the timer's timerSet lists address ids. */
    public static final int TIMER_SET_ADDRESS = 3;

    /** A terminal or switch state: codes 0 正常, 2 在线 and 3 离线 are not faults; any other is. */
    public static final String STATE_NORMAL = "0";
    public static final String STATE_ONLINE = "2";
    public static final String STATE_OFFLINE = "3";
    /** Smoke sensor states the app tells apart. */
    public static final String STATE_SMOKE_ALARM = "11";
    public static final String STATE_LOW_BATTERY = "12";

    public static final String ALL_ADDRESSES_NAME = "全部地址";

    static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---- entities --------------------------------------------------------------------------

    /** An installation position (用电地址) owned by one user, maybe shared with others. */
    public static final class Address {
        final int id;
        final String ownerId;
        String addressName;
        String shortName;
        String latitude = "";
        String longitude = "";
        String imgUrl = "";

        Address(int id, String ownerId, String addressName, String shortName) {
            this.id = id;
            this.ownerId = ownerId;
            this.addressName = addressName;
            this.shortName = shortName;
        }

        public int getId() {
            return id;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public String getAddressName() {
            return addressName;
        }

        public String getShortName() {
            return shortName;
        }
    }

    /** An address group (用电分组) of one user; its ids are address ids the user sees. */
    public static final class Group {
        final int id;
        final String ownerId;
        String name;
        String imgUrl = "";
        final List<Integer> addressIds = new ArrayList<>();

        Group(int id, String ownerId, String name) {
            this.id = id;
            this.ownerId = ownerId;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public List<Integer> getAddressIds() {
            return Collections.unmodifiableList(addressIds);
        }
    }

    /** An address shared by its owner with another user. */
    public static final class Share {
        final String shareId;
        final int addressId;
        final String ownerId;
        final String toUserId;
        final long time;

        Share(String shareId, int addressId, String ownerId, String toUserId, long time) {
            this.shareId = shareId;
            this.addressId = addressId;
            this.ownerId = ownerId;
            this.toUserId = toUserId;
            this.time = time;
        }

        public String getShareId() {
            return shareId;
        }

        public int getAddressId() {
            return addressId;
        }

        public String getToUserId() {
            return toUserId;
        }
    }

    /**
     * A device of the catalogue (serial, type, line count, its data sheet) and, once bound, the
     * terminal: owner, address, name, state, firmware, its switches.
     */
    public static final class Device {
        final String serialNo;
        final int type;
        int lineWay;
        String certTypeCode;
        String certTypeMsg;
        String innerTypeCode;
        String innerTypeMsg;
        String manufacturer = "";
        String manufactureTime = "";
        String productBatch = "";
        String remark = "";
        int commTypeCode;
        String commTypeMsg;
        String ip = "";
        String imgUrl = "";
        String ratedVoltage = "220";
        String ratedCurrent = "63";
        String maxRatedVoltage = "250";
        String maxCurrent = "80";
        String maxPower = "";
        String firmwareVersion = "1.0.0";
        String updateTarget;
        long updateStartedAt;
        // binding
        String ownerId;
        Integer addressId;
        String terminalName;
        long boundAt;
        String statusCode = STATE_NORMAL;
        String statusName = "正常";
        boolean inWarning;
        boolean lowBattery;
        /** A box's switches in their sorted order. */
        final List<Line> lines = new ArrayList<>();
        /** A single switch's own switch state (serial = the terminal's). */
        Line self;

        Device(String serialNo, int type, int lineWay) {
            this.serialNo = serialNo;
            this.type = type;
            this.lineWay = lineWay;
            switch (type) {
                case TYPE_BOX:
                    certTypeCode = "0";
                    certTypeMsg = "智能配电箱";
                    commTypeCode = 1;
                    commTypeMsg = "WiFi";
                    break;
                case TYPE_SINGLE_SWITCH:
                    certTypeCode = "1";
                    certTypeMsg = "智能空开";
                    commTypeCode = 1;
                    commTypeMsg = "WiFi";
                    break;
                default:
                    certTypeCode = String.valueOf(type);
                    certTypeMsg = "烟感";
                    commTypeCode = 2;
                    commTypeMsg = "NB-IoT";
                    break;
            }
            innerTypeCode = certTypeCode;
            innerTypeMsg = certTypeMsg;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public int getType() {
            return type;
        }

        public int getLineWay() {
            return lineWay;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public Integer getAddressId() {
            return addressId;
        }

        public String getTerminalName() {
            return terminalName;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public boolean isBound() {
            return ownerId != null;
        }

        /** A box's switches in their sorted order (empty for other types). */
        public List<Line> getLines() {
            return Collections.unmodifiableList(lines);
        }

        public Device setLineWay(int lineWay) {
            this.lineWay = lineWay;
            return this;
        }

        public Device setModel(String code, String msg) {
            this.certTypeCode = code;
            this.certTypeMsg = msg;
            this.innerTypeCode = code;
            this.innerTypeMsg = msg;
            return this;
        }

        public Device setManufacturer(String manufacturer, String manufactureTime, String productBatch) {
            this.manufacturer = manufacturer;
            this.manufactureTime = manufactureTime;
            this.productBatch = productBatch;
            return this;
        }

        public Device setRemark(String remark) {
            this.remark = remark;
            return this;
        }

        /** commTypeCode 1 Wi-Fi; 2 hides the app's Wi-Fi setting for the terminal. */
        public Device setCommType(int code, String msg) {
            this.commTypeCode = code;
            this.commTypeMsg = msg;
            return this;
        }

        public Device setIp(String ip) {
            this.ip = ip;
            return this;
        }

        public Device setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
            return this;
        }

        public Device setRating(String ratedVoltage, String ratedCurrent, String maxRatedVoltage, String maxCurrent,
                                String maxPower) {
            this.ratedVoltage = ratedVoltage;
            this.ratedCurrent = ratedCurrent;
            this.maxRatedVoltage = maxRatedVoltage;
            this.maxCurrent = maxCurrent;
            this.maxPower = maxPower;
            return this;
        }

        public Device setFirmwareVersion(String version) {
            this.firmwareVersion = version;
            return this;
        }
    }

    /**
     * One air switch: a line (回路) of a box, or a single switch terminal's own state. Readings and
     * commands go by its serial.
     */
    public static final class Line {
        /** "" for a single switch. */
        final String lineId;
        String serialNo;
        String lineName;
        final Device terminal;
        boolean opening = true;
        boolean allowTripping = true;
        boolean allowClosing = true;
        boolean summaryWay;
        String lockedUserId;
        long lockedAt;
        String powerUpperLimit = "";
        long clearAt = Long.MIN_VALUE;
        double clearElec;
        Double voltage;
        Double temperature;
        Double leakageCurrent;
        String statusCode = STATE_NORMAL;
        String statusName = "正常";
        String imgUrl = "";

        Line(String lineId, String serialNo, String lineName, Device terminal) {
            this.lineId = lineId;
            this.serialNo = serialNo;
            this.lineName = lineName;
            this.terminal = terminal;
        }

        public String getLineId() {
            return lineId;
        }

        public String getSerialNo() {
            return serialNo;
        }

        public String getLineName() {
            return lineName;
        }

        /** The box the line is in, or the single switch itself. */
        public Device getTerminal() {
            return terminal;
        }

        /** true: closed (合闸, power on); false: tripped (跳闸). */
        public boolean isOpening() {
            return opening;
        }

        public boolean isLocked() {
            return lockedUserId != null;
        }

        public String getLockedUserId() {
            return lockedUserId;
        }

        public String getPowerUpperLimit() {
            return powerUpperLimit;
        }

        public String getStatusCode() {
            return statusCode;
        }

        boolean isSingle() {
            return terminal.type == TYPE_SINGLE_SWITCH;
        }
    }

    /** A timer: a time of day, once or on weekdays, that opens or closes the switches it covers. */
    public static final class Timer {
        final int id;
        final String ownerId;
        String taskName;
        int timerSetType;
        final List<String> targets = new ArrayList<>();
        String time;
        int repeatType;
        final List<Integer> repeatDays = new ArrayList<>();
        int operateType;
        boolean enabled;
        long lastFiredMinute = Long.MIN_VALUE;

        Timer(int id, String ownerId) {
            this.id = id;
            this.ownerId = ownerId;
        }

        public int getId() {
            return id;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public String getTaskName() {
            return taskName;
        }

        public int getTimerSetType() {
            return timerSetType;
        }

        /** Switch serials, terminal serials or address ids (as text), as timerSetType says. */
        public List<String> getTargets() {
            return Collections.unmodifiableList(targets);
        }

        public String getTime() {
            return time;
        }

        public int getRepeatType() {
            return repeatType;
        }

        public List<Integer> getRepeatDays() {
            return Collections.unmodifiableList(repeatDays);
        }

        /** 1 open (合闸), 2 close (跳闸). */
        public int getOperateType() {
            return operateType;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    /** A safety message of one user. */
    public static final class Message {
        final String msgId;
        final String userId;
        final int typeCode;
        final String typeName;
        final String title;
        final String content;
        final long time;
        boolean read;

        Message(String msgId, String userId, int typeCode, String typeName, String title, String content, long time) {
            this.msgId = msgId;
            this.userId = userId;
            this.typeCode = typeCode;
            this.typeName = typeName;
            this.title = title;
            this.content = content;
            this.time = time;
        }

        public String getMsgId() {
            return msgId;
        }

        public String getUserId() {
            return userId;
        }

        public int getTypeCode() {
            return typeCode;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public boolean isRead() {
            return read;
        }
    }

    /** Energy used by one switch or terminal in the interval that ends at time. */
    static final class Reading {
        final long time;
        final double kWh;

        Reading(long time, double kWh) {
            this.time = time;
            this.kWh = kWh;
        }
    }

    /**
     * A file a user uploaded (an avatar or a group picture), or the apk on offer (no user, no URL of
     * its own): its type and bytes, served at its path under BASE_URL.
     */
    public static final class Upload {
        final String id;
        final String userId;
        final String fileName;
        final String contentType;
        final byte[] bytes;
        final String url;

        Upload(String id, String userId, String fileName, String contentType, byte[] bytes, String url) {
            this.id = id;
            this.userId = userId;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
            this.url = url;
        }

        public String getUserId() {
            return userId;
        }

        public String getFileName() {
            return fileName;
        }

        public String getContentType() {
            return contentType;
        }

        public long getSize() {
            return bytes.length;
        }

        public byte[] getBytes() {
            return bytes.clone();
        }

        public String getUrl() {
            return url;
        }
    }

    // ---- state -----------------------------------------------------------------------------

    private final Accounts accounts;
    private final Object lock;
    private Clock clock = Clock.systemDefaultZone();
    private PushSink pushSink = PushSink.NONE;
    private final Random random = new Random();

    private int nextPlaceId = 1;
    private long nextLineId = 1;
    private long nextShareId = 1;
    private long nextMsgId = 1;
    private int nextTimerId = 1;
    private long nextUploadId = 1;

    final Map<Integer, Address> addresses = new LinkedHashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<String, Share> shares = new LinkedHashMap<>();
    /** Share key -> address id; one live key per address. */
    final Map<String, Integer> shareKeys = new HashMap<>();
    final Map<String, Long> shareKeyExpiry = new HashMap<>();
    private long shareKeyTtlMillis = 10L * 60 * 1000;
    final Map<String, Device> catalogue = new LinkedHashMap<>();
    /** Switch serial -> the line of a box holding it. */
    final Map<String, Line> linesBySerial = new HashMap<>();
    final Map<String, Line> linesById = new HashMap<>();
    /** User id -> the terminal serials in the order the user saved. */
    final Map<String, List<String>> terminalOrder = new HashMap<>();
    /** User id -> {queryType, queryId} of the user's default entry. */
    final Map<String, int[]> defaults = new HashMap<>();
    final Map<Integer, Timer> timers = new LinkedHashMap<>();
    final Map<String, Message> messages = new LinkedHashMap<>();
    final Map<String, List<Reading>> readings = new HashMap<>();
    final Map<Integer, String> latestFirmware = new HashMap<>();
    private long firmwareUpdateMillis = 60_000L;
    final List<JSONObject> feedback = new ArrayList<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    /** Path under BASE_URL -> the file served there: the uploads and the apk on offer. */
    final Map<String, Upload> files = new HashMap<>();
    int androidVersionCode = 1;
    String androidVersionName = "1.0";
    String androidApkPath = "";

    Store(Accounts accounts, Object lock) {
        this.accounts = accounts;
        this.lock = lock;
    }

    Accounts accounts() {
        return accounts;
    }

    // ---- settings --------------------------------------------------------------------------

    /** The clock that "now" is read from (default: the system clock in the system zone). */
    public void setClock(Clock clock) {
        synchronized (lock) {
            this.clock = clock;
        }
    }

    /** Where the pushes of state changes go. BackendServer connects this to its push socket. */
    public void setPushSink(PushSink sink) {
        synchronized (lock) {
            this.pushSink = sink == null ? PushSink.NONE : sink;
        }
    }

    /** Lifetime of share keys issued from now on (default 10 minutes). */
    public void setShareKeyTtlMillis(long millis) {
        synchronized (lock) {
            shareKeyTtlMillis = millis;
        }
    }

    /** How long a firmware update takes (default 60 s; the app checks again after about 71 s). */
    public void setFirmwareUpdateMillis(long millis) {
        synchronized (lock) {
            firmwareUpdateMillis = millis;
        }
    }

    /** The firmware the server offers to terminals of that type (none set: each keeps its own). */
    public void setLatestFirmware(int terminalType, String version) {
        synchronized (lock) {
            latestFirmware.put(terminalType, version);
        }
    }

    /**
     * What app/system/androidVersion answers: the version and, as its download URL, the apk kept at
     * apk/zhidianbao-VERSION.apk (null: no apk, an empty URL). The apk offered before is served no more.
     */
    public void setAndroidVersion(int versionCode, String version, byte[] apk) {
        synchronized (lock) {
            androidVersionCode = versionCode;
            androidVersionName = version;
            files.remove(androidApkPath);
            androidApkPath = apk == null ? "" : "apk/zhidianbao-" + version + ".apk";
            if (apk != null) {
                files.put(androidApkPath, new Upload(null, null, androidApkPath,
                        "application/vnd.android.package-archive", apk.clone(), null));
            }
        }
    }

    long now() {
        return clock.millis();
    }

    ZoneId zone() {
        return clock.getZone();
    }

    LocalDateTime localNow() {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(now()), zone());
    }

    String formatTime(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), zone()).format(TIME_FORMAT);
    }

    // ---- the device catalogue ----------------------------------------------------------------

    /**
     * Adds a device that can be bound by its serial (or describes a switch to be put in a box).
     * Returns it for setting its data sheet.
     *
     * @throws IllegalStateException if the serial is already in the catalogue
     */
    public Device addDevice(String serialNo, int type, int lineWay) {
        synchronized (lock) {
            if (catalogue.containsKey(serialNo)) {
                throw new IllegalStateException("serial already in the catalogue: " + serialNo);
            }
            Device device = new Device(serialNo, type, lineWay);
            if (type == TYPE_SINGLE_SWITCH) {
                device.self = new Line("", serialNo, null, device);
            }
            catalogue.put(serialNo, device);
            return device;
        }
    }

    /** The catalogue's device (bound or not), or null. */
    public Device device(String serialNo) {
        synchronized (lock) {
            return serialNo == null ? null : catalogue.get(serialNo);
        }
    }

    /** The switch of that serial: a box's line or a single switch terminal's own, or null. */
    public Line line(String switchSerialNo) {
        synchronized (lock) {
            return findSwitch(switchSerialNo);
        }
    }

    Line findSwitch(String serialNo) {
        if (serialNo == null) {
            return null;
        }
        Line line = linesBySerial.get(serialNo);
        if (line != null) {
            return line;
        }
        Device device = catalogue.get(serialNo);
        return device != null && device.self != null ? device.self : null;
    }

    /** The firmware version the terminal will report, completing an update whose time is up. */
    String firmwareOf(Device device) {
        if (device.updateTarget != null && now() - device.updateStartedAt >= firmwareUpdateMillis) {
            device.firmwareVersion = device.updateTarget;
            device.updateTarget = null;
        }
        return device.firmwareVersion;
    }

    String latestFirmwareFor(Device device) {
        String latest = latestFirmware.get(device.type);
        return latest == null ? firmwareOf(device) : latest;
    }

    long firmwareUpdateMillis() {
        return firmwareUpdateMillis;
    }

    /** 0-100 while an update runs, 100 when none runs. */
    public int firmwareProgress(String serialNo) {
        synchronized (lock) {
            Device device = catalogue.get(serialNo);
            if (device == null || device.updateTarget == null) {
                return 100;
            }
            firmwareOf(device);
            if (device.updateTarget == null) {
                return 100;
            }
            long elapsed = now() - device.updateStartedAt;
            return (int) Math.min(99, Math.max(0, elapsed * 100 / Math.max(1, firmwareUpdateMillis)));
        }
    }

    // ---- setting state up directly -------------------------------------------------------------

    /** Adds an address for the user as app/address/add does; returns its id. */
    public int addAddress(String userId, String addressName, String shortName) {
        synchronized (lock) {
            return newAddress(userId, addressName, shortName).id;
        }
    }

    Address newAddress(String userId, String addressName, String shortName) {
        Address address = new Address(nextPlaceId++, userId, addressName, shortName);
        addresses.put(address.id, address);
        return address;
    }

    /** Adds a group of the user's addresses; returns its id. */
    public int addGroup(String userId, String name, int... addressIds) {
        synchronized (lock) {
            Group group = newGroup(userId, name);
            for (int id : addressIds) {
                group.addressIds.add(id);
            }
            return group.id;
        }
    }

    Group newGroup(String userId, String name) {
        Group group = new Group(nextPlaceId++, userId, name);
        groups.put(group.id, group);
        return group;
    }

    /** Shares the address with another user as a scanned share key does; returns the share id. */
    public String share(int addressId, String toUserId) {
        synchronized (lock) {
            Address address = addresses.get(addressId);
            if (address == null) {
                throw new IllegalArgumentException("no address " + addressId);
            }
            return newShare(address, toUserId).shareId;
        }
    }

    Share newShare(Address address, String toUserId) {
        Share share = new Share(String.valueOf(nextShareId++), address.id, address.ownerId, toUserId, now());
        shares.put(share.shareId, share);
        return share;
    }

    /**
     * Binds a catalogue device to the user's address as app/terminal/bind does.
     *
     * @throws IllegalStateException if the serial is unknown or bound
     */
    public void bindTerminal(String userId, String serialNo, int addressId, String terminalName) {
        synchronized (lock) {
            Device device = catalogue.get(serialNo);
            if (device == null || device.isBound()) {
                throw new IllegalStateException("not bindable: " + serialNo);
            }
            bind(device, userId, addressId, terminalName);
        }
    }

    void bind(Device device, String userId, int addressId, String terminalName) {
        device.ownerId = userId;
        device.addressId = addressId;
        device.terminalName = terminalName;
        device.boundAt = now();
        if (device.self != null) {
            device.self.lineName = terminalName;
        }
    }

    /** Puts a switch in a box as app/terminal/addSwitch does; returns the line id. */
    public String addLine(String boxSerialNo, String switchSerialNo, String lineName) {
        synchronized (lock) {
            Device box = catalogue.get(boxSerialNo);
            if (box == null || box.type != TYPE_BOX) {
                throw new IllegalArgumentException("not a box: " + boxSerialNo);
            }
            if (findSwitch(switchSerialNo) != null) {
                throw new IllegalStateException("switch serial in use: " + switchSerialNo);
            }
            return newLine(box, switchSerialNo, lineName).lineId;
        }
    }

    Line newLine(Device box, String switchSerialNo, String lineName) {
        Line line = new Line(String.valueOf(nextLineId++), switchSerialNo, lineName, box);
        box.lines.add(line);
        linesBySerial.put(switchSerialNo, line);
        linesById.put(line.lineId, line);
        return line;
    }

    void removeLine(Line line) {
        line.terminal.lines.remove(line);
        linesBySerial.remove(line.serialNo);
        linesById.remove(line.lineId);
    }

    // ---- energy readings -----------------------------------------------------------------------

    /**
     * Energy (kWh) a switch (a box line or a single switch) or a terminal used in the interval that
     * ends at epochMillis. Statistics sum these per hour, day, month and year.
     */
    public void addReading(String serialNo, long epochMillis, double kWh) {
        synchronized (lock) {
            List<Reading> list = readings.get(serialNo);
            if (list == null) {
                list = new ArrayList<>();
                readings.put(serialNo, list);
            }
            list.add(new Reading(epochMillis, kWh));
        }
    }

    /** The energy the serials used in [fromMillis, toMillis). */
    public double energy(Collection<String> serialNos, long fromMillis, long toMillis) {
        synchronized (lock) {
            double sum = 0;
            for (String serial : serialNos) {
                List<Reading> list = readings.get(serial);
                if (list == null) {
                    continue;
                }
                for (Reading r : list) {
                    if (r.time >= fromMillis && r.time < toMillis) {
                        sum += r.kWh;
                    }
                }
            }
            return sum;
        }
    }

    /** The serials whose readings make up the terminals' energy: each terminal's and its switches'. */
    Set<String> energySerials(Collection<Device> terminals) {
        Set<String> serials = new LinkedHashSet<>();
        for (Device d : terminals) {
            serials.add(d.serialNo);
            for (Line line : d.lines) {
                serials.add(line.serialNo);
            }
        }
        return serials;
    }

    // ---- device state as a device would report it ----------------------------------------------

    /**
     * A terminal's or a box switch's state changes (e.g. "3" 离线, "1" with a fault name); pushes
     * type 13 to every user who sees it.
     */
    public void setTerminalState(String serialNo, String code, String name) {
        synchronized (lock) {
            Device device = catalogue.get(serialNo);
            Line line = linesBySerial.get(serialNo);
            if (device != null) {
                device.statusCode = code;
                device.statusName = name;
                if (device.self != null) {
                    device.self.statusCode = code;
                    device.self.statusName = name;
                }
                if (device.type == TYPE_SMOKE_SENSOR) {
                    device.inWarning = STATE_SMOKE_ALARM.equals(code);
                    device.lowBattery = STATE_LOW_BATTERY.equals(code);
                }
                pushTerminalState(device, serialNo, code, name);
            } else if (line != null) {
                line.statusCode = code;
                line.statusName = name;
                pushTerminalState(line.terminal, serialNo, code, name);
            } else {
                throw new IllegalArgumentException("unknown serial " + serialNo);
            }
        }
    }

    /** A smoke sensor reports smoke and/or a low battery (state 11, 12 or 0); pushes type 13. */
    public void setSmokeState(String serialNo, boolean inWarning, boolean lowBattery) {
        synchronized (lock) {
            Device device = catalogue.get(serialNo);
            if (device == null || device.type != TYPE_SMOKE_SENSOR) {
                throw new IllegalArgumentException("not a smoke sensor: " + serialNo);
            }
            String code = inWarning ? STATE_SMOKE_ALARM : lowBattery ? STATE_LOW_BATTERY : STATE_NORMAL;
            String name = inWarning ? "烟雾报警" : lowBattery ? "电量低" : "正常";
            device.statusCode = code;
            device.statusName = name;
            device.inWarning = inWarning;
            device.lowBattery = lowBattery;
            pushTerminalState(device, serialNo, code, name);
        }
    }

    /** A switch was closed or tripped on the device itself; pushes type 11 when it changed. */
    public void setSwitchOpening(String switchSerialNo, boolean opening) {
        synchronized (lock) {
            Line line = requireSwitch(switchSerialNo);
            changeGate(line, opening);
        }
    }

    /** Whether the switch may be tripped and closed remotely (both true by default). */
    public void setSwitchPermissions(String switchSerialNo, boolean allowTripping, boolean allowClosing) {
        synchronized (lock) {
            Line line = requireSwitch(switchSerialNo);
            line.allowTripping = allowTripping;
            line.allowClosing = allowClosing;
        }
    }

    /** Marks the box line as the box's summary (总) line. */
    public void setSwitchSummary(String switchSerialNo, boolean summaryWay) {
        synchronized (lock) {
            requireSwitch(switchSerialNo).summaryWay = summaryWay;
        }
    }

    /**
     * The switch's measured voltage (V), temperature (℃) and leakage current (mA); null leaves a
     * value as it is. Until set, voltage is the rated voltage while closed and 0 while tripped, and
     * temperature and leakage current read 0.
     */
    public void setSwitchLive(String switchSerialNo, Double voltage, Double temperature, Double leakageCurrent) {
        synchronized (lock) {
            Line line = requireSwitch(switchSerialNo);
            if (voltage != null) {
                line.voltage = voltage;
            }
            if (temperature != null) {
                line.temperature = temperature;
            }
            if (leakageCurrent != null) {
                line.leakageCurrent = leakageCurrent;
            }
        }
    }

    private Line requireSwitch(String serialNo) {
        Line line = findSwitch(serialNo);
        if (line == null) {
            throw new IllegalArgumentException("unknown switch " + serialNo);
        }
        return line;
    }

    /** Sets the gate and pushes type 11 to every user who sees the switch, if it changed. */
    boolean changeGate(Line line, boolean opening) {
        if (line.opening == opening) {
            return false;
        }
        line.opening = opening;
        for (String userId : usersSeeing(line.terminal)) {
            pushSink.gateState(userId, line.serialNo, opening);
        }
        return true;
    }

    private void pushTerminalState(Device terminal, String serialNo, String code, String name) {
        for (String userId : usersSeeing(terminal)) {
            pushSink.terminalState(userId, serialNo, code, name);
        }
    }

    /** The owner of a bound terminal and the users its address is shared with. */
    List<String> usersSeeing(Device terminal) {
        List<String> users = new ArrayList<>();
        if (terminal.ownerId == null) {
            return users;
        }
        users.add(terminal.ownerId);
        for (Share share : shares.values()) {
            if (terminal.addressId != null && share.addressId == terminal.addressId && !users.contains(share.toUserId)) {
                users.add(share.toUserId);
            }
        }
        return users;
    }

    // ---- messages ------------------------------------------------------------------------------

    /**
     * Stores a safety message for the user (unread), which raises the unread count, and pushes type
     * 12. The type code (0 提示, 1 故障) follows the type name: one with 故障, 报警 or 告警 is 1.
     * Returns the message id.
     */
    public String addMessage(String userId, String typeName, String title, String content) {
        int code = typeName != null && (typeName.contains("故障") || typeName.contains("报警") || typeName.contains("告警")) ? 1 : 0;
        return addMessage(userId, code, typeName, title, content);
    }

    /** As {@link #addMessage(String, String, String, String)} with the type code given. */
    public String addMessage(String userId, int typeCode, String typeName, String title, String content) {
        synchronized (lock) {
            Message message = new Message(String.valueOf(nextMsgId++), userId, typeCode, typeName, title, content, now());
            messages.put(message.msgId, message);
            pushSink.message(userId, message.msgId, typeName, title);
            return message.msgId;
        }
    }

    /** How many of the user's messages are unread (what app/msg/unreadCnt should answer). */
    public int unreadCount(String userId) {
        synchronized (lock) {
            int n = 0;
            for (Message m : messages.values()) {
                if (m.userId.equals(userId) && !m.read) {
                    n++;
                }
            }
            return n;
        }
    }

    /** The user's messages, newest first. */
    public List<Message> messages(String userId) {
        synchronized (lock) {
            List<Message> list = new ArrayList<>();
            for (Message m : messages.values()) {
                if (m.userId.equals(userId)) {
                    list.add(0, m);
                }
            }
            return list;
        }
    }

    // ---- timers --------------------------------------------------------------------------------

    /**
     * Runs every enabled timer due at that minute (its time of day; a repeating one also on its
     * weekday, 1 Monday .. 7 Sunday): operateType 1 closes (合闸), 2 trips the switches it covers,
     * skipping locked ones and those that may not be switched that way; a one-off timer is then
     * disabled. Each timer runs at most once a minute. Returns how many timers ran.
     */
    public int fireDueTimers(long epochMillis) {
        synchronized (lock) {
            LocalDateTime at = LocalDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), zone());
            String hhmm = String.format("%02d:%02d", at.getHour(), at.getMinute());
            long minute = Math.floorDiv(epochMillis, 60_000L);
            int fired = 0;
            for (Timer timer : timers.values()) {
                if (!timer.enabled || timer.lastFiredMinute == minute || !hhmm.equals(normaliseTime(timer.time))) {
                    continue;
                }
                if (timer.repeatType == 2 && !timer.repeatDays.contains(at.getDayOfWeek().getValue())) {
                    continue;
                }
                timer.lastFiredMinute = minute;
                boolean open = timer.operateType == 1;
                for (Line line : timerSwitches(timer)) {
                    if (line.isLocked() || (open && !line.allowClosing) || (!open && !line.allowTripping)) {
                        continue;
                    }
                    changeGate(line, open);
                }
                if (timer.repeatType != 2) {
                    timer.enabled = false;
                }
                fired++;
            }
            return fired;
        }
    }

    static String normaliseTime(String time) {
        if (time == null) {
            return "";
        }
        String[] parts = time.trim().split(":");
        if (parts.length < 2) {
            return time.trim();
        }
        try {
            return String.format("%02d:%02d", Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()));
        } catch (NumberFormatException e) {
            return time.trim();
        }
    }

    /** The switches a timer covers now (targets that no longer exist are skipped). */
    List<Line> timerSwitches(Timer timer) {
        List<Line> result = new ArrayList<>();
        for (String target : timer.targets) {
            switch (timer.timerSetType) {
                case TIMER_SET_SWITCH: {
                    Line line = findSwitch(target);
                    if (line != null && timer.ownerId.equals(line.terminal.ownerId)) {
                        result.add(line);
                    }
                    break;
                }
                case TIMER_SET_TERMINAL: {
                    Device device = catalogue.get(target);
                    if (device != null && timer.ownerId.equals(device.ownerId)) {
                        result.addAll(switchesOf(device));
                    }
                    break;
                }
                default: {
                    Integer id = parseInt(target);
                    Address address = id == null ? null : addresses.get(id);
                    if (address != null && timer.ownerId.equals(address.ownerId)) {
                        for (Device device : terminalsAt(Collections.singleton(address.id))) {
                            result.addAll(switchesOf(device));
                        }
                    }
                    break;
                }
            }
        }
        return result;
    }

    static List<Line> switchesOf(Device device) {
        if (device.self != null) {
            return Collections.singletonList(device.self);
        }
        return new ArrayList<>(device.lines);
    }

    /** The user's timers in the order they were made. */
    public List<Timer> timers(String userId) {
        synchronized (lock) {
            List<Timer> list = new ArrayList<>();
            for (Timer t : timers.values()) {
                if (t.ownerId.equals(userId)) {
                    list.add(t);
                }
            }
            return list;
        }
    }

    public Timer timer(int timerId) {
        synchronized (lock) {
            return timers.get(timerId);
        }
    }

    Timer newTimer(String userId) {
        Timer timer = new Timer(nextTimerId++, userId);
        timers.put(timer.id, timer);
        return timer;
    }

    // ---- shares and share keys -----------------------------------------------------------------

    /** A new share key for the address ("SHAREKEY_…"); the address's earlier key stops working. */
    public String newShareKey(int addressId) {
        Iterator<Map.Entry<String, Integer>> it = shareKeys.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Integer> e = it.next();
            if (e.getValue() == addressId) {
                shareKeyExpiry.remove(e.getKey());
                it.remove();
            }
        }
        String key = "SHAREKEY_" + addressId + "_" + Long.toString(now(), 36) + "_"
                + Integer.toString(random.nextInt(Integer.MAX_VALUE), 36);
        shareKeys.put(key, addressId);
        shareKeyExpiry.put(key, now() + shareKeyTtlMillis);
        return key;
    }

    /** The address a live share key is for, or null. */
    Integer addressForShareKey(String key) {
        Integer id = key == null ? null : shareKeys.get(key.trim());
        if (id == null) {
            return null;
        }
        Long expiry = shareKeyExpiry.get(key.trim());
        return expiry != null && now() < expiry ? id : null;
    }

    /** The address's live share key (the last one app/address/shareWithQrCode gave), or null. */
    public String shareKey(int addressId) {
        synchronized (lock) {
            for (Map.Entry<String, Integer> e : shareKeys.entrySet()) {
                if (e.getValue() == addressId && addressForShareKey(e.getKey()) != null) {
                    return e.getKey();
                }
            }
            return null;
        }
    }

    /** The shares of the address. */
    public List<Share> shares(int addressId) {
        synchronized (lock) {
            List<Share> list = new ArrayList<>();
            for (Share s : shares.values()) {
                if (s.addressId == addressId) {
                    list.add(s);
                }
            }
            return list;
        }
    }

    Share shareOf(int addressId, String toUserId) {
        for (Share s : shares.values()) {
            if (s.addressId == addressId && s.toUserId.equals(toUserId)) {
                return s;
            }
        }
        return null;
    }

    // ---- reading back ------------------------------------------------------------------------

    public Address address(int id) {
        synchronized (lock) {
            return addresses.get(id);
        }
    }

    /** The user's own addresses in the order they were made. */
    public List<Address> addressesOf(String userId) {
        synchronized (lock) {
            return ownAddresses(userId);
        }
    }

    public Group group(int id) {
        synchronized (lock) {
            return groups.get(id);
        }
    }

    /** The user's default entry as {queryType, queryId}, or null. */
    public int[] defaultOf(String userId) {
        synchronized (lock) {
            int[] d = defaults.get(userId);
            return d == null ? null : d.clone();
        }
    }

    /** The feedback sent so far: userId, comment, appVersion, phoneType, phoneVersion, latitude, longitude, time. */
    public List<JSONObject> feedback() {
        synchronized (lock) {
            return new ArrayList<>(feedback);
        }
    }

    /** The uploads received so far. */
    public List<Upload> uploads() {
        synchronized (lock) {
            return new ArrayList<>(uploads.values());
        }
    }

    /** The file served at the path (under BASE_URL), or null. */
    Upload file(String path) {
        synchronized (lock) {
            return files.get(path);
        }
    }

    Upload newUpload(String userId, String fileName, String contentType, byte[] bytes, String baseUrl) {
        String id = String.valueOf(nextUploadId++);
        String safeName = fileName == null || fileName.isEmpty() ? "file" : fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        String path = "upload/" + id + "/" + safeName;
        Upload upload = new Upload(id, userId, fileName, contentType, bytes, baseUrl + path);
        uploads.put(id, upload);
        files.put(path, upload);
        return upload;
    }

    // ---- who sees what -------------------------------------------------------------------------

    List<Address> ownAddresses(String userId) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses.values()) {
            if (a.ownerId.equals(userId)) {
                list.add(a);
            }
        }
        return list;
    }

    List<Address> sharedAddresses(String userId) {
        List<Address> list = new ArrayList<>();
        for (Share s : shares.values()) {
            Address a = addresses.get(s.addressId);
            if (a != null && s.toUserId.equals(userId) && !list.contains(a)) {
                list.add(a);
            }
        }
        return list;
    }

    boolean sees(String userId, Address address) {
        return address.ownerId.equals(userId) || shareOf(address.id, userId) != null;
    }

    /** Own addresses first, then those shared with the user. */
    List<Address> visibleAddresses(String userId) {
        List<Address> list = ownAddresses(userId);
        list.addAll(sharedAddresses(userId));
        return list;
    }

    /**
     * The address ids an id stands for, as the app's (queryType, queryId) or addressId: null, ""
     * or 0 all the user's addresses, an address id that address, a group id the group's
     * addresses that the user still sees.
     */
    Set<Integer> scope(User user, Integer id) throws BizException {
        Set<Integer> ids = new LinkedHashSet<>();
        if (id == null || id == 0) {
            for (Address a : visibleAddresses(user.getId())) {
                ids.add(a.id);
            }
            return ids;
        }
        Address address = addresses.get(id);
        if (address != null && sees(user.getId(), address)) {
            ids.add(address.id);
            return ids;
        }
        Group group = groups.get(id);
        if (group != null && group.ownerId.equals(user.getId())) {
            for (Integer addressId : group.addressIds) {
                Address a = addresses.get(addressId);
                if (a != null && sees(user.getId(), a)) {
                    ids.add(a.id);
                }
            }
            return ids;
        }
        throw new BizException(BizErrors.NOT_FOUND, "用电地址不存在");
    }

    /** The bound terminals at the addresses, in the user's saved order, then by binding time. */
    List<Device> terminalsAt(Collection<Integer> addressIds) {
        List<Device> list = new ArrayList<>();
        for (Device d : catalogue.values()) {
            if (d.isBound() && d.addressId != null && addressIds.contains(d.addressId)) {
                list.add(d);
            }
        }
        list.sort((a, b) -> Long.compare(a.boundAt, b.boundAt));
        return list;
    }

    List<Device> inUserOrder(String userId, List<Device> terminals) {
        List<String> order = terminalOrder.get(userId);
        if (order == null || order.isEmpty()) {
            return terminals;
        }
        List<Device> sorted = new ArrayList<>(terminals);
        sorted.sort((a, b) -> Integer.compare(rank(order, a.serialNo), rank(order, b.serialNo)));
        return sorted;
    }

    private static int rank(List<String> order, String serialNo) {
        int i = order.indexOf(serialNo);
        return i < 0 ? Integer.MAX_VALUE : i;
    }

    /** A bound terminal the user sees (own or at an address shared with the user). */
    Device visibleTerminal(User user, String serialNo) throws BizException {
        Device device = serialNo == null ? null : catalogue.get(serialNo.trim());
        if (device == null || !device.isBound()) {
            throw new BizException(BizErrors.NOT_FOUND, "设备不存在");
        }
        if (device.ownerId.equals(user.getId())) {
            return device;
        }
        Address address = device.addressId == null ? null : addresses.get(device.addressId);
        if (address == null || !sees(user.getId(), address)) {
            throw new BizException(BizErrors.NOT_FOUND, "设备不存在");
        }
        return device;
    }

    /** A terminal the user owns; a shared one gives the share error. */
    Device ownTerminal(User user, String serialNo) throws BizException {
        Device device = visibleTerminal(user, serialNo);
        if (!device.ownerId.equals(user.getId())) {
            throw new BizException(BizErrors.NOT_ALLOWED, "共享设备不能修改");
        }
        return device;
    }

    /** A switch (box line or single switch) on a terminal the user sees. */
    Line visibleSwitch(User user, String serialNo) throws BizException {
        Line line = findSwitch(serialNo == null ? null : serialNo.trim());
        if (line == null || !line.terminal.isBound()) {
            throw new BizException(BizErrors.NOT_FOUND, "空开不存在");
        }
        visibleTerminal(user, line.terminal.serialNo);
        return line;
    }

    Line ownSwitch(User user, String serialNo) throws BizException {
        Line line = visibleSwitch(user, serialNo);
        if (!line.terminal.ownerId.equals(user.getId())) {
            throw new BizException(BizErrors.NOT_ALLOWED, "共享设备不能修改");
        }
        return line;
    }

    /** Unlocks the terminal's switches locked by users who no longer see it (a share ended, it moved). */
    void dropStaleLocks(Device device) {
        for (Line line : switchesOf(device)) {
            if (line.lockedUserId == null || line.lockedUserId.equals(device.ownerId)) {
                continue;
            }
            Address address = device.addressId == null ? null : addresses.get(device.addressId);
            if (address == null || !sees(line.lockedUserId, address)) {
                line.lockedUserId = null;
                line.lockedAt = 0;
            }
        }
    }

    /** The first locked switch of the terminal, or null. */
    static Line lockedSwitch(Device device) {
        for (Line line : switchesOf(device)) {
            if (line.isLocked()) {
                return line;
            }
        }
        return null;
    }

    /** SwitchLockModel {userId, userNickName, userPhone} of whoever locked the switch. */
    JSONObject lockOwner(Line line) {
        return lockOwner(line.lockedUserId);
    }

    /** SwitchLockModel {userId, userNickName, userPhone} of that user. */
    JSONObject lockOwner(String userId) {
        User locker = accounts.findById(userId);
        JSONObject json = new JSONObject(true);
        json.put("userId", userId);
        json.put("userNickName", locker == null ? "" : locker.getNickName());
        json.put("userPhone", locker == null ? "" : locker.getPhone());
        return json;
    }

    /** Whether a state code is a fault (anything but 0 正常, 2 在线, 3 离线). */
    static boolean isFault(String code) {
        return code != null && !code.isEmpty() && !STATE_NORMAL.equals(code) && !STATE_ONLINE.equals(code)
                && !STATE_OFFLINE.equals(code);
    }

    static Integer parseInt(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
