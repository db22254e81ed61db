/*
 * Carries calls on AppService across Binder. On the client side, Proxy writes the interface token
 * and at most one argument into a Parcel and transacts with a per-method code. On the service
 * side, Stub.onTransact checks the token, reads the argument, calls the matching method and writes
 * a no-exception header followed by any result. Both sides must agree on the codes and on the
 * order and type of values in each Parcel. A new method therefore needs a code, an onTransact case
 * and a Proxy method together.
 */
package com.jaldedor.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of AppService (written out by hand in the form the AIDL tool gives, since the
 * build has no AIDL step). Stub is implemented by the service; asInterface gives the service
 * object itself within one process and a Proxy across processes.
 */
public interface IAppServ extends IInterface {

	/** 今日运动时间（秒） */
	long getTotalSportTimes() throws RemoteException;

	/** 今日步数 */
	long getStepCount() throws RemoteException;

	/**
	 * The service stores this value as today's step count, and the next update broadcast carries
	 * it.
	 */
	void setStepCount(long aStepCount) throws RemoteException;

	void setTotalSportTimesInMillisecond(long aTimes) throws RemoteException;

	void userChanged(String aJaldedorID) throws RemoteException;

	void userLogin() throws RemoteException;

	void uploadingStepInfoImmediatly() throws RemoteException;

	int getServicePid() throws RemoteException;

	public static abstract class Stub extends Binder implements IAppServ {
		/**
		 * This token is written before every call and checked on receipt. It is also the key under
		 * which the local object is registered.
		 */
		private static final String DESCRIPTOR = "com.jaldedor.service.IAppServ";

		/**
		 * The codes are offsets from FIRST_CALL_TRANSACTION, and Proxy and onTransact must use the
		 * same ones. Renumbering them breaks clients running other builds of this interface.
		 */
		static final int TRANSACTION_getTotalSportTimes = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_getStepCount = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_setStepCount = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_setTotalSportTimesInMillisecond = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_userChanged = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_userLogin = IBinder.FIRST_CALL_TRANSACTION + 5;
		static final int TRANSACTION_uploadingStepInfoImmediatly = IBinder.FIRST_CALL_TRANSACTION + 6;
		static final int TRANSACTION_getServicePid = IBinder.FIRST_CALL_TRANSACTION + 7;

