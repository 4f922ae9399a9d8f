package com.db.nascorp.bjva.server;

import static com.db.nascorp.bjva.server.SchoolServer.fail;
import static com.db.nascorp.bjva.server.SchoolServer.ok;
import static com.db.nascorp.bjva.server.StudentInfoEndpoints.newest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** Student leave, chat, circulars, remarks and bus tracking (with the GPS feed the tracking URL points at).
 *  Lists come newest first (records are appended). Chat parties are "s" + sid or "e" + eid. */
class StudentEndpoints {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("d-M-yyyy");
    private static final String[] STATUS = {"", "New", "Approved", "Rejected"};

    static void register(SchoolServer s) {
        for (String key : new String[]{"circulars", "remarks"}) {
            for (JsonElement e : s.list(key)) {
                JsonElement a = e.getAsJsonObject().get("attachment");
                if (a != null && a.isJsonPrimitive()) {
                    e.getAsJsonObject().add("attachment", s.storeFile(a.getAsString(), "application/pdf",
                            ("%PDF-1.4\n% " + a.getAsString() + "\n").getBytes(StandardCharsets.UTF_8)));
                }
            }
        }

        s.route("/gw/mob/stuLeaves", r -> {
            // a leave is decided by the class teacher
            JsonArray out = new JsonArray();
            for (JsonElement e : newest(s, "studentLeaves", "sid", r.intParam("sid"))) {
                JsonObject l = e.getAsJsonObject(), o = new JsonObject();
                int st = l.get("stId").getAsInt();
                o.add("fromDate", l.get("from"));
                o.add("toDate", l.get("to"));
                o.add("reason", l.get("reason"));
                o.addProperty("st", STATUS[st]);
                o.addProperty("by", st == 1 ? "" : name(s, "e" + classTeacher(s, r.intParam("sid"))));
                out.add(o);
            }
            return ok(out);
        });

        s.route("/gw/mob/stuApplyLeave", r -> {
            LocalDate from = LocalDate.parse(r.param("fd"), DAY), to = LocalDate.parse(r.param("td"), DAY);
            for (JsonElement e : newest(s, "studentLeaves", "sid", r.intParam("sid"))) {
                JsonObject l = e.getAsJsonObject();
                if (l.get("stId").getAsInt() != 3 && !from.isAfter(day(l, "to")) && !to.isBefore(day(l, "from"))) {
                    return fail("Leave already applied for these dates");
                }
            }
            JsonObject l = new JsonObject();
            l.addProperty("id", s.nextId("studentLeaves", "id"));
            l.addProperty("sid", r.intParam("sid"));
            l.addProperty("from", from.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            l.addProperty("to", to.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")));
            l.addProperty("reason", r.param("rsn"));
            l.addProperty("desc", r.param("desc"));
            l.addProperty("stId", 1);
            l.addProperty("rem", "");
            l.add("attachment", attachment(r.param("attachment")));
            s.list("studentLeaves").add(l);
            return ok("OK");
        });

        s.route("/gw/mob/stuInbox", r -> chats(s, "s" + r.intParam("sid"), true));
        s.route("/gw/mob/stuSentMsg", r -> chats(s, "s" + r.intParam("sid"), false));

        s.route("/gw/mob/readInboxMsg", r -> {
            String me = "s" + r.intParam("sid");
            JsonObject m = s.find("messages", "id", r.intParam("id"));
            if (m == null || !party(m, me)) {
                return fail("No such message");
            }
            if (!m.getAsJsonArray("readBy").contains(new JsonPrimitive(me))) {
                m.getAsJsonArray("readBy").add(me);
            }
            JsonArray out = new JsonArray();
            for (JsonElement e : m.getAsJsonArray("thread")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                String by = o.get("by").getAsString();
                o.addProperty("from", by.equals(me) ? "me" : name(s, by));
                o.add("new_subject", m.get("subject"));
                out.add(o);
            }
            return ok(out);
        });

        s.route("/gw/mob/stuReplyComm", r -> {
            String me = "s" + r.user().get("sid").getAsInt();
            JsonObject m = s.find("messages", "id", r.intParam("id"));
            if (m == null || !party(m, me)) {
                return fail("No such message");
            }
            m.getAsJsonArray("thread").add(post(r, me));
            JsonArray readBy = new JsonArray();
            readBy.add(me);
            m.add("readBy", readBy);
            return ok("OK");
        });

        s.route("/gw/mob/stuComposeComm", r -> {
            if (s.find("staff", "id", r.intParam("eid")) == null) {
                return fail("No such teacher");
            }
            String me = "s" + r.intParam("sid");
            JsonObject m = new JsonObject();
            m.addProperty("id", s.nextId("messages", "id"));
            m.addProperty("subject", r.param("subject"));
            m.addProperty("from", me);
            JsonArray to = new JsonArray();
            to.add("e" + r.intParam("eid"));
            m.add("to", to);
            JsonObject first = post(r, me);
            m.add("sentOn", first.get("sent_on"));
            m.add("readBy", new JsonArray());
            JsonArray thread = new JsonArray();
            thread.add(first);
            m.add("thread", thread);
            s.list("messages").add(m);
            return ok("OK");
        });

        s.route("/gw/mob/stuCirculars", r -> {
            int section = s.find("students", "sid", r.intParam("sid")).get("section_id").getAsInt();
            return ok(newest(s, "circulars", "sections", section));
        });

        s.route("/gw/mob/stuUpdCircularRead", r -> {
            JsonObject c = s.find("circulars", "id", r.intParam("circularId"));
            if (c == null) {
                return fail("No such circular");
            }
            if (!c.getAsJsonArray("readBy").contains(new JsonPrimitive(r.intParam("sid")))) {
                c.getAsJsonArray("readBy").add(r.intParam("sid"));
            }
            return ok("OK");
        });

        s.route("/gw/mob/stuRemarks", r -> {
            JsonArray out = new JsonArray();
            JsonObject config = s.data.getAsJsonObject("remarkConfig");
            for (JsonElement e : newest(s, "remarks", "sid", r.intParam("sid"))) {
                JsonObject m = e.getAsJsonObject(), o = new JsonObject();
                o.add("date", m.get("date"));
                o.add("type", idName(config.getAsJsonArray("types"), m.get("typeId").getAsInt()));
                o.add("category", idName(config.getAsJsonArray("categories"), m.get("categoryId").getAsInt()));
                o.add("remarks", m.get("remarks"));
                o.addProperty("givenBy", name(s, "e" + m.get("eid")));
                o.addProperty("studentName", name(s, "s" + m.get("sid")));
                o.add("attachment", m.get("attachment"));
                out.add(o);
            }
            return ok(out);
        });

        s.route("/gw/mob/getTrackUrl", r -> {
            JsonObject transport = s.data.getAsJsonObject("transport");
            for (JsonElement e : transport.getAsJsonArray("students")) {
                if (e.getAsJsonObject().get("sid").getAsInt() == r.intParam("sid")) {
                    for (JsonElement route : transport.getAsJsonArray("routes")) {
                        if (route.getAsJsonObject().get("id").equals(e.getAsJsonObject().get("route"))) {
                            String vehicle = route.getAsJsonObject().getAsJsonObject("vehicle").get("name").getAsString();
                            JsonObject d = new JsonObject();
                            d.addProperty("url", s.url("/gps/live?vehicle=" + vehicle));
                            d.addProperty("vehicleId", vehicle);
                            d.addProperty("refreshRate", "10000");
                            d.addProperty("type", "D");
                            d.addProperty("method", "GET");
                            return ok(d);
                        }
                    }
                }
            }
            return fail("No transport assigned");
        });

        // the GPS provider's feed: each call moves the vehicle one point on along its track
        s.openRoute("/gps/live", r -> {
            JsonObject o = new JsonObject();
            JsonArray response = new JsonArray();
            for (JsonElement e : s.list("gps")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("vehicle").getAsString().equals(r.param("vehicle"))) {
                    int at = g.get("at").getAsInt();
                    // The index wraps with the modulo, so once the last stored point has been
                    // served the positions start again from the track's first point. A live GPS
                    // feed would report where the vehicle actually is.
                    JsonArray point = g.getAsJsonArray("track").get(at % g.getAsJsonArray("track").size()).getAsJsonArray();
                    g.addProperty("at", at + 1);
                    JsonObject p = new JsonObject();
                    p.add("vehicle", g.get("vehicle"));
                    p.addProperty("latitude", point.get(0).getAsString());
                    p.addProperty("longitude", point.get(1).getAsString());
                    response.add(p);
                }
            }
            o.addProperty("status", response.size() > 0);
            o.add("response", response);
            return o;
        });
    }

    /** The inbox (messages to party) or the sent list (messages from party) as ChatObj records. */
    private static JsonObject chats(SchoolServer s, String party, boolean inbox) {
        JsonArray out = new JsonArray();
        for (JsonElement e : newest(s, "messages", null, 0)) {
            JsonObject m = e.getAsJsonObject();
            JsonArray readBy = m.getAsJsonArray("readBy");
            JsonObject o = new JsonObject();
            o.addProperty("id", m.get("id").getAsString());
            o.add("subject", m.get("subject"));
            if (inbox && m.getAsJsonArray("to").contains(new JsonPrimitive(party))) {
                o.addProperty("from", name(s, m.get("from").getAsString()));
                o.add("receivedOn", m.get("sentOn"));
                o.addProperty("readId", readBy.contains(new JsonPrimitive(party)) ? 2 : 1);
                out.add(o);
            } else if (!inbox && m.get("from").getAsString().equals(party)) {
                StringBuilder to = new StringBuilder();
                for (JsonElement t : m.getAsJsonArray("to")) {
                    to.append(to.length() == 0 ? "" : ", ").append(name(s, t.getAsString()));
                }
                o.addProperty("to", to.toString());
                o.add("sentOn", m.get("sentOn"));
                o.addProperty("readId", readBy.size() >= m.getAsJsonArray("to").size() ? 2 : 1);
                out.add(o);
            }
        }
        return ok(out);
    }

    private static boolean party(JsonObject m, String who) {
        return m.get("from").getAsString().equals(who) || m.getAsJsonArray("to").contains(new JsonPrimitive(who));
    }

    /** One chat message from the request: message, attachment, attachment2..5. */
    private static JsonObject post(SchoolServer.Request r, String by) {
        JsonObject p = new JsonObject();
        p.addProperty("by", by);
        p.addProperty("msg", r.param("message"));
        p.addProperty("sent_on", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")));
        JsonArray attachments = new JsonArray();
        for (String k : new String[]{"attachment", "attachment2", "attachment3", "attachment4", "attachment5"}) {
            if (!attachment(r.param(k)).isJsonNull()) {
                attachments.add(attachment(r.param(k)));
            }
        }
        p.add("attachments", attachments);
        return p;
    }

    /** The Attachments record the app sends as JSON text (from /gw/mob/uplFileMul), or null when none. */
    private static JsonElement attachment(String json) {
        return json == null || json.trim().isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(json);
    }

    /** The name of a chat party: "s101" a student, "e201" a staff member. */
    private static String name(SchoolServer s, String who) {
        int id = Integer.parseInt(who.substring(1));
        return who.startsWith("s") ? s.find("students", "sid", id).get("name").getAsString()
                : s.find("staff", "id", id).get("name").getAsString();
    }

    private static int classTeacher(SchoolServer s, int sid) {
        return s.find("sections", "id", s.find("students", "sid", sid).get("section_id").getAsInt()).get("clsTeacher").getAsInt();
    }

    private static LocalDate day(JsonObject leave, String key) {
        return LocalDate.parse(leave.get(key).getAsString(), DAY);
    }

    private static JsonElement idName(JsonArray list, int id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().get("name");
            }
        }
        return JsonNull.INSTANCE;
    }
}
