package com.brirolin.pi.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.brirolin.pi.Ui;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.manager.UserConfManager;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.user.LoginPresenter;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Helpers of the misc tests (rubbish, settings, themes, sharing, VIP, pop-up ad): a fresh app
 * state, a signed-in user, starting what the app started and finding shown texts.
 */
final class Misc {
    private Misc() {
    }

    /** Empty prefs and no init result, user or configs left by an earlier test of the JVM. */
    static void reset() {
        Ui.reset();
        Constant.isInitedInSplash = false;
        CacheMemoryUtils.getInstance().remove("cache_key_memory_init_data");
        UserManager.me().logout();
        UserConfManager.me().clear();
        ConfigManager.me().loadConfigs(new ArrayList<>());
    }

    /** Registers on the server through the app's Api and keeps the user signed in, as RegPresenter does. */
    static UserWithConfs signUp(String username) {
        DataDTO<UserWithConfs> dto = Api.me().reg(username, "secret1").blockingFirst();
        assertEquals(dto.getMsg(), 0, dto.getCode());
        LoginPresenter.saveLoginUser(dto.getData());
        return dto.getData();
    }

    /** Starts the activity the app started last, which must be of this type, and lets it load. */
    static <T extends Activity> T open(Class<T> type) {
        Intent next = Ui.lastStarted();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        Ui.settle(800);
        return activity;
    }

    /** Settles until the condition holds, at most for the given time. */
    static void await(BooleanSupplier condition, long millis) {
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Ui.settle(100);
        }
    }

    /** Clicks the text's nearest clickable ancestor (list rows take the click, not their texts). */
    static void tap(View root, String text) {
        View v = text(root, text);
        assertNotNull("no view with text " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    static void tap(Dialog dialog, String text) {
        assertNotNull("no dialog", dialog);
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** The text of the latest tip; utilcode's ToastUtils shows it in a view of its own. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : first(toast.getView());
    }

    private static String first(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String text = first(((ViewGroup) v).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** The visible text view showing exactly this text, or null. */
    static TextView text(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = text(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
