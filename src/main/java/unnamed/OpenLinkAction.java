/*
 * Opens the stored URL through the MIDlet when the action runs.
 */
package unnamed;

import DucHuy.GameMidlet;

public final class OpenLinkAction implements Action
{
	private final String url;

	OpenLinkAction( String url )
	{
		this.url = url;
	}

	public final void execute()
	{
		GameMidlet.openUrl( url );
	}
}
