/*
 * Client side of the billing binder. Each method builds a request with newRequestParcel, writes
 * its arguments in a fixed order and sends them under a per-method transaction code through
 * transactRequest. It then reads either an int or a Bundle from the reply and recycles the reply.
 * transactRequest always recycles the request, so each method owns only the reply it gets back.
 * The field order and transaction code of each call must match what the remote side unmarshals, or
 * it reads the wrong values.
 */
package billing.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class BillingServiceProxy implements BillingService, IInterface {

	/**
	 * Remote binder that every transaction goes through; asBinder hands the same object back.
	 */
	private final IBinder remote;
	/**
	 * Interface token placed at the head of every request; the receiving side checks it before
	 * reading any argument.
	 */
	private final String descriptor;

	/**
	 * Package-private, so code outside billing.ipc gets instances only through
	 * BillingServiceStub.asInterface.
	 */
	BillingServiceProxy(IBinder remote) {
		this.remote = remote;
		this.descriptor = "com.android.vending.billing.IInAppBillingService";
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}
	
	/**
	 * The token must be written first because the receiver reads it before any argument. The
	 * returned Parcel has to be passed to transactRequest, which recycles it.
	 */
	protected final Parcel newRequestParcel() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(this.descriptor);
        return data;
    }
	
	/**
	 * Performs a synchronous transaction (flags 0) and returns the reply positioned just past its
	 * exception header, for the caller to read and then recycle.
	 */
	protected final Parcel transactRequest(int num, Parcel data)
            throws RemoteException {
        Parcel res = Parcel.obtain();
        try {
            this.remote.transact(num, data, res, 0);
            // Must run before any value is read: it consumes the exception header at the front of
            // the reply and rethrows an exception written by the remote side.
            res.readException();
        } catch (RuntimeException ex) {
            // No caller will ever see this reply, so it goes back to the pool before rethrowing;
            // the request is recycled by the finally block on every path.
            res.recycle();
            throw ex;
        } finally {
            data.recycle();
        }

        return res;
    }

	@Override
	public int isBillingSupported(final int apiVersion, final String pkgName, final String skuName)
			throws RemoteException {
		// Request layout is token, apiVersion, package and SKU name, sent as transaction 1; the
		// reply holds a single int.
		final Parcel data = this.newRequestParcel();
		data.writeInt(apiVersion);
		data.writeString(pkgName);
		data.writeString(skuName);
		final Parcel reply = this.transactRequest(1, data);
		int result = reply.readInt();
		// Recycled only after the int has been copied out, since a recycled Parcel must not be
		// read.
		reply.recycle();
		return result;
	}

	@Override
	public Bundle getSkuDetails(final int apiVersion, final String pkgName,
			final String type, final String skuName) throws RemoteException {
		final Parcel data = this.newRequestParcel();
		data.writeInt(3);
		data.writeString(pkgName);
		data.writeString(type);
		data.writeString(skuName);
		// Transaction 4 carries a version int, the package, type and SKU name, and its reply is
		// parsed as one Bundle.
		final Parcel reply = this.transactRequest(4, data);
		final Bundle result = (Bundle) ParcelUtil.readParcelable(reply, Bundle.CREATOR);
		reply.recycle();
		return result;
	}

	@Override
	public int getBillingResponse(final int apiVersion, final String pkgName,
			final String skuName) throws RemoteException {
		final Parcel data = this.newRequestParcel();
		data.writeInt(3);
		data.writeString(pkgName);
		data.writeString(skuName);
		final Parcel reply = this.transactRequest(5, data);
		final int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public Bundle getSkuDetailsList(final int apiVersion, final String pkgName,
			final List skus, final String type, final String type2, final String payload)
					throws RemoteException {
		final Parcel data = this.newRequestParcel();
		data.writeInt(5);
		data.writeString(pkgName);
		// writeStringList writes the element count and then each string, and a null list is
		// written as count -1.
		data.writeStringList(skus);
		data.writeString(type);
		data.writeString("subs");
		data.writeString(null);
		// Transaction 7 carries six fields after the token: version, package, the list, type and
		// two further strings.
		final Parcel reply = this.transactRequest(7, data);
		final Bundle result = (Bundle) ParcelUtil.readParcelable(reply, Bundle.CREATOR);
		reply.recycle();
		return result;
	}

	@Override
	public int getResponseCode(final int apiVersion, final String pkgName,
			final String itemId, final Bundle res) throws RemoteException {
		final Parcel data = this.newRequestParcel();
		data.writeInt(7);
		data.writeString(pkgName);
		data.writeString(itemId);
		// A presence marker precedes the Bundle so the receiver knows one follows. Because it is
		// written unconditionally, res must be non-null, or writeToParcel throws
		// NullPointerException.
		data.writeInt(ParcelUtil.FLAG_PRESENT);
		// Flags 0 writes the Bundle inline, so the receiver reads it right after the marker.
		res.writeToParcel(data, 0);
		final Parcel reply = this.transactRequest(10, data);
		final int result = reply.readInt();
		reply.recycle();
		return result;
	}

	@Override
	public Bundle getBuyIntentWithPayload(final int apiVersion, final String pkgName,
			final String sku, final String type, final String payload) throws RemoteException {
		final Parcel data = this.newRequestParcel();
		data.writeInt(3);
		data.writeString(pkgName);
		data.writeString(sku);
		data.writeString(type);
		// Parcel encodes a null string as its own field, so the reply-side count of five fields
		// still lines up.
		data.writeString(null);
		final Parcel reply = this.transactRequest(3, data);
		final Bundle result = (Bundle) ParcelUtil.readParcelable(reply, Bundle.CREATOR);
		reply.recycle();
		return result;
	}

	@Override
	public Bundle getBuyIntentExtended(final int apiVersion, final String pkgName,
			final String sku, final String type, final String payload, final Bundle bundle)
			throws RemoteException {
		final Parcel data = this.newRequestParcel();
		// This method sends apiVersion as passed, followed by three strings, a null string and a
		// marked Bundle, as transaction 8.
		data.writeInt(apiVersion);
		data.writeString(pkgName);
		data.writeString(sku);
		data.writeString(type);
		data.writeString(null);
		data.writeInt(ParcelUtil.FLAG_PRESENT);
		bundle.writeToParcel(data, 0);
		final Parcel reply = this.transactRequest(8, data);
		final Bundle result = (Bundle) ParcelUtil.readParcelable(reply, Bundle.CREATOR);
		reply.recycle();
		return result;
	}

	@Override
	public Bundle getBuyIntentBundle(final int apiVersion, final String pkgName,
			final String type, final Bundle bundle) throws RemoteException {
		final Parcel data = this.newRequestParcel();
		data.writeInt(3);
		data.writeString(pkgName);
		data.writeString(type);
		data.writeInt(ParcelUtil.FLAG_PRESENT);
		bundle.writeToParcel(data, 0);
		// Transaction 2 carries version, package, type and one marked Bundle, and returns one
		// Bundle.
		final Parcel reply = this.transactRequest(2, data);
		final Bundle selectedBundle = (Bundle) ParcelUtil.readParcelable(reply, Bundle.CREATOR);
		reply.recycle();
		return selectedBundle;
	}

	@Override
	public Bundle getBuyIntentWithBundles(final int apiVersion, final String pkgName,
			final String type, final Bundle bundle1, final Bundle bundle2)
			throws RemoteException {
		final Parcel data = this.newRequestParcel();
		data.writeInt(10);
		data.writeString(pkgName);
		data.writeString(type);
		// For example, transaction 901 carries token, version, package, type, marker, bundle1,
		// marker, bundle2, so both Bundles must be non-null.
		data.writeInt(ParcelUtil.FLAG_PRESENT);
		bundle1.writeToParcel(data, 0);
		data.writeInt(ParcelUtil.FLAG_PRESENT);
		bundle2.writeToParcel(data, 0);
		final Parcel reply = this.transactRequest(901, data);
		final Bundle result = (Bundle) ParcelUtil.readParcelable(reply, Bundle.CREATOR);
		reply.recycle();
		return result;
	}

	@Override
	public Bundle getPurchases(final int apiVersion, final String pkgName,
			final String type, final String type2, final Bundle bundle)
			throws RemoteException {
		final Parcel data = this.newRequestParcel();
		data.writeInt(6);
		data.writeString(pkgName);
		data.writeString(type);
		data.writeString(type2);
		data.writeInt(ParcelUtil.FLAG_PRESENT);
		bundle.writeToParcel(data, 0);
		// getPurchases and getPurchasesExtended write the same field layout and differ only in the
		// version int and the transaction code, 9 here and 11 there.
		final Parcel reply = this.transactRequest(9, data);
		final Bundle result = (Bundle) ParcelUtil.readParcelable(reply, Bundle.CREATOR);
		reply.recycle();
		return result;
	}

	@Override
	public Bundle getPurchasesExtended(final int apiVersion, final String pkgName,
			final String type, final String type2, final Bundle bundle)
			throws RemoteException {
		final Parcel data = this.newRequestParcel();
		data.writeInt(9);
		data.writeString(pkgName);
		data.writeString(type);
		data.writeString(type2);
		data.writeInt(ParcelUtil.FLAG_PRESENT);
		bundle.writeToParcel(data, 0);
		final Parcel reply = this.transactRequest(11, data);
		final Bundle selectedBundle = (Bundle) ParcelUtil.readParcelable(reply, Bundle.CREATOR);
		reply.recycle();
		return selectedBundle;	
	}

	@Override
	public Bundle consumePurchase(final int apiVersion, final String pkgName,
			final String token, final Bundle bundle) throws RemoteException {
		final Parcel data = this.newRequestParcel();
		data.writeInt(9);
		data.writeString(pkgName);
		data.writeString(token);
		data.writeInt(ParcelUtil.FLAG_PRESENT);
		bundle.writeToParcel(data, 0);
		// Transaction 902 carries the token string and then a marked Bundle.
		final Parcel reply = this.transactRequest(902, data);
		final Bundle result = (Bundle) ParcelUtil.readParcelable(reply, Bundle.CREATOR);
		reply.recycle();
		return result;
	}

	@Override
	public Bundle getSubscriptionBundle(final int apiVersion, final String pkgName,
			final String sku, final String token, final Bundle bundle)
			throws RemoteException {
		final Parcel data = this.newRequestParcel();
		data.writeInt(8);
		data.writeString(pkgName);
		data.writeString(sku);
		data.writeString("subs");
		data.writeInt(ParcelUtil.FLAG_PRESENT);
		bundle.writeToParcel(data, 0);
		// Transaction 801 carries the package, sku, a fixed string and a marked Bundle.
		final Parcel reply = this.transactRequest(801, data);
		final Bundle selectedBundle = (Bundle) ParcelUtil.readParcelable(reply, Bundle.CREATOR);
		reply.recycle();
		return selectedBundle;	
	}

	@Override
	public Bundle getFeatureBundle(final int apiVersion, final String pkgName,
			final String feature, final Bundle bundle) throws RemoteException {
		final Parcel data = this.newRequestParcel();
		data.writeInt(9);
		data.writeString(pkgName);
		data.writeString(feature);
		data.writeInt(ParcelUtil.FLAG_PRESENT);
		bundle.writeToParcel(data, 0);
		// Same shape as consumePurchase (package, one string, one marked Bundle), sent as
		// transaction 12.
		final Parcel reply = this.transactRequest(12, data);
		final Bundle result = (Bundle) ParcelUtil.readParcelable(reply, Bundle.CREATOR);
		reply.recycle();
		return result;
	}
}
