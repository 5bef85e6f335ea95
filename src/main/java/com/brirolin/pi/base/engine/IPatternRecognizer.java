/*
 * Image recognition contract: each method takes an image file and an API key and returns results
 * for one category. Category methods return lists of generic or category-specific entries, while
 * landmark, currency, red wine and location return a single result. Every method may throw
 * ServiceNotSupportedException, which lets an engine decline a category.
 */
package com.brirolin.pi.base.engine;

import com.brirolin.pi.base.engine.entity.BasePatternResult;
import com.brirolin.pi.base.engine.entity.CarInfo;
import com.brirolin.pi.base.engine.entity.CurrencyInfo;
import com.brirolin.pi.base.engine.entity.DishInfo;
import com.brirolin.pi.base.engine.entity.LocationInfo;
import com.brirolin.pi.base.engine.entity.LogoInfo;
import com.brirolin.pi.base.engine.entity.RedwineInfo;
import com.brirolin.pi.base.engine.exception.ServiceNotSupportedException;

import java.io.File;
import java.util.List;

public interface IPatternRecognizer {

    /**
     * General, plant, animal and flower share the generic BasePatternResult list type.
     */
    List<BasePatternResult> general(File imageFile, String apiKey) throws ServiceNotSupportedException;
    List<BasePatternResult> plant(File imageFile, String apiKey) throws ServiceNotSupportedException;
    List<BasePatternResult> animal(File imageFile, String apiKey) throws ServiceNotSupportedException;
    List<BasePatternResult> flower(File imageFile, String apiKey) throws ServiceNotSupportedException;
    List<DishInfo> dish(File imageFile, String apiKey) throws ServiceNotSupportedException;
    List<CarInfo> car(File imageFile, String apiKey) throws ServiceNotSupportedException;
    List<LogoInfo> logo(File imageFile, String apiKey) throws ServiceNotSupportedException;
    /**
     * Landmark gives back one BasePatternResult rather than a list.
     */
    BasePatternResult landmark(File imageFile, String apiKey) throws ServiceNotSupportedException;
    CurrencyInfo currency(File imageFile, String apiKey) throws ServiceNotSupportedException;
    RedwineInfo redwine(File imageFile, String apiKey) throws ServiceNotSupportedException;
    LocationInfo location(File imageFile, String apiKey) throws ServiceNotSupportedException;

}
