package com.valdetra.fitness.services.gps.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {
    /**
     * Define the methode of the AIDL interface for the service callback.
     *
     * @param message Message to be sent in the callback
     */
    public void valueChanged(GPXPoint message) throws RemoteException;

    /**
     * Methode stub needed by Aidl.
     */
    abstract class Stub extends Binder implements IRemoteServiceCallback {
        /**
         * Token identifying the interface in the binder.
         */
        private static final String DESCRIPTOR = "com.valdetra.fitness.services.gps.remote.IRemoteServiceCallback";

        /**
         * Number of the methode valueChanged for the Aidl.
         */
        static final int TRANSACTION_valueChanged = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /**
         * Constructor of the stub.
         */
        public Stub() { this.attachInterface( this, DESCRIPTOR ); }

        /**
         * Cast of the binder into an instance of IRemoteServiceCallback.
         *
         * @param obj the binder of the service.
         *
         * @return an instance of IRemoteServiceCallback interface.
         */
        public static IRemoteServiceCallback asInterface( android.os.IBinder obj ) {
            if( obj == null ) return null;

            final IInterface iin = obj.queryLocalInterface( DESCRIPTOR );
            // When the caller is in the same process, the local object is used directly and no
            // parcel is sent.
            if( ( iin != null ) && iin instanceof IRemoteServiceCallback ) return ( (IRemoteServiceCallback)iin );

            // Any other binder is wrapped in a proxy that marshals calls across processes.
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
                case INTERFACE_TRANSACTION:
                    reply.writeString( DESCRIPTOR );
                    return true;
                case TRANSACTION_valueChanged:
                    // Rejects a transaction whose interface token is not this descriptor.
                    data.enforceInterface( DESCRIPTOR );
                    {
                        // A leading 1 marks that the sender's point follows, 0 marks null.
                        final GPXPoint value = ( 0 != data.readInt() ) ? GPXPoint.CREATOR.createFromParcel( data ) : null;
                        valueChanged( value );
                        reply.writeNoException();
                        if( value != null ) {
                            // A leading 1 marks that a point follows in the reply, and 0 marks
                            // null. The proxy reads the flag in this same order.
                            reply.writeInt( 1 );
                            value.writeToParcel( reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE );
                        } else {
                            reply.writeInt( 0 );
                        }
                    }
                    return true;
            }
            return super.onTransact( code, data, reply, flags );
        }

        /**
         * Proxy of the service.
         */
        final private static class Proxy implements IRemoteServiceCallback {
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
            public void valueChanged(GPXPoint value ) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first, because enforceInterface checks it before reading
                    // anything else.
                    _data.writeInterfaceToken( DESCRIPTOR );
                    if( value != null ) {
                        _data.writeInt( 1 );
                        value.writeToParcel( _data, 0 );
                    } else {
                        _data.writeInt( 0 );
                    }

                    // Flag 0 makes the call synchronous, so this blocks until the other side has
                    // replied.
                    mRemote.transact( Stub.TRANSACTION_valueChanged, _data, _reply, 0 );
                    // Throws here if the remote side reported an exception, before any reply data
                    // is read.
                    _reply.readException();
                    if( 0 != _reply.readInt() ) {
                        // Fills the caller's point from the reply; a null point is answered with 0.
                        value.readFromParcel( _reply );
                    }
                } finally {
                    _reply.recycle();
                    // Both parcels go back to the pool even when transact throws.
                    _data.recycle();
                }
            }
        }
    }
}
