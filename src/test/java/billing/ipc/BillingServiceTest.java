/*
 * Checks the billing proxy against StoreBillingService, which keeps each request's arguments in
 * lastRequest and copies them into its reply Bundle beside RESPONSE_CODE 3. Each call test lists
 * what the service must have read, in order, so the expected values fix both the order and the
 * exact values the proxy writes, including where they differ from what the caller passed, such as
 * the version. The last test checks that an exception written into a reply is raised to the
 * caller.
 */
package billing.ipc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import billing.store.StoreBillingService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingServiceTest {
	private final StoreBillingService store = new StoreBillingService();
	/**
	 * The service and the store share one binder, so store.lastRequest shows what the service's
	 * latest call wrote.
	 */
	private final BillingService service = BillingServiceStub.asInterface(store);

	private static Bundle extras(String value) {
		Bundle bundle = new Bundle();
		bundle.putString("extra", value);
		return bundle;
	}

	/** Checks each argument the service read, in order; a Bundle is checked by its "extra". */
	private static void assertRead(Bundle read, Object... expected) {
		// Only as many arguments as are expected are checked, so extra entries in the Bundle are
		// not compared.
		for (int i = 0; i < expected.length; i++) {
			Object value = read.get("arg" + i);
			// A null Bundle is not an instance of Bundle, so it stays null and matches a null
			// expected value; an expected List matches the stored ArrayList because List equality
			// compares elements.
			assertEquals("arg" + i, expected[i], value instanceof Bundle ? ((Bundle) value).getString("extra") : value);
		}
	}

	private static void assertReply(Bundle reply, Object... expected) {
		// The reply is a copy of the read arguments plus RESPONSE_CODE, so the arguments can be
		// checked on the reply itself.
		assertEquals(StoreBillingService.BILLING_UNAVAILABLE, reply.getInt("RESPONSE_CODE"));
		assertRead(reply, expected);
	}

	@Test
	public void asInterfaceGivesNullTheLocalServiceOrAProxy() {
		assertNull(BillingServiceStub.asInterface(null));

		// A Binder carrying the interface under DESCRIPTOR counts as local, so asInterface returns
		// the attached object unchanged; the store attaches none, so it gets a proxy.
		Binder local = new Binder();
		local.attachInterface(service, StoreBillingService.DESCRIPTOR);
		assertSame(service, BillingServiceStub.asInterface(local));

		assertTrue(service instanceof BillingServiceProxy);
		assertSame(store, service.asBinder());
	}

	@Test
	public void supportChecksReturnTheServicesInt() throws Exception {
		// The int-returning calls all get 3 back, and the reads show the version each call writes:
		// the 6 passed, then 3, then 7.
		assertEquals(3, service.isBillingSupported(6, "com.jalratra.chess", "inapp"));
		assertRead(store.lastRequest, 6, "com.jalratra.chess", "inapp");
		assertEquals(3, service.getBillingResponse(6, "com.jalratra.chess", "subs"));
		assertRead(store.lastRequest, 3, "com.jalratra.chess", "subs");
		assertEquals(3, service.getResponseCode(6, "com.jalratra.chess", "pawn", extras("e")));
		assertRead(store.lastRequest, 7, "com.jalratra.chess", "pawn", "e");
	}

	@Test
	public void itemDetailsSendTheItemsAndReturnTheReplyBundle() throws Exception {
		assertReply(service.getSkuDetails(6, "com.jalratra.chess", "inapp", "pawn"),
				3, "com.jalratra.chess", "inapp", "pawn");
		// The list is sent as a string list; the reads expected are 5, the list, "inapp", "subs"
		// and null, not the "x" and "y" passed.
		assertReply(service.getSkuDetailsList(6, "com.jalratra.chess", List.of("pawn", "rook"), "inapp", "x", "y"),
				5, "com.jalratra.chess", List.of("pawn", "rook"), "inapp", "subs", null);
	}

	@Test
	public void buyIntentsSendTheirArguments() throws Exception {
		// The payload passed is expected to be read as null.
		assertReply(service.getBuyIntentWithPayload(6, "com.jalratra.chess", "pawn", "inapp", "payload"),
				3, "com.jalratra.chess", "pawn", "inapp", null);
		assertReply(service.getBuyIntentExtended(6, "com.jalratra.chess", "pawn", "inapp", "payload", extras("e")),
				6, "com.jalratra.chess", "pawn", "inapp", null, "e");
		assertReply(service.getBuyIntentBundle(6, "com.jalratra.chess", "inapp", extras("e")),
				3, "com.jalratra.chess", "inapp", "e");
		assertReply(service.getBuyIntentWithBundles(6, "com.jalratra.chess", "inapp", extras("first"), extras("second")),
				10, "com.jalratra.chess", "inapp", "first", "second");
	}

	@Test
	public void purchasesSendTypeAndBundle() throws Exception {
		assertReply(service.getPurchases(6, "com.jalratra.chess", "inapp", null, extras("e")),
				6, "com.jalratra.chess", "inapp", null, "e");
		assertReply(service.getPurchasesExtended(6, "com.jalratra.chess", "subs", "token", extras("e")),
				9, "com.jalratra.chess", "subs", "token", "e");
	}

	@Test
	public void consumePurchaseSendsTheToken() throws Exception {
		assertReply(service.consumePurchase(6, "com.jalratra.chess", "token", extras("e")),
				9, "com.jalratra.chess", "token", "e");
	}

	@Test
	public void subscriptionAndFeatureBundlesSendTheirArguments() throws Exception {
		assertReply(service.getSubscriptionBundle(6, "com.jalratra.chess", "pawn", "token", extras("e")),
				8, "com.jalratra.chess", "pawn", "subs", "e");
		assertReply(service.getFeatureBundle(6, "com.jalratra.chess", "feature", extras("e")),
				9, "com.jalratra.chess", "feature", "e");
	}

	@Test
	public void anExceptionTheServiceWritesIsRaisedToTheCaller() {
		// This binder answers every code with the exception and does not check the interface
		// token, so any call on its proxy fails the same way.
		Binder failing = new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
				reply.writeException(new IllegalStateException("billing down"));
				return true;
			}
		};
		BillingService broken = BillingServiceStub.asInterface(failing);
		// Reading the reply rethrows an IllegalStateException with the message that was written.
		assertEquals("billing down", assertThrows(IllegalStateException.class,
				() -> broken.getPurchases(6, "com.jalratra.chess", "inapp", null, extras("e"))).getMessage());
	}
}
