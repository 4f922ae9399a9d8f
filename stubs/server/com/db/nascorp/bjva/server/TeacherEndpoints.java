/*
 * Registers teacher routes on SchoolServer that read and change its in-memory JSON lists through
 * find, list and nextId, and answer through ok, fail or failData. Creating or updating class
 * attendance also writes each row's status name into the student's day record in the attendance
 * list. Period attendance is created on the first request that names a section and period but no
 * attId, with every student given the first listed status. Leaves move from status 1 to 4 or 5 by
 * the verifier, and from 4, or from 1 when there is no verifier, to 2 or 3 by the approver.
 * Balances subtract only leaves at status 2.
 */
package com.db.nascorp.bjva.server;

import static com.db.nascorp.bjva.server.SchoolServer.fail;
import static com.db.nascorp.bjva.server.SchoolServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.MonthDay;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Teacher jobs T01-T07: class and period attendance, own attendance, birthdays, circulars, my students and
 *  photo approvals, assessment marks, own leave with verification and approval. */
class TeacherEndpoints {

    static final int PAGE = 20;
    static final DateTimeFormatter DMY_SLASH = DateTimeFormatter.ofPattern("d/M/yyyy");
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("d-M-yyyy");
    static final String[] LEAVE_STATUS = {"", "New", "Approved", "Rejected", "Verified", "Verification Rejected"};

