/*
 * Drives the in-game settings panel. The constructor finds the views, sizes each icon and the
 * panel from sizeIcon, registers itself as click listener on the seven icons and as touch listener
 * on two layouts, hides the panel at start, and matches the vibrator and sound icons to the
 * controller's settings. Clicks toggle the panel, go back, flip vibrator or sound through the
 * controller, or open the about page, sharing or the store page, and every click plays a sound.
 * menuIsVisibility records whether the panel was last shown, and showMenu and hideMenu do nothing
 * while the animator reports the menu blocked.
 */
package ego.emy.fertilization.menu;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ego.emy.fertilization.GameController;
import ego.emy.fertilization.R;
import ego.emy.fertilization.game.GameAnimator;
import ego.emy.fertilization.service.Sounds;

//The class describes menu in game. The menu contents: show/hide, sound on/off, etc.
public class MenuSetting implements View.OnClickListener, View.OnTouchListener {
    //Views
    private ImageView settingImageMenu;
    private ImageView backImageMenu;
    private ConstraintLayout backgroundSettingLayout;
    private ConstraintLayout settingMenuLayout;
    private ImageView settingImageVibrator;
    private ImageView settingImageSound;
    private ImageView settingImageAbout;
    private ImageView settingImageShare;
    private ImageView settingImageMarket;

    //Controller
    private GameController controller;

    //Animator of views settings
    private GameAnimator animator;

    //Is menu visible.
    private boolean menuIsVisibility;

    //Constructor. Inits views, controller, animator.
    public MenuSetting(GameController controller, View view, GameAnimator animator, int sizeIcon) {
        this.controller = controller;
        this.animator = animator;

        //Init views
        settingImageMenu = view.findViewById(R.id.settingImageMenu);
        backImageMenu = view.findViewById(R.id.backImageMenu);
        backgroundSettingLayout = view.findViewById(R.id.backgroundSettingLayout);
        backgroundSettingLayout.setOnTouchListener(this);
        settingMenuLayout = view.findViewById(R.id.settingMenuLayout);
        settingImageVibrator = view.findViewById(R.id.settingImageVibrator);
        settingImageSound = view.findViewById(R.id.settingImageSound);
        settingImageAbout = view.findViewById(R.id.settingImageAbout);
        settingImageShare = view.findViewById(R.id.settingImageShare);
        settingImageMarket = view.findViewById(R.id.settingImageMarket);

        //Set layout params of parent view (containers/layouts)
        settingMenuLayout.getLayoutParams().height = sizeIcon * 3;
        settingMenuLayout.getLayoutParams().width = sizeIcon * 4;
        // Touches on the panel outside its icons are consumed here, so they do not hide it or
        // reach views behind.
        settingMenuLayout.setOnTouchListener(this);

        //Set layout params of view
        //settingImageMenu
        settingImageMenu.getLayoutParams().width = sizeIcon;
        settingImageMenu.getLayoutParams().height = sizeIcon;
        //backImageMenu
        backImageMenu.getLayoutParams().width = sizeIcon;
        backImageMenu.getLayoutParams().height = sizeIcon;
        //settingImageVibrator
        settingImageVibrator.getLayoutParams().width = sizeIcon;
        settingImageVibrator.getLayoutParams().height = sizeIcon;
        //settingImageSound
        settingImageSound.getLayoutParams().width = sizeIcon;
        settingImageSound.getLayoutParams().height = sizeIcon;
        //settingImageAbout
        settingImageAbout.getLayoutParams().width = sizeIcon;
        settingImageAbout.getLayoutParams().height = sizeIcon;
        //settingImageShare
        settingImageShare.getLayoutParams().width = sizeIcon;
        settingImageShare.getLayoutParams().height = sizeIcon;
        //settingImageMarket
        settingImageMarket.getLayoutParams().width = sizeIcon;
        settingImageMarket.getLayoutParams().height = sizeIcon;

        //Add onClick listener
        settingImageMenu.setOnClickListener(this);
        backImageMenu.setOnClickListener(this);
        settingImageVibrator.setOnClickListener(this);
        settingImageSound.setOnClickListener(this);
        settingImageAbout.setOnClickListener(this);
        settingImageShare.setOnClickListener(this);
        settingImageMarket.setOnClickListener(this);

        //Settings for start launch game
        backgroundSettingLayout.setVisibility(View.GONE);
        settingImageVibrator.setVisibility(View.GONE);
        settingImageSound.setVisibility(View.GONE);
        settingImageAbout.setVisibility(View.GONE);

        //Get settings sound and vibrator. Set image.
        if (!controller.isVibratorOn()) {
            settingImageVibrator.setImageResource(R.drawable.vibrator_off);
        } else {
            settingImageVibrator.setImageResource(R.drawable.vibrator_on);
        }

        if (!controller.isSoundOn()) {
            settingImageSound.setImageResource(R.drawable.sound_off);
        } else {
            settingImageSound.setImageResource(R.drawable.sound_on);
        }
    }


