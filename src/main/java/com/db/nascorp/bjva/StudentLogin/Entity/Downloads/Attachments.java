package com.db.nascorp.bjva.StudentLogin.Entity.Downloads;

import com.db.nascorp.bjva.StudentLogin.Entity.Logo;

/** The attachment shape that downloads, circulars, homework and uploads share: the same fields as Logo. */
public class Attachments extends Logo {
}
