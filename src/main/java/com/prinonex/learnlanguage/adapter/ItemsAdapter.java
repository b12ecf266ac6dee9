/*
 * Binds Item rows into a RecyclerView and lets the user mark favourites or copy text from each
 * row. onBindViewHolder fills the two text views from getEn() and getFr(), colours the favourite
 * button from the item's "0"/"1" flag, and forwards row taps to the listener set through
 * setOnItemClickListener. The ViewHolder wires the favourite and copy buttons once per holder. The
 * favourite handler writes the new flag both to DatabaseHelper and to the same Item in the shared
 * list, so later binds show the changed colour.
 */
package com.prinonex.learnlanguage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sackcentury.shinebuttonlib.ShineButton;
import com.sdsmdg.tastytoast.TastyToast;
import com.prinonex.learnlanguage.R;
import com.prinonex.learnlanguage.data.DatabaseHelper;
import com.prinonex.learnlanguage.fragment.FragmentSettings;
import com.prinonex.learnlanguage.model.Item;
import com.prinonex.learnlanguage.utils.sFunction;

import java.util.List;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.ViewHolder> {

    /**
     * Kept as the caller's own list; the favourite handler changes its Items in place, so the
     * caller sees the new flags.
     */
    private List<Item> data;
    private int rowLayout;
    private Context mContext;

    /**
     * Replaced with a new helper on every favourite tap and closed at the end of that handler, so
     * it is not held open between taps.
     */
    private DatabaseHelper db;

    public ItemsAdapter(Context context, int rowLayout, List<Item> data) {
        this.mContext = context;
        this.data = data;
        this.rowLayout = rowLayout;
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, Item obj, int pos);
    }

    /**
     * Stays null until setOnItemClickListener is called, and row taps are ignored until then.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public ItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.Text.setText(data.get(position).getEn());
        holder.Body.setText(data.get(position).getFr());

        // Every saved language choice falls to the default branch, so Body always ends up with
        // getFr().
        final String lang = FragmentSettings.GetSaveChoice(mContext);

        switch (lang){
            default:
                holder.Body.setText(data.get(position).getFr());
                break;
        }

        // matches() needs the whole flag to equal the pattern. "0" greys the button and "1" turns
        // it red; any other value leaves the button colour as it was.
        if (data.get(position).getFav().matches("0")){
            holder.Fav.setBtnColor(mContext.getResources().getColor(R.color.grey_90));
            data.get(position).setFav("0");
        }else if (data.get(position).getFav().matches("1")){
            holder.Fav.setBtnColor(Color.RED);
            data.get(position).setFav("1");
        }

        holder.lyt_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reports the position captured when this row was bound, while the favourite
                    // and copy handlers look up getAdapterPosition() at tap time.
                    mOnItemClickListener.onItemClick(v, data.get(position), position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView reuses holders only for the same view type, so returning the position means
        // a holder is only ever reused for its own position.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView Text;
        TextView Body;
        ShineButton Fav;
        ImageView Copy;
        ImageView Share;
        View lyt_parent;

        public ViewHolder(View itemView) {
            super(itemView);
            Text = itemView.findViewById(R.id.Text);
            Body = itemView.findViewById(R.id.Body);
            Fav = itemView.findViewById(R.id.Fav);
            Copy = itemView.findViewById(R.id.Copy);
            lyt_parent = itemView.findViewById(R.id.lyt_parent);

            // Toggles the item at the holder's current position. "0" becomes 1, with a red fill
            // and a success toast; "1" becomes 0, with a grey fill and an error toast. Both the
            // database row keyed by getId() and the in-memory Item are updated, so a rebind shows
            // the same state.
            Fav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    db = new DatabaseHelper(mContext);
                    if (data.get(getAdapterPosition()).getFav().matches("0")){
                        Fav.setBtnFillColor(Color.RED);
                        db.UpdateFav(1, data.get(getAdapterPosition()).getId());
                        data.get(getAdapterPosition()).setFav("1");
                        TastyToast.makeText(mContext, mContext.getResources().getString(R.string.addFav), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                    }else if (data.get(getAdapterPosition()).getFav().matches("1")){
                        Fav.setBtnFillColor(mContext.getResources().getColor(R.color.grey_90));
                        db.UpdateFav(0, data.get(getAdapterPosition()).getId());
                        data.get(getAdapterPosition()).setFav("0");
                        TastyToast.makeText(mContext, mContext.getResources().getString(R.string.removeFav), TastyToast.LENGTH_LONG, TastyToast.ERROR);
                    }
                    db.close();

                }
            });

            Copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the getEn() text, not the getFr() body, through sFunction.Copy, then
                    // confirms with a toast.
                    sFunction.Copy(mContext, data.get(getAdapterPosition()).getEn());
                    TastyToast.makeText(mContext, mContext.getResources().getString(R.string.copy), TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                }
            });
        }
    }
}
