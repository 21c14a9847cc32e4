/*
 * Runs a tutorial overlay that shows the player which way to swipe: a hand image sweeps one
 * cell-length each side of the centre while the dimmed third seed image glides the matching way
 * across the board. initAnimator builds four hand animators (up, left, down, right) and five seed
 * animators, and each seed animator's start listener launches a hand sweep. A background GoSupport
 * thread wakes every 700 ms and reads the grid cell of the first playing seed from MapCreator. It
 * then posts the seed animator for that cell to the UI thread, unless one is already showing.
 * destroy cancels and clears every animator and interrupts the thread; clearing the animators is
 * what ends the thread's loop.
 */
package ego.emy.fertilization.game;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import ego.emy.fertilization.R;
import ego.emy.fertilization.service.InitView;

public class FirstStart {
    private final Activity activity;
    private final InitView view;
    private final MapCreator map;

    /**
     * supportImg is the hand pointer from InitView; playerImg is the seed image at index 2 of its
     * seed list, moved and faded here and restored in destroy.
     */
    private final ImageView supportImg, playerImg;

    /**
     * Hand sweeps, each covering one cell size either side of the view centre: 1 up, 2 left, 3
     * down, 4 right.
     */
    private ObjectAnimator supportPointer1,supportPointer2,supportPointer3,supportPointer4;


    /**
     * Seed glides started by GoSupport, one per board cell it recognises; each start listener also
     * starts a hand sweep, and glide 5 reuses supportPointer1.
     */
    private ObjectAnimator pointerToEnter1, pointerToEnter2, pointerToEnter3, pointerToEnter4, pointerToEnter5;

    /**
     * Shared by every animator and by GoSupport's sleep, so the thread checks the board once per
     * animation length.
     */
    private final long duration = 700;
    /**
     * True while a seed glide runs; written by listeners on the UI thread and read by GoSupport,
     * hence volatile, so a new glide is not posted over a running one.
     */
    private volatile boolean isShow;

    private GoSupport goSupport;

    /**
     * Отдельная сущность для показа пользователю, как во всех направлениях
     * ему менять цвет полей.
     * Урок и Сопровождение.
     */
    public FirstStart(Activity activity,InitView view, MapCreator map){
        this.map = map;
        this.activity = activity;
        this.view = view;
        this.supportImg = view.getSupportImg();
        // Fixed index 2: the list must hold at least three seed images or get(2) throws.
        playerImg = view.getImgSeedList().get(2);
        // Animators are built before the thread starts because GoSupport loops only while all five
        // seed animators are non-null; starting it first could make it exit at once.
        initAnimator();

        goSupport = new GoSupport();
        goSupport.start();
    }
    private void initAnimator(){

        /**
         * Инициализация анимаций выправления
         * */
        supportImg.setX(view.getCenterX());
        // Initial hand spot is one cell below centre, the start of the upward sweep.
        supportImg.setY(view.getCenterY() + view.getSizeCell());
        supportImg.setImageResource(R.drawable.hand);

        // Example with centre Y 500 and cell 100: y runs from 600 to 400 over 700 ms.
        supportPointer1 = ObjectAnimator.ofFloat(supportImg,"y",
                (view.getCenterY() + view.getSizeCell()),(view.getCenterY()  - view.getSizeCell()));
        supportPointer1.setDuration(duration);
        supportPointer1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Re-shows the hand on each run, since onAnimationEnd hides it; the animated axis
                // then takes its values from the animator while the other axis stays at the
                // centre.
                supportImg.setVisibility(View.VISIBLE);
                supportImg.setX(view.getCenterX());
                supportImg.setY(view.getCenterY());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                supportImg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Leftward sweep: x from centre plus one cell to centre minus one cell, with Y held at
        // centre by the start listener.
        supportPointer2 = ObjectAnimator.ofFloat(supportImg,"x",
                view.getCenterX() + view.getSizeCell(),view.getCenterX()  - view.getSizeCell());
        supportPointer2.setDuration(duration);
        supportPointer2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                supportImg.setVisibility(View.VISIBLE);
                supportImg.setX(view.getCenterX());
                supportImg.setY(view.getCenterY());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                supportImg.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Downward sweep, the reverse of supportPointer1.
        supportPointer3 = ObjectAnimator.ofFloat(supportImg,"y",
                (view.getCenterY() - view.getSizeCell()),(view.getCenterY() + view.getSizeCell()));
        supportPointer3.setDuration(duration);
        supportPointer3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                supportImg.setVisibility(View.VISIBLE);
                supportImg.setX(view.getCenterX());
                supportImg.setY(view.getCenterY());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                supportImg.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Rightward sweep, the reverse of supportPointer2.
        supportPointer4 = ObjectAnimator.ofFloat(supportImg,"x",
                view.getCenterX() - view.getSizeCell(),view.getCenterX()  + view.getSizeCell());
        supportPointer4.setDuration(duration);
        supportPointer4.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                supportImg.setVisibility(View.VISIBLE);
                supportImg.setX(view.getCenterX());
                supportImg.setY(view.getCenterY());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                supportImg.setVisibility(View.INVISIBLE);
            }
            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        /**
         * Обработка с игроком: он где-то в центре
         * */
        playerImg.setVisibility(View.VISIBLE);
        // The seed starts 1.5 cells right of and below centre, the point where pointerToEnter1
        // begins.
        playerImg.setX(view.getCenterX() + (view.getSizeCell() * 1.5f));
        playerImg.setY(view.getCenterY() + (view.getSizeCell() * 1.5f));
        // Dimmed to 0.7 so the moving image reads as a hint; destroy sets alpha back to 1.
        playerImg.setAlpha(.7f);
        // Glide 1 moves up four cells: with centre Y 500 and cell 100, y goes from 650 to 250.
        // Glides 1 to 3 each cover four cells, up, left and down, tracing three sides of a square
        // around the centre.
        pointerToEnter1 = ObjectAnimator.ofFloat(playerImg,"y",
                (view.getCenterY() + (view.getSizeCell() * 1.5f)),(view.getCenterY() - (view.getSizeCell() * 2.5f)));
        pointerToEnter1.setDuration(duration);
        pointerToEnter2 = ObjectAnimator.ofFloat(playerImg,"x",
                (view.getCenterX() + (view.getSizeCell() * 1.5f)),(view.getCenterX() - (view.getSizeCell() * 2.5f)));
        pointerToEnter2.setDuration(duration);
        pointerToEnter3 = ObjectAnimator.ofFloat(playerImg,"y",
                (view.getCenterY() - (view.getSizeCell() * 2.5f)),(view.getCenterY() + (view.getSizeCell() * 1.5f)));
        pointerToEnter3.setDuration(duration);

