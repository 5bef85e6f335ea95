/*
 * Checks the manual update check in SettingsActivity. With version 3.9.1 and a small file served
 * by the stub server, clicking the row must show the new-version dialog with its notes and a
 * new-version label on the screen. The dialog's button must queue exactly one DownloadManager
 * request for the served URL, with a destination ending in the versioned APK name. The manifest
 * must also route ACTION_DOWNLOAD_COMPLETE to DownloadReceiver. With the server's default version,
 * the same click must show a latest-version toast and the current version label.
 */
package com.brirolin.pi.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.brirolin.pi.Ui;
import com.brirolin.pi.ui.activity.SettingsActivity;
import com.brirolin.pi.v2.receiver.DownloadReceiver;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import stubserver.StubServer;

/**
 * Settings → 升级更新 asks the server's version; a newer one opens the update dialog whose
 * button hands the APK to the system download manager, otherwise the screen says it is up to date.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private StubServer server;

    @Before
    public void setUp() {
        Ui.reset();
        Online.reset();
        server = Ui.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void newerVersionOnTheServerIsOfferedAndDownloaded() {
        // Four bytes are enough because the download is only queued in the shadow DownloadManager
        // and never run.
        server.putFile("pi-3.9.1.apk", new byte[]{'P', 'K', 3, 4});
        String url = server.fileUrl("pi-3.9.1.apk");
        // The notes hold a backslash followed by n as two characters. The dialog check below
        // expects them shown as a real line break.
        server.setVersion(72, "3.9.1", "修复问题\\n识别更快", url, false);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        Online.clickRow(settings.getWindow().getDecorView(), "升级更新");
        // Settling 1000 ms gives the version request time to answer and the dialog time to appear.
        Ui.settle(1000);

        Dialog dialog = Online.dialogWith("发现新版本 3.9.1");
        assertNotNull(dialog);
        assertNotNull(Online.findContaining(dialog.getWindow().getDecorView(), "修复问题\n识别更快"));
        assertNotNull(Ui.find(settings.getWindow().getDecorView(), "新版本:3.9.1"));
        Ui.click(dialog, "立即更新");
        assertFalse(dialog.isShowing());

        ShadowDownloadManager downloads = shadowOf((android.app.DownloadManager)
                settings.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(url, request.getUri().toString());
        // Only the end of the destination path is compared, which is the file name built from the
        // version.
        assertTrue(request.getDestination().getPath().endsWith("/utpio_3.9.1.apk"));
        // The finished download is handed to the receiver registered in the manifest.
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE), 0);
        // Only the first matching receiver is checked, so DownloadReceiver must be the first one
        // resolved for this action.
        assertEquals(DownloadReceiver.class.getName(), receivers.get(0).activityInfo.name);
    }

    @Test
    public void sameVersionOnTheServerSaysLatest() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        Online.clickRow(settings.getWindow().getDecorView(), "升级更新");
        Ui.settle(1000);

        // Without setVersion the stub server's version is not newer than the installed one, so the
        // screen answers with the latest-version toast.
        assertEquals("当前已是最新版本", Ui.toast());
        assertNotNull(Ui.find(settings.getWindow().getDecorView(), "当前版本:3.8.4.0813"));
    }
}
