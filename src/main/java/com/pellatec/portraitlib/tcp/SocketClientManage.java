/*
 * Base class for connection managers. It stores the target address and port, the last reported
 * connection state and two listener slots, and leaves connecting, sending and disconnecting to
 * subclasses. The mTryThread runnable drives one connection attempt: it polls for an available
 * Android network, hands that network to the subclass's connectTask, and then reports failure
 * through both listeners if the state is still connecting. Subclasses are expected to move
 * mLastNetworkState away from connecting once they succeed or fail, because isConnecting and the
 * timeout check read only that field.
 */
package com.pellatec.portraitlib.tcp;

import android.content.Context;
import android.net.Network;

public abstract class SocketClientManage
{

    public Context mContext ;
    public String mstrIP  ="";
    public int mnPort = 0;

    public void RegSocketConnectListener(SocketConnectListener ml){
        mSocketConnectListener = ml ;
    }
    public abstract void Connect();
    public abstract boolean isConnected();
    public abstract void disConnect();

    public boolean isConnecting() {
        // True only while the state is exactly NETWORK_STATE_CONNECT_ING; the initial
        // NETWORK_STATE_NULL counts as not connecting.
        return (mLastNetworkState == NetworkState.NETWORK_STATE_CONNECT_ING);
    }
    public abstract boolean SendString(byte[] vData);
    public abstract boolean SendString(String vData);

    /**
     * The default returns false without sending anything; subclasses that accept this data
     * override it.
     */
    public boolean inputRtkData(byte[] vData, final int nLen) {
        return false ;
    }

    public NetworkState mLastNetworkState = NetworkState.NETWORK_STATE_NULL ;
    public SocketConnectListener  mSocketConnectListener = null ;

    public ConnectListener mConnectListener=null;

    public void regConnectListener(ConnectListener ml){
        mConnectListener = ml ;
    }
    public abstract void connectTask(Network network);
    public abstract eConnectMode GetConnectMode() ;

    /**
     * The system property portraitlib.host, when set, replaces the device address the managers
     * pass (runs and tests point it at this machine).
     */
    public void setNetworkParameter(String vstrIP, final int nPort) {
        mstrIP = System.getProperty("portraitlib.host", vstrIP);
        mnPort = nPort;

    }

    // Waits up to 3 s for an available network, then connects; reports failure if still connecting
    public Runnable mTryThread = new Runnable()
    {
        @Override
        public void run() {
            long curTime = System.currentTimeMillis() ;
            // Measured on the wall clock; with 200 ms sleeps, this allows roughly 15 polls when no
            // network turns up.
            while(System.currentTimeMillis() - curTime<(3000) )
            {


                Network network =   NetworkRequeseManager.getInstance(mContext).getAvailableNetwork() ;
                if( null ==network )
                {
                    // Each poll that finds no network asks for a mobile data network, then waits
                    // 200 ms before checking again.
                    NetworkRequeseManager.getInstance(mContext).requeseGPRS() ;
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    // Only the first network found is used, and the loop ends right after, whether
                    // or not the connection succeeded.
                    connectTask(network);
                    break;
                }
            }
            // Reached both after the 3 s timeout and after connectTask returns; a subclass that
            // has already set a final state skips this failure report.
            if( mLastNetworkState==NetworkState.NETWORK_STATE_CONNECT_ING )
            {

                // Only TCP mode tears the socket down here; other modes keep whatever connectTask
                // left.
                if (GetConnectMode() == eConnectMode.MODE_TCP)
                    disConnect();
                // Set after disConnect, which leaves DISCONNECT_SUCCEED.
                mLastNetworkState = NetworkState.NETWORK_STATE_CONNECT_FAILLD ;

                if( mConnectListener!=null )
                    mConnectListener.OnConnectCallBack(false);


                if( null!=mSocketConnectListener )
                    mSocketConnectListener.OnConnectStatusCallBack(mLastNetworkState);
            }

        }


    };


    public void setbBindWifiSocket(boolean vData) {
        bBindWifiSocket = vData ;
    }
    public boolean bBindWifiSocket = false ;


}
