/*
 * Shows a list of colors as RecyclerView rows, filling each row's layout with the color at its
 * position. A single selected position is kept as a string; setSelection_PE stores it and rebinds
 * every row so that only the matching row shows its border.
 */
package com.galnevan.photoBlender.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.R;

import java.util.ArrayList;

/**
 * This class is Adapter to set color
 */
public class ColorAdapter_PE extends RecyclerView.Adapter<ColorAdapter_PE.ViewHolder>
{
    
    ArrayList<Integer> listPE;
    LayoutInflater inflaterPE;
    Activity activityPE;
    /**
     * An empty string means nothing is selected; otherwise it holds a decimal position.
     */
    String selectionPE = "";
    
    public ColorAdapter_PE(Activity activity, ArrayList<Integer> list)
    {
        
        this.inflaterPE = LayoutInflater.from(activity);
        this.activityPE = activity;
        this.listPE = list;
        
    }
    
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ViewHolder(LayoutInflater.from(activityPE).inflate(R.layout.adapter_color_pe, parent, false));
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        
        if (selectionPE.equals(""))
        {
            holder.border.setVisibility(View.GONE);
        } else
        {
            // A selection that matches no position, such as -1 or one past the end, leaves every
            // border hidden.
            if (position == Integer.parseInt(selectionPE))
            {
                holder.border.setVisibility(View.VISIBLE);
            } else
            {
                holder.border.setVisibility(View.GONE);
                
            }
        }
        
        // Each list entry is used directly as a packed ARGB color int.
        holder.colorLayout.setBackgroundColor(listPE.get(position));
        
    }
    
    
    @Override
    public int getItemCount()
    {
        return listPE.size();
    }
    
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        
        LinearLayout colorLayout;
        RelativeLayout border;
        
        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            
            colorLayout = itemView.findViewById(R.id.colorLayout__PE);
            border = itemView.findViewById(R.id.border_PE);
            
        }
    }
    
    public void setSelection_PE(int selection)
    {
        // Every row is rebound because both the previously selected row and the new one must
        // redraw their borders.
        selectionPE = String.valueOf(selection);
        notifyDataSetChanged();
    }
}
