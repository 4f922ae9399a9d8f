/*
 * Adds no fields or methods of its own, so it has exactly the shape of Pending.
 */
package com.db.nascorp.bjva.TeacherLogin.Entity.StudentLeave;

public class Rejected extends Pending {
}
