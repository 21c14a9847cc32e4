/*
 * Shows each level tile in a RecyclerView and turns taps into calls on the listener. Each row
 * inflates the item layout, the holder finds its views once, and bind copies one ItemMenu into
 * them. A tap on the tile layout looks up the item at the holder's current position: a clickable
 * item with a positive cost asks to buy, a clickable one with zero cost asks to play, and any
 * other passes its status image to the locked-tile callback. setData swaps the list and redraws
 * every row.
 */
package ego.emy.fertilization.menu;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ego.emy.fertilization.R;

import java.util.List;

class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    //Listeners for menu
    private MenuAdapter.OnItemMenuClickListener onItemMenuClickListener;

    //Interface listeners
    interface OnItemMenuClickListener {
        /**
         * Position is the list index, which is also the level index in ItemsMenuList's list.
         */
        void onItemMenuClickForBuy(int position, int cost);
        void onItemMenuClickForPlay(int position);
        void onItemMenuClickIsClose(ImageView descriptionImage);
    }

    //List of menu
    private List<ItemMenu> itemMenuList;

    //Constructor
    MenuAdapter(List<ItemMenu> itemMenuList, OnItemMenuClickListener onItemMenuClickListener) {
        this.itemMenuList = itemMenuList;
        this.onItemMenuClickListener = onItemMenuClickListener;
    }

    //Set ViewHolder
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // leaving attachment to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        return new ViewHolder(view);
    }

    //Bind ViewHolder
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemMenu itemMenu = itemMenuList.get(position);
        holder.bind(itemMenu);
    }

    //Count items
    @Override
    public int getItemCount() {
        return itemMenuList.size();
    }

    //Set new data on menu
    void setData(List<ItemMenu> itemMenuList) {
        this.itemMenuList = itemMenuList;
        // Redraws every row, which is needed even when the same list instance was refilled in
        // place.
        notifyDataSetChanged();
    }

    //ViewHolder (One item menu element)
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView titleText;
        final TextView descriptionText;

        final ViewGroup menuLayout;
        final ViewGroup descriptionLayout;

        final ImageView descriptionImg;
        final ImageView menuLayoutBackgroundImg;

        //Constructor
        ViewHolder(View itemView) {
            super(itemView);
            //All
            titleText = itemView.findViewById(R.id.itemMenuTextView);
            descriptionText = itemView.findViewById(R.id.itemMenuStateTextView);
            menuLayout = itemView.findViewById(R.id.itemMenuLayout);
            // Only the tile layout handles taps, not the whole row view.
            menuLayout.setOnClickListener(this);
            descriptionLayout = itemView.findViewById(R.id.itemMenuStateLayout);
            descriptionImg = itemView.findViewById(R.id.itemMenuStateImageView);
            menuLayoutBackgroundImg = itemView.findViewById(R.id.menuLayoutBackgroundImg);

            menuLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long press unconsumed, so on release the tap
                    // still reaches onClick.
                    return false;
                }
            });
        }

        //Set all resource in to layout
        void bind(ItemMenu itemMenu) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                menuLayoutBackgroundImg.setImageResource(itemMenu.getBg());
            }
            titleText.setText(itemMenu.getTitle());

            // Both branches set visibility because holders are reused, and an icon hidden for one
            // item must reappear for another.
            if (itemMenu.getStatImg() != 0) {
                descriptionImg.setImageResource(itemMenu.getStatImg());
                descriptionImg.setVisibility(View.VISIBLE);
            } else {
                descriptionImg.setVisibility(View.GONE);
            }
            // Locked tiles have a null description, which TextView shows as empty text.
            descriptionText.setText(itemMenu.getDescription());
        }


        @Override
        public void onClick(View v) {
            // Between setData and the next layout the position is unknown, and the tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            ItemMenu itemMenu = itemMenuList.get(getAdapterPosition());
            if (itemMenu.isClickable()) {
                if (itemMenu.getCost() > 0) {
                    onItemMenuClickListener.onItemMenuClickForBuy(
                            getAdapterPosition(),
                            itemMenu.getCost()
                    );
                } else {
                    onItemMenuClickListener.onItemMenuClickForPlay(getAdapterPosition());
                }
            }
            else {
                onItemMenuClickListener.onItemMenuClickIsClose(descriptionImg);
            }
        }
    }
}
