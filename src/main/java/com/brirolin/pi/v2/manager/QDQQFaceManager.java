/*
 * Maps bracketed face names to drawable resources for QMUI's face text rendering, and answers the
 * library's emoji questions with fixed rules. A static block fills a name-to-resource list and map
 * and a name-to-file-name map once, when the class loads. Only named faces resolve; every other
 * lookup returns 0 or null, so apart from those names no emoji image is supplied.
 */
package com.brirolin.pi.v2.manager;

import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.collection.ArrayMap;

import com.qmuiteam.qmui.qqface.IQMUIQQFaceManager;
import com.qmuiteam.qmui.qqface.QQFace;
import com.brirolin.pi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QDQQFaceManager implements IQMUIQQFaceManager {
    /**
     * Filled from mQQFaceList in the static block, so it holds the same three name-to-drawable
     * pairs.
     */
    private static final HashMap<String, Integer> sQQFaceMap = new HashMap<>();
    private static final List<QQFace> mQQFaceList = new ArrayList<>();
    private static final ArrayMap<String, String> mQQFaceFileNameList = new ArrayMap<>();
    /**
     * Static fields and the static block run in textual order, so this instance exists before the
     * maps are filled, but lookups only read the shared static maps.
     */
    private static QDQQFaceManager sQDQQFaceManager = new QDQQFaceManager();

    static {
        long start = System.currentTimeMillis();
        mQQFaceList.add(new QQFace("[微笑]", R.drawable.smiley_0));
        mQQFaceList.add(new QQFace("[撇嘴]", R.drawable.smiley_1));
        mQQFaceList.add(new QQFace("[色]", R.drawable.smiley_2));
        // A name that appears twice in the list would keep the resource of its last entry in the
        // map.
        for (QQFace face : mQQFaceList) {
            sQQFaceMap.put(face.getName(), face.getRes());
        }

        mQQFaceFileNameList.put("[微笑]", "smiley_0");
        mQQFaceFileNameList.put("[撇嘴]", "smiley_1");
        mQQFaceFileNameList.put("[色]", "smiley_2");

        long time = System.currentTimeMillis() - start;
        Log.d("emoji", String.format("init emoji cost: %dms", time));
    }

    public static QDQQFaceManager getInstance() {
        return sQDQQFaceManager;
    }

    @Override
    public int getQQfaceResource(CharSequence key) {
        // An unknown name returns 0, which the caller reads as no face; a null key throws on
        // toString.
        Integer res = sQQFaceMap.get(key.toString());
        return res == null ? 0 : res;
    }

    @Override
    public int getDoubleUnicodeEmoji(int n1, int n2) {
        return 0;
    }

    @Override
    public int getEmojiResource(int n) {
        return 0;
    }

    @Override
    public int getSoftbankEmojiResource(char c) {
        return 0;
    }

    @Override
    public Drawable getSpecialBoundsDrawable(CharSequence text) {
        return null;
    }

    @Override
    public int getSpecialDrawableMaxHeight() {
        return 0;
    }

    @Override
    public boolean maybeEmoji(int c) {
        // Anything above the Latin-1 range counts as a possible emoji: 0x41 gives false, 0x4E2D
        // gives true.
        return c > 0xff;
    }

    @Override
    public boolean maybeSoftBankEmoji(char c) {
        // True only for chars from 0xE000 to 0xEFFF: 0xE001 shifted right by 12 is 0xE, while
        // 0xF001 gives 0xF.
        return ((c >> 12) == 0xe);
    }
}
