/*
 * Checks that document peers record only Activate when built. It also checks that Java
 * serialisation of a TemplateVertex goes through its managed write and read hooks, each receiving
 * the object stream in use, and that the first recorded call names the managed type.
 */
package peers;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import telnozo.SectionTemplate;
import telnozo.TValueByStation;
import telnozo.TemplateVertex;
import torbelia.ReportLogData;

/** Document peers are created through TypeManager and serialise through their managed hooks. */
@RunWith(RobolectricTestRunner.class)
public class DocumentPeersTest {
    @Test
    public void documentsActivateAndSerialiseThroughTheManagedHooks() throws Exception {
        for (Object document : List.of(new SectionTemplate(), new TValueByStation(), new ReportLogData())) {
            // Construction alone records exactly one call per document.
            assertEquals(List.of("Activate"), Managed.handlers(document));
        }
        TemplateVertex vertex = new TemplateVertex();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(vertex);
        // flush pushes the buffered stream data into bytes before it is read back.
        out.flush();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        TemplateVertex read = (TemplateVertex) in.readObject();

        assertEquals("XPAD.Document.Roads.TemplateVertex, XPAD_Document", Managed.calls(vertex).get(0).managedType());
        assertEquals(List.of(out), Managed.args(vertex, "n_WriteObjectDummy"));
        // The copy read back records only the read hook, with no Activate, so reading does not
        // count as building a new peer.
        assertEquals(List.of("n_ReadObjectDummy"), Managed.handlers(read));
        assertEquals(List.of(in), Managed.args(read, "n_ReadObjectDummy"));
    }
}
