/*
 * Shows a scrollable grid of item icons, four columns wide, with a selection highlight driven by
 * keys or touch and a command bar. enterFullScreen loads the icon sheet, highlight and shared
 * image once, using placeholders if loading fails, then computes the grid layout and scroll
 * bounds. Each frame, update moves the selection and tracks presses, drags and releases, and
 * updateLogic eases scrollOffset toward scrollTarget and decays any fling. paintOverlay then draws
 * the grid shifted by scrollOffset. Scroll state and images are static and shared across
 * instances, and clears resets them.
 */
package game;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Screen extends HudScreen {
    /**
     * Select command built with id 0; resetScroll runs it through execute after a tap.
     */
    private MenuEntry selectCallback;
    private int selectedIndex = 0;
    /**
     * originX and originY give the center of cell 0 in screen pixels, before the scroll shift.
     */
    private int originX;
    private int originY;
    private int cellWidth;
    private int cellHeight;
    private int columns;
    private int iconSize;
    private static SpriteSheet iconSprite;
    /**
     * scrollTarget is the horizontal scroll being eased toward, and scrollOffset is the value
     * actually painted.
     */
    private static int scrollTarget;
    private static int scrollOffset;
    /**
     * Carries the remainder between easing steps; only its low four bits survive each step.
     */
    private static int scrollVelocity;
    private static int scrollDelta;
    /**
     * Total column width beyond the screen width, clamped to 0 or more.
     */
    private static int maxScroll;
    public static boolean needsRedraw;
    /**
     * While true in touch mode, the highlight is hidden; a short tap clears it so the highlight
     * shows.
     */
    private static boolean followSelection;
    private static Image highlightImage;
    private int dragStartScroll = 0;
    /**
     * Fling speed set on a fast release. Each frame updateLogic adds a fifteenth of it to the
     * scroll and decays it.
     */
    private int flingVelocity;
    /**
     * Pointer x sampled every other tick during a drag; together with lastTouchTick it measures
     * fling speed on release.
     */
    private int dragStartY;
    public static Screen instance;
    /**
     * Frames left before a short tap turns into a select; counted down in updateLogic.
     */
    private int snapTimer;
    private int tick;
    private int touchTick;
    static {
        // Registers under id 87 and builds strings before any instance exists, since the
        // constructor reads entry 3.
        Static.regClass(87);
        initStrings();
    }
    private static String[] strings;
    private int lastTouchTick;
    private boolean dragging = false;
    private int touchStartY;
    private int bounceSpeed = 2;
    // decodes the string table
    public static void initStrings()
    {
    // Uses the same chunk scheme as the LoadScreen table: each char is XORed by a key chosen by
    // its position modulo 7, chunk lengths are read from the text, and two sources are decoded in
    // turn.
    String[] x = Static.blank(5);
    int n = 0;
    char[] c = null;
    String s = "";
    int length = "".length();
    int chunkLength = 11;
    int pos = -1;
    for(;;)
    {
        pos++;
        c = Static.chunk(s, pos, chunkLength).toCharArray();
        if(c.length == 1)
            c[0] ^= 127;
        for(int i = 0; i < c.length; i++)
        {
            switch(i % 7)
            {
            case 0:
                c[i] = (char)(c[i] ^ 92);
                break;

            case 1:
                c[i] = (char)(c[i] ^ 7);
                break;

            case 2:
                c[i] = (char)(c[i] ^ 101);
                break;

            case 3:
                c[i] = (char)(c[i] ^ 17);
                break;

            case 4:
                c[i] = (char)(c[i] ^ 12);
                break;

            case 5:
                c[i] = (char)(c[i] ^ 51);
                break;

            default:
                c[i] = (char)(c[i] ^ 127);
                break;
            }
        }
    
        x[n++] = new String(c);
        pos += chunkLength;
        if(pos < length)
        {
            chunkLength = s.charAt(pos);
        } else
        {
        s = "";
        length = "".length();
        chunkLength = 3;
        pos = -1;
        for(;;)
        {
            pos++;
            c = Static.chunk(s, pos, chunkLength).toCharArray();
            if(c.length == 1)
                c[0] ^= 127;
            for(int i = 0; i < c.length; i++)
            {
                switch(i % 7)
                {
                case 0:
                    c[i] = (char)(c[i] ^ 92);
                    break;

                case 1:
                    c[i] = (char)(c[i] ^ 7);
                    break;

                case 2:
                    c[i] = (char)(c[i] ^ 101);
                    break;

                case 3:
                    c[i] = (char)(c[i] ^ 17);
                    break;

                case 4:
                    c[i] = (char)(c[i] ^ 12);
                    break;

                case 5:
                    c[i] = (char)(c[i] ^ 51);
                    break;

                default:
                    c[i] = (char)(c[i] ^ 127);
                    break;
                }
            }
        
            x[n++] = new String(c);
            pos += chunkLength;
            if(pos < length)
            {
                chunkLength = s.charAt(pos);
            } else
            {
            strings = x;
            // Once the table is built, the redraw flag is set and the shared state starts at 0.
            needsRedraw = true;
            state = 0;
            return;
            }
        }
        }
    }
    }
    /**
     * Bounce animation state. The offset starts at -40 with direction 1 and speed 0, and
     * updateLogic drives it.
     */
    private int bounceDir;
    private int bounceVel;
    private int bounceOffset;
    /**
     * Nulling these makes the next enterFullScreen load them again.
     */
    public static void releaseResources()
    {
        iconSprite = null;
        highlightImage = null;
        ImageCache.sharedImage = null;
    }

    public static Screen getInstance()
    {
        if(instance == null) {
            instance = new Screen();
        }
        return instance;
    }

    public final void enterFullScreen()
    {
        // Sets screenState to 2, clears any popup and resets input before the layout is computed.
        screenState = 2;
        Game.activePopup = null;
        Game.resetInput();
        // Images load only on the first entry, or after releaseResources or clears has nulled
        // them.
        if(iconSprite == null)
        {
            Animator.begin(Messages.loadingText);
            SpriteSheet.preload(strings[2], 13 * Zoom.scale, 11 * Zoom.scale);
            Animator.end();
            try
            {
                // Icons are 70 pixels per zoom step, or a fixed 40 when inputMode is 0.
                int size = 70 * Zoom.scale;
                if(Game.inputMode == 0)
                    size = 40;
                iconSprite = new SpriteSheet(Image.createImage(new StringBuffer(Messages.getImagePath()).append(strings[1]).toString()), size, size);
                highlightImage = Image.createImage(new StringBuffer(Messages.getImagePath()).append(strings[4]).toString());
                if(ImageCache.sharedImage == null) {
                    ImageCache.sharedImage = Image.createImage(new StringBuffer(Messages.getImagePath()).append(strings[0]).toString());
                }
            }
            catch(IOException e)
            {
                e.printStackTrace();
                // Any image already loaded is kept, and the rest become placeholders of matching
                // size, one frame per item name. This keeps frameHeight and frameCount usable
                // below.
                int size = Game.inputMode == 0 ? 40 : 70 * Zoom.scale;
                iconSprite = iconSprite != null ? iconSprite : new SpriteSheet(Animator.placeholder(Messages.itemNames.length, size, size), size, size);
                highlightImage = highlightImage != null ? highlightImage : Animator.placeholder(1, size + 4, size + 4);
            }
        }
        super.enterFullScreen();
        // Row 0 is centered one text line above the middle of the view.
        originY = Game.viewHeight / 2 - Zoom.lineHeight;
        columns = 4;
        iconSize = 70 * Zoom.scale;
        if(Game.inputMode == 0)
            iconSize = 40;
        // The screen width is split evenly across the columns, capped at 100 pixels per zoom step.
        // For example, at scale 1 a 240-wide screen gives 60-pixel cells, originX = (240 - 240) /
        // 2 + 30 = 30, and maxScroll = 240 - 240 = 0.
        cellWidth = Game.screenWidth / columns;
        if(cellWidth > 100 * Zoom.scale) {
            cellWidth = 100 * Zoom.scale;
        }
	    // Each row holds an icon, a text line below it and a 5-pixel-per-step gap.
	    cellHeight = iconSprite.frameHeight + Zoom.lineHeight + 5 * Zoom.scale;
        originX = (Game.screenWidth - columns * cellWidth) / 2 + cellWidth / 2;
        maxScroll = columns * cellWidth - Game.screenWidth;
        if(maxScroll < 0)
            maxScroll = 0;
        layoutGrid();
        if(Game.navigationMode == 0) {
            Game.navigationMode = 1;
        }
        followSelection = true;
        needsRedraw = true;
    }

    private static void layoutGrid()
    {
        // The bottom bar is HudScreen.selectionTop tall, or the softkey height plus 5 in input
        // mode 0. The view height is taken from the canvas, while the first three layers use
        // Game.screenHeight.
        Game.bottomBarHeight = HudScreen.selectionTop;
        if(Game.inputMode == 0) {
	        Game.bottomBarHeight = Zoom.softkeyHeight + 5;
	    }
        Game.viewHeight = Game.canvas.getHeight() - Game.bottomBarHeight;
        for(int i = 0; i < 3; i++) {
            Game.layers[i].height = Game.screenHeight - Game.bottomBarHeight;
        }
    }

    public final void onKeyPressed(int id, int arg)
    {
        // Command ids: 0 acts on the selected item, 1 logs out, 2 sends key 1, and 3 runs the
        // select path again.
        switch(id) {
	        case 0:
	            switch(selectedIndex)
	            {
		            case 0:
		            case 1:
		            case 2:
		            case 3:
		                // Items 0 to 3 send code 3 and then store the item index as
		                // ConstTable.mode; item 4 runs MenuCanvas instead.
		                byte index = (byte)selectedIndex;
		                Game.prepare();
		                EventSender.getInstance().sendCode(3);
		                ConstTable.mode = index;
		                break;
		
		            case 4:
		                MenuCanvas.getInstance().execute();
		                break;
	            }
	            break;

	        case 1:
	        {
	            // Logging out sets state 1, marks the connection logged out and sends a message
	            // with code -96 before preparing the game.
	            state = 1;
	            Game.connection.loggedIn = false;
	            BaseProcessor sender = EventSender.getInstance();
	            sender.createMessage((byte) -96);
	            sender.sendMessage();
	            Game.prepare();
	            break;
	        }
	
	        case 2:
	            EventSender.getInstance().sendKey(1);
	            Game.prepare();
	            break;
	
	        case 3:
	            resetScroll();
	            break;
        }
    }

    public Screen()
    {
        // Reads strings entry 3 for the left command, so the static initializer must already have
        // run. The center command exists only in input mode 0.
        bounceDir = 1;
        bounceVel = 0;
        bounceOffset = -40;
        selectCallback = new MenuEntry(Messages.selectText, 0);
        rightCommand = new MenuEntry(Messages.exitText, 1);
        leftCommand = new MenuEntry(strings[3], 2);
        if(Game.inputMode == 0) {
            centerCommand = new MenuEntry(Messages.selectText, 3);
        }
    }

    public final void onShow()
    {
        // Showing this screen runs command 1, the logout path.
        onKeyPressed(1, -1);
    }

    private void resetScroll()
    {
        followSelection = true;
        selectCallback.execute();
    }

    public final void updateLogic()
    {
        // Set to 5 by a quick tap. When it reaches 0, the select runs unless Engine is the current
        // screen.
        if(snapTimer > 0)
        {
            snapTimer--;
            if(snapTimer == 0 && Game.currentScreen != Engine.instance) {
                resetScroll();
            }
        }
        if(flingVelocity != 0)
        {
            // Inside the bounds, a fling moves the scroll by a fifteenth of its speed and loses a
            // twentieth each frame; for example, speed 300 moves 20 pixels and drops to 285. Past
            // a bound it is capped at 500 either way, loses a fifth, and stops once its magnitude
            // falls below 110.
            if(scrollOffset >= 0 && scrollOffset <= maxScroll)
            {
                scrollTarget = scrollOffset += flingVelocity / 15;
                flingVelocity -= flingVelocity / 20;
            } else
            {
                if(flingVelocity > 500)
                    flingVelocity = 500;
                else
                if(flingVelocity < -500)
                    flingVelocity = -500;
                flingVelocity -= flingVelocity / 5;
                if(GameUtil.absValue(flingVelocity / 10) <= 10) {
                    flingVelocity = 0;
                }
                scrollTarget = scrollOffset += flingVelocity / 15;
                flingVelocity -= flingVelocity / 20;
            }
        } else
        if(scrollOffset < 0)
            scrollTarget = 0;
        else
        if(scrollOffset > maxScroll) {
            scrollTarget = maxScroll;
        }
        if(scrollOffset != scrollTarget)
        {
            // Four times the gap is added to the carried remainder, and a sixteenth of the sum is
            // applied, so each step closes about a quarter of the gap. For example, a gap of 40
            // adds 160, moves 10 pixels and leaves 0 carried.
            scrollDelta = scrollTarget - scrollOffset << 2;
            scrollVelocity += scrollDelta;
            scrollOffset += scrollVelocity >> 4;
            scrollVelocity &= 0xf;
        }
        // bounceOffset moves by bounceVel each frame, and the speed changes by bounceSpeed in
        // bounceDir. The direction flips when the speed reaches 0, and rising above 0 flips it and
        // cuts the speed by twice bounceSpeed. Once bounceVel goes negative, this block stops
        // running.
        if(bounceVel >= 0)
        {
            bounceOffset += bounceDir * bounceVel;
            bounceVel += bounceDir * bounceSpeed;
            if(bounceVel <= 0) {
                bounceDir = -bounceDir;
            }
            if(bounceOffset > 0)
            {
                bounceDir = -bounceDir;
                bounceVel -= 2 * bounceSpeed;
            }
        }
    }

    public final void update()
    {
        tick++;
        // Arrow keys move within the grid: left and right stay in the row, up and down move a full
        // row, and right and down stop at the last icon frame.
        if(Game.isKeyPressed(4))
        {
            if(selectedIndex % columns > 0) {
                selectedIndex--;
            }
        } else
        if(Game.isKeyPressed(6))
        {
            if(selectedIndex < iconSprite.frameCount - 1 && selectedIndex % columns < columns - 1) {
                selectedIndex++;
            }
        } else
        if(Game.isKeyPressed(2))
        {
            if(selectedIndex / columns > 0) {
                selectedIndex -= columns;
            }
        } else
        if(Game.isKeyPressed(8) && selectedIndex / columns < iconSprite.frameCount / columns && selectedIndex + columns < iconSprite.frameCount) {
            selectedIndex += columns;
        }
        // A press inside any cell's box starts a drag. It records the press x, the tick and the
        // current scroll, stops any fling and consumes the press.
        if(Game.pointerPressed)
        {
            for(int i = 0; i < Messages.itemNames.length; i++) {
	            if(Game.isPointerIn(originX + (i % columns) * cellWidth - iconSize / 2, originY + (i / columns) * cellHeight - iconSize / 2, iconSize, iconSize + Zoom.lineHeight + 10))
	            {
	                touchStartY = Game.pressX;
	                touchTick = tick;
	                dragStartScroll = scrollOffset;
	                flingVelocity = 0;
	                Game.pointerPressed = false;
	                dragging = true;
	                break;
	            }
            }
        }
        if(dragging)
        {
            // held counts ticks since the press; deltaX is how far the pointer moved left since
            // the last frame.
            int held = tick - touchTick;
            int deltaX = touchStartY - Game.pointerX;
            touchStartY = Game.pointerX;
            if(Game.pointerDragged)
            {
                if(tick % 2 == 0)
                {
                    dragStartY = Game.pointerX;
                    lastTouchTick = tick;
                }
                flingVelocity = 0;
                // Strictly between the bounds, the drag follows the pointer one to one. At or past
                // a bound, it moves half the total drag distance from the start.
                if(scrollTarget > 0 && scrollTarget < maxScroll)
                {
                    dragStartScroll = scrollTarget = dragStartScroll + deltaX;
                } else
                {
                    scrollTarget = dragStartScroll + Game.dragDistanceX() / 2;
                }
                scrollOffset = scrollTarget;
                // During the first 20 ticks, the selection follows the cell under the pointer,
                // offset by the scroll and clamped to the item range.
                if(held < 20)
                {
                    int column = (scrollTarget + Game.pointerX - (originX - cellWidth / 2)) / cellWidth;
                    int y = Game.pointerY - (originY - cellHeight / 2);
                    selectedIndex = y / cellHeight * columns + column;
                    if(selectedIndex < 0) {
                        selectedIndex = 0;
                    }
                    if(selectedIndex >= Messages.itemNames.length) {
                        selectedIndex = Messages.itemNames.length - 1;
                    }
                }
                // A move of 10 pixels per zoom step on either axis hides the highlight, while a
                // still press held 4 to 7 ticks shows it.
                if(GameUtil.absValue(Game.dragDistanceY()) >= 10 * Zoom.scale || GameUtil.absValue(Game.dragDistanceX()) >= 10 * Zoom.scale)
                {
                    followSelection = true;
                } else
                if(held > 3 && held < 8) {
                    followSelection = false;
                }
            }
            if(Game.pointerReleased)
            {
                // On release, if the pointer moved over 40 pixels since the last sample, within 20
                // ticks and strictly inside the bounds, the move becomes a fling of ten times the
                // pixels per tick; for example, 60 pixels over 3 ticks gives 200.
                deltaX = dragStartY - Game.pointerX;
                int frames = tick - lastTouchTick;
                if(GameUtil.absValue(deltaX) > 40 && frames < 20 && scrollTarget > 0 && scrollTarget < maxScroll) {
                    flingVelocity = deltaX / frames * 10;
                }
                lastTouchTick = -1;
                // A release without real movement is a tap. A tap of 4 ticks or fewer arms
                // snapTimer and shows the highlight; a longer one selects at once, but only if
                // followSelection is false.
                if(GameUtil.absValue(Game.dragDistanceY()) < 10 * Zoom.scale && GameUtil.absValue(Game.dragDistanceX()) < 10 * Zoom.scale)
                {
                    if(held <= 4)
                    {
                        snapTimer = 5;
                        followSelection = false;
                    } else
                    if(!followSelection) {
                        resetScroll();
                    }
                }
                dragging = false;
                Game.pointerReleased = false;
            }
        }
        // With a nonzero inputMode the UI handles the soft commands; in input mode 0, HudScreen's
        // update handles them.
        if(Game.inputMode != 0) {
	        Game.ui.handleCommands(leftCommand, centerCommand, rightCommand);
	    } else {
            super.update();
        }
    }

    public final void paintOverlay(Graphics g)
    {
        Game.ui.drawBackground(g);
        if(Game.titleMode != 2) {
            // Unless titleMode is 2, the title is placed halfway between the top of the screen and
            // the top of row 0's icons.
            Game.ui.drawTitle(g, Game.titleX, (originY - iconSprite.frameHeight / 2) / 2);
        }
        // Translating to the origin and then by the negative scroll lets each cell draw at its
        // column times cellWidth and row times cellHeight, with the label just below the icon.
        g.translate(originX, originY);
        g.translate(-scrollOffset, 0);
        for(int i = 0; i < Messages.itemNames.length; i++)
        {
            iconSprite.drawFrame(i, (i % columns) * cellWidth, (i / columns) * cellHeight, 0, Graphics.HCENTER | Graphics.VCENTER, g);
            Game.font.drawString(g, Messages.itemNames[i], (i % columns) * cellWidth, (i / columns) * cellHeight + iconSprite.frameHeight / 2 + 5, 2);
            // The highlight is drawn on the selected cell unless touch mode is on and
            // followSelection is set.
            if(selectedIndex == i && (!Game.touchMode || !followSelection)) {
	            g.drawImage(highlightImage, (i % columns) * cellWidth, (i / columns) * cellHeight, Graphics.HCENTER | Graphics.VCENTER);
	        }
        }
    }

    public final void paint(Graphics g)
    {
        Game.resetClip(g);
        paintOverlay(g);
        drawMenu(g, leftCommand, centerCommand, rightCommand);
        Game.resetClip(g);
        Game.drawPopups(g);
    }

    public static void drawMenu(Graphics g, MenuEntry left, MenuEntry center, MenuEntry right)
    {
        Game.resetClip(g);
        Game.ui.drawCommandBar(g);
        // Commands are drawn only when no popup is open and either no menu or the main menu is
        // active.
        if(Game.activePopup == null && (Game.activeMenu == null || Game.activeMenu == MenuCanvas.mainMenu)) {
	        Game.ui.drawCommands(g, left, center, right);
	    }
    }

    public static void refreshIfNeeded() {
        // Runs only when both the redraw flag and ProfileScreen's reset flag are set. It clears
        // option 4, resizes the canvas and recomputes the bottom bar and view heights.
        if(needsRedraw && ProfileScreen.pendingReset)
        {
            ProfileScreen.pendingReset = false;
            ProfileScreen.getInstance().options[4] = 0;
            Game.canvas.resize();
            layoutGrid();
        }
    }

	/**
	 * Shared state read by LoadScreen: 1 is set on logout, and 2 makes LoadScreen hand over to
	 * ConstTable.
	 */
	public static int state;
	public static void clears()
	{
	    // Resets the shared instance, images, scroll state and flags; strings stays null until
	    // initStrings runs again.
	    instance = null;
	    iconSprite = null;
	    scrollTarget = 0;
	    scrollOffset = 0;
	    scrollVelocity = 0;
	    scrollDelta = 0;
	    maxScroll = 0;
	    needsRedraw = false;
	    followSelection = false;
	    highlightImage = null;
	    state = 0;
	    strings = null;
	}
}
