/*
 * Reuses every Pending field unchanged, so approved entries parse with the same shape.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.StudentLeave;

public class Approved extends Pending {
}
