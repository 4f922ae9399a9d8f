package com.db.nascorp.bjva.server;

import static com.db.nascorp.bjva.server.SchoolServer.fail;
import static com.db.nascorp.bjva.server.SchoolServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Announcements, homework, library, group communication, class broadcasts, attendance, calendar, downloads,
 *  image gallery and results. Lists come newest first (records are appended). */
class StudentInfoEndpoints {

    private static final int PAGE = 20;

    static void register(SchoolServer s) throws IOException {
        for (String key : new String[]{"assignments", "groupMsgs", "broadcasts", "downloads", "gallery", "results"}) {
            storeFiles(s, key, s.list(key));
        }

        s.route("/gw/mob/stuAnnouncements", r -> ok(newest(s, "announcements", "sections", section(s, r.intParam("sid")))));
        s.route("/gw/mob/tchAnnouncements", r -> ok(newest(s, "announcements", "departments",
                s.find("staff", "id", r.intParam("eid")).get("deptId").getAsInt())));
        s.route("/gw/mob/admAnnouncements", r -> ok(newest(s, "announcements", null, 0)));
        s.route("/gw/mob/stuUpdAncRead", r -> read(s.find("announcements", "id", r.intParam("ancId")), r.intParam("sid")));

        s.route("/gw/mob/stuAssignments", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : newest(s, "assignments", "section_id", section(s, r.intParam("sid")))) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("status").getAsString().equals("approved")) {
                    JsonObject sec = s.find("sections", "id", a.get("section_id").getAsInt());
                    JsonObject h = new JsonObject();
                    h.add("className", name(s, "classes", sec.get("class_id")));
                    h.add("section", sec.get("name"));
                    h.add("name", a.get("name"));
                    h.add("subject", name(s, "subjects", a.get("subject_id")));
                    h.add("date", a.get("date"));
                    h.add("description", a.get("desc"));
                    h.add("givenBy", name(s, "staff", a.get("eid")));
                    h.add("type", name(s, "assignmentTypes", a.get("type_id")));
                    h.add("attachmentList", a.get("attachments"));
                    out.add(h);
                }
            }
            return ok(out);
        });

        s.route("/gw/mob/stuLibIssued", r -> ok(library(s, "sid", r.intParam("sid"), true)));
        s.route("/gw/mob/empLibIssued", r -> ok(library(s, "eid", r.intParam("eid"), true)));
        s.route("/gw/mob/stuLibHistory", r -> ok(library(s, "sid", r.intParam("sid"), false)));
        s.route("/gw/mob/empLibHistory", r -> ok(library(s, "eid", r.intParam("eid"), false)));
        SchoolServer.Handler search = r -> {
            List<JsonElement> found = new ArrayList<>();
            for (JsonElement e : s.list("libraryBooks")) {
                JsonObject b = e.getAsJsonObject().deepCopy();
                if (b.get("title").getAsString().toLowerCase().contains(r.param("fts").trim().toLowerCase())) {
                    boolean out = false;
                    for (JsonElement i : s.list("libraryIssues")) {
                        out |= !i.getAsJsonObject().has("returnDate") && i.getAsJsonObject().get("accessionNo").equals(b.get("accessionNo"));
                    }
                    b.addProperty("status", out ? "Issued" : "Available");
                    found.add(b);
                }
            }
            int page = r.intParam("cursor");
            JsonObject d = new JsonObject();
            d.addProperty("cursor", page);
            d.addProperty("hn", found.size() > page * PAGE);
            d.add("books", page(found, page));
            return ok(d);
        };
        s.route("/gw/mob/stuSearchBook", search);
        s.route("/gw/mob/empSearchBook", search);

        s.route("/gw/mob/stuCommGroups", r -> ok(newest(s, "commGroups", "sections", section(s, r.intParam("sid")))));
        s.route("/gw/mob/empCommGroups", r -> ok(newest(s, "commGroups", "staff", r.intParam("eid"))));
        s.route("/gw/mob/admCommGroups", r -> ok(newest(s, "commGroups", null, 0)));
        s.route("/gw/mob/stuCommGroupMsg", r -> ok(newest(s, "groupMsgs", "groupId", r.intParam("groupId"))));
        s.route("/gw/mob/empCommGroupMsg", r -> {
            JsonArray sections = s.find("commGroups", "id", r.intParam("groupId")).getAsJsonArray("sections");
            JsonArray out = new JsonArray();
            for (JsonElement e : newest(s, "groupMsgs", "groupId", r.intParam("groupId"))) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.addProperty("status", readStatus(s, m, sections));
                out.add(m);
            }
            return ok(out);
        });
        s.route("/gw/mob/stuUpdGroupCommRead", r -> read(s.find("groupMsgs", "id", r.intParam("comId")), r.intParam("sid")));

        s.route("/gw/mob/stuClsBrdMessages", r -> broadcasts(s, r, "sections", section(s, r.intParam("sid"))));
        s.route("/gw/mob/empGetClsBrdMsg", r -> broadcasts(s, r, "eid", r.intParam("eid")));
        s.route("/gw/mob/admGetClsBrdMsg", r -> broadcasts(s, r, null, 0));
        s.route("/gw/mob/stuUpdClsBrdRead", r -> read(s.find("broadcasts", "id", r.intParam("brdId")), r.intParam("sid")));

        s.route("/gw/mob/stuAttendance", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : newest(s, "attendance", "sid", r.intParam("sid"))) {
                JsonObject day = new JsonObject();
                day.add("date", e.getAsJsonObject().get("date"));
                day.add("status", e.getAsJsonObject().get("status"));
                out.add(day);
            }
            return ok(out);
        });
        s.route("/gw/mob/stuGetPeriodWiseAtt", r -> {
            for (JsonElement e : newest(s, "attendance", "sid", r.intParam("sid"))) {
                if (e.getAsJsonObject().get("date").getAsString().equals(r.param("date"))) {
                    return ok(e.getAsJsonObject().get("periods"));
                }
            }
            return ok(new JsonArray());
        });

        s.route("/gw/mob/stuCalendar", r -> ok(calendar(s, "students")));
        s.route("/gw/mob/empCalendar", r -> ok(calendar(s, "staff")));
        s.route("/gw/mob/stuDownloads", r -> ok(newest(s, "downloads", "sections", section(s, r.intParam("sid")))));
        s.route("/gw/mob/stuImgGallery", r -> ok(newest(s, "gallery", "sections", section(s, r.intParam("sid")))));

        s.route("/gw/mob/stuResult", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : newest(s, "results", "sid", s.find("students", "pid", r.intParam("pid")).get("sid").getAsInt())) {
                JsonObject res = e.getAsJsonObject().deepCopy();
                for (JsonElement report : res.getAsJsonArray("reports")) {
                    JsonObject o = report.getAsJsonObject();
                    o.add("url", o.remove("attachment").getAsJsonObject().get("download_file_path"));
                }
                out.add(res);
            }
            return ok(out);
        });
    }

    /** The records of list(key) whose field (a number or an array of numbers) holds id (all when field is null), newest first. */
    static JsonArray newest(SchoolServer s, String key, String field, int id) {
        JsonArray out = new JsonArray();
        JsonArray all = s.list(key);
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonElement v = all.get(i).getAsJsonObject().get(field == null ? "" : field);
            if (field == null || v != null && (v.isJsonArray() ? v.getAsJsonArray().contains(new JsonPrimitive(id)) : v.getAsInt() == id)) {
                out.add(all.get(i));
            }
        }
        return out;
    }

    private static int section(SchoolServer s, int sid) {
        return s.find("students", "sid", sid).get("section_id").getAsInt();
    }

    private static JsonElement name(SchoolServer s, String key, JsonElement id) {
        return s.find(key, "id", id.getAsInt()).get("name");
    }

    private static JsonArray page(List<JsonElement> all, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE; i < Math.min(page * PAGE, all.size()); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    /** A student's read receipt: his sid joins the record's reads. */
    private static JsonObject read(JsonObject record, int sid) {
        if (record == null) {
            return fail("No such record");
        }
        if (!record.getAsJsonArray("reads").contains(new JsonPrimitive(sid))) {
            record.getAsJsonArray("reads").add(sid);
        }
        return ok("OK");
    }

    /** "Read : readers / students of the sections". */
    private static String readStatus(SchoolServer s, JsonObject record, JsonArray sections) {
        int students = 0;
        for (JsonElement e : s.list("students")) {
            students += sections.contains(e.getAsJsonObject().get("section_id")) ? 1 : 0;
        }
        return "Read : " + record.getAsJsonArray("reads").size() + " / " + students;
    }

    /** Issued books (no returnDate yet) or the history (one Issued and one Returned entry per issue) of a sid / eid. */
    private static JsonArray library(SchoolServer s, String who, int id, boolean issued) {
        JsonArray out = new JsonArray();
        for (JsonElement e : newest(s, "libraryIssues", who, id)) {
            JsonObject i = e.getAsJsonObject();
            JsonElement title = null;
            for (JsonElement b : s.list("libraryBooks")) {
                title = b.getAsJsonObject().get("accessionNo").equals(i.get("accessionNo")) ? b.getAsJsonObject().get("title") : title;
            }
            JsonObject o = new JsonObject();
            o.add("accessionNo", i.get("accessionNo"));
            o.add("title", title);
            if (issued && !i.has("returnDate")) {
                o.add("issueDate", i.get("issueDate"));
                o.add("dueDate", i.get("dueDate"));
                out.add(o);
            } else if (!issued) {
                if (i.has("returnDate")) {
                    JsonObject ret = o.deepCopy();
                    ret.addProperty("type", "Returned");
                    ret.add("date", i.get("returnDate"));
                    out.add(ret);
                }
                o.addProperty("type", "Issued");
                o.add("date", i.get("issueDate"));
                out.add(o);
            }
        }
        return out;
    }

    /** One page of broadcasts; cursor is the page asked for, and the answer's cursor the next page (0: none). */
    private static JsonObject broadcasts(SchoolServer s, SchoolServer.Request r, String field, int id) {
        List<JsonElement> all = new ArrayList<>();
        for (JsonElement e : newest(s, "broadcasts", field, id)) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.add("createdBy", name(s, "staff", b.get("eid")));
            List<String> names = new ArrayList<>();
            for (JsonElement sec : b.getAsJsonArray("sections")) {
                JsonObject o = s.find("sections", "id", sec.getAsInt());
                names.add(name(s, "classes", o.get("class_id")).getAsString() + "-" + o.get("name").getAsString());
            }
            b.addProperty("status", readStatus(s, b, b.remove("sections").getAsJsonArray()));
            b.addProperty("sections", String.join(", ", names));
            all.add(b);
        }
        int page = r.intParam("cursor");
        boolean more = all.size() > page * PAGE;
        JsonObject d = new JsonObject();
        d.addProperty("cursor", more ? page + 1 : 0);
        d.addProperty("hn", more);
        d.add("messages", page(all, page));
        return ok(d);
    }

    private static JsonArray calendar(SchoolServer s, String who) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("calendarEvents")) {
            String to = e.getAsJsonObject().get("for").getAsString();
            if (to.equals("all") || to.equals(who)) {
                out.add(e);
            }
        }
        return out;
    }

    /** Files the data names ("attachment": "x.pdf", "attachments": [...], "url": "x.png") are made and stored: an
     *  attachment becomes its Attachments record, a url the file's address. */
    private static JsonElement storeFiles(SchoolServer s, String key, JsonElement e) throws IOException {
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) {
                a.set(i, storeFiles(s, key, a.get(i)));
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                f.setValue(storeFiles(s, f.getKey(), f.getValue()));
            }
        } else if (e.isJsonPrimitive() && !e.getAsString().isEmpty() && (key.startsWith("attachment") || key.equals("url"))) {
            String name = e.getAsString();
            JsonObject file = name.endsWith(".png") ? s.storeFile(name, "image/png", picture(name))
                    : s.storeFile(name, "application/pdf", ("%PDF-1.4\n% " + name + "\n").getBytes(StandardCharsets.UTF_8));
            return key.equals("url") ? file.get("servingUrl") : file;
        }
        return e;
    }

    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.9f));
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
