package billing.ipc;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelUtil {

	/**
	 * Written before a Parcelable to mark it present; 0 in its place marks it absent (null).
	 */
	static final int FLAG_PRESENT = 1;

	private ParcelUtil() {
	}

	/**
	 * Reads a nullable Parcelable: the presence int, then the object only when it is present.
	 */
	static <T> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
		// The presence int is read in either case, so after a null the parcel stands just past it.
		if (parcel.readInt() == 0) {
			return null;
		}
		return creator.createFromParcel(parcel);
	}
}
