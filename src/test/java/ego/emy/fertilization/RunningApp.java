package ego.emy.fertilization;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ego.emy.fertilization.service.database.DbMapCompleted;
import ego.emy.fertilization.service.database.DbSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * The app as its host starts it (MainActivity launched by Robolectric), driven as a user drives
 * it: taps on levels and icons, swipes on the board, Back.
 */
public class RunningApp {
    public final MainActivity activity;
    private final ActivityController<MainActivity> host;

    private RunningApp(Bundle saved) {
        // Frames follow the clock, so an animation takes its own duration.
        ShadowChoreographer.setPaused(true);
        host = saved == null ? Robolectric.buildActivity(MainActivity.class).setup()
                : Robolectric.buildActivity(MainActivity.class).setup(saved);
        activity = host.get();
        idle(700);
    }

    public static RunningApp launch() {
        return new RunningApp(null);
    }

    /** Starts again from the saved state, written to a parcel as when the system ends the process. */
    public RunningApp restoreSaved() {
        Bundle state = new Bundle();
        host.saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        host.pause().stop().destroy();
        return new RunningApp(parcel.readBundle(MainActivity.class.getClassLoader()));
    }

    public RunningApp restart() {
        host.pause().stop().destroy();
        return launch();
    }

    public GameController game() {
        return activity.getSupportFragmentManager().getFragments().get(0).getArguments()
                .getParcelable(MainActivity.CONTROLLER);
    }

    public <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    public boolean shown(int id) {
        View view = view(id);
        return view != null && view.isShown();
    }

    public String text(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The level item at a position of the menu grid. */
    public View item(int position) {
        RecyclerView list = view(R.id.menuRecyclerView);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public void click(int id) {
        view(id).performClick();
        idle(300);
    }

    public void back() {
        activity.onBackPressed();
        idle(300);
    }

    /** Taps a level; its seeds fly in for a second, and no move counts before they land. */
    public void play(int level) {
        item(level).performClick();
        idle(1500);
    }

    /** Swipes on the board, one a letter of U, D, L, R. */
    public void swipes(String directions) {
        for (char direction : directions.toCharArray()) {
            int dx = direction == 'L' ? -200 : direction == 'R' ? 200 : 0;
            int dy = direction == 'U' ? -200 : direction == 'D' ? 200 : 0;
            touch(view(R.id.cells), dx, dy);
        }
    }

    public void tapBoard() {
        touch(view(R.id.cells), 0, 0);
    }

    public static void touch(View view, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 150, 0));
        for (int i = 1; i <= 3; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE,
                    150 + dx * i / 3f, 150 + dy * i / 3f, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 150 + dx, 150 + dy, 0));
        idle(400);
    }

    /** Runs the main looper in 10 ms steps, so each step gets its frame. */
    public static void idle(long ms) {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static DbSupport support() {
        DbSupport support = new DbSupport(app());
        support.getOpenLevel(); // the first read writes the default rows
        return support;
    }

    public static void complete(int firstMap, int lastMap, int times) {
        DbMapCompleted completed = new DbMapCompleted(app());
        for (int map = firstMap; map <= lastMap; map++) {
            for (int i = 0; i < times; i++) {
                completed.updateCompletedMapList(map);
            }
        }
    }

    public static int drawable(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Milliseconds of the last vibration, 0 when the phone did not vibrate in this test. */
    public static long vibrated() {
        return shadowOf(app().getSystemService(Vibrator.class)).getMilliseconds();
    }
}
