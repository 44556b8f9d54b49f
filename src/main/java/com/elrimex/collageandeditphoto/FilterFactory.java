/*
 * Builds GPUImage filters from a FilterType and maps a 0..100 seek-bar value onto one setting of a
 * built filter. createFilter returns a new filter on each call and presets a few of them: the tone
 * curve, the lookup image, the levels middle and the contrast. FilterAdjuster wraps a filter from
 * createFilter. On each setIntensity call it picks a branch with an instanceof chain on the
 * filter's runtime class, then converts the percent with one linear map. isAdjustable tells a
 * screen which filters that chain has no branch for, so the two must be kept in step when a filter
 * type is added.
 */
package com.elrimex.collageandeditphoto;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBDilationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Builds the GPU filters of the Effects and Enhance screens, and maps their seek bars onto the
 * filters' own settings.
 */
public class FilterFactory {

    /**
     * Every constant has its own case in createFilter, and a constant added without one reaches
     * the default there and throws IllegalArgumentException. The names serve only as switch keys:
     * FilterAdjuster never looks at them and works from the filter's class instead.
     */
    public enum FilterType {
        SEPIA, HUE, PIXELATION, GRAYSCALE, GAMMA, POSTERIZE, EMBOSS, HIGHLIGHT_SHADOW, RGB, MONOCHROME,
        WHITE_BALANCE, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA, GAUSSIAN_BLUR, DILATION, KUWAHARA, RGB_DILATION,
        TOON, BULGE_DISTORTION, EXPOSURE, SWIRL, FALSE_COLOR, COLOR_BALANCE, LEVELS_FILTER_MIN,
        BRIGHTNESS, CONTRAST, SATURATION, SHARPEN
    }

