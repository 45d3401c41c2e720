/*
 * Carries no state through a parcel: writing adds nothing, and the creator answers each read with
 * a new empty item.
 */
package com.mivorio.dev692039.app733268;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An audio item as the audio service hands it on.
 */
public final class AudioItem implements Parcelable
{
  @Override
  public final int describeContents()
  {
    // Nothing written holds a file descriptor, so no content flags are set.
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags)
  {
    // No fields
  }

  public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>()
  {
    @Override
    public AudioItem createFromParcel(Parcel in)
    {
      return new AudioItem();
    }

    @Override
    public AudioItem[] newArray(int size)
    {
      return new AudioItem[size];
    }
  };
}
