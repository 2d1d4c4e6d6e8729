package app.net;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

/** The cache of loaded sprite sheets, and the program's records: read, cleared and deleted. */
public final class SpriteTable {
	public static Hashtable sheets = new Hashtable();
	private static DataInputStream input;

	/** The record kept by GameUtil.saveRecord under the name, to read; null where there is none. */
	/** The template of the id. */
	public static StageDefinition byId(int id) {
		return DefinitionStore.get(id);
	}

	/** The building's name, and its number. */
	public static String nameOf(Sprite sprite) {
		return byId(sprite.defId).label;
	}

	public static String detailOf(Sprite sprite) {
		return String.valueOf(sprite.id);
	}

	public static DataInputStream openRecord(String name) {
		byte[] data = GameUtil.loadRecord(name);
		// The stream is kept so closeAll can close it; opening another record replaces it without
		// closing the one before.
		return input = data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
	}

	public static void closeAll() {
		try {
			if (input != null) {
				input.close();
			}
		} catch (Exception e) {
		}
		input = null;
	}

	public static void remove(String name) {
		// The record is overwritten with no bytes, and its store stays.
		GameUtil.saveRecord(name, new byte[0]);
	}

	public static void deleteRecord(String name) {
		try {
			lib.RecordStore.celeteRecordStore(name);
		} catch (Exception e) {
		}
	}

	/** Deletes every record store of this program. */
	public static void deleteAll() {
		String[] names = RecordStore.listRecordStores();
		for (int i = 0; names != null && i < names.length; i++) {
			// Only stores whose names start with "c" are taken, and the "c" is cut off before the
			// name goes to deleteRecord.
			if (names[i].startsWith("c")) {
				deleteRecord(names[i].substring(1));
			}
		}
	}

	/** Frees the loaded sprite sheets. */
	public static void clear() {
		sheets.clear();
		// Asks the VM to reclaim the dropped sheets now.
		System.gc();
	}

	/** A first start: no sheet loaded yet. */
	public static void createDefaults() {
		// A new table: code still holding the old one keeps seeing the old sheets.
		sheets = new Hashtable();
	}
}
