/*
 * A screen base whose update and paint defer to ConfigValues, and whose onShow does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class BaseScreen extends ConfigValues
{
	public void onShow()
	{

	}

	public void update()
	{
		super.update();
	}

	public void paint( Graphics g )
	{
		super.paint( g );
	}
}
