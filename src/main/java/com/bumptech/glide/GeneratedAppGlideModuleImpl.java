// What Glide's annotation processor would generate for my.dordario.yogaworkout.utility.MyAppGlideModule,
// written by hand so that the processor doesn't write GlideRequest and GlideRequests again.
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

import my.dordario.yogaworkout.utility.MyAppGlideModule;

@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * The app's own module; each override below passes its call straight to it.
     */
    private final MyAppGlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MyAppGlideModule();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Options pass through unchanged, since MyAppGlideModule does not override applyOptions.
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Here MyAppGlideModule appends the loader that turns a Firebase StorageReference into an
        // InputStream, so Glide can load such references.
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // Returns an empty set, so no library module class is excluded.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    GeneratedRequestManagerFactory getRequestManagerFactory() {
        // Returns a new factory on each call; it builds GlideRequests, so Glide.with(...) returns
        // the app's own request manager type.
        return new GeneratedRequestManagerFactory();
    }
}