    static void register(SchoolServer s) {
        // T01 class attendance: create a day's attendance for a section, the day's boxes, a record's rows, updates
        s.route("/gw/mob/empUpdateStuAttn", r -> {
            if ("insert".equals(r.param("type"))) {
                LocalDate date = LocalDate.parse(r.param("date"), DMY_SLASH);
                int scId = r.intParam("scId");
                if (s.find("sections", "id", scId) == null) {
                    return failData("No such section");
                }
                if (classAttendance(s, scId, date) != null) {
                    return failData("Attendance already marked for this section and date");
                }
                JsonObject a = newAttendance(s, "classAttendance", scId, date, allRows(s, scId, r.intParam("stId")));
                a.addProperty("eid", r.user().get("eid").getAsInt());
                a.getAsJsonArray("rows").forEach(row -> studentDay(s, a, row.getAsJsonObject()));
                return ok(a.get("attId").getAsString());
            }
            return "update".equals(r.param("type")) ? updateRows(s, "classAttendance", r.param("data")) : failData("Unknown type");
        });
        s.route("/gw/mob/empViewStuAttn", r -> {
            String attId = r.param("attId");
            if (attId != null && !attId.isEmpty()) {
                JsonObject a = s.find("classAttendance", "attId", Integer.parseInt(attId));
                return a == null ? fail("No such attendance") : ok(rows(s, a));
            }
            LocalDate date = LocalDate.parse(r.param("date"), DMY_SLASH);
            JsonArray boxes = new JsonArray();
            for (JsonObject sec : staffSections(s, r.intParam("eid"), r.param("ut"))) {
                JsonObject a = classAttendance(s, sec.get("id").getAsInt(), date);
                JsonObject box = new JsonObject();
                box.addProperty("attId", a == null ? 0 : a.get("attId").getAsInt());
                box.add("clsId", sec.get("class_id"));
                box.add("secId", sec.get("id"));
                box.addProperty("date", r.param("date"));
                box.add("className", s.find("classes", "id", sec.get("class_id").getAsInt()).get("name"));
                box.add("section", sec.get("name"));
                boxes.add(box);
            }
            JsonObject d = new JsonObject();
            d.add("attendance", boxes);
            return ok(d);
        });
        // T01 period attendance: without a period, the employee's periods of the date by the timetable;
        // else a period's rows (made on first view, all present) and their update
        s.route("/gw/mob/empStuPeriodAttendance", r -> {
            if (r.param("secId") == null && r.intParam("attId") == 0) {
                return ok(periods(s, r.intParam("eid"), r.param("date")));
            }
            JsonObject a = r.intParam("attId") != 0 ? s.find("periodAttendance", "attId", r.intParam("attId")) : null;
            if (a == null) {
                if (s.find("subjects", "id", r.intParam("subId"), r.intParam("secId")) == null) {
                    return fail("No such subject for this section");
                }
                LocalDate date = LocalDate.parse(r.param("date"), DMY_SLASH);
                a = periodAttendance(s, r.intParam("secId"), r.intParam("pdId"), date);
                if (a == null) {
                    a = newAttendance(s, "periodAttendance", r.intParam("secId"), date,
                            allRows(s, r.intParam("secId"), s.list("attendanceStatuses").get(0).getAsJsonObject().get("id").getAsInt()));
                    a.addProperty("periodId", r.intParam("pdId"));
                    a.addProperty("subId", r.intParam("subId"));
                }
            }
            return ok(rows(s, a));
        });
        s.route("/gw/mob/empUpdStuPdWiseAttendance", r -> "update".equals(r.param("type"))
                ? updateRows(s, "periodAttendance", r.param("data")) : failData("Unknown type"));

        // T02 own attendance: a month (the latest on record when none is asked), optionally only days not present
        s.route("/gw/mob/getEmpMonthAttendance", r -> {
            int eid = r.intParam("eid");
            List<JsonObject> days = new ArrayList<>();
            YearMonth month = r.intParam("monthId") == 0 ? null : YearMonth.of(r.intParam("year"), r.intParam("monthId"));
            YearMonth latest = null;
            for (JsonElement e : s.list("staffAttendance")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("eid").getAsInt() == eid) {
                    days.add(o);
                    YearMonth m = YearMonth.from(LocalDate.parse(o.get("date").getAsString()));
                    latest = latest == null || m.isAfter(latest) ? m : latest;
                }
            }
            YearMonth shown = month != null ? month : latest != null ? latest : YearMonth.now();
            days.sort(Comparator.comparing(o -> o.get("date").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject o : days) {
                LocalDate date = LocalDate.parse(o.get("date").getAsString());
                if (YearMonth.from(date).equals(shown) && !("true".equals(r.param("notPr")) && "Present".equals(str(o, "status")))) {
                    JsonObject day = new JsonObject();
                    day.addProperty("day", date.getDayOfMonth());
                    day.add("inTime", o.get("inTime"));
                    day.add("outTime", o.get("outTime"));
                    day.add("status", o.get("status"));
                    day.addProperty("dayStr", date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
                    list.add(day);
                }
            }
            JsonObject d = new JsonObject();
            d.add("attendance", list);
            d.addProperty("monthYear", shown.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + shown.getYear());
            return ok(d);
        });

        // T03 birthdays of the employee's students from today to 30 days ahead, soonest first
        s.route("/gw/mob/empBthStuList", r -> {
            LocalDate today = LocalDate.now();
            Map<JsonObject, Long> next = new LinkedHashMap<>();
            for (JsonObject sec : staffSections(s, r.intParam("eid"), r.param("ut"))) {
                for (JsonObject st : students(s, sec.get("id").getAsInt())) {
                    MonthDay md = MonthDay.from(LocalDate.parse(st.get("dob").getAsString(), DateTimeFormatter.ofPattern("dd-MM-yyyy")));
                    LocalDate day = md.atYear(today.getYear()).isBefore(today) ? md.atYear(today.getYear() + 1) : md.atYear(today.getYear());
                    long in = ChronoUnit.DAYS.between(today, day);
                    if (in <= 30) {
                        next.put(st, in);
                    }
                }
            }
            JsonArray list = new JsonArray();
            next.entrySet().stream().sorted(Map.Entry.comparingByValue()).forEach(e -> {
                JsonObject o = studentRow(s, e.getKey());
                o.add("enrollmentNo", e.getKey().getAsJsonObject("enrollmentNo").get("data"));
                o.add("dob", e.getKey().get("dob"));
                list.add(o);
            });
            JsonObject d = new JsonObject();
            d.add("students", list);
            return ok(d);
        });

        // T04 circulars for staff: a teacher gets those sent to teachers, an admin all of them, filtered by fts
        s.route("/gw/mob/empCirculars", r -> ok(circulars(s, r.user().get("type").getAsString(), null)));
        s.route("/gw/mob/admCirculars", r -> ok(circulars(s, null, r.param("fts"))));

        // T05 my students (filters, fts, pages of PAGE) and the pending photo-change requests (proImgReqs; approval
        // /gw/mob/empAppRejStuProImage is in StartEndpoints)
        s.route("/gw/mob/empStuList", r -> {
            String fts = r.param("fts") == null ? null : r.param("fts").toLowerCase();
            JsonArray list = new JsonArray();
            for (JsonObject sec : staffSections(s, r.intParam("eid"), r.param("ut"))) {
                if ((r.intParam("clId") == 0 || sec.get("class_id").getAsInt() == r.intParam("clId"))
                        && (r.intParam("scId") == 0 || sec.get("id").getAsInt() == r.intParam("scId"))) {
                    for (JsonObject st : students(s, sec.get("id").getAsInt())) {
                        String enr = st.getAsJsonObject("enrollmentNo").get("data").getAsString();
                        if (fts == null || st.get("name").getAsString().toLowerCase().contains(fts) || enr.toLowerCase().contains(fts)) {
                            JsonObject o = studentRow(s, st);
                            o.add("enrollmentNo", st.get("enrollmentNo"));
                            o.add("mobileNo", st.get("mobileNo"));
                            o.addProperty("rollNo", st.get("rollNo").getAsString());
                            list.add(o);
                        }
                    }
                }
            }
            return ok(page(list, r.intParam("cursor")));
        });
        s.route("/gw/mob/empGetStuProImgChangeReq", r -> {
            JsonObject u = r.user();
            List<Integer> sections = new ArrayList<>();
            for (JsonObject sec : staffSections(s, r.intParam("eid"), u.get("type").getAsString())) {
                sections.add(sec.get("id").getAsInt());
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("proImgReqs")) {
                JsonObject q = e.getAsJsonObject();
                JsonObject st = s.find("students", "sid", q.get("sid").getAsInt());
                if (q.get("statusId").getAsInt() == 1 && sections.contains(st.get("section_id").getAsInt())) {
                    JsonObject o = new JsonObject();
                    o.add("id", q.get("id"));
                    o.add("name", st.get("name"));
                    o.add("enrollmentNo", st.getAsJsonObject("enrollmentNo").get("data"));
                    o.add("date", q.get("date"));
                    o.addProperty("oldImg", str(q, "oldImg") == null || str(q, "oldImg").isEmpty() ? null : abs(s, str(q, "oldImg")));
                    o.addProperty("newImg", abs(s, q.get("newImg").getAsString()));
                    list.add(o);
                }
            }
            return ok(page(list, r.intParam("cursor")));
        });

        // T06 assessment: the employee's class-sections and subjects, a subject's terms and activities, mark entry
        s.route("/gw/mob/getEmpExmClasses", r -> {
            Map<Integer, JsonObject> classes = new LinkedHashMap<>();
            List<Integer> seen = new ArrayList<>();
            for (JsonObject sub : staffSubjects(s, r.user())) {
                int clsId = sub.get("class_id").getAsInt(), secId = sub.get("section_id").getAsInt();
                if ((r.intParam("clsId") == 0 || clsId == r.intParam("clsId")) && !seen.contains(secId)) {
                    seen.add(secId);
                    JsonObject cls = s.find("classes", "id", clsId);
                    JsonObject c = classes.computeIfAbsent(clsId, k -> {
                        JsonObject o = cls.deepCopy();
                        o.add("sections", new JsonArray());
                        return o;
                    });
                    JsonObject sec = new JsonObject();
                    sec.addProperty("id", secId);
                    sec.addProperty("full_name", cls.get("name").getAsString() + "-" + s.find("sections", "id", secId).get("name").getAsString());
                    sec.add("class_id", cls);
                    c.getAsJsonArray("sections").add(sec);
                }
            }
            JsonArray list = new JsonArray();
            classes.values().forEach(list::add);
            JsonObject d = new JsonObject();
            d.add("classes", list);
            return ok(d);
        });
        s.route("/gw/mob/getEmpExmSubjects", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject sub : staffSubjects(s, r.user())) {
                if (sub.get("section_id").getAsInt() == r.intParam("secId")) {
                    JsonObject o = sub.deepCopy();
                    o.add("clsId", sub.get("class_id"));
                    o.add("secId", sub.get("section_id"));
                    list.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.add("subjects", list);
            return ok(d);
        });
        s.route("/gw/mob/getEmpExmTerms", r -> {
            Map<String, JsonArray> terms = new LinkedHashMap<>();
            for (JsonElement e : s.list("exmActivities")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("subId").getAsInt() == r.intParam("subId") && a.get("secId").getAsInt() == r.intParam("secId")) {
                    terms.computeIfAbsent(a.get("term").getAsString(), k -> new JsonArray()).add(a);
                }
            }
            JsonArray list = new JsonArray();
            terms.forEach((name, acts) -> {
                JsonObject t = new JsonObject();
                t.addProperty("name", name);
                t.add("activities", acts);
                list.add(t);
            });
            JsonObject d = new JsonObject();
            d.add("terms", list);
            return ok(d);
        });
        s.route("/gw/mob/getEmpExmStudents", r -> {
            JsonObject act = s.find("exmActivities", "id", r.intParam("actId"));
            if (act == null) {
                return fail("No such activity");
            }
            JsonArray active = new JsonArray(), inactive = new JsonArray();
            for (JsonObject st : students(s, act.get("secId").getAsInt())) {
                JsonObject res = null;
                for (JsonElement e : s.list("exmResults")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.get("actId").equals(act.get("id")) && o.get("sid").equals(st.get("sid"))) {
                        res = o;
                    }
                }
                if (res == null) {
                    res = new JsonObject();
                    res.addProperty("id", s.nextId("exmResults", "id"));
                    res.add("actId", act.get("id"));
                    res.add("sid", st.get("sid"));
                    s.list("exmResults").add(res);
                }
                JsonObject o = new JsonObject();
                o.add("id", res.get("id"));
                o.addProperty("image", st.has("img") ? abs(s, st.get("img").getAsString()) : null);
                o.add("name", st.get("name"));
                o.add("enrollment_no", st.getAsJsonObject("enrollmentNo").get("data"));
                o.addProperty("roll_no", st.get("rollNo").getAsString());
                JsonObject result = res.deepCopy();
                result.remove("id");
                o.add("result", result);
                (st.has("active") && !st.get("active").getAsBoolean() ? inactive : active).add(o);
            }
            JsonObject students = new JsonObject();
            if (active.size() > 0) {
                students.add("active", active);
            }
            if (inactive.size() > 0) {
                students.add("inactive", inactive);
            }
            JsonObject d = new JsonObject();
            d.add("students", students);
            d.add("entryType", act.get("entryType"));
            d.add("editable", act.get("editable"));
            d.add("grades", s.list("exmGrades"));
            d.add("abCases", s.list("exmAbCases"));
            return ok(d);
        });
        s.route("/gw/mob/updEmpExmStuResult", r -> {
            JsonArray sent = JsonParser.parseString(r.param("students")).getAsJsonArray();
            for (JsonElement e : sent) {
                JsonObject o = e.getAsJsonObject();
                JsonObject res = s.find("exmResults", "id", o.get("id").getAsInt());
                if (res == null) {
                    return fail("No such result");
                }
                JsonObject act = s.find("exmActivities", "id", res.get("actId").getAsInt());
                String marks = str(o.getAsJsonObject("result"), "marks");
                if (!act.get("editable").getAsBoolean()) {
                    return fail("Mark entry for " + act.get("name").getAsString() + " is closed");
                }
                if (marks != null && !marks.matches("\\d+(\\.\\d+)?") || marks != null && Double.parseDouble(marks) > act.get("mm").getAsDouble()) {
                    return fail("Marks of " + str(o, "name") + " must be a number up to " + act.get("mm").getAsString());
                }
            }
            for (JsonElement e : sent) {
                JsonObject res = s.find("exmResults", "id", e.getAsJsonObject().get("id").getAsInt());
                JsonObject result = e.getAsJsonObject().getAsJsonObject("result");
                for (String k : new String[]{"marks", "remarks", "grade_id", "ab_id"}) {
                    res.remove(k);
                    if (result.has(k)) {
                        res.add(k, result.get(k));
                    }
                }
            }
            return ok("OK");
        });

