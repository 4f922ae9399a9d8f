package com.db.nascorp.bjva.server;

import static com.db.nascorp.bjva.server.SchoolServer.fail;
import static com.db.nascorp.bjva.server.SchoolServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/** Admin student counts, class attendance and announcements; the gate desk's visitor log. */
class AdminVisitorEndpoints {

    static final int VISITOR_PAGE = 20;
    private static final Random RANDOM = new Random();

    static void register(SchoolServer s) {
        s.route("/gw/mob/admStuGenderCount", r -> {
            JsonArray sections = s.list("sections");
            JsonArray categories = new JsonArray();
            JsonArray boys = new JsonArray(), girls = new JsonArray(), all = new JsonArray();
            int boy = 0, girl = 0;
            for (JsonElement e : sections) {
                JsonObject sec = e.getAsJsonObject();
                categories.add(s.find("classes", "id", sec.get("class_id").getAsInt()).get("name").getAsString()
                        + "-" + sec.get("name").getAsString());
                int b = 0, g = 0;
                for (JsonElement st : s.list("students")) {
                    JsonObject o = st.getAsJsonObject();
                    if (o.get("section_id").getAsInt() == sec.get("id").getAsInt()) {
                        if (o.get("gender").getAsString().equals("Male")) b++; else g++;
                    }
                }
                boys.add(b);
                girls.add(g);
                all.add(b + g);
                boy += b;
                girl += g;
            }
            JsonArray series = new JsonArray();
            series.add(series("Boys", boys));
            series.add(series("Girls", girls));
            series.add(series("Total", all));
            JsonObject total = new JsonObject();
            total.addProperty("boy", boy);
            total.addProperty("girl", girl);
            total.addProperty("all", boy + girl);
            JsonObject d = new JsonObject();
            d.add("categories", categories);
            d.add("data", series);
            d.add("total", total);
            return ok(d);
        });

        // the day's attendance per section, counted from the students' attendance records of that date
        s.route("/gw/mob/admStuAttendance", r -> {
            String[] dmy = r.param("date").split("-");
            String date = dmy[2] + "-" + dmy[1] + "-" + dmy[0];
            List<String> statuses = Arrays.asList("Present", "Absent", "Leave");
            int[] total = new int[3];
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("sections")) {
                JsonObject sec = e.getAsJsonObject();
                int[] n = new int[3];
                boolean marked = false;
                for (JsonElement a : s.list("attendance")) {
                    JsonObject o = a.getAsJsonObject();
                    JsonObject st = s.find("students", "sid", o.get("sid").getAsInt());
                    int i = statuses.indexOf(o.get("status").getAsString());
                    if (o.get("date").getAsString().equals(date) && st.get("section_id").getAsInt() == sec.get("id").getAsInt()) {
                        marked = true;
                        if (i >= 0) {
                            n[i]++;
                            total[i]++;
                        }
                    }
                }
                if (marked) {
                    JsonObject row = counts(n);
                    row.addProperty("name", s.find("classes", "id", sec.get("class_id").getAsInt()).get("name").getAsString()
                            + " - " + sec.get("name").getAsString());
                    list.add(row);
                }
            }
            JsonObject d = new JsonObject();
            d.add("total", counts(total));
            d.add("list", list);
            return ok(d);
        });

