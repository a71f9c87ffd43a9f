package app.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.dorlario.indianrummy.R;

import utility.GamePreferences;

/**
 * Sound effects and the menu music. Effects play only while the sound setting is on
 * (GamePreferences.isTutorialShown, the Settings sound box) and music only while the music setting
 * is on (GamePreferences.isHelpEnabled, the Settings music box). The players are shared, so every
 * instance (also EventTracker and ClickTracker) drives the same music.
 */
public class SoundManager {
    // Effects, by the names callers use; each is an index into EFFECTS.
    public static final int CLICK = 0, clickSound = CLICK, buttonClick = CLICK, SOUND_CLICK = CLICK, BUTTON_CLICK = CLICK,
            click = CLICK, CLICK_SOUND = CLICK, SOUND_BUTTON = CLICK, CLICK_DEFAULT = CLICK;
    public static final int DEAL = 1, soundDeal = DEAL, SOUND_DEAL = DEAL, cardDeal = DEAL, dealSound = DEAL;
    public static final int SHUFFLE = 2;
    public static final int CARD = 3, slideSound = CARD, soundFlip = CARD, pick = CARD, cardSound = CARD,
            SOUND_CARD_PICK = CARD, discard = CARD, SOUND_DISCARD = CARD, CARD_PLAY = CARD, CARD_SOUND = CARD,
            SOUND_PLAY_CARD = CARD, CARD_DISCARD = CARD, revealSound = CARD;
    public static final int COINS = 4, coinsSound = COINS, COIN = COINS, coinSound = COINS, COIN_SOUND = COINS,
            collectSound = COINS, SOUND_COLLECT = COINS, coinCollect = COINS, COLLECT = COINS, chipsCollect = COINS,
            coins = COINS, SOUND_CHIP = COINS, REWARD = COINS, rewardSound = COINS, CLICK_CLAIM = COINS;
    public static final int WIN = 5, SOUND_WIN = WIN, soundWin = WIN, win = WIN, cheerSound = WIN, ownTeamSound = WIN;
    public static final int LOSE = 6, soundLose = LOSE, SOUND_LOSE = LOSE, otherTeamSound = LOSE;
    public static final int SCORE = 7, SOUND_SCORE = SCORE, ROUND_END = SCORE, SOUND_TURN_END = SCORE, SOUND_BID = SCORE;
    public static final int POP = 8, popSound = POP, NOTIFICATION_SOUND = POP;
    public static final int SPIN = 9, wheelSpin = SPIN;

    /**
     * The order must match the constants above. For example, index 5 is R.raw.win for WIN, and
     * poolIds follows the same order.
     */
    private static final int[] EFFECTS = {R.raw.click, R.raw.deal, R.raw.shuffle, R.raw.card, R.raw.coins, R.raw.win,
            R.raw.lose, R.raw.score, R.raw.pop, R.raw.spin};

    private static SoundManager instance;
    private static SoundPool pool;
    private static int[] poolIds;
    private static MediaPlayer music;
    private static boolean musicPaused;

    protected Context context;

    protected SoundManager() {
    }

    public static SoundManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoundManager();
        }
        // Each call swaps in the application context, so the shared instance never holds an
        // activity. The newest caller's context wins.
        instance.context = context.getApplicationContext();
        return instance;
    }

    public static SoundManager get(Context context) { return getInstance(context); }
    public static SoundManager from(Context context) { return getInstance(context); }
    public static SoundManager forActivity(Context context) { return getInstance(context); }

    /**
     * Loads the effects once, so the first play is not lost to loading.
     */
    public void load() {
        if (pool == null) {
            // At most four effects sound at once. pool is static, so the samples load once per
            // process.
            pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
            poolIds = new int[EFFECTS.length];
            for (int i = 0; i < EFFECTS.length; i++) {
                // poolIds[i] holds the sample id for EFFECTS[i], and play looks effects up through
                // it.
                poolIds[i] = pool.load(context, EFFECTS[i], 1);
            }
        }
    }

    public void start() { load(); }
    public void onScreenShown() { load(); }

    /**
     * Plays one effect by its constant, if the sound setting is on.
     */
    public void play(int effect) {
        if (!GamePreferences.isTutorialShown()) {
            return;
        }
        // SoundPool loads asynchronously, so a play that triggers the first load may be silent.
        load();
        // effect must be 0 to 9, one of the constants above. Any other index throws.
        pool.play(poolIds[effect], 1f, 1f, 1, 0, 1f);
    }

    public void playSound(int effect) { play(effect); }
    public void playEffect(int effect) { play(effect); }
    public void track(int effect) { play(effect); }
    public void record(int effect) { play(effect); }
    public void onSpinStart() { play(SPIN); }

    /**
     * Stops the effects now playing.
     */
    public void stop() {
        if (pool != null) {
            // autoPause pauses every active stream without releasing anything, so the samples stay
            // loaded. Nothing in this class resumes those streams.
            pool.autoPause();
        }
    }

    public void stopLoop() { stop(); }
    public void onSpinEnd() { stop(); }

    /**
     * Starts the looping menu music if the music setting is on, and stops it if it is off.
     */
    public void playMusic() {
        if (!GamePreferences.isHelpEnabled()) {
            // Turning the setting off releases the player, so turning it back on restarts the
            // track from the beginning.
            stopMusic();
            return;
        }
        if (music == null) {
            // create returns null when the resource can't be prepared. The music then stays off,
            // and the next call tries again.
            music = MediaPlayer.create(context, R.raw.music);
            if (music == null) {
                return;
            }
            music.setLooping(true);
        }
        // This is cleared so that a later resume does not act on a pause that this start has
        // already replaced.
        musicPaused = false;
        if (!music.isPlaying()) {
            music.start();
        }
    }

    public void startMusic(Context context) { playMusic(); }
    public void onMenuResume() { playMusic(); }

    public void stopMusic() {
        // This is cleared together with the player, so resume can never start a released one.
        musicPaused = false;
        if (music != null) {
            music.release();
            music = null;
        }
    }

    /**
     * Resuming a game screen releases the menu music rather than pausing it.
     */
    public void onGameResume() { stopMusic(); }

    /**
     * Holds the music (while an ad shows, for example) until resume.
     */
    public void pause() {
        // Only music that is actually playing is marked paused, so resume never starts music that
        // was stopped or never started.
        if (music != null && music.isPlaying()) {
            music.pause();
            musicPaused = true;
        }
    }

    public void pauseMusic() { pause(); }

    /**
     * Continues music that pause held, if the music setting is still on.
     */
    public void resume() {
        if (musicPaused) {
            musicPaused = false;
            // If the setting was turned off while paused, the flag is still cleared and the player
            // stays paused.
            if (GamePreferences.isHelpEnabled()) {
                music.start();
            }
        }
    }

    public void resumeMusic() { resume(); }
}
