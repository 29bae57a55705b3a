/*
 * Turns a FilterType into a fresh GPUImage filter, and FilterAdjuster sets that filter's one
 * parameter from a slider position by straight-line interpolation. The adjuster picks what to set
 * from the filter's class, so it accepts any filter object handed to it.
 */
package com.galnevan.photoBlender;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/**
 * Builds the adjustment filters of ContrastingActivity and maps a slider's 0-100 progress onto
 * each filter's range. Progress 50, where the sliders start, leaves the image as it is.
 */
public class FilterFactory
{
	public enum FilterType
	{
		CONTRAST, BRIGHTNESS, SATURATION, SHARPEN
	}

	/**
	 * Each call makes a new filter, so no two sliders share one, and a type with no case here gets
	 * the base GPUImageFilter.
	 */
	public static GPUImageFilter createFilterForType(Context context, FilterType type)
	{
		switch (type)
		{
			case CONTRAST:
				return new GPUImageContrastFilter();
			case BRIGHTNESS:
				return new GPUImageBrightnessFilter();
			case SATURATION:
				return new GPUImageSaturationFilter();
			case SHARPEN:
				return new GPUImageSharpenFilter();
			default:
				return new GPUImageFilter();
		}
	}

	public static class FilterAdjuster
	{
		private final GPUImageFilter filter;

		public FilterAdjuster(GPUImageFilter filter)
		{
			this.filter = filter;
		}

		/** Contrast 0 to 2, brightness -1 to 1, saturation 0 to 2, sharpness -4 to 4. */
		public void adjust(int progress)
		{
			// A filter of any other class, such as the base filter from the default case, is left
			// as it is.
			if (filter instanceof GPUImageContrastFilter) {
				((GPUImageContrastFilter) filter).setContrast(range(progress, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageBrightnessFilter) {
				((GPUImageBrightnessFilter) filter).setBrightness(range(progress, -1.0f, 1.0f));
			} else if (filter instanceof GPUImageSaturationFilter) {
				((GPUImageSaturationFilter) filter).setSaturation(range(progress, 0.0f, 2.0f));
			} else if (filter instanceof GPUImageSharpenFilter) {
				((GPUImageSharpenFilter) filter).setSharpness(range(progress, -4.0f, 4.0f));
			}
		}

		private float range(int progress, float start, float end)
		{
			// Example: progress 50 for sharpness gives -4 + 8 * 50 / 100 = 0, and progress 25 for
			// brightness gives -1 + 2 * 0.25 = -0.5. Nothing clamps the result, so progress
			// outside 0-100 lands outside the range.
			return start + (end - start) * progress / 100.0f;
		}
	}
}