        // Glides 4 and 5 cover two cells each: right from -2.5 to -0.5 cells, then up from +1.5 to
        // -0.5 cells.
        pointerToEnter4 = ObjectAnimator.ofFloat(playerImg,"x",
                (view.getCenterX() - (view.getSizeCell() * 2.5f)),(view.getCenterX() - (view.getSizeCell() * .5f)));
        pointerToEnter4.setDuration(duration);
        pointerToEnter5 = ObjectAnimator.ofFloat(playerImg,"y",
                (view.getCenterY() + (view.getSizeCell() * 1.5f)),(view.getCenterY() - (view.getSizeCell() * .5f)));
        pointerToEnter5.setDuration(duration);

        // Each start listener moves the seed to its glide's starting point, starts a hand sweep
        // and raises isShow; each end listener clears isShow so GoSupport may post the next glide.
        pointerToEnter1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                playerImg.setVisibility(View.VISIBLE);
                playerImg.setX(view.getCenterX() + (view.getSizeCell() * 1.5f));
                playerImg.setY(view.getCenterY() + (view.getSizeCell() * 1.5f));
                supportPointer1.start();
                isShow = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isShow = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        pointerToEnter2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                supportPointer2.start();

                playerImg.setVisibility(View.VISIBLE);
                playerImg.setX(view.getCenterX() + (view.getSizeCell() * 1.5f));
                playerImg.setY(view.getCenterY() - (view.getSizeCell() * 2.5f));
                isShow = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isShow = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        pointerToEnter3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isShow = true;
                playerImg.setVisibility(View.VISIBLE);
                playerImg.setX(view.getCenterX() - (view.getSizeCell() * 2.5f));
                playerImg.setY(view.getCenterY() - (view.getSizeCell() * 2.5f));
                supportPointer3.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isShow = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        pointerToEnter4.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                supportPointer4.start();

                playerImg.setVisibility(View.VISIBLE);
                playerImg.setX(view.getCenterX() - (view.getSizeCell() * 1.5f));
                playerImg.setY(view.getCenterY() + (view.getSizeCell() * 1.5f));
                isShow = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isShow = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        pointerToEnter5.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // supportPointer1 may already be null after destroy, so it is checked here; the
                // other listeners start their hand animators without a check.
                if (supportPointer1 != null) {
                    supportPointer1.start();
                }

