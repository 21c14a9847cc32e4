/*
 * Moves every active seed across a 5×5 cell map as far as it can slide in one direction, keeping
 * the map, the seeds' coordinates and their animations in step. Each public move method asks a
 * sorter to order a copy of the play seeds for that direction, slides each seed in turn through
 * moveSeed, then counts one move. The move count drives the centre egg cell at [2][2]: it sets the
 * drop animation scale and the reward tier, and past twice the map's move limit it removes the egg
 * and ends the game. Blocked seeds are tallied across calls until resetBlockSeed, and a short
 * vibration fires when every play seed is stuck.
 */
package ego.emy.fertilization.game;

import android.os.Build;
import android.view.View;

import ego.emy.fertilization.GameController;
import ego.emy.fertilization.R;
import ego.emy.fertilization.service.Vibration;

import java.util.ArrayList;

public class Mover {
    /**
     * Passed to the animator's block animation so a seed that cannot move shakes along the axis of
     * the attempted move.
     */
    static final int HORIZONTAL_DIRECTION = 0;
    static final int VERTICAL_DIRECTION = 1;
    private MapCreator mapping;
    private MapSelector mapSelector;
    private Egg egg;
    private GameAnimator animator;
    private GetSortArrayListTo sorterArrayListTo;
    private ArrayList<Seed> unsortedSeedList, sortToDirectionList;
    /**
     * stateGame holds the game state returned by the latest seed move; blockSeed keeps growing
     * across moves until resetBlockSeed is called; numberOfMoves counts whole swipes, not single
     * seed steps.
     */
    private int stateGame, blockSeed, numberOfMoves;
    /**
     * Starts at the top tier of 3 and is lowered only by reductionEggViewSize.
     */
    private int rewardEgg = 3;
    private GameController controller;

    public Mover(GameController controller, MapCreator mapping, Egg egg, GameAnimator animator, MapSelector mapSelector) {
        this.mapping = mapping;
        this.mapSelector = mapSelector;
        this.egg = egg;
        this.animator = animator;
        sorterArrayListTo = new GetSortArrayListTo();
        this.controller = controller;

        unsortedSeedList = new ArrayList<>();
        sortToDirectionList = new ArrayList<>();
    }

    /**
     * Clears per-round state before a new map; blockSeed and rewardEgg are not touched here and
     * keep their values until resetBlockSeed and reductionEggViewSize run.
     */
    public void refreshMover() {
        stateGame = GameController.IN_GAME;
        numberOfMoves = 0;
        sortToDirectionList.clear();
        unsortedSeedList.clear();
    }

    /**
     * Applies one seed's computed destination: a seed that stays put gets a blocked animation, and
     * one that moves gets a slide animation plus a map update.
     */
    private void moveSeed(Seed seed, int newX, int newY, int direction) {
        // The scan methods leave the destination equal to the current cell when the first
        // neighbour in that direction is occupied, so equality means the seed could not move.
        if (seed.getX() == newX && seed.getY() == newY) {//Cell Block
            animator.blockMoveAnimator(seed.view(), direction);
            blockSeed++;
        } else {
            animator.moveTo(seed.view(), seed.getX(), seed.getY(), newX, newY);

            if (seed.isEgg()) {
                startAnimatorDropSeedToEgg(seed);
            }

            // The old cell must be cleared before the id is written, or a seed moving one cell
            // would leave a copy of its id behind.
            mapping.getMap()[seed.getY()][seed.getX()] = MapCreator.EMPTY_MAP_CELL;
            seed.setX(newX);
            seed.setY(newY);
            mapping.getMap()[seed.getY()][seed.getX()] = seed.getId();
        }

        // A seed that entered the egg writes its id over the centre cell, so the centre is
        // rewritten after every seed. It stays an egg cell while twice the limit exceeds the moves
        // made so far, e.g. limit 10: after 19 moves it is still the egg, after 20 it becomes
        // empty and no seed can enter.
        mapping.getMap()[2][2] = mapSelector.getMapNumberOfMoves() * 2 > numberOfMoves ? MapCreator.EGG_MAP_CELL : MapCreator.EMPTY_MAP_CELL;
        vibratorIfAllBlock();
    }

    /**
     * In single-player maps only blocked seeds count; with more than one player, seeds already in
     * the egg are added, so the vibration fires when all play seeds are either stuck or inside the
     * egg.
     */
    private void vibratorIfAllBlock() {
        int playSeedsCount = blockSeed;
        if (mapping.getPlayerCount() > 1)
            playSeedsCount += egg.getSeedListToEgg().size();

        if (playSeedsCount == mapping.getPlaySeed().size() && stateGame == GameController.IN_GAME) {
            controller.vibrate(Vibration.SHORT_VIBRATOR);
        }
    }

