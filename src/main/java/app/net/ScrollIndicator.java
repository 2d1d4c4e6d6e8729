/*
 * Singleton scroll bar. setRange sizes a thumb from the content and view lengths, setDragPosition
 * places it from a scroll offset, and paint draws it as a 4-pixel-wide bar. Positioning and
 * painting both stop when the content fits the view, or when the offset change is at most 5 with
 * no key held and no drag.
 */
package app.net;

import javax.microedition.lcdui.Graphics;

public final class ScrollIndicator {

    private static ScrollIndicator instance;

    private int trackHeight;
    private int trackLength;
    private int thumbSize;
    // Kept scaled by 100.
    private int thumbOffset;
    private int dragStart;
    private int dragEnd;
    private boolean disabled = false;

    static {
        Static.regClass(91);
        initStatics();
    }

    public static ScrollIndicator getInstance() {
        if (instance == null) {
            return instance = new ScrollIndicator();
        }
        return instance;
    }

    public final void setRange(int length, int height) {
        // When the content is shorter than the view, the indicator is disabled until a later
        // setRange call re-enables it.
        if (length < height) {
            disabled = true;
            return;
        }
        disabled = false;
        trackLength = length;
        trackHeight = height;
        // The thumb is the visible share of the track: length 400 and height 100 give 100*100/400
        // = 25. Integer division can yield 0, which is raised to 1.
        thumbSize = height * height / length;
        if (thumbSize <= 0) {
            thumbSize = 1;
        }
    }

    /**
     * The positions are stored even while disabled, because paint rereads them for its own
     * movement test.
     */
    public final void setDragPosition(int start, int end) {
        dragStart = start;
        dragEnd = end;

        if (disabled) {
            return;
        }
        if (GameUtil.absValue(end - start) <= 5
                && GameEngine.input.keyState == 0
                && !GameEngine.input.dragging) {
            return;
        }

        // For start 100 and length 400, 10000/400 = 25; with height 100, thumbOffset is 2500, and
        // paint divides that by 100 to draw at 25.
        int fracScaled = (start * 100) / (trackLength * 100 / 100);
        thumbOffset = fracScaled * (trackHeight * 100 / 100);
    }

    public final void paint(Graphics g, int x) {
        if (disabled) {
            return;
        }
        if (GameUtil.absValue(dragEnd - dragStart) <= 5
                && GameEngine.input.keyState == 0
                && !GameEngine.input.dragging) {
            return;
        }
        g.setColor(0x5EA09B);
        // The clip reaches one pixel past the 4-pixel bar on each side and one pixel above and
        // below the track.
        g.setClip(x - 1, -1, 6, trackHeight + 2);
        g.fillRect(x, 0 + thumbOffset / 100, 4, thumbSize);
    }

    public static void initStatics() {
    }

    public static void clears() {
        instance = null;
    }
}
