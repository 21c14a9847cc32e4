/*
 * Runs the game from one object that owns the databases, the map selector, the game pieces, the
 * sound and vibration helpers and three fragments stacked in one container. Only one fragment is
 * shown at a time, and the currentFragment flag records which. A play session flows from startPlay
 * to preparationMap, then to setGameState with a result, then to winLevel or loseLevel, and
 * checkGameState then loads the next map. showMenuTitleEggTextNum and addEggs use menuTitleEggNum
 * without a null check, so createMenuSetting must run before a map starts or eggs change.
 */
package ego.emy.fertilization;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ego.emy.fertilization.game.Egg;
import ego.emy.fertilization.game.FirstStart;
import ego.emy.fertilization.game.GameAnimator;
import ego.emy.fertilization.game.GameFragment;
import ego.emy.fertilization.game.MapCreator;
import ego.emy.fertilization.game.MapSelector;
import ego.emy.fertilization.game.Mover;
import ego.emy.fertilization.menu.MenuFragment;
import ego.emy.fertilization.menu.MenuSetting;
import ego.emy.fertilization.menu.MenuTitleEgg;
import ego.emy.fertilization.menu.WebViewFragment;
import ego.emy.fertilization.service.InitView;
import ego.emy.fertilization.service.Sounds;
import ego.emy.fertilization.service.Vibration;
import ego.emy.fertilization.service.database.DbMapCompleted;
import ego.emy.fertilization.service.database.DbSupport;

import java.util.HashMap;

public class GameController implements Parcelable {
    private Context context;
    private Egg egg;
    private MapCreator mapping;
    private MapSelector mapSelector;
    private DbMapCompleted dbMapCompleted;
    private DbSupport dbSupport;
    private int level;
    private int openLevel;
    private int eggs;
    private MenuSetting menuSetting;
    private MenuFragment menuFragment;
    private FragmentManager fragmentManager;
    private GameFragment gameFragment;
    private WebViewFragment webViewFragment;
    private MenuTitleEgg menuTitleEggNum;
    private Mover mover;
    private InitView initView;
    private GameAnimator gameAnimator;
    private FirstStart firstStart;
    private Sounds sounds;
    private Vibration vibrator;
    private boolean soundOn;
    private boolean vibratorOn;
    /**
     * Starts as IN_GAME so that the first result passed to setGameState is accepted.
     */
    private int gameState = IN_GAME;
    private CurrentFragment currentFragment;

    public enum CurrentFragment {WEB_FRAGMENT, GAME_FRAGMENT, MENU_FRAGMENT}

    public final static int MAPS_IN_LVL = 10;
    public final static int WIN = 1;
    public final static int LOSE = -1;
    public final static int ACCESS_TO_NEXT_LVL = 22;
    public final static int IN_GAME = 0;
    public final static float COUNT_COEFFICIENT = 4.2f;

    /**
     * dbSupport is built before openLevel, the settings and the egg count are read from it. Mover
     * and all three fragments get a reference to this controller. currentFragment only names the
     * menu here; the caller applies it with showCurrentFragment.
     */
    GameController(Context context, FragmentManager fragmentManager) {
        this.context = context;
        dbMapCompleted = new DbMapCompleted(context);
        mapSelector = new MapSelector(dbMapCompleted);
        dbSupport = new DbSupport(context);
        openLevel = dbSupport.getOpenLevel();
        menuFragment = MenuFragment.newInstance(this);
        initView = new InitView();
        this.fragmentManager = fragmentManager;
        gameAnimator = new GameAnimator(initView);
        mapping = new MapCreator(initView, gameAnimator);
        egg = new Egg(mapping);
        sounds = new Sounds(context);
        vibrator = new Vibration(context);
        vibratorOn = dbSupport.getSettingVibrator();
        mover = new Mover(this, mapping, egg, gameAnimator, mapSelector);
        soundOn = dbSupport.getSettingSound();
        eggs = dbSupport.getEgg();
        currentFragment = CurrentFragment.MENU_FRAGMENT;
        gameFragment = GameFragment.newInstance(this);
        webViewFragment = WebViewFragment.newInstance(this);
        addViewFragment();
    }

    protected GameController(Parcel in) {
        openLevel = dbSupport.getOpenLevel();
        menuFragment = MenuFragment.newInstance(this);
        initView = new InitView();
        gameAnimator = new GameAnimator(initView);
        mapping = new MapCreator(initView, gameAnimator);
        egg = new Egg(mapping);
        sounds = new Sounds(context);
        vibrator = new Vibration(context);
        vibratorOn = dbSupport.getSettingVibrator();
        mover = new Mover(this, mapping, egg, gameAnimator, mapSelector);
        soundOn = dbSupport.getSettingSound();
        eggs = dbSupport.getEgg();
        currentFragment = CurrentFragment.MENU_FRAGMENT;
        gameFragment = GameFragment.newInstance(this);
        webViewFragment = WebViewFragment.newInstance(this);
        addViewFragment();
    }

