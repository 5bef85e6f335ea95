/*
 * Holds static lookup tables of drawable resource ids and language codes, read by array index. The
 * capture icon array has eleven entries, and positions 0, 5, 6, 7, 9 and 10 use the transparent
 * background instead of an icon.
 */
package com.quaronix.pzst.base.constant;

import com.quaronix.pzst.base.R;

public class Res {

    /**
     * 拍照识别icon素材
     */
    public static final int[] CAPTURE_SERVER_ICON_ARRAY = new int[]{
            R.drawable.bg_transparent,
            R.drawable.ic_cp_flower,
            R.drawable.ic_cp_animal,
            R.drawable.ic_cp_dish,
            R.drawable.ic_cp_car,
            R.drawable.bg_transparent,
            R.drawable.bg_transparent,
            R.drawable.bg_transparent,
            R.drawable.ic_cp_landmark,
            R.drawable.bg_transparent,
            R.drawable.bg_transparent
    };

    /**
     * Ten flags in the same order as PIC_TRANS_LANG_ARRAY, so index i gives a flag and its code;
     * for example index 2 pairs ic_flag_japan with "jp". Reordering or adding to one array needs
     * the same change in the other.
     */
    public static final int[] FLAG_ICON_ARRAY = new int[]{
            R.drawable.ic_flag_china,
            R.drawable.ic_flag_england,
            R.drawable.ic_flag_japan,
            R.drawable.ic_flag_korea,
            R.drawable.ic_flag_portugal,
            R.drawable.ic_flag_french,
            R.drawable.ic_flag_germany,
            R.drawable.ic_flag_italy,
            R.drawable.ic_flag_spain,
            R.drawable.ic_flag_russia
    };

    public static final String[] PIC_TRANS_LANG_ARRAY = new String[]{
            "zh",
            "en",
            "jp",
            "kor",
            "pt",
            "fra",
            "de",
            "it",
            "spa",
            "ru"
    };

}
