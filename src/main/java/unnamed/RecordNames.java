package unnamed;

/** The name of the record the MIDlet's stored value is kept in (hidden like the other names, so empty). */
public final class RecordNames {
	public static String midletRecord = "";
}
