package com.brirolin.pi.misc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.ui.activity.*;
import com.brirolin.pi.ui.test.TestActivity;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.ui.activity.MainDialogActivity;
import com.brirolin.pi.v2.ui.activity.Vip1PayActivity;
import com.brirolin.pi.v2.api.Api;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class TmpShots {
    StubServer server;

    @Before
    public void setUp() { Misc.reset(); server = Ui.startServer(); }

    @After
    public void tearDown() { System.clearProperty("pi.camera.photo"); server.stop(); }

    static void snap(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/misc-" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void snap(Activity a, String name) throws Exception { snap(a.getWindow().getDecorView(), name); }

    @Test
    public void shots() throws Exception {
        Misc.signUp("shooter");
        Api.me().commentRubbish("请问一下[外卖盒]是属于什么垃圾啊?", 0).blockingFirst();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        PreferenceManager.putInt("pref_main_page_index", 2);
        PreferenceManager.putBoolean("pref_capture_rubbish_show_help", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.settle(1500);
        ((EditText) main.findViewById(R.id.rubbish)).setText("纸");
        main.findViewById(R.id.search).performClick();
        Ui.settle(1500);
        snap(main, "rubbish-tab");

        Bitmap paper = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        paper.eraseColor(Color.rgb(245, 245, 240));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "paper.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) { paper.compress(Bitmap.CompressFormat.JPEG, 95, out); }
        System.setProperty("pi.camera.photo", photo.getAbsolutePath());
        CaptureRubbishActivity cap = Robolectric.buildActivity(CaptureRubbishActivity.class).setup().get();
        Ui.settle(500);
        snap(cap, "capture-rubbish-empty");
        cap.findViewById(R.id.camera_view).performClick();
        Ui.settle(4000);
        snap(cap, "capture-rubbish");
        ((androidx.recyclerview.widget.RecyclerView) cap.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Ui.settle(500);
        Dialog d = ShadowDialog.getLatestDialog();
        snap(d.getWindow().getDecorView(), "waste-dialog");

        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Ui.settle(300);
        snap(s, "settings");
        ChangeThemeActivity t = Robolectric.buildActivity(ChangeThemeActivity.class).setup().get();
        Ui.settle(800);
        snap(t, "themes");
        Vip1PayActivity v = Robolectric.buildActivity(Vip1PayActivity.class).setup().get();
        Ui.settle(1000);
        snap(v, "vip");
        MainDialogActivity m = Robolectric.buildActivity(MainDialogActivity.class).setup().get();
        Ui.settle(500);
        snap(m, "main-dialog");
        ShareAppActivity sa = Robolectric.buildActivity(ShareAppActivity.class).setup().get();
        Ui.settle(500);
        snap(sa, "share-app");
        AboutActivity ab = Robolectric.buildActivity(AboutActivity.class).setup().get();
        snap(ab, "about");
        TestActivity te = Robolectric.buildActivity(TestActivity.class).setup().get();
        te.findViewById(R.id.btn).performClick();
        Ui.settle(300);
        snap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "test-dialog");
        Misc.tap(ShadowDialog.getLatestDialog(), "purple");
        System.out.println("SKIN " + com.brirolin.pi.common.manager.SkinManager.getCurrentSkin());
        com.brirolin.pi.common.manager.SkinManager.changeSkin(0);
    }
}
