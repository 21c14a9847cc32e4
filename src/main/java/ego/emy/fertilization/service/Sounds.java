/*
 * Loads three short sounds from the app's assets into a SoundPool and plays them on request by a
 * small integer code. The pool is built with the API that matches the device's SDK level, and the
 * samples are loaded at once. release() frees the pool. The next play() after that rebuilds and
 * reloads the pool instead of playing, so playback then resumes from the call after that.
 */
package ego.emy.fertilization.service;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.io.IOException;

public class Sounds {

    /**
     * Codes accepted by play(). Any other value is ignored.
     */
    public final static int SOUND_LOSE = -1;
    public final static int SOUND_CLICK = 0;
    public final static int SOUND_WIN = 1;

    private SoundPool soundPool;
    private AssetManager assets;
    /**
     * Sample ids returned by SoundPool.load. They stay 0 when loading fails, and play() treats 0
     * as "not available" and skips.
     */
    private int soundLose = 0;
    private int soundWin = 0;
    private int soundClick = 0;

    public Sounds(Context context){
        assets = context.getAssets();
        createSoundPool();
    }

    private void createSoundPool(){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            createNewSoundPool();
        }else createOldSoundPool();

        load();
    }

    private void createNewSoundPool(){
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(audioAttributes)
                .build();
    }

    @SuppressWarnings("deprecation")
    private void createOldSoundPool(){
        // Allows at most three sounds at once on the music stream. The last argument is the
        // quality setting.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
    }

    public void play(int sound){
        if (soundPool != null){
            switch (sound){
                case SOUND_WIN:
                    if (soundWin!=0){
                        // Arguments: left/right volume 0.6, priority 1, loop 0 (play once), normal
                        // rate 1.
                        soundPool.play(soundWin, 0.6f, 0.6f, 1, 0, 1);
                    }
                    break;
                case SOUND_CLICK:
                    if (soundClick != 0){
                        // Click plays quieter (0.4) and at priority 0, below the win and lose
                        // sounds at priority 1.
                        soundPool.play(soundClick, 0.4f, 0.4f, 0, 0, 1);
                    }
                    break;
                case SOUND_LOSE:
                    if (soundLose != 0){
                        soundPool.play(soundLose, 0.5f, 0.5f, 1, 0, 1);
                    }
                    break;
            }
        } else {
            // After release, the first call only rebuilds the pool and loads the sounds again. It
            // plays nothing.
            createSoundPool();
        }
    }

    /**
     * Each descriptor is closed after its load call. If any openFd throws, the remaining loads are
     * skipped and those ids keep their previous values.
     */
    private void load() {
        try {
            AssetFileDescriptor afd;
            afd = assets.openFd("sound/click.wav");
            soundClick = soundPool.load(afd, 1);
            afd.close();
            afd = assets.openFd("sound/sound_win.wav");
            soundWin = soundPool.load(afd, 1);
            afd.close();
            afd = assets.openFd("sound/sound_lose.wav");
            soundLose = soundPool.load(afd, 1);
            afd.close();
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    /**
     * Setting the pool to null makes play() take its rebuild branch.
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

}
