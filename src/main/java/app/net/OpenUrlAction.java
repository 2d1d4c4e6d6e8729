/*
 * Opens the stored URL string through the MIDlet when executed.
 */
package app.net;

import app.net.DucHuy.GameMidlet;

final public class OpenUrlAction implements Action {
  private final String url;

  OpenUrlAction(final String url) {
    this.url = url;
  }

  public final void execute() {

    GameMidlet.openUrl(url);
  }
}
