/*
 * Shares visitor form input across screens through static fields, one copy for the whole process.
 */
package com.db.nascorp.bjva.VisitorLogin.Entity;

import android.graphics.Bitmap;

public class VisitorsGlobleData
{
    public static Bitmap takenImage;
    public static String name,mAddress,purpose,contactNo;
    public static String mAttchment="";
}
