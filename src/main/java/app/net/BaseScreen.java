/*
 * Screen base whose update and render defer to Config, with reset doing nothing.
 */
package app.net;

import javax.microedition.lcdui.Graphics;

public class BaseScreen extends Config {

    public void reset() {
    }

    public void update() {
        super.update();
    }

    public void render(Graphics g) {
        super.render(g);
    }
}
