package com.db.nascorp.bjva.server;

import static com.db.nascorp.bjva.server.SchoolServer.ok;
import static com.db.nascorp.bjva.server.SchoolServer.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/** School list, login, logout, password, school info, notifications, file upload, photo-change and fee-request approvals. */
class StartEndpoints {

    static void register(SchoolServer s) throws IOException {
        JsonObject logo = s.storeFile("logo.png", "image/png", logo());

        s.openRoute("/gw/mob/getSch", r -> {
            JsonObject school = s.data.getAsJsonObject("school");
            JsonObject o = new JsonObject();
            o.add("name", school.get("name"));
            o.add("town", school.get("town"));
            o.addProperty("url", s.host());
            o.add("logo", logo);
            JsonArray list = new JsonArray();
            list.add(o);
            return ok(list);
        });

        // the server keeps who is signed in; logout names the user only (after a password change the app sends the old one)
        s.route("/gw/mob/login", r -> {
            JsonPrimitive un = new JsonPrimitive(r.param("un"));
            if (!s.list("sessions").contains(un)) {
                s.list("sessions").add(un);
            }
            return ok(loginData(s, r.user()));
        });

        s.openRoute("/gw/mob/logout", r -> {
            for (JsonElement e : s.list("users")) {
                if (e.getAsJsonObject().get("un").getAsString().equals(r.param("un"))) {
                    s.list("sessions").remove(new JsonPrimitive(r.param("un")));
                    return ok("OK");
                }
            }
            return fail("Invalid username");
        });

        s.openRoute("/forgotPwd", r -> new SchoolServer.Part("forgotPwd.html", "text/html; charset=utf-8",
                "<html><body><h1>Forgot password</h1><p>Ask the school office to reset it.</p></body></html>".getBytes(StandardCharsets.UTF_8)));

        s.route("/gw/mob/changePwd", r -> {
            if (r.param("pwdNew") == null || r.param("pwdNew").isEmpty()) {
                return fail("New password is required");
            }
            r.user().addProperty("pwd", r.param("pwdNew"));
            return ok("OK");
        });

        s.route("/gw/mob/getSchInfo", r -> {
            JsonObject d = s.data.getAsJsonObject("school").deepCopy();
            d.add("emailid", d.remove("email"));
            d.add("phone_no", d.remove("phone"));
            d.add("logo", logo);
            return ok(d);
        });

        s.route("/gw/mob/getUnRdNotifications", r -> ok(notifications(s, r.user(), true)));

        s.route("/gw/mob/getInfoNotifications", r -> ok(notifications(s, r.user(), false)));

        // one note (noteId) or all of the user's notes (readAll=1) become read
        s.route("/gw/mob/updNotificationRdStatus", r -> {
            boolean found = false;
            for (JsonElement e : s.list("notifications")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("uid").equals(r.user().get("uid")) && (r.intParam("readAll") == 1 || n.get("noteId").getAsInt() == r.intParam("noteId"))) {
                    n.addProperty("read", 1);
                    found = true;
                }
            }
            return found || r.intParam("readAll") == 1 ? ok("OK") : fail("No such notification");
        });

        // a student's profile-photo change request: pending (statusId 1), approved (2) or rejected (3) by a teacher
        s.route("/gw/mob/stuGetProImgChangeReq", r -> {
            JsonObject q = pendingPhoto(s, r.intParam("sid"));
            if (q == null) {
                return fail("No pending request");
            }
            JsonObject existing = new JsonObject();
            existing.addProperty("imgUrl", absolute(s, q.get("newImg").getAsString()));
            existing.add("date", q.get("date"));
            JsonObject d = new JsonObject();
            d.add("existingReq", existing);
            return ok(d);
        });

        s.route("/gw/mob/stuAddProImgChangeReq", r -> {
            JsonObject student = s.find("students", "sid", r.intParam("sid"));
            JsonObject image = JsonParser.parseString(r.param("image")).getAsJsonObject();
            JsonObject q = new JsonObject();
            q.addProperty("id", s.nextId("proImgReqs", "id"));
            q.add("sid", student.get("sid"));
            q.add("newImg", image.get("servingUrl"));
            q.addProperty("oldImg", student.has("img") ? student.get("img").getAsString() : "");
            q.addProperty("date", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
            q.addProperty("statusId", 1);
            s.list("proImgReqs").add(q);
            // the class teacher is told
            JsonElement teacher = s.find("sections", "id", student.get("section_id").getAsInt()).get("clsTeacher");
            for (JsonElement e : s.list("users")) {
                if (teacher.equals(e.getAsJsonObject().get("eid"))) {
                    JsonObject n = new JsonObject();
                    n.addProperty("noteId", s.nextId("notifications", "noteId"));
                    n.add("uid", e.getAsJsonObject().get("uid"));
                    n.addProperty("type", "proImg");
                    n.addProperty("title", "Profile photo change");
                    n.addProperty("message", student.get("name").getAsString() + " asked to change the profile photo.");
                    n.addProperty("sentOn", new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()));
                    n.addProperty("read", 0);
                    n.add("reqId", q.get("id"));
                    s.list("notifications").add(n);
                }
            }
            return ok("OK");
        });

