/*
 * Handles download manager broadcasts: on completion it looks up the finished download and
 * installs it if its media type contains "application/"; on a notification click it opens the
 * system downloads screen. Both paths go through onReceive, which picks the branch from the intent
 * action.
 */
package com.brirolin.pi.v2.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.AppUtils;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // -1 is the fallback id when the broadcast carries no download id extra.
            long completeID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            query((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE), completeID);
        } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            Intent i = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    private void query(DownloadManager downloadManager, long id) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(id);
        // With both the id and the status filter, a failed or unfinished download yields no row,
        // so moveToFirst returns false and nothing is opened.
        query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int columnMediaType = c.getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE);
            int columnLocalUri = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
            int columnLocalFilename = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME);
            String mediaType = c.getString(columnMediaType);
            String localUri = c.getString(columnLocalUri);
            // Both branches open the download through its local URI.
            if (Build.VERSION.SDK_INT > 23) {
                openFile(mediaType, Uri.parse(localUri));
                String filePath = Uri.parse(localUri).getPath();
            } else {
                String localFilename = c.getString(columnLocalFilename);
                openFile(mediaType, Uri.parse(localUri));
            }
        }
        // The cursor is closed whether or not a row was found.
        c.close();
    }

    private void openFile(String mimeType, Uri fileUri) {
        // Only media types containing "application/" trigger an install, using the path part of
        // the local URI; any other type is ignored.
        if (mimeType.contains("application/")) {
            AppUtils.installApp(fileUri.getPath());
        }
    }
}
