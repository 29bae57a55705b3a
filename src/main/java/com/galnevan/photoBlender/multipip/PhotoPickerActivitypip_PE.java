/*
 * Lets the user pick photos from on-device folders in a grid, shows the picks in a horizontal
 * strip, and hands them to an editor screen. The grid adapter of the layout's picker fragment
 * holds the selection. Each tap runs the count rules, then refreshes the strip adapter, which is
 * built from that adapter's selected list, and the done button. The cap comes from the static
 * Helper_PE.positionOfImageInGridPE. Done copies the paths into Helper_PE's static URL fields
 * before opening the editor for that count. A camera result puts the new photo at the top of the
 * folders and selects it under the same rules, while back and up return to GridActivity_PE.
 */
package com.galnevan.photoBlender.multipip;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.ads.AdUtils;
import com.galnevan.photoBlender.gallery.adapter.PhotoMultiGridAdapterPE_PE;
import com.galnevan.photoBlender.gallery.adapter.PhotoSelectedAdapter_PE;
import com.galnevan.photoBlender.gallery.entity.Photo_PE;
import com.galnevan.photoBlender.gallery.entity.multiSelectedPhotoPE;
import com.galnevan.photoBlender.gallery.entity.photoDirectoryPE;
import com.galnevan.photoBlender.gallery.event_PE.OnItemClickListener_PE;
import com.galnevan.photoBlender.gallery.event_PE.OnSelectedItemClickListener_PE;
import com.galnevan.photoBlender.gallery.event_PE.OnSelectedItemDelListener_PE;
import com.galnevan.photoBlender.gallery.fragment_PE.ImagePagerFragment_PE;
import com.galnevan.photoBlender.gallery.fragment_PE.PhotoPickerFragment_PE;
import com.galnevan.photoBlender.gallery.utils_PE.ImageCaptureManager_PE;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivitypip_PE extends AppCompatActivity {

    /**
     * Upper bound on selected photos; the default of 2 is replaced in onCreate by
     * Helper_PE.positionOfImageInGridPE, so it matches the count nextActivity demands.
     */
    int maxCountPE = 2;
    /**
     * Lower bound read from the MIN_COUNT extra, 0 when absent; while fewer paths are selected,
     * nextActivity shows a dialog instead of continuing.
     */
    int minCountPE = 0;
    /**
     * Picker fragment found in the layout; its grid adapter owns the selection and its list
     * adapter feeds the folder popup.
     */
    PhotoPickerFragment_PE pickerFragmentPE;
    /**
     * Pager registered through addImagePagerFragment with self false; onBackPressed checks it
     * before the strip's pager.
     */
    ImagePagerFragment_PE imagePagerFragmentPE;
    /**
     * Pager opened from the selected-photo strip, kept so a second strip tap only changes page and
     * back can run its exit animation.
     */
    ImagePagerFragment_PE selectedPagerFragmentPE;

    boolean showCameraPE;
    boolean showGifPE = false;
    boolean multiChoosePE = false;

    /**
     * Refilled from the grid adapter's selected paths each time nextActivity runs.
     */
    ArrayList<String> selectedPhotosPE;
    Button btnDoneItemPE;

    /**
     * Handles camera capture; it supplies the captured path in onActivityResult and its state
     * travels in the activity's saved bundle.
     */
    ImageCaptureManager_PE captureManager_PE;

    PhotoSelectedAdapter_PE selectedPhotoAdapterPE;
    /**
     * Cached reference to pickerFragmentPE's grid adapter, used by every click and result handler
     * below.
     */
    PhotoMultiGridAdapterPE_PE multiGridAdapterPE;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Each flag falls back to its default when the launching intent lacks the extra: camera
        // shown, GIF off, single choice.
        showCameraPE = getIntent().getBooleanExtra("SHOW_CAMERA", true);
        boolean showGif = getIntent().getBooleanExtra("SHOW_GIF", false);
        multiChoosePE = getIntent().getBooleanExtra("MULTI_CHOOSE", false);

        setShowGif(showGif);
        setContentView(R.layout.activity_photo_picker_pe);
        captureManager_PE = new ImageCaptureManager_PE(getActivity());

        Toolbar toolbar = findViewById(R.id.toolbar_PE);
        toolbar.setTitle(R.string.images);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setElevation(25f);

        // Ties the cap to the layout choice: with positionOfImageInGridPE at 3, at most 3 photos
        // can be picked and the done label starts at 0 of 3.
        maxCountPE = Helper_PE.positionOfImageInGridPE;

        minCountPE = getIntent().getIntExtra("MIN_COUNT",0);
        AdUtils.bannerAd(this,findViewById(R.id.google_banner));


        btnDoneItemPE = findViewById(R.id.done_PE);
        // Starts disabled; refreshDoneBtn_PE enables it once at least one photo is selected.
        btnDoneItemPE.setText(getString(R.string.done_with_count, 0,Helper_PE.positionOfImageInGridPE));
        btnDoneItemPE.setEnabled(false);
        btnDoneItemPE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The checks against minCountPE and the exact required count happen inside
                // nextActivity, so the button only has to be enabled.
                nextActivity(0);


            }
        });


        final Button directoryButton = findViewById(R.id.button_PE);
        pickerFragmentPE = (PhotoPickerFragment_PE) getSupportFragmentManager().findFragmentById(R.id.photoPickerFragment_PE);

        // Folder chooser anchored to the control row, listing the picker fragment's folders;
        // modal, so a tap outside closes it instead of reaching the grid.
        final ListPopupWindow listPopupWindow = new ListPopupWindow(getActivity());
        listPopupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
        listPopupWindow.setAnchorView(findViewById(R.id.ll_control_PE));
        listPopupWindow.setAdapter(pickerFragmentPE.getListAdapter());
        listPopupWindow.setModal(true);
        listPopupWindow.setDropDownGravity(Gravity.BOTTOM);
        listPopupWindow.setAnimationStyle(R.style.PopupAnimation_PE);

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a folder switches the grid to that folder's index and redraws every
                // cell; the current selection is not cleared here.
                listPopupWindow.dismiss();
                directoryButton.setText(pickerFragmentPE.getDirectories().get(position).getName());
                pickerFragmentPE.getPhotoGridAdapter().setCurrentDirectoryIndex(position);
                pickerFragmentPE.getPhotoGridAdapter().notifyDataSetChanged();
            }
        });
        directoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listPopupWindow.isShowing()){
                    listPopupWindow.dismiss();
                }else {
                    // Skips showing a popup over an activity that is already finishing. Height is
                    // 80% of the picker view, e.g. 1000 px gives 800.
                    if(!getActivity().isFinishing()) {
                        listPopupWindow.setHeight(Math.round(pickerFragmentPE.getView().getHeight() * 0.8f));
                        listPopupWindow.show();
                    }
                }
            }
        });

        multiGridAdapterPE = pickerFragmentPE. getPhotoGridAdapter();
        multiGridAdapterPE.setOnItemClickListener(new OnItemClickListener_PE() {
            @Override
            public void onItemClick(int position, Photo_PE photo, int selectedItemCount, int photoIndex) {

                // In multi-choose a photo can be counted more than once. Tapping a picked photo
                // adds it again while under the cap, and at the cap calls del on it. With a cap of
                // 2, a photo picked once (count 1) is added again to reach 2, and the next tap
                // removes it.
                if (multiChoosePE) {
                    if (photo.getSelectedTimes() > 0) {
                        if (selectedItemCount >= maxCountPE) {
                            multiGridAdapterPE.del(photo);
                            multiGridAdapterPE.notifyItemChanged(position);
                        } else {
                            multiGridAdapterPE.add(photo);
                            multiGridAdapterPE.notifyItemChanged(position);
                        }
                    } else {
                        if (selectedItemCount >= maxCountPE) {
                            Toast.makeText(getActivity(), getString(R.string.over_max_count_tips, maxCountPE), Toast.LENGTH_LONG).show();
                        } else {
                            multiGridAdapterPE.add(photo);
                            multiGridAdapterPE.notifyItemChanged(position);
                        }
                    }
                } else {
                    // Single pick with a cap of 1 or less: tapping the picked photo empties the
                    // only slot, and tapping another replaces it; a full refresh is needed because
                    // the previously marked cell also changes.
                    if (maxCountPE <= 1) {
                        if (photo.getSelectedTimes() > 0) {
                            multiGridAdapterPE.del(0);// only one selected
                            multiGridAdapterPE.notifyItemChanged(position);
                        } else {
                            multiGridAdapterPE. clearSelection();
                            multiGridAdapterPE.add(photo);
                            multiGridAdapterPE.notifyDataSetChanged();
                        }
                    } else {
                        // With a higher cap, taps toggle a photo, and a new pick at the cap shows
                        // a toast instead.
                        if (photo.getSelectedTimes() > 0) {
                            multiGridAdapterPE.del(photo);
                            multiGridAdapterPE.notifyItemChanged(position);
                        } else {
                            if (selectedItemCount >= maxCountPE ) {
                                Toast.makeText(getActivity(), getString(R.string.over_max_count_tips, maxCountPE), Toast.LENGTH_LONG).show();
                            } else {
                                multiGridAdapterPE.add(photo);
                                multiGridAdapterPE.notifyItemChanged(position);
                            }
                        }
                    }
                }
                // Runs after every branch, including the toast ones, so the strip and done label
                // reflect the grid's current selection.
                selectedPhotoAdapterPE.notifyDataSetChanged();
                refreshDoneBtn_PE();
            }
        });

        // The strip is built from the grid adapter's selected list, and the delete listener below
        // edits that list through the grid adapter and then refreshes both.
        selectedPhotoAdapterPE= new PhotoSelectedAdapter_PE(getActivity(),  multiGridAdapterPE.getSelectedPhotos());
        RecyclerView selected_photos = findViewById(R.id.selected_photos_PE);
        // Thumbnails run in one horizontal, non-reversed row.
        selected_photos.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        selected_photos.setAdapter(selectedPhotoAdapterPE);
        selected_photos.setItemAnimator(new DefaultItemAnimator());

        selectedPhotoAdapterPE.setOnSelectedItemClickListener(new OnSelectedItemClickListener_PE() {
            @Override
            public void onClick(View v, int position) {

                // If the strip's pager is already on screen, the tap only moves it to that page
                // instead of stacking another fragment.
                if(selectedPagerFragmentPE != null && selectedPagerFragmentPE.isVisible()){
                    selectedPagerFragmentPE.getViewPager().setCurrentItem(position);
                }else {
                    ArrayList<String> photos = multiGridAdapterPE.getSelectedPhotoPaths();
                    int[] screenLocation = new int[2];
                    // The tapped thumbnail's screen position and size go to newInstance together
                    // with the selected paths and the tapped index.
                    v.getLocationOnScreen(screenLocation);
                    ImagePagerFragment_PE imagePagerFragment = ImagePagerFragment_PE.newInstance(photos, position,screenLocation,v.getWidth(),v.getHeight());
                    // Passing true records the new fragment as the strip's pager in
                    // selectedPagerFragmentPE.
                    addImagePagerFragment(imagePagerFragment, true);
                }
            }
        });
        selectedPhotoAdapterPE.setOnSelectedItemDelListener(new OnSelectedItemDelListener_PE() {
            @Override
            public void onClick(int position, multiSelectedPhotoPE selectedPhoto) {
                // unmark the photo in the grid, then drop it from the selection
                multiGridAdapterPE.getSelectedPhotos().get(position).getPhoto(). del() ;
                // The photo is read before the remove because both use the same index; removing
                // first would unmark the next photo, or go out of range for the last one.
                multiGridAdapterPE.getSelectedPhotos(). remove(position);

                // The grid is redrawn in full because only the strip position is known here, not
                // the photo's grid cell.
                multiGridAdapterPE.notifyDataSetChanged();
                selectedPhotoAdapterPE.notifyDataSetChanged();
                refreshDoneBtn_PE();
            }
        });
    }

    /**
     * Checks the selection and opens the editor whose cell count equals
     * Helper_PE.positionOfImageInGridPE. Below minCountPE a dismissable dialog appears. Otherwise
     * the number of selected paths must equal that count exactly, or a toast appears and the
     * screen stays. Paths reach the editor through Helper_PE's static fields in selection order,
     * not through intent extras. A count outside 1 to 5 matches no branch, so nothing happens.
     */
    public void nextActivity(int s)
    {
        Intent intent=new Intent();
        selectedPhotosPE=pickerFragmentPE.getPhotoGridAdapter().getSelectedPhotoPaths();
        // With the default minCountPE of 0 this dialog cannot appear, since a list size is never
        // negative.
        if(selectedPhotosPE.size()<minCountPE){

            AlertDialog.Builder warning=new AlertDialog.Builder(this)
                    .setTitle(R.string.choose_more)
                    .setCancelable(true)
                    .setMessage(getString(R.string.min_count_tips,minCountPE))
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.dismiss();
                        }
                    });
            warning.create().show();
        }
        else {
            // Example: a count of 2 with paths [a, b] sets firstImageUrlPE to a and
            // secondImageUrlPE to b, then starts EditorActivity_2Grid_PE; finish takes the picker
            // off the stack.
            if(Helper_PE.positionOfImageInGridPE==1) {
                if (selectedPhotosPE.size() == 1) {


                    Helper_PE.firstImageUrlPE = selectedPhotosPE.get(0).toString();


                    intent = new Intent(PhotoPickerActivitypip_PE.this, EditorActivity_1Grid_PE.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(PhotoPickerActivitypip_PE.this, "Please Select at least 1 Image", Toast.LENGTH_SHORT).show();
                }

            }
            else if(Helper_PE.positionOfImageInGridPE==2){
                if (selectedPhotosPE.size() == 2) {


                    Helper_PE.firstImageUrlPE = selectedPhotosPE.get(0).toString();
                    Helper_PE.secondImageUrlPE=selectedPhotosPE.get(1).toString();


                    intent = new Intent(PhotoPickerActivitypip_PE.this, EditorActivity_2Grid_PE.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(PhotoPickerActivitypip_PE.this, "Please Select at least 2 Image", Toast.LENGTH_SHORT).show();
                }

            }
            else if(Helper_PE.positionOfImageInGridPE==3){
                if (selectedPhotosPE.size() == 3) {


                    Helper_PE.firstImageUrlPE = selectedPhotosPE.get(0).toString();
                    Helper_PE.secondImageUrlPE=selectedPhotosPE.get(1).toString();
                    Helper_PE.threeImageUrlPE=selectedPhotosPE.get(2).toString();


                    intent = new Intent(PhotoPickerActivitypip_PE.this, EditorActivity_3Grid_PE.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(PhotoPickerActivitypip_PE.this, "Please Select at least 3 Image", Toast.LENGTH_SHORT).show();
                }

            }
            else if(Helper_PE.positionOfImageInGridPE==4){
                if (selectedPhotosPE.size() == 4) {


                    Helper_PE.firstImageUrlPE = selectedPhotosPE.get(0).toString();
                    Helper_PE.secondImageUrlPE=selectedPhotosPE.get(1).toString();
                    Helper_PE.threeImageUrlPE=selectedPhotosPE.get(2).toString();
                    Helper_PE.fourImageUrlPE=selectedPhotosPE.get(3).toString();


                    intent = new Intent(PhotoPickerActivitypip_PE.this, EditorActivity_4Grid_PE.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(PhotoPickerActivitypip_PE.this, "Please Select at least 4 Image", Toast.LENGTH_SHORT).show();
                }

            }
            else if(Helper_PE.positionOfImageInGridPE==4){
                if (selectedPhotosPE.size() == 4) {


                    Helper_PE.firstImageUrlPE = selectedPhotosPE.get(0).toString();
                    Helper_PE.secondImageUrlPE=selectedPhotosPE.get(1).toString();
                    Helper_PE.threeImageUrlPE=selectedPhotosPE.get(2).toString();
                    Helper_PE.fourImageUrlPE=selectedPhotosPE.get(3).toString();


                    intent = new Intent(PhotoPickerActivitypip_PE.this, EditorActivity_4Grid_PE.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(PhotoPickerActivitypip_PE.this, "Please Select at least 4 Image", Toast.LENGTH_SHORT).show();
                }

            }
            else if(Helper_PE.positionOfImageInGridPE==5){
                if (selectedPhotosPE.size() == 5) {


                    Helper_PE.firstImageUrlPE = selectedPhotosPE.get(0).toString();
                    Helper_PE.secondImageUrlPE=selectedPhotosPE.get(1).toString();
                    Helper_PE.threeImageUrlPE=selectedPhotosPE.get(2).toString();
                    Helper_PE.fourImageUrlPE=selectedPhotosPE.get(3).toString();
                    Helper_PE.fiveImageUrlPE=selectedPhotosPE.get(4).toString();


                    intent = new Intent(PhotoPickerActivitypip_PE.this, EditorActivity_5Grid_PE.class);
                    startActivity(intent);
                    finish();
                } else {
                    Toast.makeText(PhotoPickerActivitypip_PE.this, "Please Select at least 5 Image", Toast.LENGTH_SHORT).show();
                }

            }

        }
    }

    /**
     * Enables done only with at least one photo selected, and labels it with the selected count
     * and the cap, e.g. 1 and 3 for one pick in a three-cell layout.
     */
    public void refreshDoneBtn_PE() {
        final int selectedCount = multiGridAdapterPE.getSelectedItemCount();
        btnDoneItemPE.setEnabled(selectedCount > 0);
        btnDoneItemPE.setText(getString(R.string.done_with_count, selectedCount,Helper_PE.positionOfImageInGridPE));
    }

    @Override
    public void onBackPressed()
    {
        // Prefers the pager opened with self false when it is visible, otherwise takes the strip's
        // pager, which may itself be hidden or null.
        ImagePagerFragment_PE visiblePager = (imagePagerFragmentPE != null && imagePagerFragmentPE.isVisible()) ? imagePagerFragmentPE : selectedPagerFragmentPE;
        if(visiblePager != null && visiblePager.isVisible()){
            // With a pager on screen, back plays its exit animation and then pops it; the count
            // check avoids popping an empty back stack.
            visiblePager.runExitAnimation_PE(new Runnable() {
                @Override
                public void run() {
                    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        getSupportFragmentManager().popBackStack();
                    }
                }
            });
        }else {
            // With no pager showing, the normal back handling runs, then GridActivity_PE is
            // started with CLEAR_TOP, so activities above an existing instance are cleared, and
            // this one finishes.
            super.onBackPressed();
            Intent intent=new Intent(PhotoPickerActivitypip_PE.this,GridActivity_PE.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }
    }

    /**
     * Shows a pager in the container and adds it to the back stack so back can pop it. self true
     * stores it as the strip's pager and false as the other pager; if the counterpart is visible,
     * it is popped first so the two are not stacked on each other.
     */
    public void addImagePagerFragment(ImagePagerFragment_PE imagePagerFragment, boolean self){
        if(self){
            selectedPagerFragmentPE = imagePagerFragment;
            if(imagePagerFragmentPE != null && imagePagerFragmentPE.isVisible()){
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                }
            }
        }else {
            imagePagerFragmentPE = imagePagerFragment;
            if(selectedPagerFragmentPE != null && selectedPagerFragmentPE.isVisible()){
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportFragmentManager().popBackStack();
                }
            }
        }

        this.getSupportFragmentManager().beginTransaction().
                replace(R.id.container_PE, imagePagerFragment).
                addToBackStack(null).
                commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true lets the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The up arrow leaves the same way back does with no pager showing. True is returned for
        // every item, so none fall through to the superclass handler.
        if (id == android.R.id.home) {
            Intent intent=new Intent(PhotoPickerActivitypip_PE.this,GridActivity_PE.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On the camera's request with RESULT_OK, the new photo's path comes from
        // captureManager_PE's current path.
        if (requestCode == ImageCaptureManager_PE.REQUEST_TAKE_PHOTO_PE && resultCode == Activity.RESULT_OK) {
            captureManager_PE.galleryAddPicPE(null);
            // Runs only when folders are loaded, since the photo is put at index 0 of the first
            // folder and made its cover.
            if(multiGridAdapterPE.getPhotoDirectories().size() > 0){
                String path = captureManager_PE.getCurrentPhotoPath();
                photoDirectoryPE directory = multiGridAdapterPE.getPhotoDirectories().get(0);
                // The path's hashCode is the photo id, so the same path always gives the same id.
                Photo_PE photo = new Photo_PE(path.hashCode(), path);
                directory.getPhotos().add(0, photo);
                directory.setCoverPath(path);

                List<photoDirectoryPE> directories = multiGridAdapterPE.getPhotoDirectories();
                // The photo also goes to the top of the first folder named after
                // Environment.DIRECTORY_PICTURES; the loop stops at that match and changes no
                // folder if none matches.
                for (photoDirectoryPE dir : directories){
                    if (dir.getName().equals(Environment.DIRECTORY_PICTURES)){
                        dir.getPhotos().add(0, photo);
                        dir.setCoverPath(path);
                        break;
                    }
                }

                // Selection follows the grid-tap rules for an unpicked photo: under the cap it is
                // added, at the cap a toast shows, and in single mode with a cap of 1 or less it
                // replaces the current pick.
                if (multiChoosePE) {
                    if (multiGridAdapterPE.getSelectedItemCount() >= maxCountPE) {
                        Toast.makeText(getActivity(), getString(R.string.over_max_count_tips, maxCountPE), Toast.LENGTH_LONG).show();
                    } else {
                        multiGridAdapterPE.add(photo);
                    }
                } else {
                    if (maxCountPE <= 1) {
                         multiGridAdapterPE.clearSelection();
                         multiGridAdapterPE.add(photo);
                    } else {
                        if (multiGridAdapterPE.getSelectedItemCount() >= maxCountPE ) {
                            Toast.makeText(getActivity(), getString(R.string.over_max_count_tips, maxCountPE), Toast.LENGTH_LONG).show();
                        } else {
                            multiGridAdapterPE.add(photo);
                        }
                    }
                }
                // Refreshes the strip, done button, grid and folder list, whose contents and cover
                // just changed.
                selectedPhotoAdapterPE.notifyDataSetChanged();
                refreshDoneBtn_PE();
                multiGridAdapterPE.notifyDataSetChanged();
                pickerFragmentPE.getListAdapter().notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The capture manager writes its state into the same bundle the activity saves and reads
        // it back in onRestoreInstanceState, so that state survives the activity being recreated.
        captureManager_PE.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        captureManager_PE.onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Reports the SHOW_GIF flag stored in onCreate.
     */
    public boolean isShowGif() {
        return showGifPE;
    }

    public void setShowGif(boolean showGif) {
        this.showGifPE = showGif;
    }

    public boolean isMultiChoose() {
        return multiChoosePE;
    }

    /**
     * Changes the mode that the grid-tap and camera-result handlers read on their next run.
     */
    public void setMultiChoose(boolean multiChoose) {
        this.multiChoosePE = multiChoose;
    }

    /**
     * Gives anonymous listeners the activity itself, where a bare this would mean the listener.
     */
    public PhotoPickerActivitypip_PE getActivity() {
        return PhotoPickerActivitypip_PE.this;
    }

}
