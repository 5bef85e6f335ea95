/*
 * Queues a file download through the system download service into the app's external Downloads
 * folder, and cancels it again by id. The id that download returns is the value remove expects.
 */
package com.brirolin.pi.v2.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

public class DownloadManager {

    public static long download(Context context, String url, String fileName, String title,
                                String description) {
        // Any failure, such as a URL the request rejects because it is not http or https, makes
        // the method return -1 instead of a download id.
        try {
            android.app.DownloadManager.Request request =
                new android.app.DownloadManager.Request(Uri.parse(url));
            // The file goes under the app's own external files directory, in its Downloads
            // subfolder, with the given name.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS,
                fileName);
            request.setTitle(title);
            request.setDescription(description);
            // The notification stays visible during the download and after it completes.
            request.setNotificationVisibility(
                android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            android.app.DownloadManager downloadManager =
                (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            return downloadManager.enqueue(request);
        } catch (Exception e) {
            return -1;
        }
    }

    public static void remove(Context context, long id) {
        android.app.DownloadManager dm =
            (android.app.DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // Removing an entry cancels the download if it is still running and deletes its file from
        // the download service.
        dm.remove(id);
    }

}
