package lib;

import javax.microedition.rms.RecordStoreException;

/**
 * The record stores of the three programs, kept apart in one MIDlet suite: each program opens and deletes its stores
 * under its own prefix (a = unnamed, b = game, c = app.net).
 */
public final class RecordStore {
	private static javax.microedition.rms.RecordStore open(String prefix, String name, boolean create) throws RecordStoreException {
		// The prefix keeps the programs' stores apart. MIDP allows store names of up to 32
		// characters, so name may hold 31.
		return javax.microedition.rms.RecordStore.openRecordStore(prefix + name, create);
	}

	public static javax.microedition.rms.RecordStore apenRecordStore(String name, boolean create) throws RecordStoreException {
		return open("a", name, create);
	}

	public static javax.microedition.rms.RecordStore bpenRecordStore(String name, boolean create) throws RecordStoreException {
		return open("b", name, create);
	}

	public static javax.microedition.rms.RecordStore cpenRecordStore(String name, boolean create) throws RecordStoreException {
		return open("c", name, create);
	}

	/**
	 * Each delete adds the same prefix its open uses. MIDP throws when the store is missing or
	 * still open.
	 */
	public static void aeleteRecordStore(String name) throws RecordStoreException {
		javax.microedition.rms.RecordStore.deleteRecordStore("a" + name);
	}

	public static void beleteRecordStore(String name) throws RecordStoreException {
		javax.microedition.rms.RecordStore.deleteRecordStore("b" + name);
	}

	public static void celeteRecordStore(String name) throws RecordStoreException {
		javax.microedition.rms.RecordStore.deleteRecordStore("c" + name);
	}
}
