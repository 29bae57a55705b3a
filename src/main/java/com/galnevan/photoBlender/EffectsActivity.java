/*
 * Lists the filters from DataBinder_PE in a horizontal row. filterAdapterPE calls FilterMethod
 * with the tapped position, which renders that filter over the incoming photo through one GPUImage
 * and shows the result.
 */
package com.galnevan.photoBlender;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.adapter.filterAdapterPE;
import com.galnevan.photoBlender.util.DataBinder_PE;

import jp.co.cyberagent.android.gpuimage.GPUImage;

/**
 * Applies one of the app's filters (DataBinder_PE) to EditorClass.sourceBitmap, and writes the
 * result back when done.
 */
public class EffectsActivity extends EditorToolActivity implements filterAdapterPE.FilterCallback
{
	RecyclerView filterList;
	GPUImage gpuImage;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (!setUp(R.layout.activity_effects)) {
			return;
		}
		filterList = findViewById(R.id.filter_list);

		// This one GPUImage is reused for every tap, and each tap sets a new filter on it.
		gpuImage = new GPUImage(this);
		filterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		filterList.setAdapter(new filterAdapterPE(this, DataBinder_PE.fetchFilterData_PE()));
	}

	/** Position 0, "Original", gives the photo back as it came. */
	@Override
	public void FilterMethod(int position)
	{
		gpuImage.setFilter(DataBinder_PE.applyFilter(this, position));
		// Filtering always starts from originalBitmap, so choosing a second filter replaces the
		// first instead of stacking on it.
		editedBitmap = gpuImage.getBitmapWithFilterApplied(originalBitmap);
		imageView.setImageBitmap(editedBitmap);
	}
}
