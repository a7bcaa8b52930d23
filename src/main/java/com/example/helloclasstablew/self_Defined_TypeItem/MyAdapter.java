/*
 * Binds each OceanTypeItem to an inflated item_card view showing its name, item type and place.
 * Taps on a card are passed to an optional listener together with the card's current position.
 * getItemCount reads the list size at each call, so items added to or removed from the shared list
 * count after a notify call.
 */
package com.example.helloclasstablew.self_Defined_TypeItem;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.helloclasstablew.R;

import java.util.List;

/**
 * Shows one day's list of cards. The list is kept, not copied, so changes made to it in place show
 * after notifyDataSetChanged.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    /**
     * The position passed is the holder's layout position at tap time, which the caller can use as
     * an index into the list.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    private List<OceanTypeItem> items;
    /**
     * This stays null until setOnItemClickLitener is called, and taps are ignored until then.
     */
    private OnItemClickLitener mOnItemClickLitener;

    public MyAdapter(List<OceanTypeItem> items) {
        this.items = items;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; attaching it
        // here as well would throw.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        OceanTypeItem item = items.get(position);
        holder.name.setText(item.getName());
        holder.itemtype.setText(item.getItemtype());
        holder.place.setText(item.getPlace());
        // A new listener is set on every bind, so a recycled holder drops the one from its
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickLitener != null) {
                    // The holder's position is read when the tap happens rather than the bind-time
                    // position. After a removal, a card that has not been rebound still reports
                    // its index as shown on screen.
                    mOnItemClickLitener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView itemtype;
        TextView place;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.item_name);
            itemtype = view.findViewById(R.id.item_itemtype);
            place = view.findViewById(R.id.item_place);
        }
    }
}
