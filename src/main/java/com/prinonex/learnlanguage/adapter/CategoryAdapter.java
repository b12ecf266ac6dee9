/*
 * Binds a list of categories into rows of a RecyclerView, using a row layout supplied by the
 * caller, and reports row taps to an optional listener with the tapped category and its position.
 */
package com.prinonex.learnlanguage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonex.learnlanguage.R;
import com.prinonex.learnlanguage.fragment.FragmentSettings;
import com.prinonex.learnlanguage.model.Category;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ReyclerViewHolder> {

    private Context mContext;
    private List<Category> data;
    private int rowLayout;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Implemented by the screen that owns the list; until setOnItemClickListener is called, taps
     * are ignored.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Category obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public CategoryAdapter(Context context, int rowLayout, List<Category> data) {
        this.mContext = context;
        this.rowLayout = rowLayout;
        this.data = data;
    }

    @Override
    public ReyclerViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new ReyclerViewHolder(v);
    }

    class ReyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView Text, Body;
        private ImageView Image;
        private View lyt_parent;

        private ReyclerViewHolder(View v) {
            super(v);
            Image = v.findViewById(R.id.Image);
            Text = v.findViewById(R.id.Text);
            Body = v.findViewById(R.id.Body);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public void onBindViewHolder(final ReyclerViewHolder holder, final int position) {

        holder.Text.setText(data.get(position).getCen());
        // getImg() is resolved against the app's assets folder, so it must be a path relative to
        // assets.
        Picasso.get()
                .load("file:///android_asset/" + data.get(position).getImg())
                .into(holder.Image);
        final String lang = FragmentSettings.GetSaveChoice(mContext);

        // The switch has only a default branch, so the body always shows getCfr() whatever
        // language choice is saved.
        switch (lang) {
            default:
                holder.Body.setText(data.get(position).getCfr());
                break;
        }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Passes the position captured when the row was bound, along with the category
                    // at that index.
                    mOnItemClickListener.onItemClick(v, data.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list size live, so the list must not change without notifying the adapter.
        return data.size();
    }

}