		public Stub() {
			// Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds
			// it and in-process callers skip marshalling.
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Null for a null binder; the local object when the service runs in this process.
		 */
		public static IAppServ asInterface(IBinder aBinder) {
			if (aBinder == null) {
				return null;
			}
			IInterface aLocal = aBinder.queryLocalInterface(DESCRIPTOR);
			// A null result or a different type means the binder belongs to another process, so
			// calls go through a Proxy.
			if (aLocal instanceof IAppServ) {
				return (IAppServ) aLocal;
			}
			return new Proxy(aBinder);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int aCode, Parcel aData, Parcel aReply, int aFlags) throws RemoteException {
			switch (aCode) {
			// Answers a query for the interface name with the descriptor; no token check is needed
			// for this system code.
			case INTERFACE_TRANSACTION:
				aReply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_getTotalSportTimes:
				// enforceInterface throws SecurityException when the caller wrote a different
				// token.
				aData.enforceInterface(DESCRIPTOR);
				long aTimes = getTotalSportTimes();
				// The no-exception header must come before the result, because Proxy calls
				// readException before reading the value.
				aReply.writeNoException();
				aReply.writeLong(aTimes);
				return true;
			case TRANSACTION_getStepCount:
				aData.enforceInterface(DESCRIPTOR);
				long aCount = getStepCount();
				aReply.writeNoException();
				aReply.writeLong(aCount);
				return true;
			case TRANSACTION_setStepCount:
				aData.enforceInterface(DESCRIPTOR);
				setStepCount(aData.readLong());
				aReply.writeNoException();
				return true;
			case TRANSACTION_setTotalSportTimesInMillisecond:
				aData.enforceInterface(DESCRIPTOR);
				setTotalSportTimesInMillisecond(aData.readLong());
				aReply.writeNoException();
				return true;
			case TRANSACTION_userChanged:
				aData.enforceInterface(DESCRIPTOR);
				userChanged(aData.readString());
				aReply.writeNoException();
				return true;
			case TRANSACTION_userLogin:
				aData.enforceInterface(DESCRIPTOR);
				userLogin();
				aReply.writeNoException();
				return true;
			case TRANSACTION_uploadingStepInfoImmediatly:
				aData.enforceInterface(DESCRIPTOR);
				uploadingStepInfoImmediatly();
				aReply.writeNoException();
				return true;
			case TRANSACTION_getServicePid:
				aData.enforceInterface(DESCRIPTOR);
				int aPid = getServicePid();
				aReply.writeNoException();
				aReply.writeInt(aPid);
				return true;
			default:
				// Unknown codes go to Binder's default handling, which returns false for them.
				return super.onTransact(aCode, aData, aReply, aFlags);
			}
		}

		private static class Proxy implements IAppServ {
			private final IBinder m_Remote;

			Proxy(IBinder aRemote) {
				m_Remote = aRemote;
			}

			@Override
			public IBinder asBinder() {
				return m_Remote;
			}

			/**
			 * Sends one call; aArg is a Long, a String (null included) for userChanged, or nothing.
			 * The reply is left in aReply.
			 */
			private void call(int aCode, Object aArg, Parcel aReply) throws RemoteException {
				Parcel aData = Parcel.obtain();
				try {
					aData.writeInterfaceToken(DESCRIPTOR);
					// Boxed long arguments are sent as longs. A null String for userChanged is
					// written too, because that case is chosen by the code and not by the type.
					if (aArg instanceof Long) {
						aData.writeLong((Long) aArg);
					} else if (aCode == TRANSACTION_userChanged) {
						aData.writeString((String) aArg);
					}
					// Flags 0 make the call two-way, so aReply holds the service's answer when
					// transact returns.
					m_Remote.transact(aCode, aData, aReply, 0);
					// Rethrows on this side an exception that the service wrote in place of the
					// no-exception header.
					aReply.readException();
				} finally {
					aData.recycle();
				}
			}

			private long callForLong(int aCode) throws RemoteException {
				Parcel aReply = Parcel.obtain();
				try {
					call(aCode, null, aReply);
					// Reads the long that onTransact wrote after the header.
					return aReply.readLong();
				} finally {
					aReply.recycle();
				}
			}

			private void callForNothing(int aCode, Object aArg) throws RemoteException {
				Parcel aReply = Parcel.obtain();
				try {
					call(aCode, aArg, aReply);
				} finally {
					aReply.recycle();
				}
			}

			@Override
			public long getTotalSportTimes() throws RemoteException {
				return callForLong(TRANSACTION_getTotalSportTimes);
			}

			@Override
			public long getStepCount() throws RemoteException {
				return callForLong(TRANSACTION_getStepCount);
			}

			@Override
			public void setStepCount(long aStepCount) throws RemoteException {
				callForNothing(TRANSACTION_setStepCount, aStepCount);
			}

			@Override
			public void setTotalSportTimesInMillisecond(long aTimes) throws RemoteException {
				callForNothing(TRANSACTION_setTotalSportTimesInMillisecond, aTimes);
			}

			@Override
			public void userChanged(String aJaldedorID) throws RemoteException {
				callForNothing(TRANSACTION_userChanged, aJaldedorID);
			}

			@Override
			public void userLogin() throws RemoteException {
				callForNothing(TRANSACTION_userLogin, null);
			}

			@Override
			public void uploadingStepInfoImmediatly() throws RemoteException {
				callForNothing(TRANSACTION_uploadingStepInfoImmediatly, null);
			}

			@Override
			public int getServicePid() throws RemoteException {
				Parcel aReply = Parcel.obtain();
				try {
					call(TRANSACTION_getServicePid, null, aReply);
					// Reads an int and not a long, to match the writeInt for this code in
					// onTransact.
					return aReply.readInt();
				} finally {
					aReply.recycle();
				}
			}
		}
	}
}
