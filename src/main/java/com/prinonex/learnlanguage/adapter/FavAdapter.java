/*
 * Shows favorite items in a RecyclerView with per-row buttons to unfavorite, copy and share, and
 * reports row taps to an optional listener. Row buttons are wired once in the ViewHolder and look
 * up their item by getAdapterPosition() at click time, while the row tap uses the position
 * captured at bind. Unfavoriting writes 0 to the database through a short-lived DatabaseHelper and
 * then removes the row from the list passed to the constructor, which shifts later rows up.
 */
package com.prinonex.learnlanguage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sackcentury.shinebuttonlib.ShineButton;
import com.sdsmdg.tastytoast.TastyToast;
import com.prinonex.learnlanguage.R;
import com.prinonex.learnlanguage.data.DatabaseHelper;
import com.prinonex.learnlanguage.fragment.FragmentSettings;
import com.prinonex.learnlanguage.model.Item;
import com.prinonex.learnlanguage.utils.sFunction;

import java.util.List;

public class FavAdapter extends RecyclerView.Adapter<FavAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    private List<Item> data;
    private int rowLayout;
    /**
     * Reassigned on each favorite click and closed at the end of that click; not opened in the
     * constructor.
     */
    private DatabaseHelper db;

    public FavAdapter(Context mContext, int rowLayout, List<Item> data) {
        this.mContext = mContext;
        this.data = data;
        this.rowLayout = rowLayout;
    }

    public interface OnItemClickListener{
        void onItemClick(View view, Item obj, int position);
    }

    public void setOnItemClickListener( final OnItemClickListener mItemClickListener){
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.Text.setText(data.get(position).getEn());
        // The category name is shown after a colon, so a category named Food shows as ": Food".
        holder.Category.setText(": " + data.get(position).getCat_name());

        final String lang = FragmentSettings.GetSaveChoice(mContext);

        switch (lang){
            default:
                holder.Body.setText(data.get(position).getFr());
                break;
        }

        // Only "0" draws gray; any other flag value draws red.
        if (data.get(position).getFav().equals("0")) {
            holder.Fav.setBtnColor(Color.GRAY);
        } else {
            holder.Fav.setBtnColor(Color.RED);
        }

        // position is fixed at bind time; removeItem's range notification rebinds the shifted
        // rows, so their captured positions stay current.
        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v, data.get(position),position);
                }
            }
        });

    }

    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View lyt_parent;
        TextView Text, Body, Category;
        ShineButton Fav;
        ImageView Copy, Share;

        public ViewHolder(View itemView) {
            super(itemView);

            lyt_parent = itemView.findViewById(R.id.lyt_parent);

            Text = itemView.findViewById(R.id.Text);
            Body = itemView.findViewById(R.id.Body);
            Category = itemView.findViewById(R.id.Category);

            Fav = itemView.findViewById(R.id.Fav);
            Copy = itemView.findViewById(R.id.Copy);
            Share = itemView.findViewById(R.id.Share);

            Fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // A new helper per click, closed at the end of the try; if anything throws
                        // before that, the catch only logs, and UI changes already made stay in
                        // place.
                        db = new DatabaseHelper(mContext);

                        // The flag is read from the in-memory item; only the "1" branch removes
                        // the row, so unfavoriting takes the item off this list at once.
                        if (data.get(getAdapterPosition()).getFav().equals("0")) {
                            Fav.setBtnFillColor(Color.RED);
                            db.UpdateFav(1, data.get(getAdapterPosition()).getId());
                            TastyToast.makeText(mContext, mContext.getResources().getString(R.string.addFav), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                        } else if (data.get(getAdapterPosition()).getFav().equals("1")) {
                            Fav.setBtnFillColor(Color.GRAY);
                            db.UpdateFav(0, data.get(getAdapterPosition()).getId());
                            TastyToast.makeText(mContext, mContext.getResources().getString(R.string.removeFav), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                            // Runs after the database update, so the id is read from the item
                            // before it leaves the list.
                            removeItem(getAdapterPosition());
                        }
                        db.close();

                    } catch (Exception e) {
                        Log.e("Memory exceptions", "exceptions" + e);
                    }
                }
            });

            Copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies getEn() while Share below sends getFr().
                    sFunction.Copy(mContext, data.get(getAdapterPosition()).getEn());
                    TastyToast.makeText(mContext, "Copied", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                }
            });

            Share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sFunction.Share(mContext, data.get(getAdapterPosition()).getFr());
                }
            });

        }
    }

    /**
     * Removes the item from the list passed to the constructor, then tells the view which rows
     * moved: with 5 items, removing position 1 leaves 4 and rebinds positions 1 to 3 (count 3).
     */
    public void removeItem(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, getItemCount() - position);
    }

}
