/*
 * Shows the level grid and forwards its taps to the game controller. newInstance stores the
 * controller in the arguments, onCreate reads it back, and onCreateView builds the tile data once
 * and attaches a two-column grid with an adapter over that data. Buy taps open a level at a price,
 * play taps start it with a click sound, and locked taps shake the status icon with a short
 * vibration and sound. refreshMenuList recomputes the tiles and pushes them to the adapter, so it
 * needs onCreateView to have run first.
 */
package ego.emy.fertilization.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ego.emy.fertilization.GameController;
import ego.emy.fertilization.MainActivity;
import ego.emy.fertilization.R;
import ego.emy.fertilization.service.Sounds;
import ego.emy.fertilization.service.Vibration;

//This fragment is menu from choosing levels
public class MenuFragment extends Fragment {
    //Controller
    private GameController gameController;

    private ItemsMenuList itemsMenuList;

    private RecyclerView menuRecyclerView;

    private MenuAdapter adapter;

    //Inits fragment
    public static MenuFragment newInstance(GameController gameController) {
        MenuFragment f = new MenuFragment();

        Bundle b = new Bundle();
        // Passing the controller through the arguments lets onCreate restore it when the fragment
        // is recreated.
        b.putParcelable(MainActivity.CONTROLLER, gameController);

        f.setArguments(b);

        return f;
    }

    //call when fragment creates
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gameController = getArguments().getParcelable(MainActivity.CONTROLLER);
        }
    }

    //This method inflate view, creating menu of levels
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_fragment, null);

        // Kept across view recreation; an existing list is reused as is, without a refresh.
        if (itemsMenuList == null) {
            itemsMenuList = new ItemsMenuList(gameController);
        }

        initRecyclerView(view, itemsMenuList);

        return view;
    }

    //Init RecyclerView (menu)
    private void initRecyclerView(View v, ItemsMenuList itemsMenuList) {
        menuRecyclerView = v.findViewById(R.id.menuRecyclerView);

        menuRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        MenuAdapter.OnItemMenuClickListener onItemMenuClickListener =
                new MenuAdapter.OnItemMenuClickListener() {
                    @Override
                    public void onItemMenuClickForBuy(int position, int cost) {
                        // Position is the tile's list index, used as the level index.
                        gameController.setOpenedLevel(position, cost);
                    }

                    @Override
                    public void onItemMenuClickForPlay(int position) {
                        gameController.startPlay(position);
                        gameController.playSound(Sounds.SOUND_CLICK);
                    }

                    @Override
                    public void onItemMenuClickIsClose(ImageView descriptionImage) {
                        gameController.shakeView(descriptionImage);
                        gameController.vibrate(Vibration.SHORT_VIBRATOR);
                        gameController.playSound(Sounds.SOUND_CLICK);
                    }
                };

        adapter = new MenuAdapter(
                itemsMenuList.getItemMenuList(),
                onItemMenuClickListener);

        menuRecyclerView.setAdapter(adapter);
    }

    //Call ItemsMenuList to refreshing items (cost, is closed/not, co level)
    public void refreshMenuList() {
        // Builds the list if none exists yet, otherwise recomputes the existing one in place.
        if (itemsMenuList == null) {
            itemsMenuList = new ItemsMenuList(gameController);
        } else {
            itemsMenuList.refreshList();
        }
        // Needs the adapter created in onCreateView.
        adapter.setData(itemsMenuList.getItemMenuList());
    }

    //Controller is not null, fragment is ready
    public boolean isReady() {
        // True once onCreate has read the controller from the arguments.
        return gameController != null;
    }
}
