/*
 * Animates the game board's views with the Android property-animation framework, placing them in
 * pixels worked out from InitView's cell size and screen center. Grid moves, seed entries, win
 * flights, bursts, menu slides and result-screen pops each build ObjectAnimators and run them
 * together in an AnimatorSet. Three flags read by callers follow running animations: blockMenu
 * during a menu slide, blockMove during a seed entry, and isPlayAnim during a shake. Seven set
 * fields keep references so stopAllAnimator can cancel them. The per-level seed counter must be
 * cleared with resetQuantitySeedInLevel so the next level picks a new entry corner.
 */
package ego.emy.fertilization.game;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ego.emy.fertilization.service.InitView;

import java.util.Random;

public class GameAnimator {

    private final InitView initView;
    private final Random random;
    /**
     * True from the start to the end of a menu slide in either direction; callers read it through
     * isBlockMenu.
     */
    private boolean blockMenu;
    /**
     * True while putSeed's horizontal animator runs; cleared again on its end or cancel.
     */
    private boolean blockMove;
    /**
     * Counts putSeed calls since the last reset; zero makes the next putSeed pick a new corner.
     */
    private int quantitySeedInLevel = 0;
    /**
     * Entry point of the current seed flight, off screen; kept in fields so every seed of a level
     * reuses startPos.
     */
    private int startX = 0;
    private int startY = 0;
    /**
     * Corner index 0 to 3 chosen by putSeed; see the switch there for the mapping.
     */
    private int startPos = 0;
    /**
     * Each of these holds a started set so stopAllAnimator can reach it; null means nothing is
     * tracked.
     */
    private AnimatorSet startViewStatGame;
    private AnimatorSet moveSeed;
    private AnimatorSet burstBubble2;
    private AnimatorSet dropSeedToEgg;
    private AnimatorSet winFlyEgg2;
    private AnimatorSet winFlyEgg;
    private AnimatorSet burstBubble;
    /**
     * Set while a shake runs so a second shake call does nothing until the first one ends.
     */
    private boolean isPlayAnim;
    private static final int BLOCK_MOVE_DURATION = 150;
    public static final int MOVE_DURATION = 200;
    public static final int FLY_WIN_EGG_DURATION = 450;
    /**
     * Reused for every win flight and reset at the start of winFlySeed.
     */
    private final Path eggPath ;

    public GameAnimator(InitView initView) {
        this.initView = initView;
        random = new Random();
        eggPath = new Path();
    }

    /**
     * Slides a view from grid cell (xOld, yOld) to (x, y) in 200 ms, turning cell indices into
     * pixel coordinates.
     */
    void moveTo(ImageView imgBlock, int xOld, int yOld, int x, int y) {

        int mSize = initView.getSizeCell();
        double centerXOld = initView.getCenterX();
        double centerYOld = initView.getCenterY();

        // The grid origin sits 2.5 cells left of and above the screen center. Example: size 100
        // and centerX 540 give vX 290, so column 2 starts at 490, half a cell left of center,
        // which makes it the middle column.
        int vX = (int) (centerXOld - mSize * 2.5);
        int vY = (int) (centerYOld - mSize * 2.5);

        int startY = vY + (yOld * mSize);
        int endY = vY + (y * mSize);
        int startX = vX + xOld * mSize;
        int endX = vX + x * mSize;
        // Only the moving axis stretches: a horizontal move gives scaleX 1.7 and scaleY 1.0. Each
        // scale animator runs half the move with one reversed repeat, so it peaks at the midpoint
        // and is back at its starting scale when the slide ends.
        float wEnd = xOld == x ? 1.0f : 1.7f;
        float hEnd = yOld == y ? 1.0f : 1.7f;

        ObjectAnimator moveX = ObjectAnimator.ofFloat(imgBlock, "x", startX, endX);
        moveX.setDuration(MOVE_DURATION);

        ObjectAnimator moveY = ObjectAnimator.ofFloat(imgBlock, "y", startY, endY);
        moveY.setDuration(MOVE_DURATION);

        ObjectAnimator viewW = ObjectAnimator.ofFloat(imgBlock, "scaleX", wEnd);
        viewW.setDuration(MOVE_DURATION / 2);
        viewW.setRepeatCount(1);
        viewW.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator viewH = ObjectAnimator.ofFloat(imgBlock, "scaleY", hEnd);
        viewH.setDuration(MOVE_DURATION / 2);
        viewH.setRepeatCount(1);
        viewH.setRepeatMode(ValueAnimator.REVERSE);

        // Stored in moveSeed so stopAllAnimator can cancel it; each call replaces the reference,
        // so only the latest move is reachable.
        moveSeed = new AnimatorSet();
        moveSeed.play(moveX).with(moveY).with(viewW).with(viewH);
        moveSeed.start();
    }

