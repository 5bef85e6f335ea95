/*
 * Drives the share screen end to end. A solid-colour JPEG is written to the app cache, and its
 * path and a message go into the launch intent. The test then waits for a poem to arrive from the
 * stub server started in setUp, asks for another poem through the change button, and saves the
 * card. The save must produce a toast that begins with the saved-path prefix. Misc.reset runs
 * before the server starts so that no state from an earlier test carries over.
 */
package com.brirolin.pi.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.TextView;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.ui.activity.ShareActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The share card shows the photo, the result's text and a poem, and is saved.
 */
// NATIVE graphics: the media store decodes the saved picture with ImageDecoder.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private StubServer server;

    @Before
    public void setUp() {
        Misc.reset();
        server = Ui.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theShareCardShowsAPoemAndIsSaved() throws Exception {
        // A 200×200 bitmap filled with one colour gives the screen a real, decodable picture
        // without any asset. Writing it as a JPEG at quality 90 into the cache directory means the
        // path put in the intent names a file that exists.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(90, 150, 60));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "grass.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class)
                .putExtra(ShareActivity.EXTRA_KEY_IMAGE_PATH, file.getAbsolutePath())
                .putExtra(ShareActivity.EXTRA_KEY_MESSAGE, "草地是以草本植物为主的植被类型。");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        TextView poem = share.findViewById(R.id.poety_textview);
        // The poem is filled asynchronously from the server, so the test polls for up to 5000 ms
        // instead of asserting right after setup.
        Misc.await(() -> poem.getText().length() > 0, 5000);
        assertEquals("床前明月光，\r\n疑是地上霜。", poem.getText().toString());
        assertNotNull(Ui.text(share.getWindow().getDecorView(), "草地是以草本植物为主的植被类型。"));

        share.findViewById(R.id.change).performClick();
        // The wait is on the new poem's first characters rather than on non-empty text, because
        // the first poem stays on screen until the second answer replaces it.
        Misc.await(() -> poem.getText().toString().startsWith("春眠"), 5000);
        assertEquals("春眠不觉晓，\r\n处处闻啼鸟。", poem.getText().toString());

        share.findViewById(R.id.download).performClick();
        // The save location is only known at run time, so only the toast's fixed prefix is
        // compared.
        Misc.await(() -> Ui.toast() != null, 5000);
        assertTrue(Ui.toast(), Ui.toast().startsWith("图片已保存到:"));
    }
}
