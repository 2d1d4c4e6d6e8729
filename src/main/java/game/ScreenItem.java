/*
 * Plain data holder for a screen element's position, size, spacing and origin, plus selected and
 * active flags. The constructor copies its arguments and starts the item inactive.
 */
package game;

public final class ScreenItem {            
    int posX;
    int posY;
    int width;
    int height;
    int spacing;
    int originX;
    int originY;
    boolean selected;
    boolean active;

    public ScreenItem(int posX, int posY, int originX, int originY, int width, int height, int spacing, boolean gap)
    {
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.spacing = spacing;
        this.originX = originX;
        this.originY = originY;
        this.active = false;
    }
}
