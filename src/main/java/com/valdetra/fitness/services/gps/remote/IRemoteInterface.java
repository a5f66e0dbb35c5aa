/*
 * Hand-written form of the AIDL binding to the GPS service: Stub is the service side and Proxy the
 * client side. A client passes the service's IBinder to Stub.asInterface. In the same process it
 * gets the service object itself; otherwise it gets a Proxy. Each Proxy method writes the
 * interface token and its arguments into a Parcel and transacts with a code. Stub.onTransact
 * dispatches on that code, checks the token, calls the implementation and writes the reply. Codes,
 * token and parcel layout must stay identical on both sides.
 */
package com.valdetra.fitness.services.gps.remote;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IRemoteInterface extends IInterface {
    /**
     * @return the last location the service received, or null before the first fix.
     */
    public Location getLastLocation() throws RemoteException;

    /**
     * @return the last location as a GPXPoint.
     */
    public GPXPoint getGPXPoint() throws RemoteException;

    /**
     * Registers a callback that receives the service's GPXPoint.
     */
    public void registerCallback(IRemoteServiceCallback cb) throws RemoteException;

    /**
     * Counterpart of registerCallback; the callback travels as its binder, exactly as in
     * registration.
     */
    public void unregisterCallback(IRemoteServiceCallback cb) throws RemoteException;

    /**
     * Methode stub needed by Aidl.
     */
    abstract class Stub extends Binder implements IRemoteInterface {
        /**
         * The interface token: attachInterface, queryLocalInterface, writeInterfaceToken and
         * enforceInterface all use it, so client and service must agree on it character for
         * character.
         */
        private static final String DESCRIPTOR = "com.valdetra.fitness.services.gps.remote.IRemoteInterface";

        /**
         * Codes start at FIRST_CALL_TRANSACTION, the lowest value for user calls; Proxy and
         * onTransact share these constants, so renumbering one side without the other sends calls
         * to the wrong method.
         */
        static final int TRANSACTION_getLastLocation = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getGPXPoint = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_registerCallback = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_unregisterCallback = (IBinder.FIRST_CALL_TRANSACTION + 3);

        /**
         * attachInterface registers this object under DESCRIPTOR, which lets queryLocalInterface
         * in asInterface hand it straight back to callers in the same process.
         */
        public Stub() { this.attachInterface( this, DESCRIPTOR ); }

        /**
         * Cast of the binder into an instance of IRemoteInterface.
         *
         * @param obj the binder of the service.
         *
         * @return an instance of IRemoteInterface interface.
         */
        public static IRemoteInterface asInterface( android.os.IBinder obj ) {
            // A null binder yields a null interface rather than a Proxy around nothing.
            if( obj == null ) return null;

            // For a binder from another process queryLocalInterface returns null, so the code
            // falls through to a Proxy; in-process calls skip parceling entirely.
            final IInterface iin = obj.queryLocalInterface( DESCRIPTOR );
            if( ( iin != null ) && iin instanceof IRemoteInterface ) return ( (IRemoteInterface)iin );

            return new Proxy( obj );
        }

        @Override
        public IBinder asBinder() { return this; }

        @Override
        public boolean onTransact(
            int code
          , Parcel data
          , Parcel reply
          , int flags
          ) throws RemoteException {
            switch( code ) {
                // Answers the framework's query for the interface name without checking a token.
                case INTERFACE_TRANSACTION:
                    reply.writeString( DESCRIPTOR );
                    return true;
                case TRANSACTION_getLastLocation:
                    // enforceInterface reads the token the Proxy wrote with writeInterfaceToken
                    // and throws a SecurityException when it does not match.
                    data.enforceInterface( DESCRIPTOR );
                    writeResult( reply, getLastLocation() );
                    return true;
                case TRANSACTION_getGPXPoint:
                    data.enforceInterface( DESCRIPTOR );
                    writeResult( reply, getGPXPoint() );
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface( DESCRIPTOR );
                    // The callback arrives as a strong binder and is turned back into an
                    // IRemoteServiceCallback; a null binder gives a null callback.
                    registerCallback( IRemoteServiceCallback.Stub.asInterface( data.readStrongBinder() ) );
                    // The reply header must come first, because the Proxy calls readException
                    // before anything else.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface( DESCRIPTOR );
                    unregisterCallback( IRemoteServiceCallback.Stub.asInterface( data.readStrongBinder() ) );
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact( code, data, reply, flags );
        }

        /**
         * Writes a return value: 1 and the value, or 0 for null.
         */
        private static void writeResult( Parcel reply, Parcelable value ) {
            // Order is header, then 1 or 0, then the value, matching the Proxy's readException,
            // readInt and createFromParcel.
            reply.writeNoException();
            if( value != null ) {
                reply.writeInt( 1 );
                value.writeToParcel( reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE );
            } else {
                reply.writeInt( 0 );
            }
        }

        /**
         * Proxy of the service.
         */
        final private static class Proxy implements IRemoteInterface {
            /**
             * Binder of the service in another process; every call goes through its transact.
             */
            private IBinder mRemote;

            Proxy( IBinder remote ) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public Location getLastLocation() throws RemoteException {
                // Parcels come from a pool; the finally block recycles both even when transact or
                // readException throws.
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken( DESCRIPTOR );
                    mRemote.transact( Stub.TRANSACTION_getLastLocation, _data, _reply, 0 );
                    // Rethrows here any exception the service wrote into the reply.
                    _reply.readException();
                    // A leading 1 marks that a value follows, 0 marks null.
                    return ( 0 != _reply.readInt() ) ? Location.CREATOR.createFromParcel( _reply ) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public GPXPoint getGPXPoint() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken( DESCRIPTOR );
                    mRemote.transact( Stub.TRANSACTION_getGPXPoint, _data, _reply, 0 );
                    _reply.readException();
                    // A leading 1 marks that a value follows, 0 marks null.
                    return ( 0 != _reply.readInt() ) ? GPXPoint.CREATOR.createFromParcel( _reply ) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback( IRemoteServiceCallback cb ) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken( DESCRIPTOR );
                    // A null callback is sent as a null binder, which the Stub turns back into
                    // null.
                    _data.writeStrongBinder( cb != null ? cb.asBinder() : null );
                    // Flags 0 make the call synchronous: transact blocks until the service has
                    // written its reply.
                    mRemote.transact( Stub.TRANSACTION_registerCallback, _data, _reply, 0 );
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterCallback( IRemoteServiceCallback cb ) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken( DESCRIPTOR );
                    _data.writeStrongBinder( cb != null ? cb.asBinder() : null );
                    mRemote.transact( Stub.TRANSACTION_unregisterCallback, _data, _reply, 0 );
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
