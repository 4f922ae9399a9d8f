package com.db.nascorp.bjva.server;

import static com.db.nascorp.bjva.server.SchoolServer.fail;
import static com.db.nascorp.bjva.server.SchoolServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Online exams, timetable and online classes, fee and online payment (the payment gateway never takes money). */
class StudentExamFeeEndpoints {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    static void register(SchoolServer s) {
        // online exams: the student's section's exams; answers are kept per student and question
        s.route("/gw/mob/getOESchedules", r -> {
            JsonObject student = s.find("students", "sid", r.intParam("sid"));
            if (student == null) return fail("No such student");
            JsonArray list = new JsonArray();
            for (JsonElement e : s.list("onlineExams")) {
                JsonObject x = e.getAsJsonObject();
                if (x.get("section_id").getAsInt() != student.get("section_id").getAsInt()) continue;
                JsonObject o = copy(x, "id", "publishId", "date", "time", "title");
                o.add("subject", s.find("subjects", "id", x.get("subject_id").getAsInt()).get("name"));
                o.addProperty("duration", x.get("minutes").getAsInt() + " Min");
                o.addProperty("review", taken(s, r.intParam("sid"), x));
                list.add(o);
            }
            return ok(list);
        });
        s.route("/gw/mob/getOEExamInst", r -> {
            JsonObject x = s.find("onlineExams", "publishId", r.intParam("publishId"));
            if (x == null) return fail("No such exam");
            JsonArray list = new JsonArray();
            for (JsonElement e : x.getAsJsonArray("instructions")) {
                JsonObject o = new JsonObject();
                o.add("instruction", e);
                list.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("instructions", list);
            return ok(d);
        });
        s.route("/gw/mob/getOEExmData", r -> {
            JsonObject x = exam(s, r);
            if (x == null) return fail("No such exam");
            if (taken(s, r.intParam("sid"), x)) return fail("You have already submitted this exam");
            JsonObject d = sheet(s, r.intParam("sid"), x);
            d.addProperty("counter", x.get("minutes").getAsInt() * 60);
            return ok(d);
        });
        s.route("/gw/mob/getOEAnsSheetData", r -> {
            JsonObject x = exam(s, r);
            if (x == null) return fail("No such exam");
            if (!taken(s, r.intParam("sid"), x)) return fail("The answer sheet is shown once the exam is submitted");
            return ok(sheet(s, r.intParam("sid"), x));
        });
        s.route("/gw/mob/updOEStuRes", r -> {
            if (!r.user().has("sid")) return fail("Only students answer exams");
            int sid = r.user().get("sid").getAsInt();
            JsonObject q = JsonParser.parseString(r.param("data")).getAsJsonObject();
            int qid = q.getAsJsonObject("question_id").get("id").getAsInt();
            JsonObject x = examOf(s, qid);
            if (x == null || x.get("section_id").getAsInt() != s.find("students", "sid", sid).get("section_id").getAsInt()) {
                return fail("No such question");
            }
            JsonObject a = answer(s, sid, qid);
            if (a == null) {
                a = new JsonObject();
                a.addProperty("sid", sid);
                a.addProperty("qid", qid);
                s.list("onlineExamAnswers").add(a);
            }
            for (String k : new String[]{"option_id", "answer", "status_id", "image"}) {
                a.remove(k);
                if (q.has(k)) a.add(k, q.get(k));
            }
            JsonArray selected = new JsonArray();
            if (q.has("options")) {
                for (JsonElement o : q.getAsJsonArray("options")) {
                    if (o.getAsJsonObject().get("selected").getAsBoolean()) selected.add(o.getAsJsonObject().get("id"));
                }
            }
            a.add("selected", selected);
            return ok("Saved");
        });

        // timetable: rows of "timetable" give a section's subjects by period for one day
        s.route("/gw/mob/stuGetTimetableDetails", r -> {
            JsonObject student = s.find("students", "sid", r.intParam("sid"));
            if (student == null) return fail("No such student");
            return ok(classDays(s, student.get("section_id").getAsInt()));
        });
        s.route("/gw/mob/admGetClassTTDetails", r -> {
            JsonArray sections = new JsonArray();
            for (JsonElement e : s.list("sections")) {
                JsonObject sec = e.getAsJsonObject();
                JsonObject week = classDays(s, sec.get("id").getAsInt());
                if (sec.get("class_id").getAsInt() != r.intParam("clId") || week.getAsJsonArray("days").size() == 0) continue;
                JsonObject o = new JsonObject();
                o.add("cls", s.find("classes", "id", sec.get("class_id").getAsInt()).get("name"));
                o.add("sec", sec.get("name"));
                o.add("days", week.get("days"));
                sections.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("periods", sections.size() > 0 ? s.list("timetablePeriods") : new JsonArray());
            d.add("sections", sections);
            return ok(d);
        });
        s.route("/gw/mob/empGetTimetableDetails", r -> ok(empWeek(s, r.intParam("eid"))));
        s.route("/gw/mob/admGetEmpTTDetails", r -> ok(empWeek(s, r.intParam("eid"))));

        // online classes of a date: that weekday's periods, each with its subject's meeting link
        s.route("/gw/mob/stuGetOnlineSchedules", r -> {
            JsonObject student = s.find("students", "sid", r.intParam("sid"));
            if (student == null) return fail("No such student");
            return onlineClasses(s, r.param("date"), student.get("section_id").getAsInt(), 0);
        });
        s.route("/gw/mob/empGetOnlineSchedules", r -> onlineClasses(s, r.param("date"), 0, r.intParam("eid")));
        s.route("/gw/mob/updSchAttStatus", r -> {
            JsonObject student = s.find("students", "sid", r.intParam("sid"));
            if (student == null || r.intParam("schId") / 100 != student.get("section_id").getAsInt()) return fail("No such class");
            String today = LocalDate.now().format(DATE);
            for (JsonElement e : s.list("onlineClassAttendance")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("sid").getAsInt() == r.intParam("sid") && o.get("schId").getAsInt() == r.intParam("schId")
                        && o.get("date").getAsString().equals(today)) return ok("Already marked");
            }
            JsonObject o = new JsonObject();
            o.addProperty("sid", r.intParam("sid"));
            o.addProperty("schId", r.intParam("schId"));
            o.addProperty("date", today);
            s.list("onlineClassAttendance").add(o);
            return ok("Attendance marked");
        });
        s.route("/gw/mob/empUpdTTSchAddInfo", r -> {
            JsonObject o = s.find("onlineClassInfo", "id", r.intParam("id"));
            if (o == null) {
                o = new JsonObject();
                o.addProperty("id", r.intParam("id"));
                s.list("onlineClassInfo").add(o);
            }
            for (String k : new String[]{"topic", "studyMaterial", "tchAid", "activity"}) o.addProperty(k, r.param(k));
            return ok("Saved");
        });

        // fee: the due is the monthly fee up to the chosen month (the current one by default) less the receipts
        s.route("/gw/mob/stuFee", r -> {
            JsonObject acc = account(s, r.intParam("sid"), r.intParam("mAyId"));
            if (acc == null) return fail("No fee account for this session");
            JsonObject set = s.data.getAsJsonObject("feeSettings");
            JsonObject student = s.find("students", "sid", r.intParam("sid"));
            int upTo = upTo(s, acc, r.intParam("mId"));
            JsonObject due = new JsonObject();
            due.addProperty("dueDate", "10 " + set.getAsJsonArray("months").get(upTo - 1).getAsString());
            due.addProperty("total", String.valueOf(due(acc, upTo)));
            JsonObject d = copy(set, "custAmt", "showPayType", "minCustAmt");
            d.addProperty("asOn", LocalDate.now().format(DATE));
            d.add("due", due);
            JsonArray sessions = new JsonArray();
            for (JsonElement e : s.list("feeAccounts")) {
                if (e.getAsJsonObject().get("sid").getAsInt() == r.intParam("sid")) {
                    JsonObject session = s.find("feeSessions", "id", e.getAsJsonObject().get("ayId").getAsInt());
                    sessions.add(copy(session, "id", "name", "active"));
                }
            }
            d.addProperty("mulSession", sessions.size() > 1);
            d.add("multiSessions", sessions);
            d.add("months", months(set, 1));
            d.add("monMonths", months(set, 1));
            d.add("qtrMonths", months(set, 3));
            d.add("hyMonths", months(set, 6));
            d.add("annMonths", months(set, 12));
            d.add("email", student.get("email"));
            d.add("mob", student.get("mobileNo"));
            d.add("receipts", acc.get("receipts"));
            return ok(d);
        });
        s.route("/gw/mob/stuFeeRctPrint", r -> {
            for (JsonElement e : s.list("feeAccounts")) {
                JsonObject acc = e.getAsJsonObject();
                for (JsonElement rc : acc.getAsJsonArray("receipts")) {
                    JsonObject o = rc.getAsJsonObject();
                    if (acc.get("sid").getAsInt() == r.intParam("sid") && o.get("id").getAsInt() == r.intParam("rctId")) {
                        return ok(page(s, "Fee receipt " + o.get("rctNo").getAsString(),
                                "Student: " + s.find("students", "sid", r.intParam("sid")).get("name").getAsString(),
                                "Session: " + s.find("feeSessions", "id", acc.get("ayId").getAsInt()).get("name").getAsString(),
                                "Date: " + o.get("date").getAsString(), "Amount: Rs " + o.get("amount").getAsString()));
                    }
                }
            }
            return fail("No such receipt");
        });
        s.route("/gw/mob/stuPayOnlineFee", r -> {
            JsonObject acc = account(s, r.intParam("sid"), r.intParam("mAyId"));
            if (acc == null) return fail("No fee account for this session");
            JsonObject set = s.data.getAsJsonObject("feeSettings");
            int amount = r.intParam("amount") > 0 ? r.intParam("amount") : due(acc, upTo(s, acc, r.intParam("mId")));
            if (r.intParam("amount") > 0 && amount < set.get("minCustAmt").getAsInt()) {
                return fail("Minimum amount is " + set.get("minCustAmt").getAsInt());
            }
            if (amount <= 0) return fail("There are no dues to pay");
            JsonObject student = s.find("students", "sid", r.intParam("sid"));
            JsonObject section = s.find("sections", "id", student.get("section_id").getAsInt());
            String cls = s.find("classes", "id", section.get("class_id").getAsInt()).get("name").getAsString();
            String school = s.data.getAsJsonObject("school").get("name").getAsString();
            String desc = "Fee " + s.find("feeSessions", "id", acc.get("ayId").getAsInt()).get("name").getAsString();
            String gateway = set.get("gateway").getAsString();
            JsonObject order = new JsonObject();
            int id = s.nextId("feeOrders", "id");
            String orderId = "order_GV" + id;
            order.addProperty("id", id);
            order.addProperty("orderId", orderId);
            order.add("sid", acc.get("sid"));
            order.add("ayId", acc.get("ayId"));
            order.addProperty("amount", amount);
            order.addProperty("gateway", gateway);
            order.addProperty("status", "created");
            s.list("feeOrders").add(order);
            String[][] param;
            JsonObject d = new JsonObject();
            String key = set.get("key").getAsString(), email = r.param("email"), mob = r.param("mob"), name = student.get("name").getAsString();
            switch (gateway) {
                case "razorpayHDFC":
                    param = new String[][]{{"retUrl", s.url("/gw/pay/razorpayRes")}, {"key_id", key}, {"description", desc},
                            {"amount", String.valueOf(amount * 100)}, {"order_id", orderId}, {"prefill[email]", email}, {"prefill[contact]", mob},
                            {"notes[class]", cls}, {"notes[section]", section.get("name").getAsString()}, {"notes[studentName]", name},
                            {"notes[admNo]", student.getAsJsonObject("enrollmentNo").get("data").getAsString()}, {"name", school}};
                    break;
                case "razorpay":
                    param = new String[][]{{"retUrl", s.url("/gw/pay/razorpayRes")}, {"key", key}, {"desc", desc}, {"amount", String.valueOf(amount * 100)},
                            {"orderId", orderId}, {"email", email}, {"phone", mob}, {"schName", school}, {"stuName", name}};
                    break;
                case "atom":
                    d.addProperty("returnUrl", s.url("/gw/pay/atomRes"));
                    param = new String[][]{{"date", LocalDate.now().format(DATE)}, {"txnscamt", "0"}, {"ru", s.url("/gw/pay/atomRes")},
                            {"clientcode", "GV"}, {"pass", key}, {"signature", Integer.toHexString((orderId + amount).hashCode())},
                            {"udf1", name}, {"udf2", email}, {"udf3", mob}, {"udf4", cls}, {"udf9", desc}, {"udf10", ""}, {"encdata", ""},
                            {"amt", amount + ".00"}, {"txncurr", "INR"}, {"prodid", "SCHOOL"}, {"login", key}, {"custacc", String.valueOf(acc.get("sid"))},
                            {"ttype", "NBFundTransfer"}, {"txnid", orderId}};
                    break;
                case "hdfc":
                case "hdfc_dir":
                    d.addProperty("postUrl", s.url("/gw/pay/page"));
                    param = new String[][]{{"merchant_id", key}, {"encRequest", orderId}, {"access_code", "GVACCESS"}};
                    break;
                default:
                    d.addProperty("postUrl", s.url("/gw/pay/page"));
                    param = new String[][]{{"merchantId", key}, {"orderId", orderId}, {"amount", String.valueOf(amount)}, {"email", email}, {"mobile", mob}};
            }
            JsonObject p = new JsonObject();
            p.addProperty("gateway", gateway);
            for (String[] kv : param) p.addProperty(kv[0], kv[1]);
            d.add("param", p);
            return ok(d);
        });
        // the gateway's answers: the app reports the checkout's result; the web gateways' page answers unpaid
        s.route("/gw/pay/razorpayRes", r -> settle(s, r.param("razorpay_order_id"),
                r.param("razorpay_payment_id") != null && r.param("razorpay_signature") != null, r.param("razorpay_payment_id"), r.param("code")));
        s.route("/gw/pay/atomRes", r -> settle(s, r.param("mer_txn"), "Ok".equalsIgnoreCase(r.param("f_code")), r.param("mmp_txn"), r.param("desc")));
        s.openRoute("/gw/pay/page", r -> {
            // A real hosted payment page waits for the payer. This page instead settles the order
            // as unpaid on its first request, so any later result for the same order is refused as
            // already settled.
            JsonObject a = settle(s, r.param("orderId") != null ? r.param("orderId") : r.param("encRequest"), false, null, "Payment not completed");
            String html = a.has("data") ? a.get("data").getAsString() : page(s, a.get("err").getAsString());
            return new SchoolServer.Part("payment.html", "text/html", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static JsonObject copy(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (from.has(k)) o.add(k, from.get(k));
        return o;
    }

    private static String page(SchoolServer s, String... lines) {
        StringBuilder b = new StringBuilder("<html><body><h3>" + s.data.getAsJsonObject("school").get("name").getAsString() + "</h3>");
        for (String line : lines) b.append("<p>").append(line).append("</p>");
        return b.append("</body></html>").toString();
    }

    private static JsonObject exam(SchoolServer s, SchoolServer.Request r) {
        JsonObject x = s.find("onlineExams", "publishId", r.intParam("publishId"));
        return x != null && x.get("id").getAsInt() == r.intParam("id") ? x : null;
    }

    private static JsonObject examOf(SchoolServer s, int qid) {
        for (JsonElement e : s.list("onlineExams")) {
            for (JsonElement q : e.getAsJsonObject().getAsJsonArray("questions")) {
                if (q.getAsJsonObject().getAsJsonObject("question_id").get("id").getAsInt() == qid) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject answer(SchoolServer s, int sid, int qid) {
        for (JsonElement e : s.list("onlineExamAnswers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("sid").getAsInt() == sid && a.get("qid").getAsInt() == qid) return a;
        }
        return null;
    }

    /** An exam is submitted once every question has a saved answer. */
    private static boolean taken(SchoolServer s, int sid, JsonObject exam) {
        for (JsonElement q : exam.getAsJsonArray("questions")) {
            if (answer(s, sid, q.getAsJsonObject().getAsJsonObject("question_id").get("id").getAsInt()) == null) return false;
        }
        return true;
    }

    /** The exam's questions (without the key) with the student's answers, and the marks they earn. */
    private static JsonObject sheet(SchoolServer s, int sid, JsonObject exam) {
        JsonObject d = copy(exam, "publishOn", "closeOn");
        d.add("subject", s.find("subjects", "id", exam.get("subject_id").getAsInt()).get("name"));
        int mm = 0, om = 0;
        JsonArray questions = new JsonArray();
        for (JsonElement e : exam.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            JsonElement correct = q.remove("correct");
            int marks = q.remove("marks").getAsInt();
            mm += marks;
            JsonObject a = answer(s, sid, q.getAsJsonObject("question_id").get("id").getAsInt());
            JsonArray chosen = new JsonArray();
            if (a != null) {
                for (String k : new String[]{"option_id", "answer", "status_id", "image"}) if (a.has(k)) q.add(k, a.get(k));
                if (a.has("option_id")) chosen.add(a.get("option_id"));
                chosen.addAll(a.getAsJsonArray("selected"));
            }
            if (q.has("options")) {
                for (JsonElement o : q.getAsJsonArray("options")) o.getAsJsonObject().addProperty("selected", chosen.contains(o.getAsJsonObject().get("id")));
            }
            if (correct != null && correct.getAsJsonArray().size() == chosen.size() && chosen.asList().containsAll(correct.getAsJsonArray().asList())) {
                om += marks;
            }
            questions.add(q);
        }
        d.addProperty("mm", mm);
        d.addProperty("om", om);
        d.add("questions", questions);
        return d;
    }

    /** periods and days (subject and teacher by period, a free period empty) of a section; both empty when it has no timetable. */
    private static JsonObject classDays(SchoolServer s, int sectionId) {
        JsonArray days = new JsonArray();
        for (JsonElement e : s.list("timetable")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("section_id").getAsInt() != sectionId) continue;
            JsonArray subjects = new JsonArray();
            for (JsonElement id : row.getAsJsonArray("subjects")) {
                JsonObject sub = s.find("subjects", "id", id.getAsInt(), sectionId);
                JsonObject c = new JsonObject();
                c.add("subject", sub.get("name"));
                c.add("teacher", s.find("staff", "id", sub.get("eid").getAsInt()).get("name"));
                subjects.add(c);
            }
            // a day's free periods at its end come as empty cells, so each cell stands under its period
            while (subjects.size() < s.list("timetablePeriods").size()) subjects.add(new JsonObject());
            JsonObject day = copy(row, "day");
            day.add("subjects", subjects);
            days.add(day);
        }
        JsonObject d = new JsonObject();
        d.add("periods", days.size() > 0 ? s.list("timetablePeriods") : new JsonArray());
        d.add("days", days);
        return d;
    }

    /** An employee's week as one structure: per day and period the subject and section he teaches, or a free cell. */
    private static JsonObject empWeek(SchoolServer s, int eid) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        boolean any = false;
        int periods = s.list("timetablePeriods").size();
        for (JsonElement e : s.list("timetable")) {
            JsonObject row = e.getAsJsonObject();
            JsonArray cells = days.computeIfAbsent(row.get("day").getAsString(), k -> {
                JsonArray a = new JsonArray();
                for (int i = 0; i < periods; i++) a.add(new JsonObject());
                return a;
            });
            JsonArray ids = row.getAsJsonArray("subjects");
            for (int p = 0; p < ids.size(); p++) {
                JsonObject sub = s.find("subjects", "id", ids.get(p).getAsInt(), row.get("section_id").getAsInt());
                if (sub.get("eid").getAsInt() != eid) continue;
                JsonObject c = cells.get(p).getAsJsonObject();
                c.add("subject", sub.get("name"));
                c.addProperty("section", sectionName(s, sub.get("section_id").getAsInt()));
                any = true;
            }
        }
        JsonArray structures = new JsonArray();
        if (any) {
            JsonObject st = new JsonObject();
            st.addProperty("name", "Regular");
            st.add("periods", s.list("timetablePeriods"));
            JsonArray list = new JsonArray();
            days.forEach((day, cells) -> {
                JsonObject o = new JsonObject();
                o.addProperty("day", day);
                o.add("subjects", cells);
                list.add(o);
            });
            st.add("days", list);
            structures.add(st);
        }
        JsonObject d = new JsonObject();
        d.add("structures", structures);
        return d;
    }

    private static String sectionName(SchoolServer s, int sectionId) {
        JsonObject sec = s.find("sections", "id", sectionId);
        return s.find("classes", "id", sec.get("class_id").getAsInt()).get("name").getAsString() + " - " + sec.get("name").getAsString();
    }

    /** The date's weekday periods of a section (sectionId) or of an employee's subjects (eid); id = section, weekday, period. */
    private static JsonObject onlineClasses(SchoolServer s, String date, int sectionId, int eid) {
        LocalDate day;
        try {
            day = LocalDate.parse(date, DATE);
        } catch (Exception e) {
            return fail("Invalid date");
        }
        String weekday = day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("timetable")) {
            JsonObject row = e.getAsJsonObject();
            if (!row.get("day").getAsString().equals(weekday)) continue;
            JsonArray ids = row.getAsJsonArray("subjects");
            for (int p = 0; p < ids.size(); p++) {
                JsonObject sub = s.find("subjects", "id", ids.get(p).getAsInt(), row.get("section_id").getAsInt());
                if (row.get("section_id").getAsInt() != sectionId && sub.get("eid").getAsInt() != eid) continue;
                int id = row.get("section_id").getAsInt() * 100 + day.getDayOfWeek().getValue() * 10 + p + 1;
                JsonObject info = s.find("onlineClassInfo", "id", id);
                JsonObject o = info != null ? info.deepCopy() : new JsonObject();
                o.addProperty("id", id);
                o.add("subject", sub.get("name"));
                o.add("time", s.list("timetablePeriods").get(p).getAsJsonObject().get("time"));
                o.add("teacher", s.find("staff", "id", sub.get("eid").getAsInt()).get("name"));
                o.addProperty("section", sectionName(s, row.get("section_id").getAsInt()));
                o.add("url", s.find("onlineClassLinks", "subject_id", sub.get("id").getAsInt(), row.get("section_id").getAsInt()).get("url"));
                list.add(o);
            }
        }
        return ok(list);
    }

    /** The student's fee account of the session ayId, or of the active session when ayId is 0. */
    private static JsonObject account(SchoolServer s, int sid, int ayId) {
        if (ayId == 0) {
            for (JsonElement e : s.list("feeSessions")) {
                if (e.getAsJsonObject().has("active")) ayId = e.getAsJsonObject().get("id").getAsInt();
            }
        }
        for (JsonElement e : s.list("feeAccounts")) {
            JsonObject acc = e.getAsJsonObject();
            if (acc.get("sid").getAsInt() == sid && acc.get("ayId").getAsInt() == ayId) return acc;
        }
        return null;
    }

    /** The month (1 = the session's first) the due runs to: the chosen one, else the current one, or the year's end for a past session. */
    private static int upTo(SchoolServer s, JsonObject acc, int mId) {
        if (mId > 0) return mId;
        JsonObject session = s.find("feeSessions", "id", acc.get("ayId").getAsInt());
        return session.has("active") ? s.data.getAsJsonObject("feeSettings").get("currentMonth").getAsInt() : 12;
    }

    private static int due(JsonObject acc, int upTo) {
        int due = acc.get("monthly").getAsInt() * upTo;
        for (JsonElement rc : acc.getAsJsonArray("receipts")) due -= rc.getAsJsonObject().get("amount").getAsInt();
        return Math.max(due, 0);
    }

    /** Every step-th month of the session: 1 monthly, 3 quarter ends, 6 half-year ends, 12 the year's end. */
    private static JsonArray months(JsonObject set, int step) {
        JsonArray list = new JsonArray();
        for (int i = step; i <= 12; i += step) {
            JsonObject o = new JsonObject();
            o.addProperty("id", i);
            o.add("name", set.getAsJsonArray("months").get(i - 1));
            list.add(o);
        }
        return list;
    }

    /** Records the gateway's result on the order; a payment adds a receipt. Answers the result page. */
    private static JsonObject settle(SchoolServer s, String orderId, boolean paid, String paymentId, String code) {
        JsonObject order = null;
        for (JsonElement e : s.list("feeOrders")) {
            if (e.getAsJsonObject().get("orderId").getAsString().equals(orderId)) order = e.getAsJsonObject();
        }
        if (order == null) return fail("No such order");
        if (!order.get("status").getAsString().equals("created")) return fail("This order is already settled");
        order.addProperty("status", paid ? "paid" : "unpaid");
        order.addProperty("paymentId", paymentId);
        order.addProperty("code", code);
        if (paid) {
            int id = 0;
            for (JsonElement e : s.list("feeAccounts")) {
                for (JsonElement rc : e.getAsJsonObject().getAsJsonArray("receipts")) id = Math.max(id, rc.getAsJsonObject().get("id").getAsInt());
            }
            JsonObject rc = new JsonObject();
            rc.addProperty("id", id + 1);
            rc.addProperty("rctNo", "GV/ON/" + order.get("id").getAsInt());
            rc.addProperty("date", LocalDate.now().format(DATE));
            rc.addProperty("amount", order.get("amount").getAsString());
            account(s, order.get("sid").getAsInt(), order.get("ayId").getAsInt()).getAsJsonArray("receipts").add(rc);
        }
        return ok(page(s, "Order " + orderId, "Amount: Rs " + order.get("amount").getAsString(),
                paid ? "Fee deposited" : "Payment not completed" + (code != null ? ": " + code : "")));
    }
}
