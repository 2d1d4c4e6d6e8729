package unnamed;

/** A panel that stands over the screen while its owner shows it; the soft keys stay painted under the confirm dialog's. */
public final class Popup {
	/**
	 * The text can be set again after the panel is made.
	 */
	public String text;

	public Popup(String text) {
		this.text = text;
	}
}
