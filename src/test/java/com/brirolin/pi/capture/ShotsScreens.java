package com.brirolin.pi.capture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.ui.activity.CaptureActivity;
import com.brirolin.pi.ui.activity.CropActivity;
import com.brirolin.pi.ui.activity.idf.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotsScreens {
    @Test
    public void screens() throws Exception {
        Shots.prepare();
        StubServer server = Ui.startServer();
        Shots.init();
        Shots.grantPermissions();
        CaptureActivity.nav(RuntimeEnvironment.getApplication(), 6);
        CaptureActivity c = Shots.next(CaptureActivity.class);
        Ui.settle(500);
        save(c, "capture6");
        c.findViewById(R.id.flash).performClick();
        Ui.settle(300);
        save(c, "capture6flash");
        File p = Shots.photo(52, 120, 50, 480, 640);
        android.content.Intent ci = new android.content.Intent(c, CropActivity.class).putExtra(CropActivity.EXTRA_KEY_IMAGE_PATH, p.getPath()).putExtra(CropActivity.EXTRA_KEY_CROP_TYPE, 2);
        CropActivity crop = Shots.show(CropActivity.class, ci);
        Ui.settle(1000);
        save(crop, "crop");
        PlantIdentifyActivity.nav(c, Shots.photo(52, 120, 50).getPath());
        PlantIdentifyActivity plant = Shots.next(PlantIdentifyActivity.class);
        Ui.settle(5000);
        save(plant, "plant");
        GeneralIdentifyActivity.nav(c, Shots.photo(135, 185, 235).getPath());
        Activity g = Shots.next(GeneralIdentifyActivity.class);
        Ui.settle(4000);
        save(g, "general");
        CarIdentifyActivity.nav(c, Shots.photo(200, 20, 20).getPath());
        Activity car = Shots.next(CarIdentifyActivity.class);
        Ui.settle(4000);
        save(car, "car");
        DishIdentifyActivity.nav(c, Shots.photo(220, 120, 50).getPath());
        Activity dish = Shots.next(DishIdentifyActivity.class);
        Ui.settle(4000);
        save(dish, "dish");
        LogoIdentifyActivity.nav(c, Shots.photo(0, 112, 74).getPath());
        Activity logo = Shots.next(LogoIdentifyActivity.class);
        Ui.settle(4000);
        save(logo, "logo");
        CurrencyIdentifyActivity.nav(c, Shots.photo(150, 160, 140).getPath());
        Activity cur = Shots.next(CurrencyIdentifyActivity.class);
        Ui.settle(4000);
        save(cur, "currency");
        saveView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "currency_dialog");
        LandmarkIdentifyActivity.nav(c, Shots.photo(180, 70, 60).getPath());
        Activity lm = Shots.next(LandmarkIdentifyActivity.class);
        Ui.settle(4000);
        save(lm, "landmark");
        saveView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "landmark_dialog");
        Shots.finishAll();
        server.stop();
    }

    static void save(Activity a, String name) throws Exception {
        saveView(a.getWindow().getDecorView(), name);
    }

    static void saveView(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/capshots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
