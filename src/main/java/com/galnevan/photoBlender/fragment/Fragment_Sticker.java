/*
 * Shows one tab's page of numbered sticker drawables in a grid and lets the user toggle stickers
 * on and off. The selection is kept in the shared Const.stickerList, and the running count in
 * Const.stickerValue. onViewCreated reads the tab index from the fragment arguments, and
 * fillSticker turns it into a number range. The fetchSticker task then builds the names
 * "sticker<N>" for that range and attaches a StickerAdapter to the grid. A tap finds the matching
 * Const.stickerList entry by name, flips its selected flag, reports the new count to the attached
 * host activity and redraws the grid so cell backgrounds follow the selection.
 */
package com.galnevan.photoBlender.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.multipip.EditorActivity_1Grid_PE;
import com.galnevan.photoBlender.multipip.EditorActivity_2Grid_PE;
import com.galnevan.photoBlender.multipip.EditorActivity_3Grid_PE;
import com.galnevan.photoBlender.multipip.EditorActivity_4Grid_PE;
import com.galnevan.photoBlender.ui.editor.EditorActivity_PE;
import com.galnevan.photoBlender.ui.mirror.MirrorActivity_PE;
import com.galnevan.photoBlender.util.Const;
import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.util.ArrayList;

public class Fragment_Sticker extends Fragment {

    GridView gridView;
    StickerAdapter stickerAdapter;
    /**
     * Inclusive bounds of the sticker numbers for this tab; fillSticker sets them and fetchSticker
     * reads them on its background thread.
     */
    int endPos = 0;
    int startPos = 0;
    /**
     * Names for the current tab; the same list object is handed to StickerAdapter, so refilling it
     * changes what the adapter reads.
     */
    ArrayList<String> stickerNames = new ArrayList<>();
    ArrayList<String> selectedStrings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Tab index from the pager item arguments; it chooses the sticker range in fillSticker.
        int pos = FragmentPagerItem.getPosition(getArguments());

        gridView = view.findViewById(R.id.gridView_PE);
        fillSticker(pos);

        selectedStrings = new ArrayList<>();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

