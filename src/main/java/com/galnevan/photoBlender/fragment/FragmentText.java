/*
 * Keeps the text tool's settings in static fields, shared by every page instance and by the code
 * that builds stickers. Each page's listeners write one setting and at once restyle the activity's
 * preview EditText so it matches. onViewCreated looks that EditText up in the activity before
 * binding, so the hosting activity's layout must already contain it. setDefaultValues resets both
 * the settings and whichever page views are already inflated. The keyboard helpers only show or
 * hide input for a given EditText.
 */
package com.galnevan.photoBlender.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.adapter.FontsAdapter_PE;
import com.galnevan.photoBlender.adapter.TextColorAdapter_PE;
import com.galnevan.photoBlender.stickerview.FontProvider_PE;
import com.galnevan.photoBlender.util.DataBinder_PE;
import com.galnevan.photoBlender.util.RecyclerItemClickListener_PE;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One page of the text panel, picked by its pager position: 0 keyboard, 1 font style, 2 colour,
 * 3 adjust. The pages write the static state below, which the editors read when they make or
 * change a text sticker, and show each change on the editor's EditText (addTxtEditText_PE).
 */
public class FragmentText extends Fragment {

    /** Chosen font; null keeps the sticker's own. */
    public static Typeface fontTypefacePE = null;
    /** Chosen text colour, applied while currentColorPE is 0. */
    public static int txtColorPE = Color.WHITE;
    /** 0 once a text colour has been picked, -1 before. */
    public static int currentColorPE = -1;
    /** Background colour when currentBgPE is 0, else the drawable id of a tiled pattern. */
    public static int bgColorPE = Color.WHITE;
    /**
     * Is 0 while bgColorPE holds a colour and 1 while it holds a pattern drawable id; only the two
     * background grids switch it.
     */
    public static int currentBgPE = 0;
    /** Whether the sticker gets a background. */
    public static boolean bgStatusPE = false;
    /** Opacities in percent. */
    public static int opacityTxtProgressPE = 100;
    public static int opacityBGProgressPE = 100;
    /**
     * These are passed together to setShadowLayer; a radius of 0 removes the shadow layer, which
     * is the reset state.
     */
    public static float shadowRadiusPE = 0, shadowXPE = 0, shadowYPE = 0;
    public static int shadowColorPE = Color.BLACK;

    /** Shadow offsets run from -SHADOW_OFFSET_PE to SHADOW_OFFSET_PE on a 0-based seek bar. */
    private static final int SHADOW_OFFSET_PE = 20;
    /**
     * Layouts indexed by pager position; a position above 3 would index past the array in
     * onCreateView.
     */
    private static final int[] PAGES_PE = {R.layout.fragment_text_keyboard_pe, R.layout.fragment_text_font_pe,
            R.layout.fragment_text_color_pe, R.layout.fragment_text_adjust_pe};
    /**
     * Pattern drawables offered as backgrounds; a pick stores the id itself in bgColorPE.
     */
    private static final List<Integer> PATTERNS_PE = Arrays.asList(R.drawable.text_bg1_pe, R.drawable.text_bg2_pe,
            R.drawable.text_bg3_pe, R.drawable.text_bg4_pe);

    /**
     * The activity's text preview, set in onViewCreated; listeners on every page restyle it.
     */
    EditText editTextPE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(PAGES_PE[FragmentPagerItem.getPosition(getArguments())], container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Found in the activity rather than this page's view; the listeners below all dereference
        // it, so the activity must contain it.
        editTextPE = getActivity().findViewById(R.id.addTxtEditText_PE);
        int position = FragmentPagerItem.getPosition(getArguments());
        // Position 0 gets no binding here; its layout is only inflated.
        if (position == 1) {
            bindFontPage(view);
        } else if (position == 2) {
            bindColorPage(view);
        } else if (position == 3) {
            bindAdjustPage(view);
        }
    }

