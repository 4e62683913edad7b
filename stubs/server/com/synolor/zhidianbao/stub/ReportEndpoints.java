// Part of the in-memory backend stand-in on loopback: electricity statistics (app/report/…) summed
// from the energy readings the Store holds, over an address, a group or all of a user's addresses.
package com.synolor.zhidianbao.stub;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Registers the report endpoints. The scope is (queryType, queryId) as the address list gives
 * them: id 0 all the user's addresses, an address id, or a group id. A terminal's energy is the
 * sum of the readings of its serial and of its switches' serials.
 * <p>
 * Charts (ElecUseChartModel): byType 1 hours, 2 days, 3 months; range buckets ending with the one
 * that holds rangeStart ("2019-3-31 23:59:59", the end of the span despite its name), or now.
 * value[i] is a bucket's kWh; previousRatio[i] (环比) and previousDiffer[i] compare it with the
 * bucket before; linkRatio[i] (同比) with the same bucket a day (hours), a month (days) or a year
 * (months) earlier; previousMonthLinkRatio and previousMonthDiffer compare the span's total with
 * the span that much earlier. Ratios are percentages, 0 when the earlier value is 0.
 */
final class ReportEndpoints {

    private static final DateTimeFormatter[] RANGE_FORMATS = {
            DateTimeFormatter.ofPattern("yyyy-M-d H:m:s"),
            DateTimeFormatter.ofPattern("yyyy-M-d H:m"),
    };

    private ReportEndpoints() {
    }

    static void register(BackendServer server) {
        Store store = server.store();

        // QueryInfoBean {queryType, queryId} -> HomeUserElecUseModel {terminalCnt, dailyElec,
        // monthlyElec, totalElec, yearElec}: today, this month, this year and all time (kWh)
        server.on("app/report/userElecUse", (user, body) -> {
            List<Store.Device> terminals = store.terminalsAt(store.scope(user, Params.integer(body, "queryId")));
            Set<String> serials = store.energySerials(terminals);
            LocalDate today = store.localNow().toLocalDate();
            long dayStart = millis(store, today.atStartOfDay());
            long monthStart = millis(store, today.withDayOfMonth(1).atStartOfDay());
            long yearStart = millis(store, today.withDayOfYear(1).atStartOfDay());
            long dayEnd = millis(store, today.plusDays(1).atStartOfDay());
            long monthEnd = millis(store, today.withDayOfMonth(1).plusMonths(1).atStartOfDay());
            long yearEnd = millis(store, today.withDayOfYear(1).plusYears(1).atStartOfDay());
            JSONObject json = new JSONObject(true);
            json.put("terminalCnt", terminals.size());
            json.put("dailyElec", TerminalEndpoints.number(store.energy(serials, dayStart, dayEnd)));
            json.put("monthlyElec", TerminalEndpoints.number(store.energy(serials, monthStart, monthEnd)));
            json.put("totalElec", TerminalEndpoints.number(store.energy(serials, Long.MIN_VALUE, Long.MAX_VALUE)));
            json.put("yearElec", TerminalEndpoints.number(store.energy(serials, yearStart, yearEnd)));
            return json;
        });

        // ElecUseChartBean {queryType, queryId, byType, range} or YearElecUseChartBean {+ rangeStart}
        server.on("app/report/elecUse", (user, body) -> {
            Set<String> serials = store.energySerials(store.terminalsAt(store.scope(user, Params.integer(body, "queryId"))));
            int byType = Params.requireInt(body, "byType", "请选择统计方式");
            if (byType < 1 || byType > 3) {
                throw BizException.badParam("统计方式错误");
            }
            Integer range = Params.integer(body, "range");
            int n = range == null || range <= 0 ? (byType == 1 ? 24 : byType == 2 ? 30 : 12) : range;
            if (n > 400) {
                throw BizException.badParam("统计范围过大");
            }
            String rangeStart = Params.text(body, "rangeStart");
            LocalDateTime end = rangeStart == null ? store.localNow() : parseRange(rangeStart);
            return chart(store, serials, byType, n, end);
        });

        // QueryInfoBean {queryType, queryId} -> TerminalsStatusModel {statusCode "0" 正常 / "1" 异常,
        // statusName}: abnormal when a terminal or switch in scope is in a fault state
        server.on("app/report/userTerminalsStatus", (user, body) -> {
            List<Store.Device> terminals = store.terminalsAt(store.scope(user, Params.integer(body, "queryId")));
            int faults = 0;
            for (Store.Device d : terminals) {
                boolean fault = Store.isFault(d.statusCode);
                for (Store.Line line : d.lines) {
                    fault |= Store.isFault(line.statusCode);
                }
                if (fault) {
                    faults++;
                }
            }
            JSONObject json = new JSONObject(true);
            json.put("statusCode", faults == 0 ? "0" : "1");
            json.put("statusName", faults == 0 ? "正常" : "异常");
            return json;
        });
    }