        s.route("/gw/mob/stuDelProImgChangeReq", r -> {
            JsonObject q = pendingPhoto(s, r.intParam("sid"));
            if (q == null) {
                return fail("No pending request");
            }
            s.list("proImgReqs").remove(q);
            s.list("notifications").asList().removeIf(e -> e.getAsJsonObject().get("type").getAsString().equals("proImg")
                    && q.get("id").equals(e.getAsJsonObject().get("reqId")));
            return ok("OK");
        });

        s.route("/gw/mob/empAppRejStuProImage", r -> {
            JsonObject q = s.find("proImgReqs", "id", r.intParam("reqId"));
            if (q == null || q.get("statusId").getAsInt() != 1) {
                return fail("Request already processed");
            }
            q.addProperty("statusId", r.intParam("statusId"));
            if (r.intParam("statusId") == 2) {
                s.find("students", "sid", q.get("sid").getAsInt()).addProperty("img", absolute(s, q.get("newImg").getAsString()));
            }
            return ok("OK");
        });

        // fee concession (cid), waiver and fine waiver (wid) requests: statusId 2 approves, 3 rejects
        String[][] feeRoutes = {{"appRejStuFeeCon", "cid", "conReq"}, {"appRejStuFeeWvr", "wid", "wvrReq"}, {"appRejStuFineWvr", "wid", "fineReq"}};
        for (String[] f : feeRoutes) {
            s.route("/gw/mob/" + f[0], r -> {
                JsonObject q = s.find("feeRequests", "id", r.intParam(f[1]));
                if (q == null || !q.get("kind").getAsString().equals(f[2])) {
                    return fail("No such request");
                }
                if (q.get("statusId").getAsInt() != 1) {
                    return fail("Request already processed");
                }
                q.addProperty("statusId", r.intParam("statusId"));
                q.addProperty("remarks", r.param("remarks"));
                return ok("OK");
            });
        }

