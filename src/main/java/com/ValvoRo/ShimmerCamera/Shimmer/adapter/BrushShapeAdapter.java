/*
 * Binds a list of Data_Model drawable ids to brush preview images in a RecyclerView. A tap passes
 * only the tapped item's position to the static ShimmerResultFragment2.drawNewBrush, so the order
 * of the list decides which brush is drawn.
 */
package com.ValvoRo.ShimmerCamera.Shimmer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ValvoRo.ShimmerCamera.R;
import com.ValvoRo.ShimmerCamera.Shimmer.fragments.ShimmerResultFragment2;
import com.ValvoRo.ShimmerCamera.bean.Data_Model;

import java.util.ArrayList;

/**
 * The brush previews; a tap redraws the mask with that brush.
 */
public class BrushShapeAdapter extends RecyclerView.Adapter<BrushShapeAdapter.ViewHolder> {

    /**
     * The caller's list itself is kept, so the item count follows whatever that list holds.
     */
    private ArrayList<Data_Model> arrayList;
    private Context mContext;

    public BrushShapeAdapter(ArrayList<Data_Model> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.brush_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // getImage is a drawable resource id.
        holder.imgBrush.setImageResource(arrayList.get(position).getImage());
        holder.imgBrush.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it stays right after items move. RecyclerView gives NO_POSITION (-1) if the item
                // has been removed.
                ShimmerResultFragment2.drawNewBrush(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list given at construction.
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgBrush;

        public ViewHolder(View view) {
            super(view);
            imgBrush = (ImageView) view.findViewById(R.id.imgBrush);
        }
    }
}
