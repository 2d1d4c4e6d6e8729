/*
 * Base screen that adds an empty onEnter hook; update and paint defer to Zoom.
 */
package game;

import javax.microedition.lcdui.Graphics;

public class BaseScreen extends Zoom {
   public void onEnter() {
   }

   public void update() {
      super.update();
   }

   public void paint(Graphics graphics) {
      super.paint(graphics);
   }
}
