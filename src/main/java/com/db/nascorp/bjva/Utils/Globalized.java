/*
 * Holds process-wide static lists that any class can read, change or replace. Each starts as an
 * empty ArrayList and is shared by reference, so a change made from one screen is seen by every
 * other screen in the same process. Nothing here fills or clears the lists; their contents depend
 * entirely on the callers.
 */
package com.db.nascorp.bjva.Utils;

import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.AllSections;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.DesktopIcon;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.Employee;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.AttendanceStatuses;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherHomeWork.Subjects;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields are public, static and non-final, so a caller can either change a list in place or
 * assign a new one; a reference taken before a reassignment keeps pointing at the old list.
 */
public class Globalized {
    public static List<DesktopIcon> mGlobalListOfDashboard = new ArrayList<>();
    public static List<AllSections> mGlobalListOfTeachers = new ArrayList<>();
    public static List<AllSections> mGlobalListOfDetp = new ArrayList<>();
    public static List<AttendanceStatuses> mGlobalListOfAttendanceStatus = new ArrayList<>();
    public static List<AllSections> mGlobalListOfClass = new ArrayList<>();
    public static List<AllSections> mGlobalListOfSection = new ArrayList<>();
    public static List<Subjects> mGlobalListOfSubject = new ArrayList<>();
    public static List<AllSections> mGlobalListOfType = new ArrayList<>();
    public static List<Employee> mGlobleListOfEmployees = new ArrayList<>();
    public static List<AllSections> mGlobleListOfSession = new ArrayList<>();
    public static List<AllSections> mGlobleListOfLeaveType = new ArrayList<>();
    public static List<AllSections> mGlobleListOfLeaveDayType = new ArrayList<>();
    /**
     * These four lists for the employee login are separate instances from mGlobalListOfClass and
     * mGlobalListOfSection, so filling one set leaves the other unchanged.
     */
    public static List<AllSections> mGlobalListOfClassForEmpLogin = new ArrayList<>();
    public static List<AllSections> mGlobalListOfAllClassForEmpLogin = new ArrayList<>();
    public static List<AllSections> mGlobalListOfAllSectionForEmpLogin = new ArrayList<>();
    public static List<AllSections> mGlobalListOfSectionForEmpLogin = new ArrayList<>();
}
