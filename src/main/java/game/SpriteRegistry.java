package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;

/** The cache of loaded sprite sheets, and the program's records: read, cleared and deleted. */
public final class SpriteRegistry {
	public static Hashtable sheets = new Hashtable();
	private static DataInputStream input;

	/** The record kept by GameUtil.saveRecord under the name, to read; null where there is none. */
	public static DataInputStream openRecord(String name) {
		byte[] data = GameUtil.loadRecord(name);
		// Only the last opened stream is kept for closeStore to close.
		return input = data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
	}

	/**
	 * Errors on close are ignored, and input is cleared either way.
	 */
	public static void closeStore() {
		try {
			if (input != null) {
				input.close();
			}
		} catch (Exception e) {
		}
		input = null;
	}

	public static void remove(String name) {
		// Keeps the record but empties it; removeRecord deletes the store itself.
		GameUtil.saveRecord(name, new byte[0]);
	}

	public static void removeRecord(String name) {
		try {
			// The "b" prefix is added inside. Failures, such as a missing store, are ignored.
			lib.RecordStore.beleteRecordStore(name);
		} catch (Exception e) {
		}
	}

	/** Deletes every record store of this program. */
	public static void clearAll() {
		String[] names = RecordStore.listRecordStores();
		for (int i = 0; names != null && i < names.length; i++) {
			// Only stores named with "b" belong to this program. The prefix is cut because
			// deleting adds it back: "bsettings" becomes "settings" and deletes "bsettings".
			if (names[i].startsWith("b")) {
				removeRecord(names[i].substring(1));
			}
		}
	}

	/** The name of the object's template. */
	public static String describe(Drawable object) {
		return lookup(object.templateId).name;
	}

	/** The object's number. */
	public static String describeValue(Drawable object) {
		return String.valueOf(object.id);
	}

	/** The template of the id. */
	public static Level lookup(int id) {
		return BaseTable.getLevel(id);
	}

	/** The loaded icon sheet of the id; one that was not loaded has the id -1. */
	public static IconImage getIcon(int id) {
		IconImage icon = (IconImage) sheets.get(new Integer(id));
		// A missing sheet gives a new IconImage each call, and nothing is stored in the table.
		return icon != null ? icon : new IconImage();
	}

	/** Frees the loaded sprite sheets. */
	public static void reset() {
		sheets.clear();
		System.gc();
	}

	/** A first start: no sheet loaded yet. */
	public static void show() {
		// Replaces the table rather than clearing it.
		sheets = new Hashtable();
	}
}
