/*
 * Static helpers shared by the history tests. They write records through PersistHelper in the
 * order the recognition screens use: first a history row holding a generated photo path, then
 * result rows keyed by the returned id. The view helpers lay a RecyclerView out at a fixed
 * 1080×1920 so that holders exist before a position is looked up; openSwipeMenu and the search for
 * the bound layout build on that. find and bindable walk view trees depth-first and return null
 * when nothing matches.
 */
package com.brirolin.pi.history;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.AnimalVO;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.LandmarkVO;
import com.brirolin.pi.common.core.sdk.recognition.util.PersistHelper;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuLayout;

import io.nlopez.smartadapters.views.BindableLayout;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper of the history area: saves records the way the recognition screens do, and forgets
 * the manager singletons, which would keep the DAO of an earlier test's database.
 */
final class Records {
    private Records() {
    }

    /**
     * A photo file as the camera or the album hands it over.
     */
    static String photo(int color) {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // nanoTime gives every saved photo its own file, so deleting one record's photo never
        // removes another record's.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_" + System.nanoTime() + ".jpg");
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);
        return file.getAbsolutePath();
    }

    /**
     * An animal result saved as RecognitionManager saves it: the history row, then its result rows.
     */
    static long saveAnimal(String name) {
        // A single result at 0.9, the default the animal tests rely on.
        return saveAnimal(name, 0.9);
    }

    /**
     * Several results of one photo, with their probabilities following the names.
     */
    static long saveAnimal(Object... namesAndProbs) {
        // The history row comes first because the result rows need its id; type 2 is the history
        // type the animal lists read.
        long historyId = PersistHelper.insertHistory(2, photo(Color.GREEN));
        List<AnimalVO> results = new ArrayList<>();
        // Reads the arguments in pairs: ("狼", 0.3, "哈士奇", 0.6) gives two results; an odd count
        // throws on i + 1, and a non-Double probability fails the cast.
        for (int i = 0; i < namesAndProbs.length; i += 2) {
            AnimalVO vo = new AnimalVO();
            vo.setResultName((String) namesAndProbs[i]);
            vo.setProbability((Double) namesAndProbs[i + 1]);
            vo.setDescription(namesAndProbs[i] + "的百科介绍");
            results.add(vo);
        }
        PersistHelper.insertAnimalList(historyId, results);
        return historyId;
    }

    static long saveLandmark(String name) {
        // Landmarks get history type 8 and a blue photo.
        long historyId = PersistHelper.insertHistory(8, photo(Color.BLUE));
        LandmarkVO vo = new LandmarkVO();
        vo.setResultName(name);
        PersistHelper.insertLandmark(historyId, vo);
        return historyId;
    }

    /**
     * The item view bound at the adapter position (inside the swipe-menu wrapper, if any), after
     * laying the list out.
     */
    static View row(RecyclerView list, int position) {
        // A RecyclerView only creates and binds holders for positions it has laid out; without
        // measuring at an exact size, findViewHolderForAdapterPosition returns null. Positions
        // past the 1920 px height also stay null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Runs whatever the layout or the binding posted to the main looper, so the holder is
        // fully bound before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the BindableLayout inside the swipe-menu wrapper, or the item view itself when
        // it is one.
        return bindable(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Swipes the row at the position open, showing its menu (the menu only takes clicks then).
     */
    static View openSwipeMenu(RecyclerView list, int position) {
        row(list, position);
        // The cast requires a list whose items are swipe-menu wrappers; any other list throws
        // ClassCastException here.
        SwipeMenuLayout swipe = (SwipeMenuLayout) list.findViewHolderForAdapterPosition(position).itemView;
        // Opening with zero duration and then calling computeScroll applies the scroll right away,
        // so the menu is open without running an animation.
        swipe.smoothOpenRightMenu(0);
        swipe.computeScroll();
        return swipe;
    }

    /**
     * The first view of the type in the tree.
     */
    static <T extends View> T find(View v, Class<T> type) {
        // Pre-order search: the root itself is checked first, then its children from left to
        // right; the first match wins and null means no match.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View bindable(View v) {
        // The same depth-first search as find, stopping at the first BindableLayout.
        if (v instanceof BindableLayout) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = bindable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Clicks the view showing the text, or the nearest clickable parent (list items wrap their
     * text in plain layouts).
     */
    static void clickText(View root, String text) {
        View v = com.brirolin.pi.Ui.find(root, text);
        if (v == null) throw new AssertionError("no view with text " + text);
        // The climb stops at the first clickable view or at the root, whose parent is not a View;
        // an unclickable root is then clicked anyway.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Idling runs what the click posted, so a started activity is recorded before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
