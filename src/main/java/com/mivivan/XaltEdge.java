package com.mivivan;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.ArrayList;

import mono.android.IGCUserPeer;
import mono.android.TypeManager;

/**
 * Java peer of a managed Xamarin service; every lifecycle callback is forwarded to native code.
 */
public class XaltEdge extends Service implements IGCUserPeer {
    /**
     * Each newline-terminated entry is "name:JNI signature:handler getter", one per native method
     * below. The same text is passed to Runtime.register.
     */
    public static final String __md_methods = "n_onCreate:()V:GetOnCreateHandler\nn_onStartCommand:(Landroid/content/Intent;II)I:GetOnStartCommand_Landroid_content_Intent_IIHandler\nn_onBind:(Landroid/content/Intent;)Landroid/os/IBinder;:GetOnBind_Landroid_content_Intent_Handler\nn_onDestroy:()V:GetOnDestroyHandler\n";
    private ArrayList refList;

    static {
        // Runs once when the class loads, binding the n_ natives to the managed type before any
        // lifecycle callback can call them.
        mono.android.Runtime.register("Hxct.LogDroid.XaltEdgeService, Hxct.LogDroid", XaltEdge.class, __md_methods);
    }

    public XaltEdge() {
        // Only activate the managed peer when not constructed through a subclass
        if (getClass() == XaltEdge.class) {
            // An empty signature with no arguments matches this no-argument constructor.
            TypeManager.Activate("Hxct.LogDroid.XaltEdgeService, Hxct.LogDroid", "", this, new Object[0]);
        }
    }

    @Override
    public void onCreate() {
        n_onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return n_onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return n_onBind(intent);
    }

    @Override
    public void onDestroy() {
        n_onDestroy();
    }

    @Override
    public void monodroidAddReference(Object obj) {
        // The list is created on first use, so peers that never receive a reference carry no list.
        if (refList == null) {
            refList = new ArrayList<>();
        }
        refList.add(obj);
    }

    @Override
    public void monodroidClearReferences() {
        // Reads the field once so the null check and the clear act on the same list.
        ArrayList refList = this.refList;
        if (refList != null) {
            refList.clear();
        }
    }

    private native IBinder n_onBind(Intent intent);

    private native void n_onCreate();

    private native void n_onDestroy();

    private native int n_onStartCommand(Intent intent, int flags, int startId);
}
