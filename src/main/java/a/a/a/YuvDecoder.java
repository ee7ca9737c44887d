package a.a.a;

import com.pellatec.portraitlib.utlis.BufferData2;
import com.pellatec.portraitlib.utlis.DataPackage;

// SKELETON: compile-only placeholder, to be replaced by the real implementation (issue 3).
public class YuvDecoder {
    public BufferData2 buffer = new BufferData2();
    public YuvDataListener listener;

    public void decode() {
    }

    public interface YuvDataListener {
        void onYuvData(DataPackage data);
    }
}