                playerImg.setVisibility(View.VISIBLE);
                playerImg.setX(view.getCenterX() - (view.getSizeCell() * .5f));
                playerImg.setY(view.getCenterY() + (view.getSizeCell() * 1.5f));
                isShow = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isShow = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
    /**
     * The five pointerToEnter methods differ only in the animator they start. They are called from
     * GoSupport's thread, skip while a glide shows, and otherwise hand the start to the UI thread,
     * since Android animators must run on a Looper thread.
     */
    private void pointerToEnter1(){
        if (!isShow) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Re-checked on the UI thread because destroy may have cleared the field
                    // between posting and running.
                    if (pointerToEnter1 != null) {
                        pointerToEnter1.start();
                    }
                }
            });
        }
    }
    private void pointerToEnter2(){
        if (!isShow) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pointerToEnter2 != null) {
                        pointerToEnter2.start();
                    }
                }
            });
        }
    }
    private void pointerToEnter3(){
        if (!isShow) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pointerToEnter3 != null) {
                        pointerToEnter3.start();
                    }
                }
            });
        }
    }
    private void pointerToEnter4(){
        if (!isShow) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pointerToEnter4 != null) {
                        pointerToEnter4.start();
                    }
                }
            });
        }
    }
    private void pointerToEnter5(){
        if (!isShow) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pointerToEnter5 != null) {
                        pointerToEnter5.start();
                    }
                }
            });
        }
    }
    /**
     * Polling thread that maps the first playing seed's grid cell to a glide: (4,4) gives 1, (4,0)
     * gives 2, (0,0) gives 3, (0,4) gives 4 and (2,4) gives 5.
     */
    private class GoSupport extends Thread{

        @Override
        public void run() {
            // Ends once destroy clears any seed animator; tested once per pass, before the sleep
            // and the board read.
            while (pointerToEnter1 != null && pointerToEnter2 != null && pointerToEnter3 != null && pointerToEnter4 != null && pointerToEnter5 != null) {
                try {
                    // An interrupt from destroy is caught and printed, and the pass goes on to the
                    // board read; the null checks in the posted runnables keep that late pass from
                    // starting a cleared animator.
                    Thread.sleep(duration);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Reads index 0 of getPlaySeed(); an empty list throws here and stops the thread.
                int x = map.getPlaySeed().get(0).getX();
                int y = map.getPlaySeed().get(0).getY();

                if (x == 4 && y == 4) {
                    pointerToEnter1();
                } else if (x == 4 && y == 0) {
                    pointerToEnter2();
                } else if (x == 0 && y == 0) {
                    pointerToEnter3();
                } else if (x == 0 && y == 4) {
                    pointerToEnter4();
                } else if (x == 2 && y == 4) {
                    pointerToEnter5();
                } else {
                    // Any cell outside the five ends the thread for good, so the hints do not
                    // restart even if the seed returns to a listed cell.
                    break;
                }
            }
        }
    }
    /**
     * Stops the tutorial: restores the seed image's alpha, hides both images with GONE, then
     * cancels and clears each animator.
     */
    public void destroy(){
        playerImg.setAlpha(1.f);
        playerImg.setVisibility(View.GONE);
        supportImg.setVisibility(View.GONE);

        // Clearing these fields ends GoSupport's loop, and the null checks elsewhere skip work for
        // runnables or listeners that run after this point.
        if (pointerToEnter1 != null) {
            pointerToEnter1.cancel();
            pointerToEnter1 = null;
        }
        if (pointerToEnter2 != null) {
            pointerToEnter2.cancel();
            pointerToEnter2 = null;
        }
        if (pointerToEnter3 != null) {
            pointerToEnter3.cancel();
            pointerToEnter3 = null;
        }
        if (pointerToEnter4 != null) {
            pointerToEnter4.cancel();
            pointerToEnter4 = null;
        }
        if (pointerToEnter5 != null) {
            pointerToEnter5.cancel();
            pointerToEnter5 = null;
        }
        if(supportPointer1 != null){
            supportPointer1.cancel();
            supportPointer1 = null;
        }
        if(supportPointer2 != null){
            supportPointer2.cancel();
            supportPointer2 = null;
        }
        if(supportPointer3 != null){
            supportPointer3.cancel();
            supportPointer3 = null;
        }
        if(supportPointer4 != null){
            supportPointer4.cancel();
            supportPointer4 = null;
        }
        if(goSupport != null){
            // The interrupt wakes the thread from its sleep, so its current pass finishes early
            // and the loop test, now false, ends it.
            goSupport.interrupt();
            goSupport = null;
        }
    }
}
