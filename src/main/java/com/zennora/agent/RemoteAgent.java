/*
 * Binder IPC interface that lets one process record events in another. A caller wraps an IBinder
 * with Stub.asInterface. In the same process it gets the Stub implementation directly; elsewhere
 * it gets a Proxy that writes each call's arguments into a Parcel and transacts. Stub.onTransact
 * on the receiving side reads them back in the same order and invokes the implementation. Both
 * sides must agree on the descriptor string, the transaction codes and the argument order.
 */
package com.zennora.agent;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Remote interface for event recording
 */
public interface RemoteAgent extends IInterface {
  void recordEvent(String name, int count, long ts) throws RemoteException;

  void recordDurationEvent(String name, int count, long ts, long duration) throws RemoteException;

  void recordEventWithParams(boolean reserved, String name, Map params, long ts, long duration)
      throws RemoteException;

  /**
   * Receiving side: subclass it and implement the three record methods. The constructor registers
   * this object under the descriptor, so queryLocalInterface finds it.
   */
  public static abstract class Stub extends Binder implements RemoteAgent {
    public Stub() {
      attachInterface(this, "com.zennora.data.open.IRemoteAgentInterface");
    }

    /**
     * Returns null for a null binder; a binder from the local process yields the Stub itself,
     * which avoids parceling.
     */
    public static RemoteAgent asInterface(IBinder obj) {
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface("com.zennora.data.open.IRemoteAgentInterface");
      if (iin != null && iin instanceof RemoteAgent) {
        return (RemoteAgent) iin;
      }
      return new Proxy(obj);
    }

    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
        throws RemoteException {
      switch (code) {
        // Answers descriptor queries without an interface check.
        case INTERFACE_TRANSACTION: {
          reply.writeString("com.zennora.data.open.IRemoteAgentInterface");
          return true;
        }
        case TRANSACTION_recordEvent: {
          // enforceInterface rejects a Parcel whose leading token is not this descriptor, matching
          // the writeInterfaceToken in the Proxy.
          data.enforceInterface("com.zennora.data.open.IRemoteAgentInterface");
          String _arg0 = data.readString();
          int _arg1 = data.readInt();
          long _arg2 = data.readLong();
          recordEvent(_arg0, _arg1, _arg2);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_recordDurationEvent: {
          data.enforceInterface("com.zennora.data.open.IRemoteAgentInterface");
          String _arg0 = data.readString();
          int _arg1 = data.readInt();
          long _arg2 = data.readLong();
          long _arg3 = data.readLong();
          recordDurationEvent(_arg0, _arg1, _arg2, _arg3);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_recordEventWithParams: {
          data.enforceInterface("com.zennora.data.open.IRemoteAgentInterface");
          // The boolean travels as an int, 1 for true and 0 for false, as the Proxy writes it.
          boolean _arg0 = (0 != data.readInt());
          String _arg1 = data.readString();
          // Map values are read with this class's class loader, so their types must be loadable by
          // it.
          Map _arg2 = data.readHashMap(getClass().getClassLoader());
          long _arg3 = data.readLong();
          long _arg4 = data.readLong();
          recordEventWithParams(_arg0, _arg1, _arg2, _arg3, _arg4);
          reply.writeNoException();
          return true;
        }
      }
      // Unknown codes fall through to Binder's default handling.
      return super.onTransact(code, data, reply, flags);
    }

    /**
     * Caller side for a binder in another process: each method sends one synchronous transaction
     * (flags 0) and waits for the reply.
     */
    static final class Proxy implements RemoteAgent {
      private IBinder mRemote;

      Proxy(IBinder remote) {
        mRemote = remote;
      }

      @Override
      public IBinder asBinder() {
        return mRemote;
      }

      @Override
      public void recordEvent(String name, int count, long ts) throws RemoteException {
        // Both parcels come from the pool and are recycled in finally, even if transact throws.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.zennora.data.open.IRemoteAgentInterface");
          _data.writeString(name);
          _data.writeInt(count);
          _data.writeLong(ts);
          mRemote.transact(Stub.TRANSACTION_recordEvent, _data, _reply, 0);
          // readException rethrows on this side an exception the remote side wrote into the reply.
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void recordDurationEvent(String name, int count, long ts, long duration)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.zennora.data.open.IRemoteAgentInterface");
          _data.writeString(name);
          _data.writeInt(count);
          _data.writeLong(ts);
          _data.writeLong(duration);
          mRemote.transact(Stub.TRANSACTION_recordDurationEvent, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void recordEventWithParams(
          boolean reserved, String name, Map params, long ts, long duration)
          throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken("com.zennora.data.open.IRemoteAgentInterface");
          _data.writeInt(((reserved) ? (1) : (0)));
          _data.writeString(name);
          _data.writeMap(params);
          _data.writeLong(ts);
          _data.writeLong(duration);
          mRemote.transact(Stub.TRANSACTION_recordEventWithParams, _data, _reply, 0);
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }
    }
    /**
     * Codes run consecutively from FIRST_CALL_TRANSACTION, and both sides must use the same
     * numbering.
     */
    static final int TRANSACTION_recordEvent = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_recordDurationEvent = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_recordEventWithParams = (IBinder.FIRST_CALL_TRANSACTION + 2);
  }
}
