// Stand-in for the store's billing service, which this project does not hold: a Binder that reads each
// request as BillingServiceProxy writes it and answers unpaid. It owns no purchase, so it lists none and
// gives no buy intent; every answer carries the response code BILLING_UNAVAILABLE.
package billing.store;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public class StoreBillingService extends Binder {

	public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
	public static final int BILLING_UNAVAILABLE = 3;

	/**
	 * Each transaction's request, then its answer after '>': I an int, S a string, L a string list,
	 * B a Bundle after its presence int.
	 */
	private static final Map<Integer, String> LAYOUTS = Map.ofEntries(
			Map.entry(1, "ISS>I"), Map.entry(5, "ISS>I"), Map.entry(10, "ISSB>I"),
			Map.entry(4, "ISSS>B"), Map.entry(7, "ISLSSS>B"),
			Map.entry(3, "ISSSS>B"), Map.entry(8, "ISSSSB>B"), Map.entry(2, "ISSB>B"),
			Map.entry(901, "ISSBB>B"), Map.entry(9, "ISSSB>B"), Map.entry(11, "ISSSB>B"),
			Map.entry(902, "ISSB>B"), Map.entry(801, "ISSSB>B"), Map.entry(12, "ISSB>B"));

	/** The arguments of the last request, under "arg0", "arg1"... in the order they were read. */
	public Bundle lastRequest;

	@Override
	protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		String layout = LAYOUTS.get(code);
		if (layout == null) {
			return super.onTransact(code, data, reply, flags);
		}
		data.enforceInterface(DESCRIPTOR);
		Bundle read = new Bundle();
		for (int i = 0; layout.charAt(i) != '>'; i++) {
			String key = "arg" + i;
			switch (layout.charAt(i)) {
				case 'I': read.putInt(key, data.readInt()); break;
				case 'S': read.putString(key, data.readString()); break;
				case 'L': read.putStringArrayList(key, data.createStringArrayList()); break;
				default: read.putBundle(key, data.readInt() != 0 ? data.readBundle() : null); break;
			}
		}
		lastRequest = read;
		reply.writeNoException();
		if (layout.endsWith("I")) {
			reply.writeInt(BILLING_UNAVAILABLE);
		} else {
			// Unlike the store's service, the answer echoes the request's arguments as arg0,
			// arg1..., which the tests read back.
			Bundle answer = new Bundle(read);
			answer.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
			reply.writeInt(1);
			answer.writeToParcel(reply, 0);
		}
		return true;
	}
}
