package com.brirolin.pi.account;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brirolin.pi.Ui;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.presenter.user.LoginPresenter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

/**
 * Helpers of the account tests: a signed-up user, typing into a field, starting what the app started.
 */
final class Accounts {
    private Accounts() {
    }

    /**
     * Registers on the server through the app's Api and keeps the user signed in, as RegPresenter does.
     */
    static UserWithConfs signUp(String username, String password) {
        DataDTO<UserWithConfs> dto = Api.me().reg(username, password).blockingFirst();
        assertEquals(dto.getMsg(), 0, dto.getCode());
        LoginPresenter.saveLoginUser(dto.getData());
        return dto.getData();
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

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Types the SMS code one key at a time into the hidden code field, as the soft keyboard does.
     */
    static void typeCode(Activity activity, int id, String code) {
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

    /**
     * Text of the latest tip: utilcode's ToastUtils shows it in its own view, not through Toast.makeText.
     */
    static String lastTip() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : text(toast.getView());
    }

    private static String text(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String found = text(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
