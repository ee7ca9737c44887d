package com.pellatec.portraitlib.utlis;

// SKELETON: compile-only placeholder, to be replaced by the real implementation (issue 3).
public class SideDecode_RTCM3X {
    public void AppendData(byte[] data, int length) {
    }

    public void Decoder() {
    }

    public void setOnYuvDataListener(OnYuvDataListener listener) {
    }

    public interface OnYuvDataListener {
        void onYuvData(DataPackage dp);
    }
}
