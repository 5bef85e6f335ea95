/*
 * Declares the app's single Glide application module; it only turns off manifest parsing, so every
 * other Glide option stays at the library default.
 */
package com.brirolin.pi.v2.manager.module;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. Glide's annotation processor (com.github.bumptech.glide:compiler)
 * generates GlideApp, GlideRequests and GlideRequest in this package from it; GlideManager
 * loads through them. Glide's defaults are kept.
 */
@GlideModule
public final class PiGlideModule extends AppGlideModule {

    /**
     * No library declares a Glide module in its manifest, so the old manifest scan is skipped.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
