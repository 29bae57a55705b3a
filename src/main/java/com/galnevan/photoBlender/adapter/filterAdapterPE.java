/*
 * Lists filters as a preview image with a name and reports taps to the hosting context through
 * FilterCallback. The selected position, kept as a string starting at "0", shows the border on one
 * row; a tap on the image updates it, rebinds all rows and calls FilterMethod, while setSelections
 * changes it without calling back.
 */
package com.galnevan.photoBlender.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.model.Filter_PE;

import java.util.ArrayList;

public class filterAdapterPE extends RecyclerView.Adapter<filterAdapterPE.ViewHolder> {

    Context contextPE;
    ArrayList<Filter_PE> arrayListPE;
    String selectionPE = "0";
    FilterCallback filterCallbackPE;

    public filterAdapterPE(Context context, ArrayList<Filter_PE> arrayList) {

        this.contextPE = context;
        this.arrayListPE = arrayList;

        // Throws ClassCastException unless the context implements FilterCallback.
        filterCallbackPE = (FilterCallback) context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(contextPE).inflate(R.layout.adapter_filter_pe, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.imgFilter.setImageResource(arrayListPE.get(position).getImgFilterID());
        holder.txtName.setText(arrayListPE.get(position).getFilterName());

        if (position == Integer.parseInt(selectionPE)) {

            holder.border.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE hides the border but keeps its space in the layout.
            holder.border.setVisibility(View.INVISIBLE);
        }

        // Only the image is clickable; the listener is replaced on each bind so the position it
        // captures stays current.
        holder.imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectionPE = String.valueOf(position);
                notifyDataSetChanged();

                filterCallbackPE.FilterMethod(position);


            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListPE.size();
    }

    public void setSelections(int selection) {
        // A value that matches no position hides every border, since no row equals it.
        selectionPE = String.valueOf(selection);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout border;
        ImageView imgFilter;
        TextView txtName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            border = itemView.findViewById(R.id.border_PE);
            imgFilter = itemView.findViewById(R.id.imgFilter_PE);
            txtName = itemView.findViewById(R.id.txtName_PE);
        }
    }

    /**
     * Implemented by the context given to the constructor; called after the rows have been
     * rebound.
     */
    public interface FilterCallback {
        public void FilterMethod(int position);
    }

}
