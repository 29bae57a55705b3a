/*
 * onCreate fills one directory list that both the photo grid and the folder list adapters hold.
 * onCreateView sets up a four-column grid. It wires the camera cell to start the capture intent
 * through the host activity, and wires the zoom action to open ImagePagerFragment_PE in whichever
 * of the two picker activities hosts the fragment. The getters let the host reach the same
 * adapters and list.
 */
package com.galnevan.photoBlender.gallery.fragment_PE;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.gallery.adapter.PhotoDirectoryAdapter_PE;
import com.galnevan.photoBlender.gallery.adapter.PhotoMultiGridAdapterPE_PE;
import com.galnevan.photoBlender.gallery.entity.photoDirectoryPE;
import com.galnevan.photoBlender.gallery.event_PE.OnZoomListener_PE;
import com.galnevan.photoBlender.gallery.event_PE.PhotosResultCallback_PE;
import com.galnevan.photoBlender.gallery.utils_PE.ImageCaptureManager_PE;
import com.galnevan.photoBlender.gallery.utils_PE.MediaStoreHelper_PE;
import com.galnevan.photoBlender.multipip.PhotoPickerActivitypip_PE;
import com.galnevan.photoBlender.ui.PhotoPickerActivity_PE;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo grid of both pickers, over the device's photos grouped by folder ("all photos" first).
 * The host's intent tells whether a camera cell comes first (SHOW_CAMERA, on by default),
 * whether GIFs are listed (SHOW_GIF) and whether the camera cell's capture starts at once ("code"
 * "1"). The host picks; the camera's result goes to the host under request 1.
 */
public class PhotoPickerFragment_PE extends Fragment {

    private ImageCaptureManager_PE captureManagerPE;
    private PhotoMultiGridAdapterPE_PE photoGridAdapterPE;
    private PhotoDirectoryAdapter_PE listAdapterPE;
    /**
     * Both adapters get this same object. In the code shown it is emptied and refilled in place
     * and never replaced, so their references stay valid.
     */
    private List<photoDirectoryPE> directoriesPE = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getActivity().getIntent();
        boolean showCamera = intent.getBooleanExtra("SHOW_CAMERA", true);
        boolean showGif = intent.getBooleanExtra("SHOW_GIF", false);

        captureManagerPE = new ImageCaptureManager_PE(getActivity());
        photoGridAdapterPE = new PhotoMultiGridAdapterPE_PE(getActivity(), directoriesPE, showCamera);
        listAdapterPE = new PhotoDirectoryAdapter_PE(getActivity(), directoriesPE);

        // getPhotoDirs runs its query and calls back before it returns, so the list is full before
        // onCreateView. It does this on the main thread during onCreate.
        MediaStoreHelper_PE.getPhotoDirs(getActivity(), showGif, new PhotosResultCallback_PE() {
            @Override
            public void onResultCallback(List<photoDirectoryPE> dirs) {
                // clear and addAll keep the list object the adapters hold, so a notify is enough
                // to refresh them.
                directoriesPE.clear();
                directoriesPE.addAll(dirs);
                photoGridAdapterPE.notifyDataSetChanged();
                listAdapterPE.notifyDataSetChanged();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_picker_pe, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.rv_photos_PE);
        // Four columns per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(photoGridAdapterPE);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        View.OnClickListener cameraClickPE = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // dispatchTakePictureIntent records the target path first. If it throws an
                    // IOException, or no app handles the capture, the error is only printed and
                    // the tap has no visible effect.
                    Intent intent = captureManagerPE.dispatchTakePictureIntent();
                    // The activity's startActivityForResult is used rather than the fragment's, so
                    // the result is delivered to the activity with REQUEST_TAKE_PHOTO_PE as its
                    // request code.
                    getActivity().startActivityForResult(intent, ImageCaptureManager_PE.REQUEST_TAKE_PHOTO_PE);
                } catch (IOException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        };
        photoGridAdapterPE.setOnCameraClickListener(cameraClickPE);
        // The savedInstanceState check keeps a recreated fragment, for example after rotation,
        // from starting the camera a second time.
        if (savedInstanceState == null && "1".equals(getActivity().getIntent().getStringExtra("code"))) {
            // rootView is passed only because onClick takes a View; the listener does not use it.
            cameraClickPE.onClick(rootView);
        }

        photoGridAdapterPE.setOnZoomListener(new OnZoomListener_PE() {
            @Override
            public void onClick(View view, int position) {
                // The tapped cell's screen position and size become the rectangle the pager grows
                // from and shrinks back into.
                int[] screenLocation = new int[2];
                view.getLocationOnScreen(screenLocation);
                ImagePagerFragment_PE imagePagerFragment = ImagePagerFragment_PE.newInstance(
                        photoGridAdapterPE.getCurrentPhotoPaths(), position, screenLocation, view.getWidth(), view.getHeight());
                // Only these two hosts get a pager; under any other activity the zoom tap does
                // nothing.
                if (getActivity() instanceof PhotoPickerActivitypip_PE) {
                    ((PhotoPickerActivitypip_PE) getActivity()).addImagePagerFragment(imagePagerFragment, false);
                } else if (getActivity() instanceof PhotoPickerActivity_PE) {
                    ((PhotoPickerActivity_PE) getActivity()).addImagePagerFragment(imagePagerFragment);
                }
            }
        });
        return rootView;
    }

    public PhotoMultiGridAdapterPE_PE getPhotoGridAdapter() {
        return photoGridAdapterPE;
    }

    public PhotoDirectoryAdapter_PE getListAdapter() {
        return listAdapterPE;
    }

    /**
     * Returns the live shared list, the same object the adapters hold.
     */
    public List<photoDirectoryPE> getDirectories() {
        return directoriesPE;
    }
}