        // T07 own leave: balance, own list, leaves to verify and to approve, apply, delete, verify, approve
        s.route("/gw/mob/empLeaveBal", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("leaveTypes")) {
                JsonObject o = new JsonObject();
                o.add("name", e.getAsJsonObject().get("name"));
                o.addProperty("balance", number(balance(s, r.intParam("eid"), e.getAsJsonObject().get("id").getAsInt())));
                list.add(o);
            }
            return ok(list);
        });
        s.route("/gw/mob/empLeaves", r -> leaves(s, l -> l.get("eid").getAsInt() == r.intParam("eid")));
        s.route("/gw/mob/empOtherLeavesVerify", r -> leaves(s, l -> authority(s, l, "verifier") == r.intParam("eid")));
        s.route("/gw/mob/empOtherLeaves", r -> leaves(s, l -> authority(s, l, "approver") == r.intParam("eid")
                && l.get("eid").getAsInt() != r.intParam("eid") && (authority(s, l, "verifier") == 0 || l.get("stId").getAsInt() != 1)));
        s.route("/gw/mob/empApplyLeave", r -> {
            int eid = r.intParam("eid"), lt = r.intParam("lt");
            LocalDate fd = LocalDate.parse(r.param("fd"), DMY), td = LocalDate.parse(r.param("td"), DMY);
            if (td.isBefore(fd)) {
                return fail("Up to date is before the from date");
            }
            for (JsonElement e : s.list("staffLeaves")) {
                JsonObject l = e.getAsJsonObject();
                int st = l.get("stId").getAsInt();
                if (l.get("eid").getAsInt() == eid && st != 3 && st != 5 && !LocalDate.parse(l.get("td").getAsString(), DMY).isBefore(fd)
                        && !LocalDate.parse(l.get("fd").getAsString(), DMY).isAfter(td)) {
                    return fail("Leave already applied for these dates");
                }
            }
            JsonObject l = new JsonObject();
            l.addProperty("id", s.nextId("staffLeaves", "id"));
            l.addProperty("eid", eid);
            l.addProperty("lt", lt);
            for (String k : new String[]{"fd", "fdt", "td", "tdt", "rsn", "desc", "attachment"}) {
                l.addProperty(k, r.param(k));
            }
            l.addProperty("stId", 1);
            if (days(l) > balance(s, eid, lt)) {
                return fail("Insufficient leave balance");
            }
            s.list("staffLeaves").add(l);
            return ok("OK");
        });
        s.route("/gw/mob/empDelLeaveReq", r -> {
            JsonObject l = s.find("staffLeaves", "id", r.intParam("lid"));
            if (l == null || l.get("stId").getAsInt() != 1 || l.get("eid").getAsInt() != r.user().get("eid").getAsInt()) {
                return failData("Only your own new leave request can be deleted");
            }
            s.list("staffLeaves").remove(l);
            return ok("OK");
        });
        s.route("/gw/mob/empVerifyLeave", r -> decide(s, r, "verifier", 4, 5));
        s.route("/gw/mob/empAppRejLeave", r -> decide(s, r, "approver", 2, 3));
    }

    /** A failure that readers of CreateAtten (which shows data) and of err both understand. */
    static JsonObject failData(String msg) {
        JsonObject o = fail(msg);
        o.addProperty("data", msg);
        return o;
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** An admin's sections are all sections; a teacher's those he is class teacher of or teaches a subject in. */
    static List<JsonObject> staffSections(SchoolServer s, int eid, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("sections")) {
            JsonObject sec = e.getAsJsonObject();
            boolean teaches = sec.get("clsTeacher").getAsInt() == eid;
            for (JsonElement x : s.list("subjects")) {
                teaches |= x.getAsJsonObject().get("section_id").equals(sec.get("id")) && x.getAsJsonObject().get("eid").getAsInt() == eid;
            }
            if ("admin".equals(type) || teaches) {
                list.add(sec);
            }
        }
        return list;
    }

    static List<JsonObject> staffSubjects(SchoolServer s, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("subjects")) {
            if (user.get("type").getAsString().equals("admin") || e.getAsJsonObject().get("eid").equals(user.get("eid"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    /** The students of a section by roll number. */
    static List<JsonObject> students(SchoolServer s, int sectionId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("students")) {
            if (e.getAsJsonObject().get("section_id").getAsInt() == sectionId) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparingInt(o -> o.get("rollNo").getAsInt()));
        return list;
    }

    /** name, img, className and section of a student. */
    static JsonObject studentRow(SchoolServer s, JsonObject st) {
        JsonObject sec = s.find("sections", "id", st.get("section_id").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("img", st.has("img") ? abs(s, st.get("img").getAsString()) : null);
        o.add("name", st.get("name"));
        o.add("className", s.find("classes", "id", sec.get("class_id").getAsInt()).get("name"));
        o.add("section", sec.get("name"));
        return o;
    }

    static JsonObject page(JsonArray all, int cursor) {
        int p = Math.max(cursor, 1);
        JsonArray list = new JsonArray();
        for (int i = (p - 1) * PAGE; i < Math.min(all.size(), p * PAGE); i++) {
            list.add(all.get(i));
        }
        JsonObject d = new JsonObject();
        d.add("students", list);
        d.addProperty("cursor", p);
        d.addProperty("hn", all.size() > p * PAGE);
        return d;
    }

    static JsonObject periodAttendance(SchoolServer s, int sectionId, int periodId, LocalDate date) {
        for (JsonElement e : s.list("periodAttendance")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("section_id").getAsInt() == sectionId && o.get("periodId").getAsInt() == periodId
                    && LocalDate.parse(o.get("date").getAsString(), DMY_SLASH).equals(date)) {
                return o;
            }
        }
        return null;
    }

    /** The periods (Atten) that the timetable gives the employee on the date, by period; periodId counts from 1. */
    static JsonArray periods(SchoolServer s, int eid, String date) {
        LocalDate day = LocalDate.parse(date, DMY_SLASH);
        String weekday = day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("timetable")) {
            JsonObject t = e.getAsJsonObject();
            JsonArray subjects = t.getAsJsonArray("subjects");
            for (int p = 0; p < subjects.size() && t.get("day").getAsString().equals(weekday); p++) {
                JsonObject sub = s.find("subjects", "id", subjects.get(p).getAsInt(), t.get("section_id").getAsInt());
                if (sub.get("eid").getAsInt() == eid) {
                    JsonObject sec = s.find("sections", "id", t.get("section_id").getAsInt());
                    JsonObject a = periodAttendance(s, sec.get("id").getAsInt(), p + 1, day);
                    JsonObject o = new JsonObject();
                    o.addProperty("attId", a == null ? 0 : a.get("attId").getAsInt());
                    o.add("clsId", sec.get("class_id"));
                    o.add("secId", sec.get("id"));
                    o.addProperty("periodId", p + 1);
                    o.add("subId", sub.get("id"));
                    o.addProperty("date", date);
                    o.addProperty("clsSec", s.find("classes", "id", sec.get("class_id").getAsInt()).get("name").getAsString() + "-" + sec.get("name").getAsString());
                    o.add("period", s.list("timetablePeriods").get(p).getAsJsonObject().get("name"));
                    o.add("subject", sub.get("name"));
                    list.add(o);
                }
            }
        }
        list.sort(Comparator.comparingInt(o -> o.get("periodId").getAsInt()));
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** The section's attendance of a day; made from the students' day records (key "attendance") when any exist. */
    static JsonObject classAttendance(SchoolServer s, int sectionId, LocalDate date) {
        for (JsonElement e : s.list("classAttendance")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("section_id").getAsInt() == sectionId && LocalDate.parse(a.get("date").getAsString(), DMY_SLASH).equals(date)) {
                return a;
            }
        }
        JsonArray rows = new JsonArray();
        for (JsonObject st : students(s, sectionId)) {
            JsonObject day = studentDay(s, st.get("sid").getAsInt(), date);
            for (JsonElement x : day == null ? new JsonArray() : s.list("attendanceStatuses")) {
                if (x.getAsJsonObject().get("name").equals(day.get("status"))) {
                    JsonObject row = new JsonObject();
                    row.add("sid", st.get("sid"));
                    row.add("status_id", x.getAsJsonObject().get("id"));
                    row.addProperty("remarks", "");
                    rows.add(row);
                }
            }
        }
        return rows.size() == 0 ? null : newAttendance(s, "classAttendance", sectionId, date, rows);
    }

    static JsonObject studentDay(SchoolServer s, int sid, LocalDate date) {
        for (JsonElement e : s.list("attendance")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("sid").getAsInt() == sid && o.get("date").getAsString().equals(date.toString())) {
                return o;
            }
        }
        return null;
    }

    /** Writes a class attendance row into the student's day record, which the student and admin screens read. */
    static void studentDay(SchoolServer s, JsonObject a, JsonObject row) {
        LocalDate date = LocalDate.parse(a.get("date").getAsString(), DMY_SLASH);
        JsonObject day = studentDay(s, row.get("sid").getAsInt(), date);
        if (day == null) {
            day = new JsonObject();
            day.add("sid", row.get("sid"));
            day.addProperty("date", date.toString());
            day.add("periods", new JsonArray());
            s.list("attendance").add(day);
        }
        day.add("status", s.find("attendanceStatuses", "id", row.get("status_id").getAsInt()).get("name"));
    }

    /** Rows for all students of a section with one status. */
    static JsonArray allRows(SchoolServer s, int sectionId, int statusId) {
        JsonArray rows = new JsonArray();
        for (JsonObject st : students(s, sectionId)) {
            JsonObject row = new JsonObject();
            row.add("sid", st.get("sid"));
            row.addProperty("status_id", statusId);
            row.addProperty("remarks", "");
            rows.add(row);
        }
        return rows;
    }

    /** Keeps a new attendance record in list key; its rows get ids following those of the list. */
    static JsonObject newAttendance(SchoolServer s, String key, int sectionId, LocalDate date, JsonArray rows) {
        int rowId = 0;
        for (JsonElement e : s.list(key)) {
            for (JsonElement row : e.getAsJsonObject().getAsJsonArray("rows")) {
                rowId = Math.max(rowId, row.getAsJsonObject().get("id").getAsInt());
            }
        }
        for (JsonElement row : rows) {
            row.getAsJsonObject().addProperty("id", ++rowId);
        }
        JsonObject a = new JsonObject();
        a.addProperty("attId", s.nextId(key, "attId"));
        a.addProperty("section_id", sectionId);
        a.addProperty("date", date.format(DMY_SLASH));
        a.add("rows", rows);
        s.list(key).add(a);
        return a;
    }

    /** The rows of an attendance record as StudentAttendance: id, student, status, remarks. */
    static JsonArray rows(SchoolServer s, JsonObject a) {
        JsonArray list = new JsonArray();
        for (JsonElement e : a.getAsJsonArray("rows")) {
            JsonObject row = e.getAsJsonObject();
            JsonObject st = s.find("students", "sid", row.get("sid").getAsInt());
            JsonObject student = new JsonObject();
            student.add("name", st.get("name"));
            student.add("enrollmentNo", st.getAsJsonObject("enrollmentNo").get("data"));
            if (st.has("img")) {
                JsonObject img = new JsonObject();
                img.addProperty("servingUrl", abs(s, st.get("img").getAsString()));
                student.add("img", img);
            }
            JsonObject o = new JsonObject();
            o.add("id", row.get("id"));
            o.add("student", student);
            o.add("status", s.find("attendanceStatuses", "id", row.get("status_id").getAsInt()));
            o.add("remarks", row.get("remarks"));
            list.add(o);
        }
        return list;
    }

    /** Applies [{id, status_id, remarks}] to the rows of list key; class attendance also to the students' day records. */
    static JsonObject updateRows(SchoolServer s, String key, String data) {
        Map<Integer, JsonObject> rows = new LinkedHashMap<>(), records = new LinkedHashMap<>();
        for (JsonElement e : s.list(key)) {
            for (JsonElement row : e.getAsJsonObject().getAsJsonArray("rows")) {
                rows.put(row.getAsJsonObject().get("id").getAsInt(), row.getAsJsonObject());
                records.put(row.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
            }
        }
        JsonArray sent = JsonParser.parseString(data).getAsJsonArray();
        for (JsonElement e : sent) {
            JsonObject o = e.getAsJsonObject();
            if (!rows.containsKey(o.get("id").getAsInt()) || s.find("attendanceStatuses", "id", o.get("status_id").getAsInt()) == null) {
                return failData("No such attendance row or status");
            }
        }
        for (JsonElement e : sent) {
            JsonObject o = e.getAsJsonObject();
            JsonObject row = rows.get(o.get("id").getAsInt());
            row.addProperty("status_id", o.get("status_id").getAsInt());
            row.addProperty("remarks", o.has("remarks") ? o.get("remarks").getAsString() : "");
            if (key.equals("classAttendance")) {
                studentDay(s, records.get(o.get("id").getAsInt()), row);
            }
        }
        return ok("OK");
    }

    static JsonArray circulars(SchoolServer s, String to, String fts) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.list("staffCirculars")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            String text = (c.get("circular_no").getAsString() + " " + c.get("title").getAsString() + " " + c.get("description").getAsString()).toLowerCase();
            if ((to == null || c.getAsJsonArray("to").toString().contains("\"" + to + "\"")) && (fts == null || text.contains(fts.toLowerCase()))) {
                c.remove("to");
                if (c.has("attachment")) {
                    JsonObject a = c.getAsJsonObject("attachment");
                    a.addProperty("servingUrl", s.url(a.get("servingUrl").getAsString()));
                }
                list.add(c);
            }
        }
        list.sort(Comparator.comparing((JsonObject c) -> c.get("date").getAsString()).reversed());
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** The verifier or approver (eid, 0 when none) of the leave's employee. */
    static int authority(SchoolServer s, JsonObject leave, String role) {
        JsonObject a = s.find("leaveAuthorities", "eid", leave.get("eid").getAsInt());
        return a == null ? 0 : a.get(role).getAsInt();
    }

    static double days(JsonObject l) {
        LocalDate fd = LocalDate.parse(l.get("fd").getAsString(), DMY), td = LocalDate.parse(l.get("td").getAsString(), DMY);
        double d = ChronoUnit.DAYS.between(fd, td) + 1;
        d -= l.get("fdt").getAsInt() != 1 ? 0.5 : 0;
        d -= !td.equals(fd) && l.get("tdt").getAsInt() != 1 ? 0.5 : 0;
        return d;
    }

    /** The quota of a leave type less the days of the employee's approved leaves of that type. */
    static double balance(SchoolServer s, int eid, int lt) {
        JsonObject q = s.find("leaveQuota", "lt", lt);
        double left = q == null ? 0 : q.get("days").getAsDouble();
        for (JsonElement e : s.list("staffLeaves")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("eid").getAsInt() == eid && l.get("lt").getAsInt() == lt && l.get("stId").getAsInt() == 2) {
                left -= days(l);
            }
        }
        return left;
    }

    /** A data file's "/files/..." path as a URL of this server; other URLs as they are. */
    static String abs(SchoolServer s, String url) {
        return url.startsWith("/") ? s.url(url) : url;
    }

    static String number(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** The leaves matching the test as SelfLeaveData, newest first. */
    static JsonObject leaves(SchoolServer s, java.util.function.Predicate<JsonObject> test) {
        JsonArray list = new JsonArray();
        for (int i = s.list("staffLeaves").size() - 1; i >= 0; i--) {
            JsonObject l = s.list("staffLeaves").get(i).getAsJsonObject();
            if (test.test(l)) {
                JsonObject emp = s.find("staff", "id", l.get("eid").getAsInt());
                JsonObject o = new JsonObject();
                o.add("id", l.get("id"));
                o.add("stId", l.get("stId"));
                o.add("from", l.get("fd"));
                o.add("to", l.get("td"));
                o.add("type", s.find("leaveTypes", "id", l.get("lt").getAsInt()).get("name"));
                o.add("rsn", l.get("rsn"));
                o.addProperty("url", emp.has("img") ? abs(s, emp.get("img").getAsString()) : "");
                o.add("emp", emp.get("name"));
                o.addProperty("status", LEAVE_STATUS[l.get("stId").getAsInt()]);
                if (l.has("appRejBy")) {
                    o.add("appRejBy", s.find("staff", "id", l.get("appRejBy").getAsInt()).get("name"));
                    o.add("appRejOn", l.get("appRejOn"));
                }
                list.add(o);
            }
        }
        return ok(list);
    }

    /** Verification (verifier; a new leave) or approval (approver; a verified leave, or a new one that needs no verifier). */
    static JsonObject decide(SchoolServer s, SchoolServer.Request r, String role, int yes, int no) {
        JsonObject l = s.find("staffLeaves", "id", r.intParam("lid"));
        int st = l == null ? 0 : l.get("stId").getAsInt();
        boolean waiting = role.equals("verifier") ? st == 1 : st == 4 || st == 1 && authority(s, l, "verifier") == 0;
        if (l == null || authority(s, l, role) != r.intParam("eid") || !waiting) {
            return fail("This leave is not waiting for you");
        }
        if (r.intParam("stId") != yes && r.intParam("stId") != no) {
            return fail("Unknown status");
        }
        l.addProperty("stId", r.intParam("stId"));
        l.addProperty("appRejBy", r.intParam("eid"));
        l.addProperty("appRejOn", LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        l.addProperty("rem", r.param("rem"));
        return ok("OK");
    }
}
