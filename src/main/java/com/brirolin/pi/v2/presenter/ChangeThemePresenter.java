/*
 * Builds the list of selectable color themes from two string-array resources and hands it to the
 * view. load runs loadThemes on the io scheduler inside mCompositeDisposable and delivers the
 * list, or the error, on the main thread. Each ThemeVo pairs a name and description with an index
 * and seven color resource ids chosen by its position in the arrays.
 */
package com.brirolin.pi.v2.presenter;

import android.app.Activity;

import com.quaronix.pzst.base.model.vo.ThemeVo;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.view.ChangeThemeView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChangeThemePresenter extends BasePresenter<ChangeThemeView> {

    /**
     * This override and initSubscription below only call the base hooks and add no behavior.
     */
    @Override
    protected void onViewAttach() {
        super.onViewAttach();
    }

    @Override
    protected void initSubscription() {
        super.initSubscription();
    }


    /**
     * Resources are read off the main thread; the Activity stays referenced by the subscription
     * until it ends or detachView disposes it.
     */
    public void load(final Activity context) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<ThemeVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ThemeVo>> emitter) throws Exception {
                try {
                    emitter.onNext(loadThemes(context));
                    emitter.onComplete();
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ThemeVo>>() {
                    @Override
                    public void accept(List<ThemeVo> listDTO) throws Exception {
                        mView.onLoadThemes(listDTO);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.onLoadThemesFailed(throwable);
                    }
                }));
    }

    /**
     * Returns one ThemeVo per entry of theme_name_arrays, in array order. theme_desc_arrays needs
     * at least as many entries, or descArr[i] throws ArrayIndexOutOfBoundsException, which load
     * turns into onLoadThemesFailed.
     */
    public List<ThemeVo> loadThemes(Activity activity) {
        String[] nameArr = activity.getResources().getStringArray(R.array.theme_name_arrays);
        String[] descArr = activity.getResources().getStringArray(R.array.theme_desc_arrays);

        List<ThemeVo> list = new ArrayList<>();

        // The position i picks the palette. Positions 1 to 5 each get their own, while 0 and any
        // position past 5 share the blue palette with index 0. With seven names, positions 0 and 6
        // both come out as index 0.
        for (int i = 0; i < nameArr.length; i++) {
            ThemeVo themeVo = new ThemeVo();
            themeVo.setName(nameArr[i]);
            themeVo.setDesc(descArr[i]);

            // The values set below are R.color resource ids, not resolved color values.
            if (i == 1) {
                themeVo.setIndex(1);

                themeVo.setColorPrimary(R.color.app_color_green);
                themeVo.setColorPrimaryDark(R.color.app_color_green_dark);
                themeVo.setColorLightPrimary(R.color.app_color_green_light);
                themeVo.setColorAccent(R.color.app_color_pink_2);

                themeVo.setColorPrimaryText(R.color.app_color_black_1);
                themeVo.setColorSecondaryText(R.color.app_color_black_2);
                themeVo.setColorTextIcons(R.color.app_color_white);
            } else if (i == 2) {
                themeVo.setIndex(2);

                themeVo.setColorPrimary(R.color.app_color_purple);
                themeVo.setColorPrimaryDark(R.color.app_color_purple_dark);
                themeVo.setColorLightPrimary(R.color.app_color_purple_light);
                themeVo.setColorAccent(R.color.app_color_gray_1);

                themeVo.setColorPrimaryText(R.color.app_color_black_1);
                themeVo.setColorSecondaryText(R.color.app_color_black_2);
                themeVo.setColorTextIcons(R.color.app_color_white);
            } else if (i == 3) {
                themeVo.setIndex(3);

                // Position 3 differs in its text colors: white_2 and white_3 for text and black_1
                // for icons, where every other palette uses black text and white icons.
                themeVo.setColorPrimary(R.color.app_color_night);
                themeVo.setColorPrimaryDark(R.color.app_color_night_dark);
                themeVo.setColorLightPrimary(R.color.app_color_night_light);
                themeVo.setColorAccent(R.color.app_color_gray_2);

                themeVo.setColorPrimaryText(R.color.app_color_white_2);
                themeVo.setColorSecondaryText(R.color.app_color_white_3);
                themeVo.setColorTextIcons(R.color.app_color_black_1);
            } else if (i == 4) {
                themeVo.setIndex(4);

                themeVo.setColorPrimary(R.color.app_color_pink);
                themeVo.setColorPrimaryDark(R.color.app_color_pink_dark);
                themeVo.setColorLightPrimary(R.color.app_color_pink_light);
                themeVo.setColorAccent(R.color.app_color_green_1);

                themeVo.setColorPrimaryText(R.color.app_color_black_1);
                themeVo.setColorSecondaryText(R.color.app_color_black_2);
                themeVo.setColorTextIcons(R.color.app_color_white);
            } else if (i == 5) {
                themeVo.setIndex(5);

                themeVo.setColorPrimary(R.color.app_color_yellow);
                themeVo.setColorPrimaryDark(R.color.app_color_yellow_dark);
                themeVo.setColorLightPrimary(R.color.app_color_yellow_light);
                themeVo.setColorAccent(R.color.app_color_blue_1);

                themeVo.setColorPrimaryText(R.color.app_color_black_1);
                themeVo.setColorSecondaryText(R.color.app_color_black_2);
                themeVo.setColorTextIcons(R.color.app_color_white);
            } else {
                // Fallback for position 0 and for any position above 5.
                themeVo.setIndex(0);

                themeVo.setColorPrimary(R.color.app_color_blue);
                themeVo.setColorPrimaryDark(R.color.app_color_blue_dark);
                themeVo.setColorLightPrimary(R.color.app_color_blue_light);
                themeVo.setColorAccent(R.color.app_color_pink_1);

                themeVo.setColorPrimaryText(R.color.app_color_black_1);
                themeVo.setColorSecondaryText(R.color.app_color_black_2);
                themeVo.setColorTextIcons(R.color.app_color_white);
            }

            list.add(themeVo);
        }

        return list;

    }

}