    /**
     * Returns a new filter of the given type. The Enhance filters (brightness, contrast, saturation
     * and sharpen) start at no change, which is where the middle of their seek bars puts them.
     */
    public static GPUImageFilter createFilter(Context context, FilterType type) {
        // A null type throws NullPointerException at this switch, before the default is reached.
        // Each case builds a new instance, so two calls never return the same filter, and
        // adjusting one leaves any other untouched.
        switch (type) {
            case SEPIA:
                return new GPUImageSepiaToneFilter();
            case HUE:
                return new GPUImageHueFilter();
            case PIXELATION:
                return new GPUImagePixelationFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case GAMMA:
                return new GPUImageGammaFilter();
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case EMBOSS:
                return new GPUImageEmbossFilter();
            case HIGHLIGHT_SHADOW:
                return new GPUImageHighlightShadowFilter();
            case RGB:
                return new GPUImageRGBFilter();
            case MONOCHROME:
                return new GPUImageMonochromeFilter();
            case WHITE_BALANCE:
                return new GPUImageWhiteBalanceFilter();
            case VIGNETTE:
                return new GPUImageVignetteFilter();
            case TONE_CURVE:
                GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
                // Lifts the mid tones a little; black and white stay where they are.
                toneCurve.setRgbCompositeControlPoints(new PointF[]{
                        new PointF(0.0f, 0.0f), new PointF(0.5f, 0.6f), new PointF(1.0f, 1.0f)});
                return toneCurve;
            case LOOKUP_AMATORKA:
                // This is the only case that reads context. It decodes the lookup image from the
                // app's drawables on every call, so each lookup filter gets its own bitmap.
                GPUImageLookupFilter lookup = new GPUImageLookupFilter();
                lookup.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.lookup_amatorka));
                return lookup;
            case GAUSSIAN_BLUR:
                return new GPUImageGaussianBlurFilter();
            case DILATION:
                return new GPUImageDilationFilter();
            case KUWAHARA:
                return new GPUImageKuwaharaFilter();
            case RGB_DILATION:
                return new GPUImageRGBDilationFilter();
            case TOON:
                return new GPUImageToonFilter();
            case BULGE_DISTORTION:
                return new GPUImageBulgeDistortionFilter();
            case EXPOSURE:
                return new GPUImageExposureFilter();
            case SWIRL:
                return new GPUImageSwirlFilter();
            case FALSE_COLOR:
                return new GPUImageFalseColorFilter();
            case COLOR_BALANCE:
                return new GPUImageColorBalanceFilter();
            case LEVELS_FILTER_MIN:
                // The middle argument 3.0 is the value setIntensity gives at the seek bar's
                // middle: range(50, 1, 5) = 4 * 50 / 100 + 1 = 3. Moving the bar to 50 before any
                // other change therefore keeps the look the filter was created with.
                GPUImageLevelsFilter levels = new GPUImageLevelsFilter();
                levels.setMin(0.0f, 3.0f, 1.0f);
                return levels;
            case BRIGHTNESS:
                return new GPUImageBrightnessFilter();
            case CONTRAST:
                // 1.0 matches setIntensity at the middle of the bar: range(50, 0, 2) = 2 * 50 /
                // 100 + 0 = 1.
                return new GPUImageContrastFilter(1.0f);
            case SATURATION:
                return new GPUImageSaturationFilter();
            case SHARPEN:
                return new GPUImageSharpenFilter();
            default:
                throw new IllegalArgumentException("No filter for " + type);
        }
    }

    /**
     * Drives one filter from a seek bar of 0..100, mapped linearly onto the filter's own range.
     * For example, brightness runs from -1 at 0 through 0 at 50 to 1 at 100.
     */
    public static class FilterAdjuster {

        /**
         * The adjuster's only state. setIntensity sets absolute values on it, so calling it twice
         * with the same percent gives the same result as calling it once.
         */
        private final GPUImageFilter filter;

        /**
         * A null filter is not rejected. isAdjustable then returns true, since every instanceof
         * test is false, and setIntensity matches no branch and does nothing.
         */
        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * False for the filters that have no setting to drive.
         */
        public boolean isAdjustable() {
            // The five classes named here are the createFilter types that have no branch in
            // setIntensity, so for them the bar would have no effect. A new type needs either a
            // branch there or an entry here.
            return !(filter instanceof GPUImageGrayscaleFilter || filter instanceof GPUImageToneCurveFilter
                    || filter instanceof GPUImageDilationFilter || filter instanceof GPUImageRGBDilationFilter
                    || filter instanceof GPUImageFalseColorFilter);
        }

        /**
         * A linear map that gives start at percent 0 and end at percent 100. For example,
         * range(25, 2000, 8000) = 6000 * 25 / 100 + 2000 = 3500. Percent is not clamped, so 150 on
         * 0..1 gives 1.5. Negative starts work the same way, as in -4..4 for sharpen.
         */
        private float range(int percent, float start, float end) {
            return (end - start) * percent / 100.0f + start;
        }

        /**
         * Takes the first instanceof branch that matches, so the order matters if one listed class
         * extends another. A filter that matches no branch is left as it is. Each branch drives
         * just one setting, such as only red for RGB or only shadows for highlight-shadow. Integer
         * settings are rounded after the map: posterize at 50 gets Math.round(25.5) = 26 levels,
         * and Kuwahara at 50 gets a radius of 5. At 50, sharpen and exposure both get 0; at 0,
         * exposure gets -2.
         */
        public void setIntensity(int percent) {
            // Sepia at 50 gets an intensity of 1.0, and hue at 25 gets 360 * 25 / 100 = 90.
            if (filter instanceof GPUImageSepiaToneFilter) {
                ((GPUImageSepiaToneFilter) filter).setIntensity(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) filter).setHue(range(percent, 0.0f, 360.0f));
            } else if (filter instanceof GPUImagePixelationFilter) {
                ((GPUImagePixelationFilter) filter).setPixel(range(percent, 1.0f, 50.0f));
            } else if (filter instanceof GPUImageGammaFilter) {
                ((GPUImageGammaFilter) filter).setGamma(range(percent, 0.0f, 3.0f));
            } else if (filter instanceof GPUImagePosterizeFilter) {
                ((GPUImagePosterizeFilter) filter).setColorLevels(Math.round(range(percent, 1.0f, 50.0f)));
            } else if (filter instanceof GPUImageEmbossFilter) {
                ((GPUImageEmbossFilter) filter).setIntensity(range(percent, 0.0f, 4.0f));
            } else if (filter instanceof GPUImageHighlightShadowFilter) {
                ((GPUImageHighlightShadowFilter) filter).setShadows(range(percent, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageRGBFilter) {
                ((GPUImageRGBFilter) filter).setRed(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageMonochromeFilter) {
                ((GPUImageMonochromeFilter) filter).setIntensity(range(percent, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageWhiteBalanceFilter) {
                ((GPUImageWhiteBalanceFilter) filter).setTemperature(range(percent, 2000.0f, 8000.0f));
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percent, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageLookupFilter) {
                ((GPUImageLookupFilter) filter).setIntensity(range(percent, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageGaussianBlurFilter) {
                ((GPUImageGaussianBlurFilter) filter).setBlurSize(range(percent, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageKuwaharaFilter) {
                ((GPUImageKuwaharaFilter) filter).setRadius(Math.round(range(percent, 1.0f, 9.0f)));
            } else if (filter instanceof GPUImageToonFilter) {
                ((GPUImageToonFilter) filter).setThreshold(range(percent, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageBulgeDistortionFilter) {
                ((GPUImageBulgeDistortionFilter) filter).setRadius(range(percent, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(range(percent, -2.0f, 2.0f));
            } else if (filter instanceof GPUImageSwirlFilter) {
                ((GPUImageSwirlFilter) filter).setAngle(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageColorBalanceFilter) {
                // Warms the mid tones above the middle and cools them below it.
                float warmth = range(percent, -0.5f, 0.5f);
                ((GPUImageColorBalanceFilter) filter).setMidtones(new float[]{warmth, 0.0f, -warmth});
            } else if (filter instanceof GPUImageLevelsFilter) {
                ((GPUImageLevelsFilter) filter).setMin(0.0f, range(percent, 1.0f, 5.0f), 1.0f);
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percent, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percent, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percent, -4.0f, 4.0f));
            }
        }
    }
}
