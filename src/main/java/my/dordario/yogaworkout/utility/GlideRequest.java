/*
 * A Glide request builder whose fluent option, load and clone overrides each call the parent and
 * cast the result back to GlideRequest. This keeps a chain such as
 * load(...).centerCrop().placeholder(...) typed as GlideRequest to the end. Instances come from
 * GlideRequests.as, or from the copy constructor when a differently typed variant such as a File
 * download is needed. The casts hold as long as the parent returns this builder or a clone of it,
 * because cloning keeps the runtime class.
 */
package my.dordario.yogaworkout.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

@SuppressWarnings("unused")
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Copies the other builder's state under a new transcode type; getDownloadOnlyRequest uses it
     * for the File variant.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * GlideRequests.as calls this to start a fresh builder tied to that request manager.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    /**
     * Rebuilds this request with a File result and applies Glide's download-only options, so the
     * source is fetched and cached instead of being decoded for display.
     */
    @Override
    @NonNull
    protected GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Loads at this fraction of the target size, which the annotation limits to 0.0 to 1.0; for
     * example, 0.5 on a 200px view decodes about 100px.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
return (GlideRequest)super.sizeMultiplier(sizeMultiplier);
}

    /**
     * This flag and useAnimationPool choose which of Glide's executors runs the load; they change
     * threading, not the loaded result.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
return (GlideRequest)super.useUnlimitedSourceGeneratorsPool(flag);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
return (GlideRequest)super.useAnimationPool(flag);
}

    /**
     * When true, the request fails instead of fetching from the source if the resource is not
     * already cached.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
return (GlideRequest)super.onlyRetrieveFromCache(flag);
}

    /**
     * Chooses whether the source data, the transformed resource, both or neither are written to
     * the disk cache.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
return (GlideRequest)super.diskCacheStrategy(strategy);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
return (GlideRequest)super.priority(priority);
}

    /**
     * The placeholder shows while loading, the error image shows when the load fails, and the
     * fallback shows when the model given to load is null. Each has both a Drawable form and a
     * resource-id form.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
return (GlideRequest)super.placeholder(drawable);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
return (GlideRequest)super.placeholder(resourceId);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
return (GlideRequest)super.fallback(drawable);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
return (GlideRequest)super.fallback(resourceId);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
return (GlideRequest)super.error(drawable);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
return (GlideRequest)super.error(resourceId);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
return (GlideRequest)super.theme(theme);
}

    /**
     * Skips only the memory cache; disk caching still follows diskCacheStrategy.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
return (GlideRequest)super.skipMemoryCache(skip);
}

    /**
     * The single-argument form asks for a square size, the same as override(width, width).
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> override(int width) {
return (GlideRequest)super.override(width);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> override(int width, int height) {
return (GlideRequest)super.override(width, height);
}

    /**
     * A different signature key makes Glide treat the same model as a separate cache entry.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
return (GlideRequest)super.signature(signature);
}

    /**
     * Attaches a typed option; the Option's key decides which decoder or encoder reads it.
     */
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y y) {
return (GlideRequest)super.set(option, y);
}

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> decode(@NonNull Class<?> clazz) {
return (GlideRequest)super.decode(clazz);
}

    /**
     * encodeFormat and encodeQuality (0 to 100) apply when a transformed Bitmap is written to the
     * disk cache.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
return (GlideRequest)super.encodeFormat(format);
}

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int value) {
return (GlideRequest)super.encodeQuality(value);
}

    /**
     * The frame time is in microseconds and is used when a still image is decoded from a video.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long value) {
return (GlideRequest)super.frame(value);
}

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
return (GlideRequest)super.format(format);
}

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> disallowHardwareConfig() {
return (GlideRequest)super.disallowHardwareConfig();
}

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
return (GlideRequest)super.downsample(strategy);
}

    /**
     * The timeout is in milliseconds and applies while remote data is fetched.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> timeout(int value) {
return (GlideRequest)super.timeout(value);
}

    /**
     * Each optional variant applies its transformation only to resource types that have one
     * available and passes other types through unchanged.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterCrop() {
return (GlideRequest)super.optionalCenterCrop();
}

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> centerCrop() {
return (GlideRequest)super.centerCrop();
}

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalFitCenter() {
return (GlideRequest)super.optionalFitCenter();
}

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> fitCenter() {
return (GlideRequest)super.fitCenter();
}

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCenterInside() {
return (GlideRequest)super.optionalCenterInside();
}

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> centerInside() {
return (GlideRequest)super.centerInside();
}

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalCircleCrop() {
return (GlideRequest)super.optionalCircleCrop();
}

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> circleCrop() {
return (GlideRequest)super.circleCrop();
}

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transform(
            @NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest)super.transform(transformation);
    }

    /**
     * Several Transformations given together are applied in order as one combined transformation.
     */
    @NonNull
    @CheckResult
    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<TranscodeType> transform(
            @NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequest)super.transform(transformations);
    }

    /**
     * This deprecated alias of the varargs transform produces the same chain.
     */
    @SuppressWarnings({"unchecked"})
    @NonNull
    @CheckResult
    @Deprecated
    @Override
    public GlideRequest<TranscodeType> transforms(
            @NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequest)super.transforms(transformations);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> optionalTransform(
            @NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest)super.optionalTransform(transformation);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass,
                                          @NonNull Transformation<Y> transformation) {
        return (GlideRequest)super.optionalTransform(resourceClass, transformation);
    }

    /**
     * Registers a transformation for one resource class only, such as Bitmap or GifDrawable.
     */
    @NonNull
    @Override
    public <Y> GlideRequest<TranscodeType> transform(@NonNull Class<Y> resourceClass,
                                    @NonNull Transformation<Y> transformation) {
        return (GlideRequest)super.transform(resourceClass, transformation);
    }


    /**
     * Removes any transformation set earlier on this builder, including those added by
     * centerCrop-style calls.
     */
    @Override
    @SuppressWarnings("CheckResult")
    public GlideRequest<TranscodeType> dontTransform() {
        return (GlideRequest)super.dontTransform();
    }


    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> dontAnimate() {
return (GlideRequest)super.dontAnimate();
}

    /**
     * Merges the given options into this builder, and values set here override earlier ones.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
return (GlideRequest)super.apply(options);
}

    /**
     * Sets the animation used when the loaded resource replaces the placeholder.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> transition(
            @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
return (GlideRequest)super.transition(transitionOptions);
}

    /**
     * listener replaces any previously set listeners, while addListener appends to them.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
return (GlideRequest)super.listener(requestListener);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> addListener(@Nullable RequestListener<TranscodeType> requestListener) {
return (GlideRequest)super.addListener(requestListener);
}

    /**
     * This second request starts only if the primary load fails.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> builder) {
return (GlideRequest)super.error(builder);
}

    /**
     * Thumbnail requests run alongside the main one and show until it finishes; the float form
     * loads the same model at that fraction of the size.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> builder) {
return (GlideRequest)super.thumbnail(builder);
}

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    @SafeVarargs
    public final GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... builders) {
return (GlideRequest)super.thumbnail(builders);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> thumbnail(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
return (GlideRequest)super.thumbnail(sizeMultiplier);
}

    /**
     * Each load overload only records the model; nothing is fetched until the request is started.
     */
    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Object model) {
return (GlideRequest)super.load(model);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
return (GlideRequest)super.load(bitmap);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
return (GlideRequest)super.load(drawable);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable String string) {
return (GlideRequest)super.load(string);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
return (GlideRequest)super.load(uri);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@Nullable File file) {
return (GlideRequest)super.load(file);
}

    @NonNull
    @Override
    public GlideRequest<TranscodeType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
return (GlideRequest)super.load(resourceId);
}

    /**
     * Deprecated in the parent; a URL can also be given as a String or Uri.
     */
    @NonNull
    @CheckResult
    @Override
    @Deprecated
    public GlideRequest<TranscodeType> load(@Nullable URL url) {
return (GlideRequest)super.load(url);
}

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
return (GlideRequest)super.load(model);
}

    /**
     * Builders are mutable, so a configured chain must be cloned before it is reused for another
     * target; the copy stays a GlideRequest.
     */
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
return (GlideRequest)super.clone();
}
}
