package com.mivorio.dev692039.app733268;

/**
 * Audio playback as the audio service reports it.
 */
public final class AudioPlayer
{
  /**
   * Paused is the only state defined here.
   */
  public enum PlaybackState
  {
    Paused
  }
}
