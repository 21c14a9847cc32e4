/*
 * Gives short or patterned haptic feedback. It looks up the system vibrator on each call and uses
 * VibrationEffect on Android O and later, or the deprecated calls before that. vibratorCancel
 * stops any running vibration and drops the stored vibrator.
 */
package ego.emy.fertilization.service;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import java.util.Objects;

public class Vibration {

    public final static int SHORT_VIBRATOR = 0;
    public final static int LONG_VIBRATOR = 1;

    private Context context;
    private Vibrator vibrator;

    /**
     * Alternating off/on durations in milliseconds: wait 0, buzz 50, pause 50, buzz 50, then 0.
     * Index -1 in the calls below means the pattern plays once without repeating.
     */
    private final long[] vibratorPattern= {0, 50, 50, 50, 0};

    public Vibration(Context context){
        this.context = context;
    }

    public void vibrate(int v){
        // Fetched on every call, so this works again after vibratorCancel has cleared the field.
        vibrator = (Vibrator)Objects.requireNonNull(context).getSystemService(Context.VIBRATOR_SERVICE);

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            startVibratorNew(v);
        }else startVibratorOld(v);
    }

    private void startVibratorNew(int v){
        // Values other than SHORT_VIBRATOR and LONG_VIBRATOR do nothing.
        if (v==SHORT_VIBRATOR){
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        }else if (v==LONG_VIBRATOR){
            vibrator.vibrate(VibrationEffect.createWaveform(vibratorPattern, -1));
        }
    }

    @SuppressWarnings("deprecation")
    private void startVibratorOld(int v){
        // Same two cases as startVibratorNew: 50 ms for short and the pattern for long.
        if (v==SHORT_VIBRATOR){
            vibrator.vibrate(50);
        }else if (v==LONG_VIBRATOR){
            vibrator.vibrate(vibratorPattern, -1);
        }
    }

    /**
     * Does nothing if vibrate has never run or cancel was already called.
     */
    public void vibratorCancel(){
        if (vibrator!=null){
            vibrator.cancel();
            vibrator=null;
        }
    }


}
