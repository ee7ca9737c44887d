package a.a.a;

import com.pellatec.portraitlib.utlis.BufferData2;
import com.pellatec.portraitlib.utlis.DataPackage;

// SKELETON: compile-only placeholder, to be replaced by the real implementation (issue 3).
public class DecodeMeasure {
    public BufferData2 buffer = new BufferData2();
    public OnYuvDataListener yuvDataListener;

    public void decode() {
    }

    public interface OnYuvDataListener {
        void onYuvData(DataPackage data);
    }
}