    private void bindFontPage(View view) {
        // A four-column font grid: a tap stores the typeface in the shared state, marks the cell
        // and applies it to the preview at once.
        final FontProvider_PE fontProvider = new FontProvider_PE(getResources());
        final List<String> fontNames = fontProvider.getFontNames();
        final FontsAdapter_PE fontsAdapter = new FontsAdapter_PE(getActivity(), fontNames, fontProvider);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerFont_PE);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.setAdapter(fontsAdapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener_PE(getActivity(), new RecyclerItemClickListener_PE.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                fontTypefacePE = fontProvider.getTypeface(fontNames.get(position));
                fontsAdapter.setSelection(position);
                editTextPE.setTypeface(fontTypefacePE);
            }
        }));
    }

    private void bindColorPage(View view) {
        // The text and background grids share one colour list but have separate adapters, so each
        // keeps its own selection.
        final ArrayList<Integer> colors = DataBinder_PE.fetchTextStickerColorPE();
        final CheckBox bgCheck = view.findViewById(R.id.checkBg_PE);
        final TextColorAdapter_PE textColorAdapter = new TextColorAdapter_PE(getActivity(), colors, 1);
        final TextColorAdapter_PE bgColorAdapter = new TextColorAdapter_PE(getActivity(), colors, 1);
        final TextColorAdapter_PE patternAdapter = new TextColorAdapter_PE(getActivity(), new ArrayList<>(PATTERNS_PE), 0);
        GridView textGrid = view.findViewById(R.id.gridTextColor_PE);
        GridView bgGrid = view.findViewById(R.id.gridBgColor_PE);
        GridView patternGrid = view.findViewById(R.id.gridBgPattern_PE);
        textGrid.setAdapter(textColorAdapter);
        bgGrid.setAdapter(bgColorAdapter);
        patternGrid.setAdapter(patternAdapter);
        // Set before the listener is attached, so showing the saved state does not write
        // bgStatusPE again.
        bgCheck.setChecked(bgStatusPE);

        textGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                txtColorPE = colors.get(position);
                currentColorPE = 0;
                textColorAdapter.setSelection(position);
                // Keeps the paint's current alpha, so picking a colour after moving the opacity
                // bar keeps that opacity: at 50% the alpha stays 128.
                editTextPE.setTextColor(ColorUtils.setAlphaComponent(txtColorPE, editTextPE.getPaint().getAlpha()));
            }
        });
        bgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                bgColorPE = colors.get(position);
                // Colour and pattern exclude each other: picking one clears the other grid's mark
                // and switches currentBgPE, and ticking the box turns the background on through
                // its listener.
                currentBgPE = 0;
                bgColorAdapter.setSelection(position);
                patternAdapter.setSelection(-1);
                bgCheck.setChecked(true);
            }
        });
        patternGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                bgColorPE = PATTERNS_PE.get(position);
                // Tells readers that bgColorPE now holds a drawable id rather than a colour.
                currentBgPE = 1;
                patternAdapter.setSelection(position);
                bgColorAdapter.setSelection(-1);
                bgCheck.setChecked(true);
            }
        });
        bgCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The only place on this page that writes bgStatusPE; the grid clicks reach it
                // through setChecked.
                bgStatusPE = isChecked;
            }
        });
    }

    private void bindAdjustPage(View view) {
        final ArrayList<Integer> colors = DataBinder_PE.fetchTextStickerColorPE();
        final TextColorAdapter_PE shadowColorAdapter = new TextColorAdapter_PE(getActivity(), colors, 1);
        GridView shadowGrid = view.findViewById(R.id.gridShadowColor_PE);
        shadowGrid.setAdapter(shadowColorAdapter);
        shadowGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                shadowColorPE = colors.get(position);
                shadowColorAdapter.setSelection(position);
                // Reapplies all four shadow settings, so a new colour shows with the current
                // radius and offsets.
                applyShadow(editTextPE);
            }
        });
        SeekBar.OnSeekBarChangeListener listener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // One listener serves all five bars and tells them apart by view id.
                int id = seekBar.getId();
                if (id == R.id.seekTxtOpacity_PE) {
                    opacityTxtProgressPE = progress;
                    // Converts percent to 0-255: 50 gives 128 and 100 gives 255.
                    int alpha = Math.round(progress / 100.0f * 255.0f);
                    editTextPE.setTextColor(ColorUtils.setAlphaComponent(editTextPE.getCurrentTextColor(), alpha));
                    // Also stored on the paint, because the text-colour grid reads the paint's
                    // alpha back when it applies a colour.
                    editTextPE.getPaint().setAlpha(alpha);
                } else if (id == R.id.seekBgOpacity_PE) {
                    // Background opacity is only stored here; nothing on the preview changes.
                    opacityBGProgressPE = progress;
                } else {
                    if (id == R.id.seekShadowRadius_PE) {
                        shadowRadiusPE = progress;
                    } else if (id == R.id.seekShadowX_PE) {
                        // A bar at 0 gives -20 and a bar at 20 gives 0, which centres the shadow.
                        shadowXPE = progress - SHADOW_OFFSET_PE;
                    } else if (id == R.id.seekShadowY_PE) {
                        shadowYPE = progress - SHADOW_OFFSET_PE;
                    }
                    applyShadow(editTextPE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        int[] ids = {R.id.seekTxtOpacity_PE, R.id.seekBgOpacity_PE, R.id.seekShadowRadius_PE, R.id.seekShadowX_PE, R.id.seekShadowY_PE};
        for (int id : ids) {
            ((SeekBar) view.findViewById(id)).setOnSeekBarChangeListener(listener);
        }
        // Runs after the listener is attached, so any bar whose progress changes fires it and
        // pushes the saved state back onto the preview.
        showAdjustState(view);
    }

    /** Puts the adjust page's seek bars at the current state. */
    private static void showAdjustState(View root) {
        SeekBar seekBar = root.findViewById(R.id.seekTxtOpacity_PE);
        // Returns when this view tree has no adjust page, so setDefaultValues may call it at any
        // time; the other four bars are assumed to exist alongside this one.
        if (seekBar == null) {
            return;
        }
        seekBar.setProgress(opacityTxtProgressPE);
        ((SeekBar) root.findViewById(R.id.seekBgOpacity_PE)).setProgress(opacityBGProgressPE);
        ((SeekBar) root.findViewById(R.id.seekShadowRadius_PE)).setProgress(Math.round(shadowRadiusPE));
        ((SeekBar) root.findViewById(R.id.seekShadowX_PE)).setProgress(Math.round(shadowXPE) + SHADOW_OFFSET_PE);
        ((SeekBar) root.findViewById(R.id.seekShadowY_PE)).setProgress(Math.round(shadowYPE) + SHADOW_OFFSET_PE);
    }

    private static void applyShadow(EditText editText) {
        editText.setShadowLayer(shadowRadiusPE, shadowXPE, shadowYPE, shadowColorPE);
    }

    /**
     * Starts a new text: the state goes back to its defaults, the EditText is emptied and shows
     * them, and the pages already built in the activity drop their selections.
     */
    public static void setDefaultValues(EditText editText, Activity activity) {
        // These match the field initialisers; keep the two lists in step.
        fontTypefacePE = null;
        txtColorPE = Color.WHITE;
        currentColorPE = -1;
        bgColorPE = Color.WHITE;
        currentBgPE = 0;
        bgStatusPE = false;
        opacityTxtProgressPE = 100;
        opacityBGProgressPE = 100;
        shadowRadiusPE = 0;
        shadowXPE = 0;
        shadowYPE = 0;
        shadowColorPE = Color.BLACK;

        editText.setText("");
        editText.setTypeface(Typeface.DEFAULT);
        editText.setTextColor(txtColorPE);
        // The paint alpha is reset as well, since the colour grid reads it back when it applies a
        // colour.
        editText.getPaint().setAlpha(255);
        applyShadow(editText);

        // Searches the whole content view; pages that were never inflated return null and are
        // skipped by the checks below.
        View root = activity.findViewById(android.R.id.content);
        showAdjustState(root);
        CheckBox bgCheck = root.findViewById(R.id.checkBg_PE);
        if (bgCheck != null) {
            bgCheck.setChecked(false);
        }
        // Every grid on these pages uses TextColorAdapter_PE, which the cast depends on; -1 is the
        // value the colour page uses for an unpicked grid.
        for (int id : new int[]{R.id.gridTextColor_PE, R.id.gridBgColor_PE, R.id.gridBgPattern_PE, R.id.gridShadowColor_PE}) {
            GridView grid = root.findViewById(id);
            if (grid != null && grid.getAdapter() != null) {
                ((TextColorAdapter_PE) grid.getAdapter()).setSelection(-1);
            }
        }
        RecyclerView fonts = root.findViewById(R.id.recyclerFont_PE);
        if (fonts != null && fonts.getAdapter() != null) {
            ((FontsAdapter_PE) fonts.getAdapter()).setSelection(-1);
        }
    }

    /**
     * Focuses the field first so the input method has a focused view to serve.
     */
    public static void showSoftKeyboard(InputMethodManager inputMethodManager, EditText editText) {
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, 0);
    }

    public static void dismissSoftKeyboard(InputMethodManager inputMethodManager, EditText editText) {
        // The EditText supplies only its window token here.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
