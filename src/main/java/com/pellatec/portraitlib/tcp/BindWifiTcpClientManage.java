/*
 * Runs a TCP client whose socket can be bound to a Wi-Fi network obtained from
 * ConnectivityManager. Connect opens the socket with a three-second timeout, then starts a receive
 * thread and a send thread. The receive thread hands each read of up to 1024 bytes to the
 * listener. The send thread drains a queue of byte arrays. Both loops run only while msocketClient
 * is open, and on end of stream or an I/O error they close the socket and streams and report a
 * server disconnect. wifiConnect requests a Wi-Fi network and calls Connect once it is available.
 * The socket, its streams and mLastNetworkState are shared between the caller's thread, the two
 * worker threads and the network callback.
 */
package com.pellatec.portraitlib.tcp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.NetworkCapabilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class BindWifiTcpClientManage extends SocketClientManage {
    private Socket msocketClient;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private ConnectivityManager mConnectivityManager;
    private Network mNetwork;
    /**
     * Both worker threads are replaced on each successful Connect and dropped by disConnect.
     */
    private ReceiveThread mRecieveThread;
    private SendStringThread mSendStringThread;
    /**
     * Set by wifiConnect and cleared by unBindSocket.
     */
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * The socket starts null, so isConnected and isClose report no connection until Connect runs.
     */
    public BindWifiTcpClientManage(Context context){
        msocketClient=null;
        mContext=context;
        mConnectivityManager=(ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

    }

    @Override
    public eConnectMode GetConnectMode() {
        return eConnectMode.MODE_TCP;
    }

    @Override
    public boolean SendString(byte[] buffer) {
        try {
            // True means the bytes were queued, not written. The write happens later on the send
            // thread. It is false before the first successful Connect and after disConnect, when
            // no send thread exists.
            if (mSendStringThread != null && !mSendStringThread.isInterrupted()) {
                mSendStringThread.sendBytes(buffer);
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Each stream is nulled after closing, so a second call, for example from disConnect after a
     * worker already closed them, skips it.
     */
    private void OnCloseStream(){
        try {
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
            if (mOutputStream != null) {
                mOutputStream.close();
                mOutputStream = null;
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public class SendStringThread extends Thread{
        /**
         * FIFO queue guarded by lock, because sendBytes runs on caller threads while run drains
         * it.
         */
        private List<byte[]> sendQueue=new ArrayList<>();
        private Object lock=new Object();

        private SendStringThread() {
        }

        @Override
        public void run() {
            // Polls instead of waiting on lock. Each pass sends at most one array.
            while (isConnected()&&!isInterrupted()){
                byte[] bytes = null;
                synchronized (lock) {
                    if (!sendQueue.isEmpty()) {
                        // Removing index 0 keeps the arrays in the order they were queued.
                        bytes = sendQueue.remove(0);
                    }
                }
                if (bytes != null) {
                    try {
                        if (msocketClient != null && !msocketClient.isClosed()) {
                            mOutputStream.write(bytes);
                            mOutputStream.flush();
                            mLastNetworkState = NetworkState.NETWORK_STATE_TXD;
                        } else {
                            mLastNetworkState = NetworkState.NETWORK_STATE_NULL;
                        }
                        if (mSocketConnectListener != null)
                            mSocketConnectListener.OnConnectStatusCallBack(mLastNetworkState);
                    } catch (Exception e) {
                        // A write failure closes the socket and streams. Because the send loop
                        // checks isConnected, it stops here.
                        if (msocketClient != null && !msocketClient.isClosed()) {
                            try {
                                msocketClient.close();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            OnCloseStream();
                        }
                        mLastNetworkState = NetworkState.NETWORK_STATE_SERVER_DISCONNECT;
                        if (mSocketConnectListener != null)
                            mSocketConnectListener.OnConnectStatusCallBack(mLastNetworkState);
                        e.printStackTrace();
                        // The thread ends. A new one exists only after the next successful
                        // Connect.
                        break;
                    }
                } else {
                    try {
                        // With an empty queue the thread rechecks every 200 ms.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        public void sendString(String str){
            // getBytes uses the platform default charset.
            sendBytes(str.getBytes());
        }
        public void sendBytes(byte[] bytes){
            synchronized (lock) {
                sendQueue.add(bytes);
            }
        }
    }
    public class ReceiveThread extends Thread{
        private ReceiveThread() {
        }

        @Override
        public void run() {
            // read blocks until data, end of stream or an error, so each pass waits for the peer.
            while (isConnected()) {
                try {
                    // A fresh buffer each pass keeps the array given to the listener from being
                    // overwritten by the next read. Only its first len bytes are valid.
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    if (mInputStream != null) {
                        // With no input stream len stays 0, which falls into the disconnect
                        // branch.
                        len = mInputStream.read(buffer);
                    }
                    if (len > 0) {
                        mLastNetworkState = NetworkState.NETWORK_STATE_RXD;
                        if (mSocketConnectListener != null) {
                            mSocketConnectListener.OnConnectStatusCallBack(mLastNetworkState);
                            mSocketConnectListener.OnReceiverCallBack(len, buffer);
                        }
                    } else {
                        // read returns -1 when the peer closes the stream, which is treated as a
                        // server disconnect.
                        if (msocketClient != null && !msocketClient.isClosed()) {
                            msocketClient.close();
                            OnCloseStream();
                        }
                        mLastNetworkState = NetworkState.NETWORK_STATE_SERVER_DISCONNECT;
                        if (mSocketConnectListener != null)
                            mSocketConnectListener.OnConnectStatusCallBack(mLastNetworkState);
                        break;
                    }
                } catch (Exception e) {
                    if (msocketClient != null && !msocketClient.isClosed()) {
                        try {
                            msocketClient.close();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        OnCloseStream();
                    }
                    mLastNetworkState = NetworkState.NETWORK_STATE_SERVER_DISCONNECT;
                    if (mSocketConnectListener != null)
                        mSocketConnectListener.OnConnectStatusCallBack(mLastNetworkState);
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Forgetting mNetwork means a later Connect binds nothing until wifiConnect runs again.
     */
    private void unBindSocket(){
        try {
            if(mConnectivityManager!=null&&networkCallback!=null) {
                mConnectivityManager.unregisterNetworkCallback(networkCallback);
                networkCallback=null;
                mNetwork=null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True when no socket exists.
     */
    public boolean isClose(){
        if(msocketClient==null){
            return true;
        }else{
            return msocketClient.isClosed();
        }
    }

    @Override
    public void Connect() {
        // An already connected socket that is still open is kept, and no callbacks fire.
        if(msocketClient!=null&&msocketClient.isConnected()&&!msocketClient.isClosed()){
            mLastNetworkState = NetworkState.NETWORK_STATE_CONNECT_ING;
            return;
        }
        // Status is reported before the connect, which can block for up to the timeout.
        mLastNetworkState = NetworkState.NETWORK_STATE_CONNECT_ING;
        if(mSocketConnectListener !=null){
            mSocketConnectListener.OnConnectStatusCallBack(mLastNetworkState);
        }
        try {
            // A new socket is made for each attempt and replaces the previous reference.
            msocketClient = new Socket();
            if (bBindWifiSocket&&mNetwork!=null) {
                // bindSocket needs an unconnected socket, so it must come before connect. The
                // socket's traffic then uses that Wi-Fi network instead of the default one.
                mNetwork.bindSocket(msocketClient);
            }
            // The timeout is 3*1000 = 3000 ms.
            msocketClient.connect(new InetSocketAddress(mstrIP, mnPort), 3*1000);
            mInputStream = msocketClient.getInputStream();
            mOutputStream = msocketClient.getOutputStream();
        }catch (UnknownHostException e) {
            mLastNetworkState = NetworkState.NETWORK_STATE_CONNECT_FAILLD;
            e.printStackTrace();
            if (mConnectListener != null) {
                mConnectListener.OnConnectCallBack(false);
            }
        } catch (IOException e) {
            // Other I/O failures, such as a timeout or a refused connection, keep the connecting
            // state and start a thread running mTryThread. The return skips the final status
            // report, but the finally block still runs first and closes the unconnected socket.
            mLastNetworkState = NetworkState.NETWORK_STATE_CONNECT_ING;
            e.printStackTrace();
            new Thread(mTryThread).start();
            return;
        } catch (Exception e) {
            mLastNetworkState = NetworkState.NETWORK_STATE_CONNECT_FAILLD;
            e.printStackTrace();
            if (mConnectListener != null) {
                mConnectListener.OnConnectCallBack(false);
            }
        } finally {
            // Runs on every path, including the return above.
            if (null != msocketClient) {
                if (msocketClient.isConnected()) {
                    try {
                        if (mRecieveThread != null) {
                            mRecieveThread.interrupt();
                            mRecieveThread = null;
                        }
                        mRecieveThread = new ReceiveThread();
                        mRecieveThread.start();
                        if (mSendStringThread != null) {
                            mSendStringThread.interrupt();
                            mSendStringThread = null;
                        }
                        mSendStringThread = new SendStringThread();
                        mSendStringThread.start();
                        // Success is recorded only after both threads have started.
                        mLastNetworkState = NetworkState.NETWORK_STATE_CONNECT_SUCCEED;
                        if (mConnectListener != null) {
                            mConnectListener.OnConnectCallBack(true);
                        }
                    } catch (Exception e) {
                        if (mConnectListener != null) {
                            mConnectListener.OnConnectCallBack(false);
                        }
                        // If starting the threads fails, disConnect tears down the socket, streams
                        // and threads.
                        disConnect();
                    }
                } else {
                    try {
                        // Closing the unconnected socket makes isConnected report false.
                        msocketClient.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reports the outcome: succeed, failed, or whatever state the earlier steps left.
        if(mSocketConnectListener !=null){
            mSocketConnectListener.OnConnectStatusCallBack(mLastNetworkState);
        }
    }



    /**
     * Setting bBindWifiSocket makes Connect bind to mNetwork and makes disConnect unregister the
     * callback. requestNetwork then asks the system for a Wi-Fi network and delivers it to the
     * callback.
     */
    public void wifiConnect() {
        bBindWifiSocket=true;
        NetworkRequest.Builder builder=new NetworkRequest.Builder();
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        NetworkRequest mNetworkRequest = builder.build();
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // Stored before Connect so the bind step sees it.
                mNetwork = network;
                // isConnected is true as soon as a socket exists and is open, so an attempt
                // already in progress is not repeated.
                if (!isConnected()) {
                    Connect();
                }
            }

            @Override
            public void onUnavailable() {
                super.onUnavailable();
                // The request is issued again through wifiConnect, which builds a new callback and
                // replaces the field.
                mNetwork = null;
                wifiConnect();
            }
        };
        mConnectivityManager.requestNetwork(mNetworkRequest, networkCallback);
    }

    @Override
    public void connectTask(Network network) {

    }

    @Override
    public void disConnect(){
        // Threads are interrupted first. Closing the socket afterwards makes the receive thread's
        // blocked read throw, so that thread exits.
        if(mRecieveThread!=null){
            mRecieveThread.interrupt();
            mRecieveThread=null;
        }
        if(mSendStringThread!=null){
            mSendStringThread.interrupt();
            mSendStringThread=null;
        }
        OnCloseStream();
        if(msocketClient!=null) {
            try {
                msocketClient.close();
            }catch (Exception e){
                e.printStackTrace();
            }
            msocketClient=null;
        }
        // The callback is unregistered only when wifiConnect turned binding on.
        if (bBindWifiSocket) {
            unBindSocket();
        }
        // The disconnect callback fires on every call, even when nothing was open.
        if(mConnectListener !=null){
            mConnectListener.OnDisConnectCallBack();
        }
        mLastNetworkState = NetworkState.NETWORK_STATE_DISCONNECT_SUCCEED;
        if(mSocketConnectListener !=null){
            mSocketConnectListener.OnConnectStatusCallBack(mLastNetworkState);
        }
    }

    @Override
    public boolean isConnected() {
        try {
            // Only checks whether the socket is closed, so a socket that Connect has created but
            // not yet connected counts as connected.
            return (msocketClient != null ? !msocketClient.isClosed() : false);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean SendString(String str) {
        try {
            if(mSendStringThread!=null&&!mSendStringThread.isInterrupted()) {
                mSendStringThread.sendString(str);
                return true;
            }
        }catch (Exception e){
        }
        return false;
    }
}
