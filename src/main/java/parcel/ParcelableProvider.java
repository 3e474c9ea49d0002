package parcel;

import android.os.Parcelable;

/** Provides a {@link Parcelable}. */
public interface ParcelableProvider {
  public Parcelable getParcelable();

  public void release();
}
