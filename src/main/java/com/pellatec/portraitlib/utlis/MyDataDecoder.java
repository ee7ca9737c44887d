/*
 * Wraps one MediaCodec whose life runs start, then any number of decode calls, then stop. A null
 * mMediaCodec marks both the not-started and the failed state, and decode does nothing in either.
 * Each decode call queues one input and drains all output that is ready, so a frame's picture may
 * come out on a later call.
 */
package com.pellatec.portraitlib.utlis;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;

import com.pellatec.portraitlib.manager.MediaCodecCallBackListener;
import com.pellatec.portraitlib.manager.PortraitWifiTcpManage;

import java.nio.ByteBuffer;

/**
 * H.264 (video/avc) preview decoder on MediaCodec in synchronous mode. decode queues one access
 * unit and hands every decoded frame that is ready to yuvData, in the codec's output color format
 * (read into PortraitWifiTcpManage.checkColorFormat when the codec reports it). On a codec error
 * the codec is released and decodeFail is called; start builds a new one.
 */
public class MyDataDecoder {
    private static final String MIME_TYPE = "video/avc";
    /**
     * Waits up to 10 ms for a free input buffer; output is polled with a zero timeout instead.
     */
    private static final long TIMEOUT_US = 10000;

    private final Context mContext;
    private final int mWidth;
    private final int mHeight;
    private MediaCodec mMediaCodec;
    private MediaCodecCallBackListener mListener;

    public MyDataDecoder(Context context, int width, int height) {
        mContext = context;
        mWidth = width;
        mHeight = height;
    }

    public void setListener(MediaCodecCallBackListener listener) {
        mListener = listener;
    }

    public void start() {
        try {
            mMediaCodec = MediaCodec.createDecoderByType(MIME_TYPE);
            // No output surface is given, so decoded frames come back as bytes in output buffers,
            // which decode copies out.
            mMediaCodec.configure(MediaFormat.createVideoFormat(MIME_TYPE, mWidth, mHeight), null, null, 0);
            mMediaCodec.start();
        } catch (Exception e) {
            // Without a decoder the preview frames are dropped in decode.
            e.printStackTrace();
            mMediaCodec = null;
        }
    }

    public void decode(byte[] data) {
        if (mMediaCodec == null) {
            return;
        }
        try {
            int inIndex = mMediaCodec.dequeueInputBuffer(TIMEOUT_US);
            // With no free input buffer the access unit is dropped.
            if (inIndex >= 0) {
                ByteBuffer inputBuffer = mMediaCodec.getInputBuffer(inIndex);
                // clear resets the position so the access unit is written from offset 0, matching
                // the offset passed to queueInputBuffer.
                inputBuffer.clear();
                inputBuffer.put(data);
                // The presentation time is the current time in microseconds, and the whole array
                // is sent as one access unit, so data has to fit the input buffer.
                mMediaCodec.queueInputBuffer(inIndex, 0, data.length, System.nanoTime() / 1000, 0);
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int outIndex;
            // Codes such as output-buffers-changed are negative and match neither branch, so the
            // loop just goes on until the codec says try again later.
            while ((outIndex = mMediaCodec.dequeueOutputBuffer(info, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    PortraitWifiTcpManage.getInstance(mContext).checkColorFormat(mMediaCodec);
                } else if (outIndex >= 0) {
                    ByteBuffer outputBuffer = mMediaCodec.getOutputBuffer(outIndex);
                    // Copies info.size bytes starting at info.offset, so the array stays valid
                    // after the buffer is handed back to the codec.
                    byte[] yuv = new byte[info.size];
                    outputBuffer.position(info.offset);
                    outputBuffer.get(yuv);
                    // Released without rendering, because no surface was configured.
                    mMediaCodec.releaseOutputBuffer(outIndex, false);
                    if (mListener != null) {
                        mListener.yuvData(yuv);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // stop leaves mMediaCodec null, so later decode calls return at once until start is
            // called again.
            stop();
            if (mListener != null) {
                mListener.decodeFail();
            }
        }
    }

    public void stop() {
        if (mMediaCodec == null) {
            return;
        }
        try {
            mMediaCodec.stop();
            mMediaCodec.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set to null even when stop or release throws, so a released codec is never used again.
        mMediaCodec = null;
    }
}
