package ego.emy.fertilization.menu;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ego.emy.fertilization.R;

//Eggs count title
public class MenuTitleEgg {
    //Egg image
    private final ImageView imgEgg;
    //Egg text
    private TextView eggText;
    //Egg count layout
    private ViewGroup eggCountLayout;

    public MenuTitleEgg(View view, int sizeIcon) {
        imgEgg = view.findViewById(R.id.eggCountImg);
        // The egg icon is half the menu icon size.
        imgEgg.getLayoutParams().height = sizeIcon / 2;
        imgEgg.getLayoutParams().width = sizeIcon / 2;
        eggText = view.findViewById(R.id.menuEggCountTitle);
        eggCountLayout = view.findViewById(R.id.eggCountLayout);
    }

    //This method is used for update/refresh eggs count with delay
    public void setText(int egg) {
        // The value is converted now and captured, so each call shows its own count when its post
        // runs.
        final String textEgg = String.valueOf(egg);
        //Create delay for set text
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                eggText.setText(textEgg);
            }
        }, 650L);
    }

    //Getter image egg
    public ImageView getImgEgg() {
        return imgEgg;
    }

    //Getter egg text
    public TextView getEggText() {
        return eggText;
    }

    //Getter egg count layout
    public ViewGroup getEggCountLayout() {
        return eggCountLayout;
    }
}
