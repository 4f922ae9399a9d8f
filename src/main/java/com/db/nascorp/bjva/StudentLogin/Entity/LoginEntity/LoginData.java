/*
 * Collects everything the login response's data object carries: the signed-in User, the andVer
 * string, the dIcons, banners and ribbons lists, a help document, the ShowHide flags, and many
 * lookup lists of AllSections such as departments, leave types and class and section lists. Gson
 * fills each field from the key named in its @SerializedName and leaves the field null when the
 * key is absent, so callers must null-check a list before iterating it. The class is Serializable,
 * as are all its field types from the LoginEntity package.
 */
package com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity;

import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.AttendanceStatuses;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LoginData implements Serializable {
    @SerializedName("user")
    private User user;

    /**
     * andVer is kept as the raw string from the JSON, with no parsing or format check.
     */
    @SerializedName("andVer")
    private String andVer;

    /**
     * The Java field is named dIcons, so its accessors are getdIcons and setdIcons with a
     * lowercase d. The annotation, not these names, is what matches the JSON key.
     */
    @SerializedName("dIcons")
    private List<DesktopIcon> dIcons;

    @SerializedName("banners")
    private List<Banners> banners;

    @SerializedName("ribbons")
    private List<Ribbons> ribbons;

    /**
     * helpDoc is a single Attachments object, not a list.
     */
    @SerializedName("helpDoc")
    private Attachments helpDoc;

    @SerializedName("showHide")
    private ShowHide showHide;

    /**
     * comTeachers reuses AllSections, so each teacher entry carries only id, name and class_id.
     */
    @SerializedName("comTeachers")
    private List<AllSections> comTeachers;

    @SerializedName("departments")
    private List<AllSections> departments;

    /**
     * attendanceStatuses uses the AttendanceStatuses type from the teacher attendance package.
     */
    @SerializedName("attendanceStatuses")
    private List<AttendanceStatuses> attendanceStatuses;

    @SerializedName("employees")
    private List<Employee> employees;

    /**
     * session is one AllSections object, while leaveTypes, leaveDayTypes and the class and section
     * lists below are lists of that same type.
     */
    @SerializedName("session")
    private AllSections session;

    @SerializedName("leaveTypes")
    private List<AllSections> leaveTypes;

    @SerializedName("leaveDayTypes")
    private List<AllSections> leaveDayTypes;

    /**
     * commClasses and commSections are read from keys separate from allClasses and allSections.
     * Gson fills each pair independently, and nothing here relates one list to the other.
     */
    @SerializedName("commClasses")
    private List<AllSections> commClasses;

    @SerializedName("allClasses")
    private List<AllSections> allClasses;

    @SerializedName("allSections")
    private List<AllSections> allSections;

    @SerializedName("commSections")
    private List<AllSections> commSections;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getAndVer() {
        return andVer;
    }

    public void setAndVer(String andVer) {
        this.andVer = andVer;
    }

    public List<DesktopIcon> getdIcons() {
        return dIcons;
    }

    public void setdIcons(List<DesktopIcon> dIcons) {
        this.dIcons = dIcons;
    }

    public List<Banners> getBanners() {
        return banners;
    }

    public void setBanners(List<Banners> banners) {
        this.banners = banners;
    }

    public List<Ribbons> getRibbons() {
        return ribbons;
    }

    public void setRibbons(List<Ribbons> ribbons) {
        this.ribbons = ribbons;
    }

    public Attachments getHelpDoc() {
        return helpDoc;
    }

    public void setHelpDoc(Attachments helpDoc) {
        this.helpDoc = helpDoc;
    }

    public ShowHide getShowHide() {
        return showHide;
    }

    public void setShowHide(ShowHide showHide) {
        this.showHide = showHide;
    }

    public List<AllSections> getComTeachers() {
        return comTeachers;
    }

    public void setComTeachers(List<AllSections> comTeachers) {
        this.comTeachers = comTeachers;
    }

    public List<AllSections> getDepartments() {
        return departments;
    }

    public void setDepartments(List<AllSections> departments) {
        this.departments = departments;
    }

    public List<AttendanceStatuses> getAttendanceStatuses() {
        return attendanceStatuses;
    }

    public void setAttendanceStatuses(List<AttendanceStatuses> attendanceStatuses) {
        this.attendanceStatuses = attendanceStatuses;
    }

    public List<Employee> getEmployees() {
        return employees;
    }

    public void setEmployees(List<Employee> employees) {
        this.employees = employees;
    }

    public AllSections getSession() {
        return session;
    }

    public void setSession(AllSections session) {
        this.session = session;
    }

    public List<AllSections> getLeaveTypes() {
        return leaveTypes;
    }

    public void setLeaveTypes(List<AllSections> leaveTypes) {
        this.leaveTypes = leaveTypes;
    }

    public List<AllSections> getLeaveDayTypes() {
        return leaveDayTypes;
    }

    public void setLeaveDayTypes(List<AllSections> leaveDayTypes) {
        this.leaveDayTypes = leaveDayTypes;
    }

    public List<AllSections> getCommClasses() {
        return commClasses;
    }

    public void setCommClasses(List<AllSections> commClasses) {
        this.commClasses = commClasses;
    }

    public List<AllSections> getAllClasses() {
        return allClasses;
    }

    public void setAllClasses(List<AllSections> allClasses) {
        this.allClasses = allClasses;
    }

    public List<AllSections> getAllSections() {
        return allSections;
    }

    public void setAllSections(List<AllSections> allSections) {
        this.allSections = allSections;
    }

    public List<AllSections> getCommSections() {
        return commSections;
    }

    public void setCommSections(List<AllSections> commSections) {
        this.commSections = commSections;
    }
}