    /**
     * Adds all three fragments to the same container in one transaction, and later show/hide calls
     * choose which one is visible. With a null fragmentManager nothing is added.
     */
    private void addViewFragment() {
        FragmentTransaction transaction = null;
        if (fragmentManager != null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (transaction != null) {
            transaction.add(R.id.container_mine_activity, menuFragment);
            transaction.add(R.id.container_mine_activity, gameFragment);
            transaction.add(R.id.container_mine_activity, webViewFragment);
            transaction.commit();
        }
    }

    private void removeViewFragment() {
        FragmentTransaction transaction = null;
        if (fragmentManager != null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (transaction != null) {
            transaction.remove(menuFragment);
            transaction.remove(gameFragment);
            transaction.remove(webViewFragment);
            transaction.commit();
        }
    }

    /**
     * Turns the currentFragment flag into real visibility, for the first screen after construction
     * and when returning from the web fragment.
     */
    void showCurrentFragment() {
        switch (getCurrentFragment()) {
            case MENU_FRAGMENT:
                showMenuFragment();
                break;
            case GAME_FRAGMENT:
                showGameFragment();
                break;
            case WEB_FRAGMENT:
                showWebFragment();
                break;
        }
    }

    private void showGameFragment() {
        FragmentTransaction transaction = null;
        if (fragmentManager != null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (transaction != null) {
            transaction.show(gameFragment);
            transaction.hide(menuFragment);
            transaction.hide(webViewFragment);
            transaction.commit();
            // The flag changes only when a transaction was committed, so with no fragment manager
            // it keeps its old value.
            currentFragment = CurrentFragment.GAME_FRAGMENT;
        }
    }

    void showMenuFragment() {
        FragmentTransaction transaction = null;
        if (fragmentManager != null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (transaction != null) {
            transaction.show(menuFragment);
            transaction.hide(gameFragment);
            transaction.hide(webViewFragment);
            transaction.commit();
            currentFragment = CurrentFragment.MENU_FRAGMENT;
            // The menu list is refreshed only once the fragment reports that it is ready; before
            // that it builds its list itself.
            if (menuFragment.isReady()) {
                menuFragment.refreshMenuList();
            }
            // Shows the egg counter again, because a loss hides it.
            if (menuTitleEggNum != null) {
                showMenuTitleEggTextNum(true);
            }
        }
    }

    public void showWebFragment() {
        // Closes the settings overlay first, so it does not stay open over the web page.
        hideMenu();
        FragmentTransaction transaction = null;
        if (fragmentManager != null) {
            transaction = fragmentManager.beginTransaction();
        }
        if (transaction != null) {
            // Records the screen being left before currentFragment is changed below, so
            // hideWebFragment(CurrentFragment) can return to it.
            webViewFragment.setPreviewFragment(getCurrentFragment());
            transaction.hide(menuFragment);
            transaction.hide(gameFragment);
            transaction.show(webViewFragment);
            transaction.commit();
            currentFragment = CurrentFragment.WEB_FRAGMENT;
        }
    }

    /**
     * Builds the settings menu and the egg counter from the given view. The counter starts at the
     * egg count cached from the database.
     */
    public void createMenuSetting(View menuSettingView, int lvl) {
        menuSetting = new MenuSetting(this, menuSettingView, gameAnimator, lvl);
        menuTitleEggNum = new MenuTitleEgg(menuSettingView, lvl);
        menuTitleEggNum.setText(getEggs());
    }

    public Context getContext() {
        return context;
    }

    public void startPlay(int level) {
        this.level = level;
        // An empty completed-map list is treated as the first play and gets the guided map.
        // Otherwise a random map of the level is used.
        if (!getListAllCompletedMap().isEmpty()) {
            startRandomMap(level);
        } else {
            supportFirstStart();
        }
    }

    private void supportFirstStart() {
        // Loads the guided map into the selector, where preparationMap reads it through getMap().
        // The guide is built only after the game fragment is shown.
        mapSelector.getMap(mapSelector.FIRST_MAP_TO_SUPPORT);
        preparationMap();
        showGameFragment();
        firstStart = new FirstStart(initView.getActivity(), initView, mapping);
    }

    private void startRandomMap(int level) {
        // When getRandomMap yields null, getRandomMapNoReward is tried for the same level.
        // preparationMap then builds whatever map the selector holds.
        if (mapSelector.getRandomMap(level) == null) {
            mapSelector.getRandomMapNoReward(level);
        }
        preparationMap();
        showGameFragment();
    }

    private void preparationMap() {
        // Resetting to IN_GAME is what lets setGameState accept the next result. The status view
        // is only updated once initView holds its stat text, and no map is built if the selector
        // holds none.
        gameState = IN_GAME;
        showMenuTitleEggTextNum(true);
        if (initView.getStatText() != null) {
            gameFragment.setViewStatGame(gameState);
        }
        if (mapSelector.getMap() != null) {
            mapping.createGraphicMap(mapSelector.getMap());
            egg.refreshEgg();
            mover.refreshMover();
        }
    }

    private void nextRandomMapThisLevel() {
        // Stops running animations before the next map replaces the views they act on.
        gameAnimator.stopAllAnimator();
        startNextRandomMap(level);
    }

    private void startNextRandomMap(int level) {
        // Has no no-reward fallback, unlike startRandomMap: when no map is left, play returns to
        // the menu.
        if (mapSelector.getRandomMap(level) != null) {
            preparationMap();
        } else {
            showMenuFragment();
        }
    }

    /**
     * This acts only after a game has ended. The guide is dropped after a win or a loss, and the web
     * fragment opened only on a loss.
     */
    private void killFirstSupport() {
        // Called from setGameState after gameState already holds the result, so the IN_GAME test
        // passes there. Without an active guide nothing happens.
        if (firstStart != null && gameState != IN_GAME) {
            firstStart.destroy();
            firstStart = null;
            if (gameState == LOSE) {
                showWebFragment();
            }
        }
    }

    void hideWebFragment() {
        webViewFragment.hide();
    }

    public void hideWebFragment(CurrentFragment currentFragment) {
        // Passing WEB_FRAGMENT would show the web page again, so it falls back to the menu.
        if (currentFragment == CurrentFragment.WEB_FRAGMENT) {
            this.currentFragment = CurrentFragment.MENU_FRAGMENT;
        } else {
            this.currentFragment = currentFragment;
        }
        showCurrentFragment();
    }

    void hideMenu() {
        if (menuSetting != null) {
            menuSetting.hideMenu();
        }
    }

    /**
     * Stays false until createMenuSetting has built the settings menu.
     */
    boolean isMenuVisibility() {
        if (menuSetting != null) {
            return menuSetting.isMenuVisibility();
        } else {
            return false;
        }
    }

    public boolean isSoundOn() {
        return soundOn;
    }

    /**
     * Silent when sound is switched off or no Sounds object exists. setSound stores the choice in
     * the database for the next start.
     */
    public void playSound(int soundId) {
        if (sounds != null) {
            if (soundOn) {
                sounds.play(soundId);
            }
        }
    }

    public void setSound(boolean soundOn) {
        this.soundOn = soundOn;
        dbSupport.setSettingSound(soundOn);
    }

    public boolean isVibratorOn() {
        return vibratorOn;
    }

    public void vibrate(int vibratorType) {
        if (vibrator != null) {
            if (vibratorOn) {
                vibrator.vibrate(vibratorType);
            }
        }
    }

    public void setVibratorOn(boolean vibratorOn) {
        this.vibratorOn = vibratorOn;
        dbSupport.setSettingVibrator(vibratorOn);
    }

    public int getLevel() {
        return level;
    }

    public void updateGameFragmentUI() {
        // When a map is already built, it is laid out again and the egg view is shrunk. Without a
        // map the menu is shown instead.
        if (mapping.getMap() != null) {
            mapping.setupMap();
            mover.reductionEggViewSize();
        } else {
            showMenuFragment();
        }
    }

    private int getEggs() {
        return eggs;
    }

    /**
     * Rereads the stored count before adding, and coin may be negative. For example, 10 stored and
     * a coin of -4 gives 6, which is saved and shown.
     */
    private void addEggs(int coin) {
        eggs = dbSupport.getEgg();
        eggs += coin;
        dbSupport.setEgg(eggs);
        menuTitleEggNum.setText(eggs);
    }

    public int getGameState() {
        return gameState;
    }

    public void setGameState(int gameState) {
        // Only the first result after preparationMap is accepted. For example, WIN followed by
        // LOSE keeps WIN until the next map resets the state. A value other than WIN or LOSE still
        // ends IN_GAME but starts neither handler.
        if (this.gameState == IN_GAME) {
            this.gameState = gameState;
            killFirstSupport();
            if (gameState == LOSE) {
                loseLevel();
            }
            if (gameState == WIN) {
                winLevel();
            }
        }
    }

    private void showMenuTitleEggTextNum(boolean showTextNum) {
        if (showTextNum == false) {
            menuTitleEggNum.getEggText().setVisibility(View.INVISIBLE);
        } else {
            menuTitleEggNum.getEggText().setVisibility(View.VISIBLE);
        }
    }

    /**
     * A loss gives vibration, the lose sound and the status animation, hides the egg counter and
     * bursts the bubble.
     */
    private void loseLevel() {
        vibrate(Vibration.SHORT_VIBRATOR);
        playSound(Sounds.SOUND_LOSE);
        gameFragment.setViewStatGame(gameState);
        gameAnimator.startViewStatGame(gameState);
        showMenuTitleEggTextNum(false);
        mover.loseBurstBubbleAnimator();
    }

    private void winLevel() {
        playSound(Sounds.SOUND_WIN);
        gameFragment.setViewStatGame(mover.getRewardEgg());
        // The completion is recorded before its count is read, so the count includes this win. The
        // reward is paid only while that count is below 4; otherwise the status animation shows 0.
        dbMapCompleted.updateCompletedMapList(mapSelector.getMapId());
        if (dbMapCompleted.getCountCompleted(mapSelector.getMapId()) < 4) {
            int reward = mover.getRewardEgg();
            addEggs(reward);
            gameAnimator.startViewStatGame(reward);
            mover.winFlyEggAnimator();
        } else {
            gameAnimator.startViewStatGame(0);
        }
    }

    /**
     * Does nothing during play. After a win or a loss it loads the next random map of the current
     * level.
     */
    public void checkGameState() {
        if (gameState != IN_GAME) {
            nextRandomMapThisLevel();
        }
    }

    public InitView getInitView() {
        return initView;
    }

    public Mover getMover() {
        return mover;
    }

    CurrentFragment getCurrentFragment() {
        return currentFragment;
    }

    public MenuTitleEgg getMenuTitleEggNum() {
        return menuTitleEggNum;
    }

    public int getOpenLevel() {
        return openLevel;
    }

    public int getAllMaps() {
        return mapSelector.getAllMaps();
    }

    public GameAnimator getGameAnimator() {
        return gameAnimator;
    }

    public void setOpenedLevel(int openLevel, int coin) {
        // The price is checked against the cached egg count. For example, 5 eggs and a price of 8
        // shakes the counter and vibrates instead of opening the level. The click sound plays in
        // both cases.
        if (coin <= eggs) {
            setOpenLevel(openLevel);
            addEggs(-coin);
            menuFragment.refreshMenuList();
            gameAnimator.menuAddEgg(getMenuTitleEggNum().getImgEgg());
            playSound(Sounds.SOUND_WIN);
        } else {
            shakeView(menuTitleEggNum.getEggCountLayout());
            vibrate(Vibration.SHORT_VIBRATOR);
        }
        playSound(Sounds.SOUND_CLICK);
    }

    public void shakeView(View view) {
        gameAnimator.shake(view);
    }

    private void setOpenLevel(int openLevel) {
        this.openLevel = openLevel;
        dbSupport.setOpenLevel(openLevel);
    }

    /**
     * Lets the Parcelable framework create controllers, and createFromParcel passes the parcel to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<GameController> CREATOR = new Parcelable.Creator<GameController>() {
        @Override
        public GameController createFromParcel(Parcel in) {
            return new GameController(in);
        }

        @Override
        public GameController[] newArray(int size) {
            return new GameController[size];
        }
    };

    Sounds getSounds() {
        return sounds;
    }

    Vibration getVibrator() {
        return vibrator;
    }

    public HashMap<Integer, Integer> getListAllCompletedMap() {
        // Builds the database helper on demand when the field is still null.
        if (dbMapCompleted == null) {
            dbMapCompleted = new DbMapCompleted(context);
        }
        return dbMapCompleted.getListAllCompletedMap();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    private final static String URI_MARKET = "https://play.google.com/store/apps/details?id=ego.emy.fertilization";

    public void goToPlayMarket() {
        try {
            // Tries the market scheme first and falls back to the web page when no app handles it.
            // NEW_TASK is needed because the context given by MainActivity is the application
            // context, not an activity.
            Intent viewPlayMarket = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(viewPlayMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URI_MARKET)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        // The rating mark is saved after either path, but not if the fallback start throws.
        dbSupport.setMark(true);
    }

    public void shareApp() {
        // Sends the store link as plain text through a system chooser, again with NEW_TASK because
        // the context is not an activity.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, URI_MARKET);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent shareIntent = Intent.createChooser(sendIntent, context.getResources().getText(R.string.send_to));
        context.startActivity(shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

}
