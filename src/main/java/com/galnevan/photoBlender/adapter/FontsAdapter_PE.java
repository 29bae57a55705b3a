/*
 * Shows one row per font name, giving each row's text the typeface that FontProvider_PE returns
 * for that name. A selected position kept as a string decides which row uses the selected color;
 * setSelection stores it and rebinds all rows.
 */
package com.galnevan.photoBlender.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.stickerview.FontProvider_PE;

import java.util.List;

/**
 * {@link androidx.recyclerview.widget.RecyclerView.Adapter} for fonts carousel
 */
public class FontsAdapter_PE extends RecyclerView.Adapter<FontsAdapter_PE.ViewHolder> {
    
    List<String> fontNamesPE;
    LayoutInflater inflaterPE;
    FontProvider_PE fontProviderPe;
    Activity activity;
    /**
     * Empty means no selection, so every row uses the normal color.
     */
    String selectionPE = "";
    /**
     * These hold color resource ids, not colors; ContextCompat.getColor resolves them at bind
     * time.
     */
    int normalColorPE = R.color.white;
    int selectedColorPE = R.color.Button_Selected_Color;
    
    public FontsAdapter_PE(Activity activity, List<String> fontNames, FontProvider_PE provider) {
        this.inflaterPE = LayoutInflater.from(activity);
        this.fontProviderPe = provider;
        this.activity = activity;
        this.fontNamesPE = fontNames;
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.adapter_font_pe, parent, false));
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        
        if (selectionPE.equals("")) {
            holder.textView.setTextColor(ContextCompat.getColor(activity, normalColorPE));
        } else {
            // Only the row equal to the parsed selection gets the selected color; an out-of-range
            // selection leaves all rows in the normal color.
            if (position == Integer.parseInt(selectionPE)) {
                holder.textView.setTextColor(ContextCompat.getColor(activity, selectedColorPE));
            } else {
                holder.textView.setTextColor(ContextCompat.getColor(activity, normalColorPE));
                
            }
        }
        
        
        // Only the typeface is set here; the row's text itself is not changed on bind.
        holder.textView.setTypeface(fontProviderPe.getTypeface(fontNamesPE.get(position)));
    }
    
    @Override
    public int getItemCount() {
        return fontNamesPE.size();
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder {
        
        TextView textView;
        
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            
            textView = itemView.findViewById(R.id.textView_PE);
        }
    }
    
    public void setSelection(int selection) {
        // Any int is accepted; it is kept as its decimal string and parsed back on each bind.
        selectionPE = String.valueOf(selection);
        
        notifyDataSetChanged();
    }
    
}
