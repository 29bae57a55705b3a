/*
 * Lists editing controls, each an icon and a name, and tells the hosting context which one was
 * tapped. rowIndexPE marks the highlighted row; a tap updates it, rebinds all rows, then calls
 * ControlMethod with the position.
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galnevan.photoBlender.R;
import com.galnevan.photoBlender.model.Control_PE;

import java.util.ArrayList;

public class ControlAdapter_PE extends RecyclerView.Adapter<ControlAdapter_PE.ViewHolder> {


    Context contextPE;
    ArrayList<Control_PE> listPE;
    /**
     * Index of the row whose name is drawn in the selected color; the constructor's value picks
     * the initial row.
     */
    int rowIndexPE;
    ControlCallback controlCallbackPE;

    public ControlAdapter_PE(Context contextPE, ArrayList<Control_PE> listPE, int rowIndexPE) {

        this.contextPE = contextPE;
        this.listPE = listPE;
        this.rowIndexPE = rowIndexPE;

        // The context is cast to ControlCallback, so passing a context that does not implement it
        // throws ClassCastException.
        controlCallbackPE = (ControlCallback) contextPE;

    }


    @NonNull
    @Override
    public ControlAdapter_PE.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ControlAdapter_PE.ViewHolder(LayoutInflater.from(contextPE).inflate(R.layout.adapter_control_pe, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The listener is set again on every bind, replacing the earlier one, so a recycled view
        // reports the position it currently shows.
        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rowIndexPE = position;
                // Rebinding every row moves the highlight from the old row to the new one before
                // the callback runs.
                notifyDataSetChanged();

                controlCallbackPE.ControlMethod(position);

            }
        });


        holder.imgControl.setImageResource(listPE.get(position).getId());
        holder.txtName.setText(listPE.get(position).getName());
        holder.txtName.setTextColor(ContextCompat.getColor(contextPE, position == rowIndexPE ? R.color.Button_Selected_Color : R.color.white));

    }

    @Override
    public int getItemCount() {
        return listPE.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgControl;
        TextView txtName;
        RelativeLayout relativeLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            relativeLayout = itemView.findViewById(R.id.rlControlItem_PE);
            imgControl = itemView.findViewById(R.id.imgControl_PE);
            txtName = itemView.findViewById(R.id.txtName_PE);
        }
    }

    public interface ControlCallback {
        void ControlMethod(int position);
    }
}
