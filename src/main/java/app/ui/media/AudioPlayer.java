/*
 * Wraps one MediaPlayer for looping audio. loadSource resets the player, points it at a new path
 * and prepares it synchronously, and onPrepared then starts playback. release stops and frees the
 * player and sets it to null.
 */
package app.ui.media;

import android.media.AudioManager;
import android.media.MediaPlayer;

public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener {

  public MediaPlayer player;

  public AudioPlayer() {
    // A failure during construction is only printed, which leaves player null.
    try {
      player = new MediaPlayer();
      player.setAudioStreamType(AudioManager.STREAM_MUSIC);
      player.setOnBufferingUpdateListener(this);
      player.setOnPreparedListener(this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void loadSource(String path) {
    try {
      // reset returns the player to its idle state, so a new data source can be set even after an
      // earlier one played.
      player.reset();
      player.setDataSource(path);
      player.setLooping(true);
      // prepare blocks until the player is ready. Any exception in these steps, including a null
      // player after release, is only printed.
      player.prepare();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void release() {
    if (player != null) {
      if (player.isPlaying()) {
        player.stop();
      }
      player.reset();
      player.release();
      player = null;
    }
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    android.util.Log.e("mediaPlayer", "onCompletion");
    player.start();
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mp, int percent) {

  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    mp.start();//开始播放
    android.util.Log.e("mediaPlayer", "onPrepared");
  }
}
