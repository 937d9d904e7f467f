/*
 * Turns an IBinder into a BillingService. A null binder yields null, an in-process binder whose
 * local interface is a BillingService is returned directly, and any other binder is wrapped in
 * BillingServiceProxy.
 */
package billing.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class BillingServiceStub extends Binder implements BillingService, IInterface {

	public static BillingService asInterface(IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface binderService = binder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
		if (binderService instanceof BillingService) {
			return (BillingService) binderService;
		} else {
			return new BillingServiceProxy(binder);
		}
	}
}
