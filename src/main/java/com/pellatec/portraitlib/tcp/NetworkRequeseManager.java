/*
 * Shares one cellular network with internet capability across callers, using a single instance.
 * requeseGPRS starts only from the idle state. It moves to requesting, starts a watchdog thread
 * and registers a callback that stores the network and marks it available. The watchdog polls
 * every 200 ms for up to 3 seconds. If the network has not arrived by then, it resets to idle and
 * unregisters the callback. getAvailableNetwork hands the network out only in the available state,
 * and clearNetwork releases it so it can be requested again. mState is read and written by the
 * caller, the watchdog and the callback thread.
 */
package com.pellatec.portraitlib.tcp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

public class NetworkRequeseManager {
    private static NetworkRequeseManager mInstance;
    private ConnectivityManager mConnectManager;
    private Context mContext;
    private Network mNetworkGPRS=null;

    /**
     * Three states: 0 idle or failed, 1 requesting, 2 available.
     */
    private final int STATE_CONNNECT_ING=1;
    private final int STATE_CONNNECT_FAIL=0;
    private final int STATE_CONNNECT_SUCCEED=2;
    private int mState=STATE_CONNNECT_FAIL;

    private NetworkRequeseManager(){

    }

    /**
     * Only the first call's context is kept. Later calls ignore their argument.
     */
    public static NetworkRequeseManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new NetworkRequeseManager();
            mInstance.mContext = context;
        }
        return mInstance;
    }

    public void clearNetwork(){
        // A pending request is left alone. Only an available network drops back to idle and
        // unregisters its callback, which lets requeseGPRS ask again.
        if(mState==STATE_CONNNECT_SUCCEED) {
            mState=STATE_CONNNECT_FAIL;
            try {
                mConnectManager.unregisterNetworkCallback(mNetworkCallback);
            }catch (Exception e){}
        }
        mNetworkGPRS=null;
    }

    public Network getAvailableNetwork(){
        if(mState==STATE_CONNNECT_SUCCEED) {
            return mNetworkGPRS;
        }else{
            return null;
        }
    }

    public void requeseGPRS(){
        // Skipped while a request is pending or a network is held, so callers can call this
        // repeatedly.
        if(mState!=STATE_CONNNECT_FAIL) {
            return;
        }
        // NetworkRequest needs API 21. Below that nothing is requested and the state stays idle.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
            // The state is set before the watchdog starts, so the watchdog's loop and any repeat
            // call already see requesting.
            mState = STATE_CONNNECT_ING;
            new Thread(mWaitRunable).start();
            // One callback is built and reused. It must be unregistered, by the timeout or
            // clearNetwork, before a new request.
            if (mNetworkCallback == null) {
                mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        mNetworkGPRS = network;
                        mState = STATE_CONNNECT_SUCCEED;
                    }
                };
            }
                try {
                    if(mConnectManager==null){
                        mConnectManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    }
                    // A failed request is swallowed. The state stays requesting until the watchdog
                    // resets it after 3 seconds.
                    mConnectManager.requestNetwork(builder.build(), mNetworkCallback);
                }catch (Exception e){}
        }
    }
    private Runnable mWaitRunable=new Runnable() {
        @Override
        public void run() {
            long timeStart=System.currentTimeMillis();
            long timeDiff=3000;
            // For example, if the network arrives at 1.2 s, the loop exits at its next check,
            // within 200 ms. If nothing arrives by 3000 ms, the request is abandoned.
            while (System.currentTimeMillis()-timeStart<timeDiff&&mState!=STATE_CONNNECT_SUCCEED){
                try {
                    Thread.sleep(200);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (mState != STATE_CONNNECT_SUCCEED) {
                mState = STATE_CONNNECT_FAIL;
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (mConnectManager != null && mNetworkCallback != null) {
                            mConnectManager.unregisterNetworkCallback(mNetworkCallback);
                        }
                    }
                }catch (Exception e){

                }
            }
        }
    };

    private ConnectivityManager.NetworkCallback mNetworkCallback;

}