                Log.e("TAG", "onItemClick: "+position + "0");
                // Matching is by name: the tapped cell's name is compared with each global entry,
                // and if none matches the tap changes nothing.
                for (int i = 0; i < Const.stickerList.size(); i++) {
                    if (Const.stickerList.get(i).getName().equals(stickerNames.get(position))) {
                        // Already selected, so the tap deselects it, lowers the shared count and
                        // tells the host the new value.
                        if (Const.stickerList.get(i).isSelected()) {
                            Const.stickerList.get(i).setSelected(false);
                            Const.stickerValue--;
                            // Only the activity types tested here receive the count; any other
                            // host gets no callback.
                            if (getActivity() instanceof EditorActivity_PE) {
                                ((EditorActivity_PE) getActivity()).stickerCounting(String.valueOf(Const.stickerValue));
                            }else if(getActivity() instanceof MirrorActivity_PE) {
                                ((MirrorActivity_PE) getActivity()).stickerCounting(String.valueOf(Const.stickerValue));
                            }else if(getActivity() instanceof EditorActivity_PE) {
                                ((EditorActivity_PE) getActivity()).stickerCounting(String.valueOf(Const.stickerValue));
                            }else if(getActivity() instanceof EditorActivity_1Grid_PE) {
                                ((EditorActivity_1Grid_PE) getActivity()).stickerCounting(String.valueOf(Const.stickerValue));
                            }else if(getActivity() instanceof EditorActivity_2Grid_PE) {
                                ((EditorActivity_2Grid_PE) getActivity()).stickerCounting(String.valueOf(Const.stickerValue));
                            }else if(getActivity() instanceof EditorActivity_3Grid_PE) {
                                ((EditorActivity_3Grid_PE) getActivity()).stickerCounting(String.valueOf(Const.stickerValue));
                            }else if(getActivity() instanceof EditorActivity_4Grid_PE) {
                                ((EditorActivity_4Grid_PE) getActivity()).stickerCounting(String.valueOf(Const.stickerValue));
                            }
                            // Redraw so getView repaints the cell with the unselected colour;
                            // returning ends the search at the first name match.
                            stickerAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Cap of 10: a further pick is refused with a toast, while deselecting,
                        // handled above, still works at the cap.
                        if (Const.stickerValue == 10) {
                            Toast.makeText(getActivity(), "Can't select more than 10 sticker.", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Select and count up, e.g. a count of 3 becomes 4 and the host receives
                        // "4".
                        Const.stickerList.get(i).setSelected(true);
                        Const.stickerValue++;
                        if (getActivity() instanceof EditorActivity_PE) {
                            ((EditorActivity_PE) getActivity()).stickerCounting(String.valueOf(Const.stickerValue));
                        }else if(getActivity() instanceof MirrorActivity_PE) {
                            ((MirrorActivity_PE) getActivity()).stickerCounting(String.valueOf(Const.stickerValue));
                        }else if(getActivity() instanceof EditorActivity_PE) {
                            ((EditorActivity_PE) getActivity()).stickerCounting(String.valueOf(Const.stickerValue));
                        }else if(getActivity() instanceof EditorActivity_1Grid_PE) {
                            ((EditorActivity_1Grid_PE) getActivity()).stickerCounting(String.valueOf(Const.stickerValue));
                        }else if(getActivity() instanceof EditorActivity_2Grid_PE) {
                            ((EditorActivity_2Grid_PE) getActivity()).stickerCounting(String.valueOf(Const.stickerValue));
                        }else if(getActivity() instanceof EditorActivity_3Grid_PE) {
                            ((EditorActivity_3Grid_PE) getActivity()).stickerCounting(String.valueOf(Const.stickerValue));
                        }else if(getActivity() instanceof EditorActivity_4Grid_PE) {
                            ((EditorActivity_4Grid_PE) getActivity()).stickerCounting(String.valueOf(Const.stickerValue));
                        }
                        stickerAdapter.notifyDataSetChanged();
                        return;

                    }
                }
            }
        });

    }

    // Each tab position maps to a range of numbered sticker drawables
    public void fillSticker(int pos) {
        stickerNames.clear();
        // Positions 0 to 9 give contiguous inclusive ranges, e.g. 1 gives sticker81 to sticker105,
        // which is 25 names. Any other position leaves the previous bounds, which start at 0 and
        // so give the single name sticker0.
        if (pos == 0) {

            startPos = 1;
            endPos = 80;

        }
        if (pos == 1) {

            startPos = 81;
            endPos = 105;
        }


        if (pos == 2) {
            startPos = 106;
            endPos = 169;
        }

        if (pos == 3) {
            startPos = 170;
            endPos = 234;
        }

        if (pos == 4) {
            startPos = 235;
            endPos = 283;
        }

        if (pos == 5) {
            startPos = 284;
            endPos = 307;
        }

        if (pos == 6) {
            startPos = 308;
            endPos = 319;
        }

        if (pos == 7) {
            startPos = 320;
            endPos = 339;
        }

        if (pos == 8) {
            startPos = 340;
            endPos = 371;
        }

        if (pos == 9) {
            startPos = 372;
            endPos = 391;
        }


        // Names are built off the main thread, and the grid receives its adapter only in
        // onPostExecute.
        new fetchSticker().execute();


    }


    /**
     * Fills stickerNames from startPos to endPos. onPreExecute clears the list on the main thread
     * first, and onPostExecute wraps the same list in a new adapter and sets it on the grid.
     */
    public class fetchSticker extends AsyncTask<String, Void, Void> {

        @Override
        public Void doInBackground(String... voids) {

            try {

                // Inclusive loop, e.g. 320 to 339 yields 20 names, sticker320 through sticker339.
                for (int i = startPos; i <= endPos; i++) {
                    stickerNames.add("sticker" + i);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPreExecute() {

            // Clearing before the background step keeps a repeated run from appending a second
            // copy of the range.
            stickerNames.clear();

            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Void result) {

            // The adapter holds a reference to stickerNames, not a copy, and uses the host
            // activity as its context.
            stickerAdapter = new StickerAdapter(getActivity(), stickerNames);
            gridView.setAdapter(stickerAdapter);

            super.onPostExecute(result);
        }
    }

    /**
     * Grid adapter over sticker names. Each cell loads the drawable whose resource name equals the
     * sticker name, and its background colour comes from the matching entry's selected flag.
     */
    public class StickerAdapter extends BaseAdapter {

        ArrayList<String> stickers;
        Context context;
        LayoutInflater inflater;

        public StickerAdapter(Context context, ArrayList<String> list) {
            stickers = list;
            inflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public int getCount() {
            return stickers.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself rather than the name; the click listener reads names
            // from stickerNames directly.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {

            // A fresh cell is inflated on every call because convertView is not reused, so the
            // holder only groups the image lookup.
            View view = inflater.inflate(R.layout.adapter_sticker, viewGroup, false);
            MyViewHolder holder = new MyViewHolder();
            holder.imageView = view.findViewById(R.id.sticker_img);

            // Finds this name in the global list to choose the selected or normal background
            // before loading the image.
            for (int i = 0; i < Const.stickerList.size(); i++) {
                if (Const.stickerList.get(i).getName().equals(stickers.get(position))) {
                    if (Const.stickerList.get(i).isSelected()) {
                        holder.imageView.setBackgroundResource(R.color.Sticker_Selected_Color);
                    }else {
                        holder.imageView.setBackgroundResource(R.color.Sticker_BG_Color);
                    }

                    // The drawable id is resolved by name through getIdentifier in the app's own
                    // package.
                    Glide.with(getActivity()).load(getResources().getIdentifier(stickers.get(position), "drawable", getActivity().getPackageName()))
                            .into(holder.imageView);
                    return view;
                }
            }

            // No global entry has this name, so the image loads over the layout's default
            // background.
            Glide.with(getActivity()).load(getResources().getIdentifier(stickers.get(position), "drawable", getActivity().getPackageName()))
                    .into(holder.imageView);

            return view;
        }

        private class MyViewHolder {
            ImageView imageView;
        }


    }


}
