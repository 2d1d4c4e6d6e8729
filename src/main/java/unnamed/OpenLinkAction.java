package unnamed;

import DucHuy.GameMidlet;

public final class OpenLinkAction implements Action
{
	private final String url;

	OpenLinkAction( String _url )
	{
		url = _url;
	}

	public final void execute()
	{
		GameMidlet.openUrl( url );
	}
}
