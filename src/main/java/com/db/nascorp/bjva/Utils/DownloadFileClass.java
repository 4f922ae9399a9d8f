/*
 * Hands a download to the system DownloadManager, which fetches servingUrl into the public
 * Downloads directory under a name taken from downloadFilePath.
 */
package com.db.nascorp.bjva.Utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadFileClass {

    public static void mDownloadFileHere(Context mContext, String servingUrl, String downloadFilePath) {
        // Only the last path segment is used, so a path ending ".../docs/report.pdf" gives
        // "report.pdf" as both the title and the saved file name.
        String mFileName = Uri.parse(downloadFilePath).getLastPathSegment();
        DownloadManager.Request mRequest = new DownloadManager.Request(Uri.parse(servingUrl));
        mRequest.setTitle(mFileName);
        mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        mRequest.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, mFileName);
        DownloadManager mDownloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        // The id that enqueue returns is discarded, and the system service runs the transfer on
        // its own.
        mDownloadManager.enqueue(mRequest);
    }
}
