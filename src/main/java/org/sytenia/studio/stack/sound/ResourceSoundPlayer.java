package org.sytenia.studio.stack.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import org.sytenia.studio.stack.Sound;
import org.sytenia.studio.stack.util.AudioTracks;

/**
 * Plays one built-in sound resource at a time; play and release always stop the current sound
 * first.
 */
public final class ResourceSoundPlayer {

    /**
     * 음원 재생 상태를 외부로 전달할 때 사용할 리스너
     */
    SoundListener listener;
    /**
     * 음원을 재생시키기 위해 사용할 미디어 컨트롤러
     */
    private MediaPlayer player;
    /**
     * 음원 파일 리소스에 접근하기 위한 컨텍스트
     */
    private Context context;

    public ResourceSoundPlayer(Context context) {
        this.context = context;
    }

    private boolean startPlayback(MediaPlayer player, Sound effect) {
        boolean success = false;
        // Stored before start so that stop() can still release this player if setup or start
        // throws.
        this.player = player;
        player.setOnCompletionListener(new ResourceCompletionListener(this,effect));
        try {
            AudioTracks.setStreamType(player, AudioManager.STREAM_MUSIC);
            player.setLooping(false);
            int vol = VolumeHelper.getVolume();
            player.setVolume(vol, vol);
            player.start();
            success = true;
        } catch (Exception e) {
        }
        return success;
    }

    public void release() {
        // After release, play() returns false because it needs the context.
        this.context = null;
        this.listener = null;
        stop();
    }

    /**
     * 음원 재생 리스너를 등록한다.
     */
    public void setListener(SoundListener listener) {
        this.listener = listener;
    }

    /**
     * 내장 효과음을 재생시킨다.
     *
     * @return 재생 요청이 성공적으로 전달됐는지의 여부 ( 실제로 재생이 시작되지 않아도 호출의 서공 여부를 의미한다. )
     */
    public boolean play(Sound effect) {
        boolean success = false;
        stop();
        if (effect != null && context != null) {
            // The value of getVolume is used as the raw resource id; 0 means there is nothing to
            // play, and play returns false.
            int resId = effect.getVolume();
            if (resId != 0) {
                MediaPlayer player = MediaPlayer.create(context, resId);
                if (player != null) success = startPlayback(player, effect);
            }
        }
        return success;
    }

    /**
     * 재생을 중단한다.
     */
    public void stop() {
        MediaPlayer player = this.player;
        if (player != null) {
            try {
                player.stop();
                player.reset();
                player.release();
            } catch (Exception ignored) {
            }
            // Cleared even if stop, reset or release threw.
            this.player = null;
        }
    }
}