        s.route("/gw/mob/admAddAnnouncement", r -> {
            if (blank(r.param("title")) || blank(r.param("desc"))) {
                return fail("Title and description are required");
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", s.nextId("announcements", "id"));
            a.addProperty("date", r.param("dt"));
            a.addProperty("title", r.param("title"));
            a.addProperty("desc", r.param("desc"));
            // for 1 employees, 2 students, 3 both; "all" is every department / section
            int forId = r.intParam("forId");
            a.add("departments", forId == 2 ? new JsonArray() : r.intParam("allDept") == 1 ? allIds(s, "departments") : ids(r.param("departments")));
            a.add("sections", forId == 1 ? new JsonArray() : r.intParam("allSec") == 1 ? allIds(s, "sections") : ids(r.param("sections")));
            a.add("reads", new JsonArray());
            s.list("announcements").add(a);
            return ok("Announcement saved");
        });

        s.route("/gw/mob/getAddVisitorConfig", r -> {
            JsonObject d = s.data.getAsJsonObject("visitorMasters").deepCopy();
            JsonArray employees = new JsonArray();
            for (JsonElement e : s.list("staff")) {
                employees.add(idName(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject().get("name").getAsString()));
            }
            d.add("employees", employees);
            return ok(d);
        });

        // newest entries first, VISITOR_PAGE a page; fts matches the visitor's name or number, date the visit's day
        s.route("/gw/mob/empGetVisitorList", r -> {
            String fts = blank(r.param("fts")) ? null : r.param("fts").toLowerCase();
            String date = blank(r.param("date")) ? null : r.param("date");
            int page = Math.max(1, r.intParam("cursor"));
            JsonArray entries = s.list("visitorEntries");
            JsonArray matches = new JsonArray();
            for (int i = entries.size() - 1; i >= 0; i--) {
                JsonObject e = entries.get(i).getAsJsonObject();
                JsonObject p = s.find("visitorPersons", "id", e.get("vid").getAsInt());
                if ((date == null || date.equals(e.get("date").getAsString())) && (fts == null
                        || p.get("name").getAsString().toLowerCase().contains(fts) || p.get("contact_no").getAsString().contains(fts))) {
                    matches.add(e);
                }
            }
            JsonArray visitors = new JsonArray();
            for (int i = (page - 1) * VISITOR_PAGE; i < Math.min(matches.size(), page * VISITOR_PAGE); i++) {
                visitors.add(visitorJson(s, matches.get(i).getAsJsonObject()));
            }
            JsonObject d = new JsonObject();
            d.addProperty("cursor", page);
            d.addProperty("fts", r.param("fts"));
            d.addProperty("hn", page * VISITOR_PAGE < matches.size());
            d.addProperty("hp", page > 1);
            d.add("visitors", visitors);
            return ok(d);
        });

        // a returning visitor: the person with that number and the details of his last visit
        s.route("/gw/mob/getVisitorOnMobNo", r -> {
            JsonObject p = null;
            for (JsonElement e : s.list("visitorPersons")) {
                if (e.getAsJsonObject().get("contact_no").getAsString().equals(r.param("mobileNo"))) {
                    p = e.getAsJsonObject();
                }
            }
            if (p == null) {
                return fail("No visitor with this mobile number");
            }
            JsonObject visitor = new JsonObject();
            for (JsonElement e : s.list("visitorEntries")) {
                if (e.getAsJsonObject().get("vid").getAsInt() == p.get("id").getAsInt()) {
                    visitor = visitorJson(s, e.getAsJsonObject());
                }
            }
            visitor.add("visitor_id", personJson(s, p));
            JsonObject d = new JsonObject();
            d.add("visitor", visitor);
            return ok(d);
        });

        s.route("/gw/mob/getFtsStudents", r -> {
            String fts = r.param("fts") == null ? "" : r.param("fts").toLowerCase();
            JsonArray students = new JsonArray();
            for (JsonElement e : s.list("students")) {
                JsonObject st = e.getAsJsonObject();
                String enrollment = st.getAsJsonObject("enrollmentNo").get("data").getAsString();
                if (st.get("name").getAsString().toLowerCase().contains(fts) || enrollment.toLowerCase().contains(fts)) {
                    JsonObject sec = s.find("sections", "id", st.get("section_id").getAsInt());
                    JsonObject o = new JsonObject();
                    o.add("id", st.get("sid"));
                    o.add("profileId", st.get("pid"));
                    o.add("name", st.get("name"));
                    o.addProperty("enrollmentNo", enrollment);
                    o.add("cls", s.find("classes", "id", sec.get("class_id").getAsInt()).get("name"));
                    o.add("sec", sec.get("name"));
                    students.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.add("students", students);
            return ok(d);
        });

        // with outTime: the check-out of entry id; else a new entry, for person id when the desk knows him (the
        // screens send the person's id there), otherwise for a new person
        s.route("/gw/mob/addVisitorEnt", r -> {
            if (!blank(r.param("outTime"))) {
                JsonObject e = s.find("visitorEntries", "id", r.intParam("id"));
                if (e == null) {
                    return fail("No such visit");
                }
                e.addProperty("out_time", r.param("outTime"));
                return ok("Out time updated");
            }
            if (blank(r.param("name")) || blank(r.param("contactNo"))) {
                return fail("Name and contact number are required");
            }
            if (r.intParam("toMeetId") == 1 && r.intParam("toMeetEmpId") != 0
                    && s.find("staff", "id", r.intParam("toMeetEmpId")) == null) {
                return fail("No such employee");
            }
            if (r.intParam("toMeetId") == 2 && s.find("students", "sid", r.intParam("toMeetStuId")) == null) {
                return fail("No such student");
            }
            JsonObject p = blank(r.param("id")) ? null : s.find("visitorPersons", "id", r.intParam("id"));
            if (p == null) {
                p = new JsonObject();
                p.addProperty("id", s.nextId("visitorPersons", "id"));
                p.addProperty("verified", false);
                s.list("visitorPersons").add(p);
            }
            p.addProperty("name", r.param("name"));
            p.addProperty("contact_no", r.param("contactNo"));
            if (!blank(r.param("img"))) {
                p.add("image", JsonParser.parseString(r.param("img")));
            }
            JsonObject e = new JsonObject();
            e.addProperty("id", s.nextId("visitorEntries", "id"));
            e.add("vid", p.get("id"));
            e.addProperty("date", r.param("date"));
            e.addProperty("in_time", new SimpleDateFormat("hh:mm aa", Locale.ENGLISH).format(new Date()));
            for (String k : new String[]{"toMeetId", "toMeetEmpId", "toMeetStuId", "catId", "relId", "cardId"}) {
                e.addProperty(k, r.intParam(k));
            }
            e.addProperty("company", r.param("comp"));
            e.addProperty("address", r.param("add"));
            e.addProperty("reason", r.param("reason"));
            e.addProperty("remarks", r.param("remarks"));
            e.addProperty("statusId", 1);
            // a pick-up (saved with OTP) waits for the code sent to the student's parent
            boolean pickup = r.intParam("otp") == 1;
            e.addProperty("pickOtpVerified", !pickup);
            if (pickup) {
                // The code is only stored on the entry, where verifyVisitorPickupOTP compares it.
                // Nothing here sends it to the student's parent.
                e.addProperty("pickOtp", otp());
            }
            s.list("visitorEntries").add(e);
            return ok("Visitor saved");
        });

        s.route("/gw/mob/verifyVisitorPickupOTP", r -> {
            JsonObject e = s.find("visitorEntries", "id", r.intParam("id"));
            if (e == null || !e.has("pickOtp") || !e.get("pickOtp").getAsString().equals(r.param("otp"))) {
                return fail("Invalid OTP");
            }
            e.addProperty("pickOtpVerified", true);
            return ok("Pick-up verified");
        });

        s.route("/gw/mob/sendVisitorMobNoVerifyOTP", r -> {
            JsonObject p = s.find("visitorPersons", "id", r.intParam("vId"));
            if (p == null) {
                return fail("No such visitor");
            }
            // The code is only stored on the person record, where validateVisitorMobNoOTP compares
            // it. Nothing in this code delivers it to the number, even though the reply says it
            // was sent.
            p.addProperty("otp", otp());
            return ok("OTP sent to " + p.get("contact_no").getAsString());
        });

        s.route("/gw/mob/validateVisitorMobNoOTP", r -> {
            JsonObject p = s.find("visitorPersons", "id", r.intParam("vId"));
            if (p == null || !p.has("otp") || !p.get("otp").getAsString().equals(r.param("otp"))) {
                return fail("Invalid OTP");
            }
            p.addProperty("verified", true);
            p.remove("otp");
            return ok("Mobile number verified");
        });
    }

    /** A visitorEntries record as the app's Visitors (and Visitor) entity reads it. */
    private static JsonObject visitorJson(SchoolServer s, JsonObject e) {
        JsonObject p = s.find("visitorPersons", "id", e.get("vid").getAsInt());
        JsonObject masters = s.data.getAsJsonObject("visitorMasters");
        JsonObject v = new JsonObject();
        v.addProperty("id", e.get("id").getAsString());
        v.add("name", p.get("name"));
        v.add("date", e.get("date"));
        v.add("in_time", e.get("in_time"));
        v.add("out_time", e.has("out_time") ? e.get("out_time") : JsonNull.INSTANCE);
        v.add("company", e.get("company"));
        v.add("address", e.get("address"));
        v.add("reason", e.get("reason"));
        v.add("remarks", e.get("remarks"));
        v.add("visitor_id", personJson(s, p));
        v.add("to_meet_id", master(masters, "meetWith", e.get("toMeetId").getAsInt()));
        v.add("category_id", master(masters, "categories", e.get("catId").getAsInt()));
        v.add("relation_id", master(masters, "relations", e.get("relId").getAsInt()));
        v.add("card_id", master(masters, "visitingCards", e.get("cardId").getAsInt()));
        v.add("status_id", master(masters, "statuses", e.get("statusId").getAsInt()));
        // the person met, as toMeetId says: the employee, or the student (by profile)
        JsonObject emp = e.get("toMeetId").getAsInt() == 1 ? s.find("staff", "id", e.get("toMeetEmpId").getAsInt()) : null;
        JsonObject stu = e.get("toMeetId").getAsInt() == 2 ? s.find("students", "sid", e.get("toMeetStuId").getAsInt()) : null;
        if (emp != null) {
            v.add("employee_id", idName(emp.get("id").getAsInt(), emp.get("name").getAsString()));
        }
        v.add("profile_id", emp != null ? idName(emp.get("id").getAsInt(), emp.get("name").getAsString())
                : stu != null ? idName(stu.get("pid").getAsInt(), stu.get("name").getAsString()) : new JsonObject());
        v.add("verified", p.get("verified"));
        v.add("pickOtpVerified", e.get("pickOtpVerified"));
        return v;
    }

    private static JsonObject personJson(SchoolServer s, JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("id", p.get("id"));
        o.add("name", p.get("name"));
        o.add("contact_no", p.get("contact_no"));
        if (p.has("image")) {
            JsonObject image = p.getAsJsonObject("image").deepCopy();
            if (image.get("servingUrl").getAsString().startsWith("/")) {
                image.addProperty("servingUrl", s.url(image.get("servingUrl").getAsString()));
            }
            o.add("image", image);
        }
        return o;
    }

    private static JsonElement master(JsonObject masters, String key, int id) {
        for (JsonElement e : masters.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e;
            }
        }
        return JsonNull.INSTANCE;
    }

    private static JsonObject series(String name, JsonArray data) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.add("data", data);
        return o;
    }

    private static JsonObject counts(int[] n) {
        JsonObject o = new JsonObject();
        o.addProperty("p", String.valueOf(n[0]));
        o.addProperty("a", String.valueOf(n[1]));
        o.addProperty("l", String.valueOf(n[2]));
        return o;
    }

    private static JsonObject idName(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        return o;
    }

    /** "[1, 2]" as sent by the app (null when "all") -> [1,2]. */
    private static JsonArray ids(String list) {
        JsonArray a = new JsonArray();
        if (list != null) {
            for (String id : list.replaceAll("[\\[\\] ]", "").split(",")) {
                if (!id.isEmpty()) {
                    a.add(Integer.parseInt(id));
                }
            }
        }
        return a;
    }

    private static JsonArray allIds(SchoolServer s, String key) {
        JsonArray a = new JsonArray();
        for (JsonElement e : s.list(key)) {
            a.add(e.getAsJsonObject().get("id"));
        }
        return a;
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String otp() {
        return String.valueOf(1000 + RANDOM.nextInt(9000));
    }
}
