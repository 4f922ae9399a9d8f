package com.db.nascorp.bjva.server;

import static com.db.nascorp.bjva.server.SchoolServer.fail;
import static com.db.nascorp.bjva.server.SchoolServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Teacher homework, remarks, class broadcast and group posts, staff chat, student leaves, transport attendance and
 *  the staff gallery. An admin sees every class and student, a teacher those he teaches or is class teacher of. */
class TeacherClassEndpoints {

    static void register(SchoolServer s) {
        s.route("/gw/mob/empAssignments", r -> {
            // approved homework is listed as "informatives"
            JsonObject d = new JsonObject();
            for (String t : new String[]{"pending", "informatives", "rejected"}) {
                d.add(t, new JsonArray());
            }
            for (JsonElement e : StudentInfoEndpoints.newest(s, "assignments", admin(r) ? null : "eid", r.intParam("eid"))) {
                JsonObject a = e.getAsJsonObject();
                JsonObject sec = s.find("sections", "id", a.get("section_id").getAsInt());
                if (r.intParam("clId") == 0 || sec.get("class_id").getAsInt() == r.intParam("clId")) {
                    JsonObject h = new JsonObject();
                    h.add("id", a.get("id"));
                    h.add("name", a.get("name"));
                    h.add("className", name(s, "classes", sec.get("class_id").getAsInt()));
                    h.add("section", sec.get("name"));
                    h.add("subject", name(s, "subjects", a.get("subject_id").getAsInt()));
                    h.add("date", a.get("date"));
                    h.add("description", a.get("desc"));
                    h.add("givenBy", name(s, "staff", a.get("eid").getAsInt()));
                    h.add("type", name(s, "assignmentTypes", a.get("type_id").getAsInt()));
                    h.add("attachments", a.get("attachments"));
                    String status = a.get("status").getAsString();
                    d.getAsJsonArray(status.equals("approved") ? "informatives" : status).add(h);
                }
            }
            return ok(d);
        });

        // one assignment per chosen section; the app sends dates as d/M/yyyy
        s.route("/gw/mob/empAddAssignment", r -> {
            JsonArray files = new JsonArray();
            for (String k : new String[]{"attachment", "attachment2", "attachment3", "attachment4", "attachment5"}) {
                if (file(r.param(k)) != JsonNull.INSTANCE) {
                    files.add(file(r.param(k)));
                }
            }
            for (int section : ids(r.param("sections"))) {
                JsonObject a = new JsonObject();
                a.addProperty("id", s.nextId("assignments", "id"));
                a.addProperty("eid", r.user().get("eid").getAsInt());
                a.addProperty("section_id", section);
                a.addProperty("subject_id", r.intParam("subId"));
                a.addProperty("type_id", r.intParam("typeId"));
                a.addProperty("name", r.param("name"));
                a.addProperty("desc", r.param("desc"));
                a.addProperty("date", dmy(r.param("date")));
                if (Boolean.parseBoolean(r.param("ndSub"))) {
                    a.addProperty("lsd", dmy(r.param("lsd")));
                }
                a.addProperty("status", "approved");
                a.add("attachments", files);
                s.list("assignments").add(a);
            }
            return ok("Data saved successfully");
        });

        s.route("/gw/mob/empRemarks", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : StudentInfoEndpoints.newest(s, "remarks", admin(r) ? null : "eid", r.intParam("eid"))) {
                JsonObject m = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("date", m.get("date"));
                o.add("type", name(s, "types", m.get("typeId").getAsInt()));
                o.add("category", name(s, "categories", m.get("categoryId").getAsInt()));
                o.add("remarks", m.get("remarks"));
                o.add("givenBy", name(s, "staff", m.get("eid").getAsInt()));
                o.add("studentName", s.find("students", "sid", m.get("sid").getAsInt()).get("name"));
                o.add("attachment", m.get("attachment"));
                out.add(o);
            }
            return ok(out);
        });

        s.route("/gw/mob/empGetStuRemarkConfig", r -> {
            JsonObject d = s.data.getAsJsonObject("remarkConfig").deepCopy();
            JsonArray classes = new JsonArray();
            JsonArray sections = new JsonArray();
            for (int id : sections(s, r.user())) {
                JsonObject sec = s.find("sections", "id", id).deepCopy();
                sec.addProperty("full_name", fullName(s, id));
                sections.add(sec);
                JsonObject cls = s.find("classes", "id", sec.get("class_id").getAsInt());
                if (!classes.contains(cls)) {
                    classes.add(cls);
                }
            }
            d.add("classes", classes);
            d.add("sections", sections);
            return ok(d);
        });

        s.route("/gw/mob/empStuOnClsSec", r -> {
            JsonArray students = new JsonArray();
            for (JsonElement e : s.list("students")) {
                JsonObject st = e.getAsJsonObject();
                if (st.get("section_id").getAsInt() == r.intParam("scId")
                        && s.find("sections", "id", r.intParam("scId")).get("class_id").getAsInt() == r.intParam("clsId")) {
                    JsonObject o = new JsonObject();
                    o.add("id", st.get("sid"));
                    o.add("name", st.get("name"));
                    o.add("enrollmentNo", st.get("enrollmentNo"));
                    students.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.add("students", students);
            return ok(d);
        });

        s.route("/gw/mob/empAddStuRemarks", r -> {
            for (int sid : ids(r.param("students"))) {
                JsonObject m = new JsonObject();
                m.addProperty("id", s.nextId("remarks", "id"));
                m.addProperty("sid", sid);
                m.add("eid", r.user().get("eid"));
                m.addProperty("typeId", r.intParam("typeId"));
                m.addProperty("categoryId", r.intParam("categoryId"));
                m.addProperty("remarks", r.param("remarks"));
                m.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                m.add("attachment", file(r.param("attachment")));
                s.list("remarks").add(m);
            }
            return ok("OK");
        });

        s.route("/gw/mob/empGetClsBrdSections", r -> {
            JsonArray out = new JsonArray();
            for (int id : sections(s, r.user())) {
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("name", fullName(s, id));
                out.add(o);
            }
            return ok(out);
        });

        s.route("/gw/mob/empAddClsBrdMessage", r -> {
            JsonArray sections = new JsonArray();
            for (int id : ids(r.param("sections"))) {
                if (!sections(s, r.user()).contains(id)) {
                    return fail("You do not teach section " + id);
                }
                sections.add(id);
            }
            JsonObject b = post(s, "broadcasts", r);
            b.add("sections", sections);
            return ok("Data Updated Successfully");
        });

        s.route("/gw/mob/empCommGroupCompose", r -> {
            JsonObject g = s.find("commGroups", "id", r.intParam("groupId"));
            if (g == null || !admin(r) && !g.getAsJsonArray("staff").contains(r.user().get("eid"))) {
                return fail("You are not a member of this group");
            }
            JsonObject m = post(s, "groupMsgs", r);
            m.addProperty("groupId", r.intParam("groupId"));
            for (String k : new String[]{"father", "mother", "unicode", "sms"}) {
                m.addProperty(k, r.param(k));
            }
            return ok("Data saved successfully");
        });

        // staff chat: a thread's people are "e<eid>" / "s<sid>"; readBy holds those who have read its last message
        s.route("/gw/mob/empInbox", r -> ok(threads(s, "e" + r.intParam("eid"), true)));
        s.route("/gw/mob/empSentMsg", r -> ok(threads(s, "e" + r.intParam("eid"), false)));

        s.route("/gw/mob/empReadInboxMsg", r -> {
            String me = "e" + r.intParam("eid");
            JsonObject t = s.find("messages", "id", r.intParam("id"));
            if (t == null || !t.get("from").getAsString().equals(me) && !t.getAsJsonArray("to").contains(new JsonPrimitive(me))) {
                return fail("No such message");
            }
            if (!t.getAsJsonArray("readBy").contains(new JsonPrimitive(me))) {
                t.getAsJsonArray("readBy").add(me);
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("thread")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.add("msg", m.get("msg"));
                o.addProperty("from", m.get("by").getAsString().equals(me) ? "me" : person(s, m.get("by").getAsString()));
                o.add("sent_on", m.get("sent_on"));
                out.add(o);
            }
            return ok(out);
        });

        s.route("/gw/mob/empReplyComm", r -> {
            JsonObject t = s.find("messages", "id", r.intParam("id"));
            if (t == null || r.param("message") == null || r.param("message").trim().isEmpty()) {
                return fail("Message can not be empty");
            }
            String me = "e" + r.user().get("eid").getAsInt();
            JsonObject m = new JsonObject();
            m.addProperty("by", me);
            m.addProperty("msg", r.param("message"));
            m.addProperty("sent_on", now());
            t.getAsJsonArray("thread").add(m);
            JsonArray readBy = new JsonArray();
            readBy.add(me);
            t.add("readBy", readBy);
            return ok("OK");
        });

        // type 2: to staff (all but oneself, or the employees' ids), type 1: to students (the section, or the students' ids)
        s.route("/gw/mob/empComposeComm", r -> {
            String me = "e" + r.intParam("eid");
            JsonArray to = new JsonArray();
            if (r.intParam("type") == 2) {
                for (JsonElement e : s.list("staff")) {
                    int eid = e.getAsJsonObject().get("id").getAsInt();
                    if (r.intParam("all_emp") == 1 ? !me.equals("e" + eid) : ids(r.param("employees")).contains(eid)) {
                        to.add("e" + eid);
                    }
                }
            } else {
                for (JsonElement e : s.list("students")) {
                    JsonObject st = e.getAsJsonObject();
                    if (r.intParam("all_stu") == 1 ? st.get("section_id").getAsInt() == r.intParam("scid")
                            : ids(r.param("students")).contains(st.get("sid").getAsInt())) {
                        to.add("s" + st.get("sid").getAsInt());
                    }
                }
            }
            if (to.isEmpty()) {
                return fail("Please select at least one recipient");
            } else if (blank(r.param("subject")) || blank(r.param("message"))) {
                return fail("Subject and message can not be empty");
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", s.nextId("messages", "id"));
            t.addProperty("subject", r.param("subject"));
            t.addProperty("from", me);
            t.add("to", to);
            t.addProperty("sentOn", now());
            t.add("readBy", new JsonArray());
            JsonObject m = new JsonObject();
            m.addProperty("by", me);
            m.addProperty("msg", r.param("message"));
            m.addProperty("sent_on", now());
            JsonArray thread = new JsonArray();
            thread.add(m);
            t.add("thread", thread);
            s.list("messages").add(t);
            return ok("Data Updated Successfully");
        });

        s.route("/gw/mob/empStuLeaves", r -> {
            JsonObject d = new JsonObject();
            String[] tabs = {"pending", "approved", "rejected"};
            for (String t : tabs) {
                d.add(t, new JsonArray());
            }
            for (JsonElement e : s.list("studentLeaves")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject st = s.find("students", "sid", l.get("sid").getAsInt());
                if (classTeacher(s, r.user(), st)) {
                    JsonObject o = new JsonObject();
                    o.add("id", l.get("id"));
                    o.add("studentName", st.get("name"));
                    o.add("className", name(s, "classes", s.find("sections", "id", st.get("section_id").getAsInt()).get("class_id").getAsInt()));
                    o.add("section", s.find("sections", "id", st.get("section_id").getAsInt()).get("name"));
                    o.add("enrollmentNo", st.getAsJsonObject("enrollmentNo").get("data"));
                    o.add("fromDate", l.get("from"));
                    o.add("toDate", l.get("to"));
                    o.add("reason", l.get("stId").getAsInt() == 1 ? l.get("reason") : l.get("rem"));
                    d.getAsJsonArray(tabs[l.get("stId").getAsInt() - 1]).add(o);
                }
            }
            return ok(d);
        });

        // lvStId 2 approves, 3 rejects (with a reason in rem)
        s.route("/gw/mob/empAppRejStuLeave", r -> {
            JsonObject l = s.find("studentLeaves", "id", r.intParam("lvId"));
            if (l == null || !classTeacher(s, r.user(), s.find("students", "sid", l.get("sid").getAsInt()))) {
                return fail("No such leave");
            } else if (l.get("stId").getAsInt() != 1) {
                return fail("This leave is already decided");
            } else if (r.intParam("lvStId") == 3 && blank(r.param("rem"))) {
                return fail("Please give a reason for rejecting");
            }
            l.addProperty("stId", r.intParam("lvStId"));
            l.addProperty("rem", blank(r.param("rem")) ? "Approved" : r.param("rem"));
            l.add("eid", r.user().get("eid"));
            return ok("OK");
        });

        s.route("/gw/mob/empRouteVehicles", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : transport(s, "routes")) {
                JsonObject route = e.getAsJsonObject();
                if (admin(r) || route.getAsJsonArray("eids").contains(new JsonPrimitive(r.intParam("eid")))) {
                    JsonObject o = new JsonObject();
                    o.add("route_id", idName(route));
                    o.add("vehicle_id", route.get("vehicle"));
                    out.add(o);
                }
            }
            return ok(out);
        });

        // the route's students with what was saved for that day; record carries route, vehicle and date back on save
        s.route("/gw/mob/stuTptAttDetails", r -> {
            JsonObject route = byId(transport(s, "routes"), "id", r.intParam("rid"));
            if (route == null || route.getAsJsonObject("vehicle").get("id").getAsInt() != r.intParam("vid")) {
                return fail("No such route");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : transport(s, "students")) {
                JsonObject ts = e.getAsJsonObject();
                if (ts.get("route").getAsInt() == r.intParam("rid")) {
                    JsonObject st = s.find("students", "sid", ts.get("sid").getAsInt());
                    JsonObject sec = s.find("sections", "id", st.get("section_id").getAsInt());
                    JsonObject profile = new JsonObject();
                    profile.add("name", st.get("name"));
                    profile.add("enrollment_no", st.getAsJsonObject("enrollmentNo").get("data"));
                    JsonObject student = new JsonObject();
                    student.add("id", st.get("sid"));
                    student.add("profile_id", profile);
                    student.add("class_id", s.find("classes", "id", sec.get("class_id").getAsInt()));
                    student.add("section_id", idName(sec));
                    JsonObject o = new JsonObject();
                    o.add("student_id", student);
                    o.addProperty("show", r.intParam("stopId") == 0 || ts.get("pickStop").getAsInt() == r.intParam("stopId"));
                    o.add("pick_stop_id", byId(transport(s, "stops"), "id", ts.get("pickStop").getAsInt()));
                    o.add("drop_stop_id", byId(transport(s, "stops"), "id", ts.get("dropStop").getAsInt()));
                    JsonObject saved = attendance(s, r.intParam("rid"), r.param("date"), st.get("sid").getAsInt());
                    if (saved != null) {
                        o.add("pick_status_id", byId(transport(s, "pickStatuses"), "id", saved.get("pick").getAsInt()));
                        o.add("drop_status_id", byId(transport(s, "dropStatuses"), "id", saved.get("drop").getAsInt()));
                        o.add("remarks", saved.get("remarks"));
                    }
                    list.add(o);
                }
            }
            JsonObject record = new JsonObject();
            record.addProperty("route_id", r.intParam("rid"));
            record.addProperty("vehicle_id", r.intParam("vid"));
            record.addProperty("date", r.param("date"));
            record.add("list", list);
            JsonObject d = new JsonObject();
            d.add("record", record);
            d.add("pickStatuses", transport(s, "pickStatuses"));
            d.add("dropStatuses", transport(s, "dropStatuses"));
            return ok(d);
        });

        // the selected students' pick / drop status (0: none) and remarks for the day replace what was saved
        s.route("/gw/mob/updStuTptAttData", r -> {
            JsonObject record = JsonParser.parseString(r.param("record")).getAsJsonObject();
            List<JsonObject> chosen = new ArrayList<>();
            for (JsonElement e : record.getAsJsonArray("list")) {
                if (e.getAsJsonObject().get("studentSelect").getAsBoolean()) {
                    chosen.add(e.getAsJsonObject());
                }
            }
            if (chosen.isEmpty()) {
                return fail("Please select at least one student");
            }
            for (JsonObject o : chosen) {
                int sid = o.getAsJsonObject("student_id").get("id").getAsInt();
                JsonObject saved = attendance(s, record.get("route_id").getAsInt(), record.get("date").getAsString(), sid);
                if (saved == null) {
                    saved = new JsonObject();
                    saved.add("route", record.get("route_id"));
                    saved.add("date", record.get("date"));
                    saved.addProperty("sid", sid);
                    transport(s, "attendance").add(saved);
                }
                saved.addProperty("pick", statusId(o.get("pick_status_id")));
                saved.addProperty("drop", statusId(o.get("drop_status_id")));
                saved.add("remarks", o.get("remarks"));
                saved.add("eid", r.user().get("eid"));
            }
            return ok("OK");
        });

        // every album, for staff
        s.route("/gw/mob/empImgGallery", r -> ok(StudentInfoEndpoints.newest(s, "gallery", null, 0)));
    }

    private static boolean admin(SchoolServer.Request r) {
        return r.user().get("type").getAsString().equals("admin");
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    /** The sections a teacher teaches a subject in or is class teacher of; every section for an admin. */
    private static Set<Integer> sections(SchoolServer s, JsonObject user) {
        Set<Integer> ids = new TreeSet<>();
        boolean admin = user.get("type").getAsString().equals("admin");
        for (JsonElement e : s.list("sections")) {
            if (admin || e.getAsJsonObject().get("clsTeacher").equals(user.get("eid"))) {
                ids.add(e.getAsJsonObject().get("id").getAsInt());
            }
        }
        for (JsonElement e : s.list("subjects")) {
            if (admin || e.getAsJsonObject().get("eid").equals(user.get("eid"))) {
                ids.add(e.getAsJsonObject().get("section_id").getAsInt());
            }
        }
        return ids;
    }

    private static boolean classTeacher(SchoolServer s, JsonObject user, JsonObject student) {
        return user.get("type").getAsString().equals("admin")
                || s.find("sections", "id", student.get("section_id").getAsInt()).get("clsTeacher").equals(user.get("eid"));
    }

    /** "VI - A" */
    private static String fullName(SchoolServer s, int section) {
        JsonObject sec = s.find("sections", "id", section);
        return name(s, "classes", sec.get("class_id").getAsInt()).getAsString() + " - " + sec.get("name").getAsString();
    }

    /** The name of a record of data key (or of remarkConfig's key). */
    private static JsonElement name(SchoolServer s, String key, int id) {
        JsonArray list = s.data.has(key) ? s.list(key) : s.data.getAsJsonObject("remarkConfig").getAsJsonArray(key);
        return byId(list, "id", id).get("name");
    }

    private static JsonObject byId(JsonArray list, String idKey, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(idKey).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject idName(JsonObject record) {
        JsonObject o = new JsonObject();
        o.add("id", record.get("id"));
        o.add("name", record.get("name"));
        return o;
    }

    /** "[12, 15]" -> 12, 15 */
    private static List<Integer> ids(String list) {
        List<Integer> out = new ArrayList<>();
        for (String v : (list == null ? "" : list).replaceAll("[\\[\\]\\s]", "").split(",")) {
            if (!v.isEmpty()) {
                out.add(Integer.parseInt(v));
            }
        }
        return out;
    }

    /** An uploaded file's Attachments JSON as the app sends it back, or null for "". */
    private static JsonElement file(String json) {
        return blank(json) ? JsonNull.INSTANCE : JsonParser.parseString(json);
    }

    private static String dmy(String date) throws ParseException {
        return new SimpleDateFormat("dd-MM-yyyy").format(new SimpleDateFormat("d/M/yyyy").parse(date));
    }

    private static String now() {
        return new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date());
    }

    /** A new record of key posted by the user: id, eid, today's date, title, desc, attachment, no reads yet. */
    private static JsonObject post(SchoolServer s, String key, SchoolServer.Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.nextId(key, "id"));
        o.add("eid", r.user().get("eid"));
        o.addProperty("date", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        o.addProperty("title", r.param("title"));
        o.addProperty("desc", r.param("desc"));
        if (!blank(r.param("attachment"))) {
            o.add("attachment", file(r.param("attachment")));
        }
        o.add("reads", new JsonArray());
        s.list(key).add(o);
        return o;
    }

    /** A staff member's inbox (threads to him) or sent box (threads from him), newest first. */
    private static JsonArray threads(SchoolServer s, String me, boolean inbox) {
        JsonArray out = new JsonArray();
        for (JsonElement e : StudentInfoEndpoints.newest(s, "messages", null, 0)) {
            JsonObject t = e.getAsJsonObject();
            JsonArray to = t.getAsJsonArray("to");
            if (inbox ? to.contains(new JsonPrimitive(me)) : t.get("from").getAsString().equals(me)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t.get("id").getAsString());
                o.add("subject", t.get("subject"));
                // inbox: read by me; sent: read by someone else
                boolean read = false;
                for (JsonElement p : t.getAsJsonArray("readBy")) {
                    read |= inbox == p.getAsString().equals(me);
                }
                o.addProperty("readId", read ? 2 : 1);
                if (inbox) {
                    o.addProperty("from", person(s, t.get("from").getAsString()));
                    o.add("receivedOn", t.get("sentOn"));
                } else {
                    List<String> names = new ArrayList<>();
                    for (JsonElement p : to) {
                        names.add(person(s, p.getAsString()));
                    }
                    o.addProperty("to", String.join(", ", names));
                    o.add("sentOn", t.get("sentOn"));
                }
                out.add(o);
            }
        }
        return out;
    }

    private static String person(SchoolServer s, String who) {
        int id = Integer.parseInt(who.substring(1));
        return (who.startsWith("e") ? s.find("staff", "id", id) : s.find("students", "sid", id)).get("name").getAsString();
    }

    private static JsonArray transport(SchoolServer s, String key) {
        return s.data.getAsJsonObject("transport").getAsJsonArray(key);
    }

    private static JsonObject attendance(SchoolServer s, int route, String date, int sid) {
        for (JsonElement e : transport(s, "attendance")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("route").getAsInt() == route && a.get("date").getAsString().equals(date) && a.get("sid").getAsInt() == sid) {
                return a;
            }
        }
        return null;
    }

    private static int statusId(JsonElement status) {
        return status == null || !status.getAsJsonObject().has("id") ? 0 : status.getAsJsonObject().get("id").getAsInt();
    }
}