    /**
     * Mover.VERTICAL_DIRECTION jolts the view vertically, Mover.HORIZONTAL_DIRECTION horizontally.
     */
    void blockMoveAnimator(ImageView view, int viewOrientation) {
        // The jolt is one twenty-fifth of a cell, for example 4 px for a 100 px cell.
        int mSize = initView.getSizeCell();
        int jolt = mSize / 25;
        // Four 50 ms legs with REVERSE: out to 7 degrees and back twice, ending at the starting
        // rotation.
        ObjectAnimator viewR = ObjectAnimator.ofFloat(view, "rotation", 7);
        viewR.setDuration(BLOCK_MOVE_DURATION / 3);
        viewR.setRepeatCount(3);
        viewR.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator move = null;
        if (viewOrientation == Mover.VERTICAL_DIRECTION) {
            // Five 37 ms legs from jolt above or left to the current position; an odd leg count
            // with REVERSE ends on the end value, so the view finishes where it started.
            move = ObjectAnimator.ofFloat(view, "y", view.getY() - jolt, view.getY());
            move.setDuration(BLOCK_MOVE_DURATION / 4);
            move.setRepeatCount(4);
            move.setRepeatMode(ValueAnimator.REVERSE);
        } else if (viewOrientation == Mover.HORIZONTAL_DIRECTION) {
            move = ObjectAnimator.ofFloat(view, "x", view.getX() - jolt, view.getX());
            move.setDuration(BLOCK_MOVE_DURATION / 4);
            move.setRepeatCount(4);
            move.setRepeatMode(ValueAnimator.REVERSE);
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(viewR).with(move);

        animatorSet.start();

    }

    /**
     * Fades the overlay to opaque and slides the menu up from the bottom edge, both in 200 ms.
     */
    public void showMenu(ConstraintLayout constraintLayout, ConstraintLayout menuView, ImageView settingImage1, ImageView settingImage2, ImageView settingImage3) {
        ObjectAnimator bg = ObjectAnimator.ofFloat(constraintLayout, "alpha", 1f);
        bg.setDuration(200);
        bg.setInterpolator(new AccelerateInterpolator());
        double centerYOld = initView.getCenterY();
        // Menu top lands 1.5 cells above center; example: centerY 960 and size 100 give 810.
        int menuY = (int) (centerYOld - initView.getSizeCell() * 1.5);
        ObjectAnimator menu = ObjectAnimator.ofFloat(menuView, "y", initView.getScreenHeight(), menuY);

        menu.setDuration(200);
        menu.setInterpolator(new AccelerateInterpolator());
        menu.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                blockMenu = true;
                // Views are made visible as the slide begins, so the menu is seen rising from
                // below the screen.
                constraintLayout.setVisibility(View.VISIBLE);
                menuView.setVisibility(View.VISIBLE);
                settingImage1.setVisibility((View.VISIBLE));
                settingImage2.setVisibility((View.VISIBLE));
                settingImage3.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                blockMenu = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(bg).with(menu);
        animatorSet.start();
    }

    /**
     * Reverses showMenu: fades the overlay out and slides the menu down to the screen height.
     */
    public void hideMenu(ConstraintLayout constraintLayout, ConstraintLayout menuView, ImageView settingImage1, ImageView settingImage2, ImageView settingImage3) {
        ObjectAnimator bg = ObjectAnimator.ofFloat(constraintLayout, "alpha", 0f);
        bg.setDuration(200);
        bg.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator menu = ObjectAnimator.ofFloat(menuView, "y", initView.getScreenHeight());
        menu.setDuration(200);
        menu.setInterpolator(new AccelerateInterpolator());
        menu.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                blockMenu = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                blockMenu = false;
                // Views go GONE only once the slide has finished, so the slide-out stays visible.
                constraintLayout.setVisibility(View.GONE);
                menuView.setVisibility(View.GONE);
                settingImage1.setVisibility((View.GONE));
                settingImage2.setVisibility((View.GONE));
                settingImage3.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(bg).with(menu);
        animatorSet.start();
    }

    public boolean isBlockMenu() {
        return blockMenu;
    }

    /**
     * Flies a seed from an off-screen corner to cell (endX, endY) over 1 s with deceleration,
     * swelling to 1.7 at 500 ms and back.
     */
    void putSeed(final ImageView view, int endX, int endY) {

        int mSize = initView.getSizeCell();
        double centerXOld = initView.getCenterX();
        double centerYOld = initView.getCenterY();

        int vX = (int) (centerXOld - mSize * 2.5);
        int vY = (int) (centerYOld - mSize * 2.5);


        int endXOk = vX + endX * mSize;
        int endYOk = vY + endY * mSize;


        // The entry corner is chosen once per level
        if (quantitySeedInLevel == 0) {
            // A corner is drawn only for the first seed of a level; later seeds reuse startPos
            // until resetQuantitySeedInLevel.
            startPos = random.nextInt(4);
        }
        quantitySeedInLevel++;
        // 0 is top-left, 1 bottom-left, 2 top-right, 3 bottom-right. x and y are the view's
        // top-left corner, so minus one cell hides it past the left or top edge, while the screen
        // width or height hides it past the right or bottom.
        switch (startPos) {
            case 0:
                startX = 0 - mSize;
                startY = startX;
                break;
            case 1:
                startX = 0 - mSize;
                startY = initView.getScreenHeight();
                break;
            case 2:
                startX = initView.getScreenWidth();
                startY = 0 - mSize;
                break;
            case 3:
                startX = initView.getScreenWidth();
                startY = initView.getScreenHeight();
                break;
            default:
                break;
        }

        ObjectAnimator moveX = ObjectAnimator.ofFloat(view, "x", startX, endXOk);
        moveX.setDuration(1000);
        moveX.setInterpolator(new DecelerateInterpolator());
        // Only moveX carries the listener; both axes last 1000 ms, so its start and end bracket
        // the whole flight.
        moveX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                blockMove = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                blockMove = false;
                // Scale is forced back to 1 in case the flight ends or is canceled mid-pulse.
                view.setScaleX(1);
                view.setScaleY(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                blockMove = false;
                view.setScaleX(1);
                view.setScaleY(1);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator moveY = ObjectAnimator.ofFloat(view, "y", startY, endYOk);
        moveY.setDuration(1000);
        moveY.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator viewW = ObjectAnimator.ofFloat(view, "scaleX", 1.7f);
        viewW.setDuration(500);
        viewW.setRepeatCount(1);
        viewW.setRepeatMode(ValueAnimator.REVERSE);

        ObjectAnimator viewH = ObjectAnimator.ofFloat(view, "scaleY", 1.7f);
        viewH.setDuration(500);
        viewH.setRepeatCount(1);
        viewH.setRepeatMode(ValueAnimator.REVERSE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(moveX).with(moveY).with(viewW).with(viewH);
        animatorSet.start();
    }

    void resetQuantitySeedInLevel() {
        quantitySeedInLevel = 0;
    }

    boolean isBlockMove() {
        return blockMove;
    }

    /**
     * Flies the view along a quadratic curve from the centered cell to a point a quarter cell past
     * the screen's top-left corner in 450 ms, shrinking it to 0.4, then restores full scale in 90
     * ms.
     */
    void winFlySeed(final ImageView view) {
        eggPath.reset();
        // getSizeCell()/2 is integer division before the subtraction; for an odd size it rounds
        // down.
        float cXOld = initView.getCenterX()-initView.getSizeCell()/2;
        float cYOld = initView.getCenterY()-initView.getSizeCell()/2;
        eggPath.moveTo(cXOld,cYOld);
        int eggX = (initView.getScreenWidth()/3)*2;
        int eggY = (initView.getScreenHeight()/8);
        // The control point at two thirds of the width and one eighth of the height bends the
        // curve up and to the right before it heads to the corner.
        eggPath.quadTo(eggX,eggY, -initView.getSizeCell()/4,-initView.getSizeCell()/4);
        // Passing two property names with a Path drives x and y together from the path's points.
        ObjectAnimator moveXY = ObjectAnimator.ofFloat(view, "x", "y",eggPath);
        moveXY.setDuration(FLY_WIN_EGG_DURATION );
        moveXY.setInterpolator(new LinearInterpolator());
        moveXY.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                view.getLayoutParams().height = initView.getSizeCell();
                view.getLayoutParams().height = initView.getSizeCell();
                // After the flight the view is put back on the center cell and hidden, ready for
                // its next use.
                view.setX(initView.getCenterX() - (initView.getSizeCell()/2));
                view.setY(initView.getCenterY() - (initView.getSizeCell() /2));
                view.setVisibility(View.INVISIBLE);
                winFlyEgg = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator seedWScale = ObjectAnimator.ofFloat(view, "scaleX",  0.4f);
        seedWScale.setDuration(FLY_WIN_EGG_DURATION );
        seedWScale.setInterpolator(new LinearInterpolator());

        ObjectAnimator seedHScale = ObjectAnimator.ofFloat(view, "scaleY",  0.4f);
        seedHScale.setDuration(FLY_WIN_EGG_DURATION);
        seedHScale.setInterpolator(new LinearInterpolator());

        ObjectAnimator seedWScale2 = ObjectAnimator.ofFloat(view, "scaleX",  1f);
        seedWScale2.setDuration(90);

        ObjectAnimator seedHScale2 = ObjectAnimator.ofFloat(view, "scaleY", 1f);
        seedHScale2.setDuration(90);

        // The path animator's end listener clears winFlyEgg, so a call made while a flight is
        // still tracked stores its set in winFlyEgg2 instead.
        if(winFlyEgg ==  null) {
            winFlyEgg  = new AnimatorSet();
            // Both scale-back animators start only after the path animator finishes; the whole
            // chain starts 200 ms after the call.
            winFlyEgg.play(moveXY).with(seedWScale).with(seedHScale).before(seedWScale2).before(seedHScale2);
            winFlyEgg.setStartDelay(200);
            winFlyEgg.start();
        }else {
            winFlyEgg2  = new AnimatorSet();
            winFlyEgg2.play(moveXY).with(seedWScale).with(seedHScale).before(seedWScale2).before(seedHScale2);
            winFlyEgg2.setStartDelay(200);
            winFlyEgg2.start();
        }

    }

    /**
     * Cancels every tracked set and drops its reference. Sets started only as locals, such as menu
     * slides, blocked-move jolts, seed entries and pulses, are not reached here.
     */
    public void stopAllAnimator() {
        if (winFlyEgg != null) {
            winFlyEgg.cancel();
            winFlyEgg = null;
        }
        if (winFlyEgg2 != null) {
            winFlyEgg2.cancel();
            winFlyEgg2 = null;
        }
        if (dropSeedToEgg != null) {
            dropSeedToEgg.cancel();
            dropSeedToEgg = null;
        }
        if (burstBubble != null) {
            burstBubble.cancel();
            burstBubble = null;
        }
        if (burstBubble2 != null) {
            burstBubble2.cancel();
            burstBubble2 = null;
        }
        if (startViewStatGame != null) {
            startViewStatGame.cancel();
            startViewStatGame = null;
        }
        if (moveSeed != null) {
            moveSeed.cancel();
            moveSeed = null;
        }
    }

    /**
     * The scaling starts 150 ms after the call.
     */
    void dropSeedToEgg(ImageView view, float scale) {

        // Scales from the current scale to the given one over 150 ms, linearly; stored in
        // dropSeedToEgg for stopAllAnimator.
        ObjectAnimator seedWScale = ObjectAnimator.ofFloat(view, "scaleX", scale);
        seedWScale.setDuration(BLOCK_MOVE_DURATION);
        seedWScale.setInterpolator(new LinearInterpolator());

        ObjectAnimator seedHScale = ObjectAnimator.ofFloat(view, "scaleY", scale);
        seedHScale.setDuration(BLOCK_MOVE_DURATION);
        seedHScale.setInterpolator(new LinearInterpolator());

        dropSeedToEgg = new AnimatorSet();
        dropSeedToEgg.setStartDelay(BLOCK_MOVE_DURATION);
        dropSeedToEgg.play(seedWScale).with(seedHScale);
        dropSeedToEgg.start();

    }

    /**
     * Pulses the view to 1.2 and back in two 100 ms legs, after a 650 ms delay, so it ends 850 ms
     * after the call.
     */
    public void menuAddEgg(ImageView imageView) {
        ObjectAnimator seedWScale = ObjectAnimator.ofFloat(imageView, "scaleX", 1.2f);
        seedWScale.setDuration(100);
        seedWScale.setRepeatCount(1);
        seedWScale.setRepeatMode(ValueAnimator.REVERSE);
        seedWScale.setInterpolator(new LinearInterpolator());

        ObjectAnimator seedHScale = ObjectAnimator.ofFloat(imageView, "scaleY", 1.2f);
        seedHScale.setDuration(100);
        seedHScale.setRepeatCount(1);
        seedHScale.setRepeatMode(ValueAnimator.REVERSE);
        seedHScale.setInterpolator(new LinearInterpolator());

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(650);
        animatorSet.play(seedWScale).with(seedHScale);
        animatorSet.start();
    }

    /**
     * Grows the view to 1.6 over 150 ms after a 200 ms delay, then hides it.
     */
    void burstSeed(final ImageView imgPlaceSeed) {

        ObjectAnimator seedWScale = ObjectAnimator.ofFloat(imgPlaceSeed, "scaleX", 1.6f);
        seedWScale.setDuration(BLOCK_MOVE_DURATION);
        seedWScale.setInterpolator(new LinearInterpolator());
        seedWScale.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only visibility changes here; the scale stays at 1.6.
                imgPlaceSeed.setVisibility(View.INVISIBLE);
                burstBubble = null;

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator seedHScale = ObjectAnimator.ofFloat(imgPlaceSeed, "scaleY", 1.6f);
        seedHScale.setDuration(BLOCK_MOVE_DURATION);
        seedHScale.setInterpolator(new LinearInterpolator());
        // The listener clears burstBubble on end, so a call made while a burst is still tracked
        // uses burstBubble2.
        if(burstBubble ==  null) {

            burstBubble = new AnimatorSet();
            burstBubble.setStartDelay(200);
            burstBubble.play(seedWScale).with(seedHScale);
            burstBubble.start();
        }else {
            burstBubble2 = new AnimatorSet();
            burstBubble2.setStartDelay(200);
            burstBubble2.play(seedWScale).with(seedHScale);
            burstBubble2.start();
        }

    }

    /**
     * Fades the status text in over 500 ms. For a positive count, the text also pulses to 1.2 and
     * back while the stat seeds pop from 0 to 1 at 166 ms intervals.
     */
    public void startViewStatGame(int statSeedCount) {
        startViewStatGame = new AnimatorSet();

        TextView mTvScoreResult = initView.getStatText();
        // Alpha and scale are reset so a replay starts hidden and at normal size.
        mTvScoreResult.setAlpha(0);
        mTvScoreResult.setScaleX(1);
        mTvScoreResult.setScaleY(1);
        mTvScoreResult.setVisibility(View.VISIBLE);

        ObjectAnimator statTextAlpha = ObjectAnimator.ofFloat(mTvScoreResult, "alpha", 1f);
        statTextAlpha.setDuration(500);
        // All play calls on one set start together when the set starts; the staggering comes only
        // from each animator's own start delay.
        startViewStatGame.play(statTextAlpha);

        // Requires imgStatSeedList to hold at least statSeedCount views. They show at scale
        // 0 so none flashes at full size before its pop.
        for (int i = 0; i < statSeedCount; i++) {
            initView.getImgStatSeedList().get(i).setVisibility(View.VISIBLE);
            initView.getImgStatSeedList().get(i).setScaleX(0);
            initView.getImgStatSeedList().get(i).setScaleY(0);
        }
        // With a count of 0 only the fade runs.
        if (statSeedCount > 0) {
            ObjectAnimator mScoreResultAnimX1 = ObjectAnimator.ofFloat(mTvScoreResult, "scaleX", 1.2f);
            mScoreResultAnimX1.setDuration(250);
            mScoreResultAnimX1.setRepeatCount(1);
            mScoreResultAnimX1.setRepeatMode(ValueAnimator.REVERSE);
            startViewStatGame.play(mScoreResultAnimX1);

            ObjectAnimator mScoreResultAnimY1 = ObjectAnimator.ofFloat(mTvScoreResult, "scaleY", 1.2f);
            mScoreResultAnimY1.setDuration(250);
            mScoreResultAnimY1.setRepeatCount(1);
            mScoreResultAnimY1.setRepeatMode(ValueAnimator.REVERSE);
            startViewStatGame.play(mScoreResultAnimY1);

            // Example with a count of 3: the seeds pop during 0 to 166, 166 to 332 and 332 to 498
            // ms.
            ObjectAnimator imgStatSeedListAnimX1 = ObjectAnimator.ofFloat(initView.getImgStatSeedList().get(0), "scaleX", 0f, 1f);
            imgStatSeedListAnimX1.setDuration(166);
            startViewStatGame.play(imgStatSeedListAnimX1);

            ObjectAnimator imgStatSeedListAnimY1 = ObjectAnimator.ofFloat(initView.getImgStatSeedList().get(0), "scaleY", 0f, 1f);
            imgStatSeedListAnimY1.setDuration(166);
            startViewStatGame.play(imgStatSeedListAnimY1);

            if (statSeedCount >= 2) {
                ObjectAnimator imgStatSeedAnimListX2 = ObjectAnimator.ofFloat(initView.getImgStatSeedList().get(1), "scaleX", 0f, 1f);
                imgStatSeedAnimListX2.setStartDelay(166);
                imgStatSeedAnimListX2.setDuration(166);
                startViewStatGame.play(imgStatSeedAnimListX2);

                ObjectAnimator imgStatSeedAnimListY2 = ObjectAnimator.ofFloat(initView.getImgStatSeedList().get(1), "scaleY", 0f, 1f);
                imgStatSeedAnimListY2.setStartDelay(166);
                imgStatSeedAnimListY2.setDuration(166);
                startViewStatGame.play(imgStatSeedAnimListY2);

            }
            // Pops are built for the first three views only, and the third pop only when the count
            // is exactly 3.
            if (statSeedCount == 3) {
                ObjectAnimator imgStatSeedAnimListX3 = ObjectAnimator.ofFloat(initView.getImgStatSeedList().get(2), "scaleX", 0f, 1f);
                imgStatSeedAnimListX3.setStartDelay(166 * 2);
                imgStatSeedAnimListX3.setDuration(166);
                startViewStatGame.play(imgStatSeedAnimListX3);

                ObjectAnimator imgStatSeedAnimListY3 = ObjectAnimator.ofFloat(initView.getImgStatSeedList().get(2), "scaleY", 0f, 1f);
                imgStatSeedAnimListY3.setStartDelay(166 * 2);
                imgStatSeedAnimListY3.setDuration(166);
                startViewStatGame.play(imgStatSeedAnimListY3);

            }
        }
        startViewStatGame.start();
    }

    /**
     * Moves x to an absolute position of one thirteenth of a cell, for example 10 px for a 130 px
     * cell. Eight 50 ms legs with REVERSE, 400 ms in all, end back at the starting x.
     */
    public void shake(View view) {
        if (!isPlayAnim) {
            ObjectAnimator shakeX = ObjectAnimator.ofFloat(view, "x", (initView.getSizeCell() / 13));
            shakeX.setRepeatCount(7);
            shakeX.setRepeatMode(ValueAnimator.REVERSE);
            shakeX.setDuration(50);

            shakeX.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isPlayAnim = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isPlayAnim = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            shakeX.start();
        }
    }

    public void rotationView(View view) {
        // The rotation starts from 0 on each call, so a repeat snaps the view back and turns it 90
        // degrees again over 200 ms.
        ObjectAnimator viewR = ObjectAnimator.ofFloat(view, "rotation", 0, 90);
        viewR.setDuration(200);
        viewR.start();
    }
}
