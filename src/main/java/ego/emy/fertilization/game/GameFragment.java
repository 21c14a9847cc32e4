/*
 * Hosts the game board screen. It receives the GameController through its argument bundle,
 * inflates the layout, hands it to InitView and turns touch gestures on the cells area into moves.
 * A touch down asks the controller to check the game state. A fling in the IN_GAME state picks one
 * of four Mover moves by the dominant velocity axis and stores the returned state. setViewStatGame
 * maps a round's result code onto the status text and stat seed views.
 */
package ego.emy.fertilization.game;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ego.emy.fertilization.GameController;
import ego.emy.fertilization.MainActivity;
import ego.emy.fertilization.R;
import ego.emy.fertilization.service.Sounds;

public class GameFragment extends Fragment {


    private GameController gameController;
    private GestureDetector gestureDetector;
    private TextView statText;

    public GameFragment() {
        // Required empty public constructor
    }

    /**
     * The controller goes in as a Parcelable, so it is restored with the fragment's arguments when
     * the fragment is recreated.
     */
    public static GameFragment newInstance(GameController gameController) {
        GameFragment fragment = new GameFragment();
        Bundle args = new Bundle();
        args.putParcelable(MainActivity.CONTROLLER, gameController);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            gameController = getArguments().getParcelable(MainActivity.CONTROLLER);
        }
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                gameController.checkGameState();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only IN_GAME accepts moves. Each move's result becomes the new game state.
                if (gameController.getGameState() == GameController.IN_GAME) {
                    // The axis with the larger absolute velocity wins, and ties go horizontal;
                    // positive Y velocity means a downward swipe on screen.
                    if (Math.abs(velocityY) > Math.abs(velocityX)) {
                        if (velocityY > 0) {
                            gameController.setGameState(gameController.getMover().moveDown());
                        } else {
                            gameController.setGameState(gameController.getMover().moveUp());
                        }
                    }
                    else {
                        if (velocityX > 0) {
                            gameController.setGameState(gameController.getMover().moveRight());
                        }
                        else {
                            gameController.setGameState(gameController.getMover().moveLeft());
                        }
                    }
                    // The click plays only when no seed entry is running.
                    if (!gameController.getGameAnimator().isBlockMove()) {
                        gameController.playSound(Sounds.SOUND_CLICK);
                    }
                }
                // These two calls run after every fling, whatever the game state.
                gameController.getMover().reductionEggViewSize();
                gameController.getMover().resetBlockSeed();
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_fragment, null);
        LinearLayout cells = view.findViewById(R.id.cells);
        cells.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on the cells area goes through the detector; its result tells the
                // view whether the event was consumed.
                return gestureDetector.onTouchEvent(event);
            }
        });
        // InitView must bind this layout's views first; statText and the UI update both read views
        // bound here.
        gameController.getInitView().initViewGameFragment(view);
        statText = gameController.getInitView().getStatText();
        gameController.updateGameFragmentUI();
        return view;
    }

    //Установлена View для получения результата начисления игровых очков.
    public void setViewStatGame(int gameFrameResult) {
        // Codes -1, 1, 2 and 3 choose a message; any other code hides the text. For example, 2
        // shows the great string.
        switch (gameFrameResult) {
            case -1:
                statText.setText(R.string.try_again);
                break;
            case 1:
                statText.setText(R.string.good);
                break;
            case 2:
                statText.setText(R.string.great);
                break;
            case 3:
                statText.setText(R.string.excellent);
                break;
            default:
                statText.setVisibility(View.GONE);
        }
        // A code of 0 also hides every stat seed view.
        if (gameFrameResult == 0) {
            for (int i = 0; i < gameController.getInitView().getImgStatSeedList().size(); i++) {
                gameController.getInitView().getImgStatSeedList().get(i).setVisibility(View.GONE);
            }
        }
    }

}
