/*
 * Empty annotated module that lets Glide's annotation processor generate the app's Glide API with
 * default options.
 */
package com.talrovia.eshop.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class EshopGlideModule extends AppGlideModule {
}
