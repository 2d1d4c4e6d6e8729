package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class StorageTest {
	@BeforeClass
	public static void emulator() {
		Emulator.start();
	}

	@Test
	public void eachProgramKeepsItsOwnStores() throws Exception {
		RecordStore a = lib.RecordStore.apenRecordStore("s", true);
		a.addRecord(new byte[] {1}, 0, 1);
		a.closeRecordStore();
		RecordStore b = lib.RecordStore.bpenRecordStore("s", true);
		assertEquals(0, b.getNumRecords());
		b.closeRecordStore();
		lib.RecordStore.aeleteRecordStore("s");
		RecordStore again = lib.RecordStore.apenRecordStore("s", true);
		assertEquals(0, again.getNumRecords());
		again.closeRecordStore();
	}

	@Test
	public void emptiedStringTablesLoadAndTheirTextPassesThrough() {
		assertEquals("", StringDecoder.groupM[0]);
		assertEquals("\n", StringDecoder.groupK[0]);
		assertArrayEquals(new String[] {"a", "b"}, StringDecoder.split("a\nb", StringDecoder.groupK[0]));
		StringTable.mode = 1;
		assertEquals("aw", StringTable.decodeText("aw"));
		StringTable.mode = 0;
	}
}