    /**
     * The scale grows as moves pass the limit, e.g. limit 10: 9 moves gives 0.9, 12 gives 0.95, 15
     * gives 0.97.
     */
    private void startAnimatorDropSeedToEgg(Seed seed) {
        float scale;
        if (numberOfMoves >= mapSelector.getMapNumberOfMoves()) {
            scale = 0.95f;
        } else {
            scale = 0.9f;
        }

        // Checked after the first test so that at one and a half times the limit it overrides the
        // 0.95 chosen there.
        if (numberOfMoves >= mapSelector.getMapNumberOfMoves() * 1.5) {
            scale = 0.97f;
        }

        animator.dropSeedToEgg(seed.view(), scale);
    }

    /**
     * The per-seed fly animation runs only on Android 5.0 (API 21) and later, but the menu egg
     * animation runs on every version.
     */
    public void winFlyEggAnimator() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            for (int i = 0; i < egg.getSeedListToEgg().size(); i++) {
                animator.winFlySeed(egg.getSeedListToEgg().get(i).view());
            }
        }
        animator.menuAddEgg(controller.getMenuTitleEggNum().getImgEgg());
    }

    /**
     * Only play seeds with an id below 7 burst, and their cells are emptied so the map no longer
     * holds them.
     */
    public void loseBurstBubbleAnimator() {
        for (int i = 0; i < mapping.getPlaySeed().size(); i++) {
            if (mapping.getPlaySeed().get(i).getId() < 7) {
                animator.burstSeed(mapping.getPlaySeed().get(i).view());
                mapping.getMap()[mapping.getPlaySeed().get(i).getY()][mapping.getPlaySeed().get(i).getX()] = MapCreator.EMPTY_MAP_CELL;
            }
        }
    }

    private void addMoveNumber() {
        numberOfMoves++;
    }

    /**
     * Picks the reward tier from the move count, only while the controller still reports IN_GAME,
     * e.g. limit 10: under 10 moves keeps 3, 10–14 gives 2, 15–19 gives 1, 20 or more gives 0 and
     * a loss. The 1.5 factor compares as a double, so with limit 7 the tier drops at 11 moves, not
     * 10.
     */
    public void reductionEggViewSize() {
        rewardEgg = 3;
        if (controller.getGameState() == GameController.IN_GAME) {
            // Tested from the highest threshold down, so only the strongest tier applies.
            if (mapSelector.getMapNumberOfMoves() * 2 <= numberOfMoves) {
                mapping.getEgg().view().setVisibility(View.GONE);
                mapping.getMap()[2][2] = MapCreator.EMPTY_MAP_CELL;
                rewardEgg = 0;
                controller.setGameState(GameController.LOSE);
            } else if (mapSelector.getMapNumberOfMoves() * 1.5 <= numberOfMoves) {
                mapping.getEgg().view().setImageResource(R.drawable.enter_3);
                rewardEgg = 1;
            } else if (mapSelector.getMapNumberOfMoves() <= numberOfMoves) {
                mapping.getEgg().view().setImageResource(R.drawable.enter_2);
                rewardEgg = 2;
            }
        }
    }

    public int getRewardEgg() {
        return rewardEgg;
    }

    /**
     * Ignored while the animator blocks input, returning the last state unchanged. Otherwise each
     * seed is moved in the order the sorter gives, and the returned state is the one left by the
     * last seed processed.
     */
    int moveUp() {
        if (animator.isBlockMove())
            return stateGame;
        // With one play seed the sorter is skipped; the list must not be empty, since get(0) would
        // then throw IndexOutOfBoundsException.
        if (mapping.getPlaySeed().size() > 1) {
            unsortedSeedList.clear();
            sortToDirectionList.clear();

            // The sorter's own list is cleared first so seeds from the previous move are not
            // returned again.
            sorterArrayListTo.getSortListArray().clear();
            unsortedSeedList.addAll(mapping.getPlaySeed());
            sortToDirectionList.addAll(sorterArrayListTo.upper(unsortedSeedList));

            for (int i = 0; i < sortToDirectionList.size(); i++) {
                stateGame = moveUp(sortToDirectionList.get(i));
            }
        } else
            stateGame = moveUp(mapping.getPlaySeed().get(0));

        // Counted even when every seed was blocked, so a useless swipe still spends a move.
        addMoveNumber();
        return stateGame;
    }

    /**
     * Scans upward from the row above the seed, advancing the destination over empty cells, e.g. a
     * seed at (0,4) with rows 3 and 2 empty and row 1 occupied ends at row 2. Hitting the egg cell
     * moves the seed onto it and hands it to the egg, whose result becomes the state.
     */
    private int moveUp(Seed seed) {
        // Seeds already in the egg keep their place and do not count as blocked.
        if (seed.isEgg())
            return stateGame;
        int h = seed.getY(), y = seed.getY() - 1;
        while (y >= 0) {
            if (mapping.getMap()[y][seed.getX()] != MapCreator.EMPTY_MAP_CELL) {
                if (mapping.getMap()[y][seed.getX()] == MapCreator.EGG_MAP_CELL) {
                    h = y;
                    stateGame = egg.toEgg(seed);
                }
                break;
            } else h = y;
            y--;
        }
        moveSeed(seed, seed.getX(), h, VERTICAL_DIRECTION);
        return stateGame;
    }

    /**
     * Same flow as moveUp, but the sorter orders seeds for downward movement and each one scans
     * toward row 4.
     */
    int moveDown() {
        if (animator.isBlockMove())
            return stateGame;
        if (mapping.getPlaySeed().size() > 1) {
            unsortedSeedList.clear();
            sortToDirectionList.clear();

            sorterArrayListTo.getSortListArray().clear();
            unsortedSeedList.addAll(mapping.getPlaySeed());
            sortToDirectionList.addAll(sorterArrayListTo.lower(unsortedSeedList));

            for (int i = 0; i < sortToDirectionList.size(); i++) {
                stateGame = moveDown(sortToDirectionList.get(i));
            }
        } else
            stateGame = moveDown(mapping.getPlaySeed().get(0));

        addMoveNumber();
        return stateGame;
    }

    private int moveDown(Seed seed) {
        if (seed.isEgg())
            return stateGame;
        int h = seed.getY(), y = seed.getY() + 1;
        // The bound 5 is the map height; the scan stops at the bottom row.
        while (y < 5) {
            if (mapping.getMap()[y][seed.getX()] != MapCreator.EMPTY_MAP_CELL) {
                if (mapping.getMap()[y][seed.getX()] == MapCreator.EGG_MAP_CELL) {
                    h = y;
                    stateGame = egg.toEgg(seed);
                }
                break;
            } else h = y;
            y++;
        }
        moveSeed(seed, seed.getX(), h, VERTICAL_DIRECTION);
        return stateGame;
    }

    /**
     * Same flow as moveUp, ordered for leftward movement and scanning toward column 0.
     */
    int moveLeft() {
        if (animator.isBlockMove())
            return stateGame;
        if (mapping.getPlaySeed().size() > 1) {
            unsortedSeedList.clear();
            sortToDirectionList.clear();

            sorterArrayListTo.getSortListArray().clear();
            unsortedSeedList.addAll(mapping.getPlaySeed());
            sortToDirectionList.addAll(sorterArrayListTo.left(unsortedSeedList));

            for (int i = 0; i < sortToDirectionList.size(); i++) {
                stateGame = moveLeft(sortToDirectionList.get(i));
            }
        } else
            stateGame = moveLeft(mapping.getPlaySeed().get(0));

        addMoveNumber();
        return stateGame;
    }

    private int moveLeft(Seed seed) {
        if (seed.isEgg())
            return stateGame;
        int h = seed.getX(), x = seed.getX() - 1;
        while (x >= 0) {
            if (mapping.getMap()[seed.getY()][x] != MapCreator.EMPTY_MAP_CELL) {
                if (mapping.getMap()[seed.getY()][x] == MapCreator.EGG_MAP_CELL) {
                    h = x;
                    stateGame = egg.toEgg(seed);
                }
                break;
            } else h = x;
            x--;
        }
        moveSeed(seed, h, seed.getY(), HORIZONTAL_DIRECTION);
        return stateGame;
    }

    /**
     * Same flow as moveUp, ordered for rightward movement and scanning toward column 4.
     */
    int moveRight() {
        if (animator.isBlockMove())
            return stateGame;
        if (mapping.getPlaySeed().size() > 1) {
            unsortedSeedList.clear();
            sortToDirectionList.clear();

            sorterArrayListTo.getSortListArray().clear();
            unsortedSeedList.addAll(mapping.getPlaySeed());
            sortToDirectionList.addAll(sorterArrayListTo.right(unsortedSeedList));

            for (int i = 0; i < sortToDirectionList.size(); i++) {
                stateGame = moveRight(sortToDirectionList.get(i));
            }
        } else
            stateGame = moveRight(mapping.getPlaySeed().get(0));

        addMoveNumber();
        return stateGame;
    }

    private int moveRight(Seed seed) {
        if (seed.isEgg())
            return stateGame;
        int h = seed.getX(), x = seed.getX() + 1;
        while (x < 5) {
            if (mapping.getMap()[seed.getY()][x] != MapCreator.EMPTY_MAP_CELL) {
                if (mapping.getMap()[seed.getY()][x] == MapCreator.EGG_MAP_CELL) {
                    h = x;
                    stateGame = egg.toEgg(seed);
                }
                break;
            } else h = x;
            x++;
        }
        moveSeed(seed, h, seed.getY(), HORIZONTAL_DIRECTION);
        return stateGame;
    }

    /**
     * Must be called between moves, or blocked seeds from earlier moves stay in the vibration
     * count.
     */
    void resetBlockSeed() {
        blockSeed = 0;
    }
}