        s.route("/gw/mob/uplFileMul", r -> {
            SchoolServer.Part f = r.file("file");
            if (f == null) {
                return fail("No file");
            }
            JsonObject d = new JsonObject();
            d.add("file", s.storeFile(f.filename, f.contentType, f.bytes));
            return ok(d);
        });
    }

    /** The user's notifications, newest first, each with its msgObj (uid, type and for requests the request's fields). */
    static JsonArray notifications(SchoolServer s, JsonObject user, boolean unreadOnly) {
        JsonArray list = new JsonArray();
        JsonArray all = s.list("notifications");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject n = all.get(i).getAsJsonObject();
            if (n.get("uid").equals(user.get("uid")) && !(unreadOnly && n.get("read").getAsInt() == 1)) {
                JsonObject m = new JsonObject();
                if (n.has("reqId")) {
                    boolean photo = n.get("type").getAsString().equals("proImg");
                    m = s.find(photo ? "proImgReqs" : "feeRequests", "id", n.get("reqId").getAsInt()).deepCopy();
                    JsonObject student = s.find("students", "sid", m.get("sid").getAsInt());
                    JsonObject section = s.find("sections", "id", student.get("section_id").getAsInt());
                    m.add("stuName", student.get("name"));
                    m.add("enrollmentNo", student.getAsJsonObject("enrollmentNo").get("data"));
                    m.add("cls", s.find("classes", "id", section.get("class_id").getAsInt()).get("name"));
                    m.add("sec", section.get("name"));
                    if (photo) {
                        m.addProperty("newImg", absolute(s, m.get("newImg").getAsString()));
                    }
                }
                m.add("uid", n.get("uid"));
                m.add("type", n.get("type"));
                JsonObject o = new JsonObject();
                for (String k : new String[]{"noteId", "title", "message", "sentOn", "read"}) {
                    o.add(k, n.get(k));
                }
                o.add("msgObj", m);
                list.add(o);
            }
        }
        return list;
    }

    private static JsonObject pendingPhoto(SchoolServer s, int sid) {
        for (JsonElement e : s.list("proImgReqs")) {
            JsonObject q = e.getAsJsonObject();
            if (q.get("sid").getAsInt() == sid && q.get("statusId").getAsInt() == 1) {
                return q;
            }
        }
        return null;
    }

    /** A data file's "/files/..." path as a URL of this server; other URLs as they are. */
    private static String absolute(SchoolServer s, String url) {
        return url.startsWith("/") ? s.url(url) : url;
    }

    /** The LoginDetails data for a users record: user (uid, type, profile, assignment) and the lists the app keeps. */
    static JsonObject loginData(SchoolServer s, JsonObject u) {
        String type = u.get("type").getAsString();
        JsonObject user = new JsonObject();
        user.add("uid", u.get("uid"));
        user.addProperty("type", type);
        JsonObject d = new JsonObject();
        d.add("user", user);
        if (type.equals("student")) {
            JsonObject student = s.find("students", "sid", u.get("sid").getAsInt());
            JsonObject section = s.find("sections", "id", student.get("section_id").getAsInt());
            JsonObject profile = student.deepCopy();
            profile.add("className", s.find("classes", "id", section.get("class_id").getAsInt()).get("name"));
            profile.add("section", section.get("name"));
            profile.add("clsTeacher", s.find("staff", "id", section.get("clsTeacher").getAsInt()).get("name"));
            user.add("profile", profile);
            // the teachers of the student's section: the class teacher and those who teach it a subject
            Set<Integer> ids = new LinkedHashSet<>();
            ids.add(section.get("clsTeacher").getAsInt());
            for (JsonElement e : s.list("subjects")) {
                if (e.getAsJsonObject().get("section_id").getAsInt() == section.get("id").getAsInt()) {
                    ids.add(e.getAsJsonObject().get("eid").getAsInt());
                }
            }
            JsonArray teachers = new JsonArray();
            for (int id : ids) {
                teachers.add(idName(s.find("staff", "id", id)));
            }
            d.add("comTeachers", teachers);
        } else {
            JsonObject staff = s.find("staff", "id", u.get("eid").getAsInt());
            user.add("profile", staff.deepCopy());
            // a teacher's classes, sections and subjects are those of the subjects he teaches; an admin's all of them
            JsonArray subjects = new JsonArray();
            Set<Integer> sectionIds = new LinkedHashSet<>();
            Set<Integer> classIds = new LinkedHashSet<>();
            for (JsonElement e : s.list("subjects")) {
                JsonObject sub = e.getAsJsonObject();
                if (type.equals("admin") || sub.get("eid").getAsInt() == staff.get("id").getAsInt()) {
                    subjects.add(sub);
                    sectionIds.add(sub.get("section_id").getAsInt());
                    classIds.add(sub.get("class_id").getAsInt());
                }
            }
            JsonArray classes = new JsonArray();
            for (int id : classIds) {
                classes.add(s.find("classes", "id", id));
            }
            JsonArray sections = new JsonArray();
            for (int id : sectionIds) {
                sections.add(s.find("sections", "id", id));
            }
            JsonObject assignment = new JsonObject();
            assignment.add("classes", classes);
            assignment.add("sections", sections);
            assignment.add("subjects", subjects);
            assignment.add("types", s.list("assignmentTypes"));
            user.add("assignment", assignment);
            JsonArray employees = new JsonArray();
            for (JsonElement e : s.list("staff")) {
                JsonObject o = idName(e.getAsJsonObject());
                o.add("deptId", e.getAsJsonObject().get("deptId"));
                employees.add(o);
            }
            d.add("employees", employees);
            d.add("departments", s.list("departments"));
            d.add("attendanceStatuses", s.list("attendanceStatuses"));
            d.add("leaveTypes", s.list("leaveTypes"));
            d.add("leaveDayTypes", s.list("leaveDayTypes"));
            d.add("commClasses", classes);
            d.add("commSections", classSections(s, sections));
            d.add("allClasses", s.list("classes"));
            d.add("allSections", classSections(s, s.list("sections")));
        }
        d.add("session", s.data.get("session"));
        d.add("andVer", s.data.get("andVer"));
        d.add("dIcons", s.data.getAsJsonObject("dIcons").get(type));
        JsonArray banners = new JsonArray();
        for (JsonElement e : s.list("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.addProperty("url", s.url(b.get("url").getAsString()));
            banners.add(b);
        }
        d.add("banners", banners);
        d.add("ribbons", s.list("ribbons"));
        d.add("showHide", s.data.get("showHide"));
        d.add("helpDoc", s.data.get("helpDoc"));
        return d;
    }

    /** Sections named with their class ("VI-A"): screens list several classes' sections and map the name back to the id. */
    private static JsonArray classSections(SchoolServer s, JsonArray sections) {
        JsonArray list = new JsonArray();
        for (JsonElement e : sections) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("name", s.find("classes", "id", o.get("class_id").getAsInt()).get("name").getAsString() + "-" + o.get("name").getAsString());
            list.add(o);
        }
        return list;
    }

    private static JsonObject idName(JsonObject record) {
        JsonObject o = new JsonObject();
        o.add("id", record.get("id"));
        o.add("name", record.get("name"));
        return o;
    }

    /** The school's logo: a green disc with an open book. */
    private static byte[] logo() throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x2E7D32));
        g.fillOval(0, 0, 96, 96);
        g.setColor(Color.WHITE);
        g.fillRect(22, 30, 24, 34);
        g.fillRect(50, 30, 24, 34);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