    static JSONObject chart(Store store, Set<String> serials, int byType, int n, LocalDateTime end) {
        ChronoUnit unit = byType == 1 ? ChronoUnit.HOURS : byType == 2 ? ChronoUnit.DAYS : ChronoUnit.MONTHS;
        ChronoUnit parent = byType == 1 ? ChronoUnit.DAYS : byType == 2 ? ChronoUnit.MONTHS : ChronoUnit.YEARS;
        LocalDateTime last = byType == 1 ? end.truncatedTo(ChronoUnit.HOURS)
                : byType == 2 ? end.toLocalDate().atStartOfDay()
                : end.toLocalDate().withDayOfMonth(1).atStartOfDay();
        LocalDateTime first = last.minus(n - 1, unit);

        List<String> time = new ArrayList<>();
        List<Float> value = new ArrayList<>();
        List<Float> linkRatio = new ArrayList<>();
        List<Float> previousRatio = new ArrayList<>();
        List<Float> previousDiffer = new ArrayList<>();
        double before = energy(store, serials, first.minus(1, unit), first);
        double total = 0;
        double max = 0;
        double hiRatio = 0;
        double loRatio = 0;
        for (int i = 0; i < n; i++) {
            LocalDateTime start = first.plus(i, unit);
            LocalDateTime stop = start.plus(1, unit);
            double v = energy(store, serials, start, stop);
            double sameEarlier = energy(store, serials, start.minus(1, parent), stop.minus(1, parent));
            double chain = ratio(v, before);
            double link = ratio(v, sameEarlier);
            time.add(byType == 1 ? start.getHour() + ":00" : byType == 2 ? start.getDayOfMonth() + "日"
                    : start.getMonthValue() + "月");
            value.add(round(v));
            previousRatio.add(round(chain));
            linkRatio.add(round(link));
            previousDiffer.add(round(v - before));
            total += v;
            max = Math.max(max, v);
            hiRatio = Math.max(hiRatio, Math.max(chain, link));
            loRatio = Math.min(loRatio, Math.min(chain, link));
            before = v;
        }
        double earlierTotal = energy(store, serials, first.minus(1, parent), last.plus(1, unit).minus(1, parent));

        JSONObject json = new JSONObject(true);
        json.put("time", time);
        json.put("value", value);
        json.put("linkRatio", linkRatio);
        json.put("previousRatio", previousRatio);
        json.put("previousDiffer", previousDiffer);
        json.put("maxValue", (float) niceCeil(max * 1.1));
        json.put("minValue", 0f);
        json.put("maxRatio", hiRatio == 0 && loRatio == 0 ? 100f : (float) (hiRatio > 0 ? niceCeil(hiRatio) : 0));
        json.put("minRatio", (float) (loRatio < 0 ? -niceCeil(-loRatio) : 0));
        json.put("valueSplitNum", 5);
        json.put("ratioSplitNum", 5);
        json.put("totalElec", round2(total));
        json.put("averageElec", round2(total / n));
        json.put("previousMonthLinkRatio", round2(ratio(total, earlierTotal)));
        json.put("previousMonthDiffer", round2(total - earlierTotal));
        return json;
    }

    static LocalDateTime parseRange(String text) throws BizException {
        for (DateTimeFormatter f : RANGE_FORMATS) {
            try {
                return LocalDateTime.parse(text, f);
            } catch (DateTimeParseException ignored) {
                // next pattern
            }
        }
        try {
            return LocalDate.parse(text, DateTimeFormatter.ofPattern("yyyy-M-d")).atTime(23, 59, 59);
        } catch (DateTimeParseException e) {
            throw BizException.badParam("时间格式错误");
        }
    }

    private static double energy(Store store, Set<String> serials, LocalDateTime from, LocalDateTime to) {
        return store.energy(serials, millis(store, from), millis(store, to));
    }

    static long millis(Store store, LocalDateTime t) {
        return t.atZone(store.zone()).toInstant().toEpochMilli();
    }

    /** (a - b) / b in percent, 0 when b is 0. */
    static double ratio(double a, double b) {
        return b == 0 ? 0 : (a - b) / b * 100;
    }

    /** 1, 2 or 5 times a power of ten, at least x (1 for 0). */
    static double niceCeil(double x) {
        if (x <= 0) {
            return 1;
        }
        double exp = Math.pow(10, Math.floor(Math.log10(x)));
        double f = x / exp;
        double nice = f <= 1 ? 1 : f <= 2 ? 2 : f <= 5 ? 5 : 10;
        return nice * exp;
    }

    private static float round(double v) {
        return (float) round2(v);
    }

    private static double round2(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
