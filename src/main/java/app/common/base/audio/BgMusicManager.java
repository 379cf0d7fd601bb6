/*
 * Plays background music from the app's assets through one shared MediaPlayer. The first play
 * builds and prepares the player. Later plays resume it, pause keeps its position, and release
 * frees it so that the next play opens the asset again.
 */
package app.common.base.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 背景音乐管理：播放 assets 中的音乐文件
 */
public class BgMusicManager {
    private static BgMusicManager instance;

    /**
     * This is the application context, so the long-lived singleton never holds an Activity.
     */
    private final Context context;
    private MediaPlayer player;

    private BgMusicManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two threads cannot each create an instance. The context passed on later
     * calls is ignored.
     */
    public static synchronized BgMusicManager getInstance(Context context) {
        if (instance == null) {
            instance = new BgMusicManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Starts the asset, or resumes it when a player is already there. After release a new player
     * is made.
     */
    public void play(String assetName, boolean loop) {
        try {
            // assetName is read only here, so while a player exists, play with another asset
            // resumes the current track.
            if (player == null) {
                AssetFileDescriptor afd = context.getAssets().openFd(assetName);
                player = new MediaPlayer();
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                afd.close();
                player.prepare();
            }
            // This is set on every call, so a later play can switch looping on or off.
            player.setLooping(loop);
            if (!player.isPlaying()) {
                player.start();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            // Cleared so that the next play builds a new player instead of using the released one.
            player = null;
        }
    }
}
