package com.db.nascorp.bjva.server;

import static com.db.nascorp.bjva.server.SchoolServer.ok;
import static com.db.nascorp.bjva.server.SchoolServer.fail;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/** School list, login, logout and file upload. */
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

        s.route("/gw/mob/login", r -> ok(loginData(s, r.user())));

        s.route("/gw/mob/logout", r -> ok("OK"));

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
            d.add("commSections", sections);
            d.add("allClasses", s.list("classes"));
            d.add("allSections", s.list("sections"));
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
        return d;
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
