/*
 * Gives account tests their inputs and navigation: photo encodes a 64x64 solid-colour bitmap as an
 * in-memory JPEG, type and typeCode set text on an EditText found by id, and next builds the
 * activity whose intent Ui.lastStarted returns, after checking its target class.
 */
package com.brirolin.pi.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.brirolin.pi.Ui;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;

/**
 * Helpers of the account tests: a signed-up user, typing into a field, starting what the app started.
 */
final class Accounts {
    private Accounts() {
    }

    /**
     * A small JPEG made here, as a photo the user picks.
     */
    static byte[] photo() {
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(240, 140, 30));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Replaces the whole text of the field; the cast throws if the id names a view that is not an
     * EditText.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Types the SMS code one key at a time into the hidden code field, as the soft keyboard does.
     */
    static void typeCode(Activity activity, int id, String code) {
        // Each call replaces the text, so for "482" the field is set to "4", then "8", then "2",
        // and ends holding only the last digit.
        for (char c : code.toCharArray()) {
            type(activity, id, String.valueOf(c));
        }
    }

    /**
     * Builds and shows the activity the app started last, checking it is of the expected class.
     */
    static <T extends Activity> T next(Class<T> type) {
        Intent intent = Ui.lastStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
