/*
 * Drives the billing interface end to end in one process: asInterface wraps the
 * StoreBillingService binder in a proxy, each call is written to a Parcel and read back by the
 * binder's onTransact, and each answer is printed.
 */
package billing.ipc;

import android.os.Bundle;

import billing.store.StoreBillingService;

import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Calls the billing service stand-in through the library: mvn -B -q test -Dtest=BillingExample */
@RunWith(RobolectricTestRunner.class)
public class BillingExample {

	/**
	 * Keys are sorted so the printed text does not depend on the Bundle's internal order, and
	 * nested Bundles are rendered the same way, e.g. {a=1, b={c=2}}.
	 */
	private static String show(Bundle bundle) {
		StringBuilder text = new StringBuilder("{");
		for (String key : new TreeSet<>(bundle.keySet())) {
			Object value = bundle.get(key);
			// The text holds only "{" until the first entry is added, so a length above 1 means a
			// separator is needed first.
			text.append(text.length() > 1 ? ", " : "").append(key).append('=')
					.append(value instanceof Bundle ? show((Bundle) value) : value);
		}
		return text.append('}').toString();
	}

	@Test
	public void run() throws Exception {
		// A caller's ServiceConnection gets the service's IBinder in onServiceConnected and hands it on.
		BillingService service = BillingServiceStub.asInterface(new StoreBillingService());

		System.out.println("isBillingSupported(3, com.jalratra.chess, inapp) -> "
				+ service.isBillingSupported(3, "com.jalratra.chess", "inapp"));
		System.out.println("getSkuDetailsList(3, com.jalratra.chess, [pawn_pack, queen_theme], inapp) -> "
				+ show(service.getSkuDetailsList(3, "com.jalratra.chess", List.of("pawn_pack", "queen_theme"),
						"inapp", null, null)));
		Bundle options = new Bundle();
		// This Bundle is sent after its presence int and read back by the service.
		options.putString("continuationToken", "first");
		System.out.println("getPurchases(6, com.jalratra.chess, inapp, null, {continuationToken=first}) -> "
				+ show(service.getPurchases(6, "com.jalratra.chess", "inapp", null, options)));
	}
}