    //View onClick(). Swith OnClickListener (ON/OFF vibrator, sound and triggered functional).
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.settingImageMenu:
                if (!menuIsVisibility) {
                    showMenu();
                } else {
                    hideMenu();
                }
                // The rotation runs even when the animator was blocked and the show or hide was
                // skipped.
                animator.rotationView(v);
                break;

            case R.id.backImageMenu:
                // Back goes through the hosting activity's back handling, reached via the
                // controller's init view.
                controller.getInitView().getActivity().onBackPressed();
                animator.rotationView(v);
                break;

            case R.id.settingImageVibrator:
                // The current state is read from the controller, not from the icon, so the stored
                // setting decides what the toggle writes.
                if (controller.isVibratorOn()) {
                    controller.setVibratorOn(false);
                    settingImageVibrator.setImageResource(R.drawable.vibrator_off);
                } else {
                    controller.setVibratorOn(true);
                    settingImageVibrator.setImageResource(R.drawable.vibrator_on);
                }
                break;

            case R.id.settingImageSound:
                if (controller.isSoundOn()) {
                    controller.setSound(false);
                    settingImageSound.setImageResource(R.drawable.sound_off);
                } else {
                    controller.setSound(true);
                    settingImageSound.setImageResource(R.drawable.sound_on);
                }
                break;

            case R.id.settingImageAbout:
                controller.showWebFragment();
                break;

            case R.id.settingImageShare:
                controller.shareApp();
                break;

            case R.id.settingImageMarket:
                controller.goToPlayMarket();
                break;
        }
        // Runs after every case, including the sound toggle, so the sound setting it sees is the
        // one just written.
        controller.playSound(Sounds.SOUND_CLICK);
    }

    //This method shows menu
    private void showMenu() {
        // menuIsVisibility changes only when the animator accepts, so a blocked tap leaves the
        // state as it was.
        if (!animator.isBlockMenu()) {
            menuIsVisibility = true;

            animator.showMenu(
                    backgroundSettingLayout,
                    settingMenuLayout,
                    settingImageVibrator,
                    settingImageSound,
                    settingImageAbout
            );
        }
    }

    //This method hides menu
    public void hideMenu() {
        // Hiding an already hidden menu does nothing, which makes repeated calls from touch events
        // harmless.
        if (!animator.isBlockMenu() && menuIsVisibility) {
            menuIsVisibility = false;

            animator.hideMenu(
                    backgroundSettingLayout,
                    settingMenuLayout,
                    settingImageVibrator,
                    settingImageSound,
                    settingImageAbout
            );
        }
    }

    //Returns visibility menu
    public boolean isMenuVisibility() {
        // Reflects the last accepted show or hide request, not the animation's progress.
        return menuIsVisibility;
    }

    //OnTouchListener, if layout is clicked, then hiding menu
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touch events arrive for down, moves and up, so hideMenu may run several times per
        // gesture; its checks make the repeats do nothing.
        switch (v.getId()) {
            case R.id.backgroundSettingLayout:
                hideMenu();
                break;
        }
        // Returning true consumes every touch on both layouts, whatever the view id.
        return true;
    }
}
