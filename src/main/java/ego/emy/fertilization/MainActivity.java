/*
 * Hosts the game in one full-screen activity: it builds the GameController with the application
 * context and the support fragment manager, shows its starting screen, and passes itself to
 * InitView for display metrics. Back presses are routed by the visible screen, and sound and
 * vibration are released when the activity is destroyed.
 */
package ego.emy.fertilization;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
    public static final String CONTROLLER = "fertilizationGameController";
    private GameController gameController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved fragments are not restored: their GameController can't be rebuilt from a parcel,
        // and a new controller adds its own fragments below.
        super.onCreate(null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Runs after setContentView, because the controller adds its fragments to a container in
        // this layout.
        gameController = new GameController(getApplicationContext(), getSupportFragmentManager());
        gameController.showCurrentFragment();
        gameController.getInitView().setDisplayMetrics(this, gameController);
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open settings overlay. Otherwise the game returns to the
        // menu, the web fragment hides itself, and the menu does the default action.
        if (gameController.isMenuVisibility()) {
            gameController.hideMenu();
        } else {
            switch (gameController.getCurrentFragment()) {
                case MENU_FRAGMENT:
                    super.onBackPressed();
                    break;
                case GAME_FRAGMENT:
                    gameController.showMenuFragment();
                    break;
                case WEB_FRAGMENT:
                    gameController.hideWebFragment();
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the sound resources and stops any vibration still running before the activity
        // goes.
        gameController.getSounds().release();
        gameController.getVibrator().vibratorCancel();
        super.onDestroy();
    }

}
