package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

/** The cache of loaded sprite sheets, and the program's records: read, cleared and deleted. */
public final class Formatter {
	public static Hashtable sheets = new Hashtable();
	private static DataInputStream input;

	/** The template of the id: the catalog's. */
	public static EntityTemplate byId(int id) {
		return Catalog.getTemplate(id);
	}

	/** The name of the unit's template. */
	public static String formatName(Unit unit) {
		return byId(unit.templateId).name;
	}

	/** The unit's number. */
	public static String formatDetail(Unit unit) {
		return String.valueOf(unit.id);
	}

	/** The loaded sheet of the id; one that was not loaded has no image (resourceId -1). */
	public static SpriteSheet getSprite(int id) {
		SpriteSheet sheet = (SpriteSheet) sheets.get(new Integer(id));
		// A missing sheet is made anew each call and never stored.
		return sheet != null ? sheet : new SpriteSheet();
	}

	/** The record kept by GameUtils.saveRecord under the name, to read; null where there is none. */
	public static DataInputStream openRecord(String name) {
		byte[] data = GameUtils.loadRecord(name);
		// The stream is kept so closeStore can close it; a missing record gives null.
		return input = data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
	}

	public static void closeStore() {
		try {
			if (input != null) {
				input.close();
			}
		} catch (Exception e) {
		}
		// Cleared even when closing fails, so a later close does nothing.
		input = null;
	}

	public static void clear(String name) {
		// Writes an empty record instead of deleting the store.
		GameUtils.saveRecord(name, new byte[0]);
	}

	public static void deleteRecord(String name) {
		try {
			// Errors, such as a missing store, are ignored.
			lib.RecordStore.aeleteRecordStore(name);
		} catch (Exception e) {
		}
	}

	/** Deletes every record store of this program. */
	public static void deleteAllRecords() {
		String[] names = RecordStore.listRecordStores();
		for (int i = 0; names != null && i < names.length; i++) {
			// Only stores whose name starts with "a" go, passed on without that first letter.
			if (names[i].startsWith("a")) {
				deleteRecord(names[i].substring(1));
			}
		}
	}

	/** Frees the loaded sprite sheets. */
	public static void open() {
		sheets.clear();
		// Clearing first lets the sheets' images be collected.
		System.gc();
	}

	/** A first start: no sheet loaded yet. */
	public static void reset() {
		// A new map, unlike open: holders of the old one keep it.
		sheets = new Hashtable();
	}
}
