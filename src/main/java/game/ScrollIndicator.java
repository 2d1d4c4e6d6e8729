/*
 * Singleton vertical scroll thumb. setRange sizes the thumb from the total and visible extents,
 * setPosition stores the scroll positions and recomputes the offset, and draw paints the thumb.
 * Scrolling counts as active when the two positions differ by more than 5, a key is held, or input
 * is dragging. A total smaller than the visible extent hides the bar.
 */
package game;

import javax.microedition.lcdui.Graphics;

public final class ScrollIndicator {
    private static ScrollIndicator instance;
    private int barHeight;
    private int maxValue;
    private int thumbSize;
    private int thumbOffset;
    private int dragStart;
    private int dragPos;
    private boolean hidden = false;

    static {
        Static.regClass(91);
        initStatics();
    }

    public static ScrollIndicator getInstance() {
        if (instance == null) {
            ScrollIndicator created = new ScrollIndicator();
            instance = created;
            return created;
        } else {
            return instance;
        }
    }

    /**
     * Example: total 400 and visible 100 give a thumb of 100*100/400 = 25; a zero result is raised
     * to 1. While hidden, the earlier size values stay in place.
     */
    public final void setRange(int total, int visible) {
        if (total < visible) {
            this.hidden = true;
        } else {
            this.hidden = false;
            this.maxValue = total;
            this.barHeight = visible;
            this.thumbSize = visible * visible / total;
            if (this.thumbSize <= 0) {
                this.thumbSize = 1;
            }
        }
    }

    public final void setPosition(int start, int current) {
        this.dragStart = start;
        this.dragPos = current;
        if (!this.hidden && (GameUtil.absValue(current - start) > 5 || Game.input.heldKey != 0 || Game.input.dragging)) {
            // The offset is kept in hundredths of a pixel. Example: start 50, max 400, bar 100
            // gives 50*100/400 = 12, then 12*100 = 1200. Dividing before multiplying truncates the
            // position to whole percents.
            this.thumbOffset = start * 100 / (this.maxValue * 100 / 100) * (this.barHeight * 100 / 100);
        }
    }

    public final void draw(Graphics graphics, int x) {
        if (!this.hidden && (GameUtil.absValue(this.dragPos - this.dragStart) > 5 || Game.input.heldKey != 0 || Game.input.dragging)) {
            graphics.setColor(6201499);
            // The clip stays set after return: a 6-wide strip around x covering the bar plus one
            // pixel on each side.
            graphics.setClip(x - 1, -1, 6, this.barHeight + 2);
            // Dividing by 100 turns the stored offset back into pixels, so 1200 draws at y 12.
            graphics.fillRect(x, 0 + this.thumbOffset / 100, 4, this.thumbSize);
        }
    }

    public static void initStatics() {
    }

    public static void clears() {
        instance = null;
    }
}
