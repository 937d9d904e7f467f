/*
 * Declares the cross-process billing calls a client can make. Every method takes an API version
 * and a calling package name, plus call-specific strings, a list or Bundles. Each returns either
 * an int code or a Bundle and may throw RemoteException because it crosses a process boundary.
 * BillingServiceProxy implements every method by marshalling its arguments into a Parcel, and
 * BillingServiceStub.asInterface chooses between a local implementation and that proxy.
 */
package billing.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Extending IInterface lets any implementation return the binder it rides on through asBinder.
 */
public interface BillingService extends IInterface {

	int isBillingSupported(final int apiVersion, final String pkgName, final String sku)
			throws RemoteException;

	Bundle getSkuDetails(final int apiVersion, final String pkgName, 
			final String sku, final String type) throws RemoteException;

	int getBillingResponse(final int apiVersion, final String pkgName, 
			final String sku) throws RemoteException;

	/**
	 * skuList is a raw List, but the proxy writes it with writeStringList, so its elements are
	 * expected to be strings.
	 */
	Bundle getSkuDetailsList(int apiVersion, String pkgName, 
			final List skuList, final String sku, final String type, final String skusBundle) throws RemoteException;

	int getResponseCode(int apiVersion, String pkgName, 
			final String sku, final Bundle res) throws RemoteException;

	Bundle getBuyIntentWithPayload(final int apiVersion, final String pkgName,
        final String itemId, final String sku, final String type)
                throws RemoteException;

	/**
	 * Unlike getBuyIntentWithPayload, this variant also takes an extras Bundle, which the proxy
	 * sends after the string fields.
	 */
	Bundle getBuyIntentExtended(int apiVersion, String pkgName, 
			final String itemId, final String sku, final String type, final Bundle extras)
                    throws RemoteException;

    Bundle getBuyIntentBundle(final int apiVersion, final String pkgName, 
    		final String itemId, final Bundle sku)
                    throws RemoteException;

    Bundle getBuyIntentWithBundles(final int apiVersion, final String pkgName,
        final String itemId, final Bundle extras, final Bundle sku)
                throws RemoteException;

    Bundle getPurchases(final int apiVersion, final String pkgName,
        final String itemId, final String type, final Bundle sku)
                throws RemoteException;

    Bundle getPurchasesExtended(final int apiVersion, final String pkgName,
        final String itemId, final String type, final Bundle sku)
                throws RemoteException;

    Bundle consumePurchase(final int apiVersion, final String pkgName, 
    		final String sku, final Bundle type) throws RemoteException;

    Bundle getSubscriptionBundle(final int apiVersion, final String pkgName,
        final String itemId, final String type, final Bundle sku)
                throws RemoteException;

    Bundle getFeatureBundle(final int apiVersion, final String pkgName, 
    		final String itemId, final Bundle type) throws RemoteException;
}
