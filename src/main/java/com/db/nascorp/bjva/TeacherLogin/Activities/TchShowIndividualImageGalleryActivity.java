package com.db.nascorp.bjva.TeacherLogin.Activities;

import com.db.nascorp.bjva.StudentLogin.Activities.ShowIndividualImageGalleryActivity;

/** The staff gallery's full-size pager: the same screen as the students' one. */
public class TchShowIndividualImageGalleryActivity extends ShowIndividualImageGalleryActivity {
}
