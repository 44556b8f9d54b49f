/*
 * Builds FilterFactory filters with the application context, applies a 0 to 100 percent through
 * FilterAdjuster and reads the resulting private setting by reflection. It checks range ends and
 * midpoints and which types count as adjustable. It also checks that the lookup filter gets its
 * second image when it is created.
 */
package com.elrimex.collageandeditphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.elrimex.collageandeditphoto.FilterFactory.FilterAdjuster;
import com.elrimex.collageandeditphoto.FilterFactory.FilterType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {

    /**
     * A fresh filter on each call, so a setting read back comes only from this one setIntensity.
     */
    private static GPUImageFilter adjusted(FilterType type, int percent) {
        GPUImageFilter filter = FilterFactory.createFilter(RuntimeEnvironment.getApplication(), type);
        new FilterAdjuster(filter).setIntensity(percent);
        return filter;
    }

    @Test
    public void enhanceFiltersRunOverTheirRangesWithNoChangeAtTheMiddle() throws Exception {
        // For the enhance filters 50 is the neutral value: brightness and sharpness 0, contrast
        // and saturation 1.
        assertEquals(-1.0f, Host.field(adjusted(FilterType.BRIGHTNESS, 0), "brightness"));
        assertEquals(0.0f, Host.field(adjusted(FilterType.BRIGHTNESS, 50), "brightness"));
        assertEquals(1.0f, Host.field(adjusted(FilterType.BRIGHTNESS, 100), "brightness"));
        assertEquals(1.0f, Host.field(adjusted(FilterType.CONTRAST, 50), "contrast"));
        assertEquals(2.0f, Host.field(adjusted(FilterType.CONTRAST, 100), "contrast"));
        assertEquals(0.0f, Host.field(adjusted(FilterType.SATURATION, 0), "saturation"));
        assertEquals(1.0f, Host.field(adjusted(FilterType.SATURATION, 50), "saturation"));
        assertEquals(-4.0f, Host.field(adjusted(FilterType.SHARPEN, 0), "sharpness"));
        assertEquals(0.0f, Host.field(adjusted(FilterType.SHARPEN, 50), "sharpness"));
    }

    @Test
    public void effectSettingsMapOntoTheirOwnRanges() throws Exception {
        // White balance spans 2000 to 8000 over 0 to 100; hue at 25 gives 90, a quarter of 360.
        assertEquals(2000.0f, Host.field(adjusted(FilterType.WHITE_BALANCE, 0), "temperature"));
        assertEquals(8000.0f, Host.field(adjusted(FilterType.WHITE_BALANCE, 100), "temperature"));
        assertEquals(90.0f, Host.field(adjusted(FilterType.HUE, 25), "hue"));
        // colorLevels and radius are int fields, so the expected values are boxed as Integer; a
        // float literal would not be equal.
        assertEquals(1, Host.field(adjusted(FilterType.POSTERIZE, 0), "colorLevels"));
        assertEquals(50, Host.field(adjusted(FilterType.POSTERIZE, 100), "colorLevels"));
        assertEquals(-2.0f, Host.field(adjusted(FilterType.EXPOSURE, 0), "exposure"));
        assertEquals(9, Host.field(adjusted(FilterType.KUWAHARA, 100), "radius"));
        // midtones is a float array; at 100 its first entry rises to 0.5 and its third falls to
        // -0.5.
        float[] warm = (float[]) Host.field(adjusted(FilterType.COLOR_BALANCE, 100), "midtones");
        assertEquals(0.5f, warm[0], 0.0f);
        assertEquals(-0.5f, warm[2], 0.0f);
        assertEquals(5.0f, ((float[]) Host.field(adjusted(FilterType.LEVELS_FILTER_MIN, 100), "mid"))[0], 0.0f);
    }

    @Test
    public void filtersWithoutASettingAreNotAdjustable() {
        // Every FilterType is checked, with the type name as the failure message, so a new type
        // without a setting must join the list below.
        for (FilterType type : FilterType.values()) {
            boolean adjustable = new FilterAdjuster(FilterFactory.createFilter(RuntimeEnvironment.getApplication(), type)).isAdjustable();
            boolean withoutSetting = type == FilterType.GRAYSCALE || type == FilterType.TONE_CURVE
                    || type == FilterType.DILATION || type == FilterType.RGB_DILATION || type == FilterType.FALSE_COLOR;
            assertEquals(type.name(), !withoutSetting, adjustable);
        }
    }

    @Test
    public void lookupAmatorkaReadsItsLookupImage() {
        GPUImageFilter lookup = FilterFactory.createFilter(RuntimeEnvironment.getApplication(), FilterType.LOOKUP_AMATORKA);
        // The cast holds only while this type is built as a two-input filter; a null bitmap means
        // its image was not loaded.
        assertNotNull(((GPUImageTwoInputFilter) lookup).getBitmap());
    }
}
