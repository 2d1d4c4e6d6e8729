package game;

import java.io.IOException;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Screen extends HudScreen {
    private MenuEntry selectCallback;
    private int selectedIndex = 0;
    private int originX;
    private int originY;
    private int cellWidth;
    private int cellHeight;
    private int columns;
    private int iconSize;
    private static Sprite2 iconSprite;
    private static int scrollPos2;
    private static int scrollOffset;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    public static boolean needsRedraw;
    private static boolean followSelection;
    private static Image highlightImage;
    private int dragStartScroll = 0;
    private int flingVelocity;
    private int dragStartY;
    public static Screen instance;
    private int snapTimer;
    private int tick;
    private int touchTick;
    static {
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
    String[] x = Static.blank(5);
    int n = 0;
    char[] c = null;
    String s = "";
    int i3 = "".length();
    int i1 = 11;
    int i0 = -1;
    for(;;)
    {
        i0++;
        c = Static.chunk(s, i0, i1).toCharArray();
        if(c.length == 1)
            c[0] ^= 127;
        for(int i2 = 0; i2 < c.length; i2++)
        {
            switch(i2 % 7)
            {
            case 0: // '\0'
                c[i2] = (char)(c[i2] ^ 92);
                break;

            case 1: // '\001'
                c[i2] = (char)(c[i2] ^ 7);
                break;

            case 2: // '\002'
                c[i2] = (char)(c[i2] ^ 101);
                break;

            case 3: // '\003'
                c[i2] = (char)(c[i2] ^ 17);
                break;

            case 4: // '\004'
                c[i2] = (char)(c[i2] ^ 12);
                break;

            case 5: // '\005'
                c[i2] = (char)(c[i2] ^ 51);
                break;

            default:
                c[i2] = (char)(c[i2] ^ 127);
                break;
            }
        }
    
        x[n++] = new String(c);
        i0 += i1;
        if(i0 < i3)
        {
            i1 = s.charAt(i0);
        } else
        {
        s = "";
        i3 = "".length();
        i1 = 3;
        i0 = -1;
        for(;;)
        {
            i0++;
            c = Static.chunk(s, i0, i1).toCharArray();
            if(c.length == 1)
                c[0] ^= 127;
            for(int i2 = 0; i2 < c.length; i2++)
            {
                switch(i2 % 7)
                {
                case 0: // '\0'
                    c[i2] = (char)(c[i2] ^ 92);
                    break;

                case 1: // '\001'
                    c[i2] = (char)(c[i2] ^ 7);
                    break;

                case 2: // '\002'
                    c[i2] = (char)(c[i2] ^ 101);
                    break;

                case 3: // '\003'
                    c[i2] = (char)(c[i2] ^ 17);
                    break;

                case 4: // '\004'
                    c[i2] = (char)(c[i2] ^ 12);
                    break;

                case 5: // '\005'
                    c[i2] = (char)(c[i2] ^ 51);
                    break;

                default:
                    c[i2] = (char)(c[i2] ^ 127);
                    break;
                }
            }
        
            x[n++] = new String(c);
            i0 += i1;
            if(i0 < i3)
            {
                i1 = s.charAt(i0);
            } else
            {
            strings = x;
            needsRedraw = true;
            state = 0;
            return;
            }
        }
        }
    }
    }
    private int bounceDir;
    private int bounceVel;
    private int bounceOffset;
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
        screenState = 2;
        Game.activePopup = null;
        Game.resetInput();
        if(iconSprite == null)
        {
            Animator.begin(Messages.loadingText);
            Sprite2.preload(strings[2], 13 * Zoom.scale, 11 * Zoom.scale);
            Animator.end();
            try
            {
                int i;
                i = 70 * Zoom.scale;
                if(Game.inputMode == 0)
                    i = 40;
                iconSprite = new Sprite2(Image.createImage((new StringBuffer(String.valueOf(Messages.getImagePath()))).append(strings[1]).toString()), i, i);
                highlightImage = Image.createImage((new StringBuffer(String.valueOf(Messages.getImagePath()))).append(strings[4]).toString());
                if(ImageCache.sharedImage == null) {
                    ImageCache.sharedImage = Image.createImage((new StringBuffer(String.valueOf(Messages.getImagePath()))).append(strings[0]).toString());
                }
            }
            catch(IOException ioexception)
            {
                ioexception.printStackTrace();
                int size = Game.inputMode == 0 ? 40 : 70 * Zoom.scale;
                iconSprite = iconSprite != null ? iconSprite : new Sprite2(Animator.placeholder(Messages.itemNames.length, size, size), size, size);
                highlightImage = highlightImage != null ? highlightImage : Animator.placeholder(1, size + 4, size + 4);
            }
        }
        super.enterFullScreen();
        originY = Game.viewHeight / 2 - Zoom.lineHeight;
        columns = 4;
        iconSize = 70 * Zoom.scale;
        if(Game.inputMode == 0)
            iconSize = 40;
        cellWidth = Game.screenWidth / columns;
        if(cellWidth > 100 * Zoom.scale) {
            cellWidth = 100 * Zoom.scale;
        }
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
        Game.bottomBarHeight = HudScreen.selectionTop;
        if(Game.inputMode == 0) {
	        Game.bottomBarHeight = Zoom.softkeyHeight + 5;
	    }
        Game.viewHeight = ((Displayable) (Game.canvas)).getHeight() - Game.bottomBarHeight;
        for(int i = 0; i < 3; i++) {
            Game.layers[i].height = Game.screenHeight - Game.bottomBarHeight;
        }
    }

    public final void onKeyPressed(int i, int i1)
    {
        switch(i) {
	        case 0:
	            switch(selectedIndex)
	            {
		            case 0: // '\0'
		            case 1: // '\001'
		            case 2: // '\002'
		            case 3: // '\003'
		                byte index = (byte)selectedIndex;
		                Game.prepare();
		                EventSender.getInstance().sendCode(3);
		                ConstTable.mode = index;
		                break;
		
		            case 4: // '\004'
		                MenuCanvas.getInstance().execute();
		                break;
	            }
	            break;

	        case 1:
	        {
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
        onKeyPressed(1, -1);
    }

    private void resetScroll()
    {
        followSelection = true;
        selectCallback.execute();
    }

    public final void updateLogic()
    {
        if(snapTimer > 0)
        {
            snapTimer--;
            if(snapTimer == 0 && Game.currentScreen != Engine.instance) {
                resetScroll();
            }
        }
        if(flingVelocity != 0)
        {
            if(scrollOffset >= 0 && scrollOffset <= maxScroll)
            {
                scrollPos2 = scrollOffset += flingVelocity / 15;
                flingVelocity -= flingVelocity / 20;
            } else
            {
                if(flingVelocity > 500)
                    flingVelocity = 500;
                else
                if(flingVelocity < -500)
                    flingVelocity = -500;
                flingVelocity -= flingVelocity / 5;
                int i = GameUtil.absValue(flingVelocity / 10);
                if(i <= 10) {
                    flingVelocity = 0;
                }
                scrollPos2 = scrollOffset += flingVelocity / 15;
                flingVelocity -= flingVelocity / 20;
            }
        } else
        if(scrollOffset < 0)
            scrollPos2 = 0;
        else
        if(scrollOffset > maxScroll) {
            scrollPos2 = maxScroll;
        }
        if(scrollOffset != scrollPos2)
        {
            scrollDelta = scrollPos2 - scrollOffset << 2;
            scrollVelocity += scrollDelta;
            scrollOffset += scrollVelocity >> 4;
            scrollVelocity &= 0xf;
        }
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
            int i = tick - touchTick;
            int firstCellOffset = touchStartY - Game.pointerX;
            touchStartY = Game.pointerX;
            if(Game.pointerDragged)
            {
                if(tick % 2 == 0)
                {
                    dragStartY = Game.pointerX;
                    lastTouchTick = tick;
                }
                flingVelocity = 0;
                if(scrollPos2 > 0 && scrollPos2 < maxScroll)
                {
                    dragStartScroll = scrollPos2 = dragStartScroll + firstCellOffset;
                } else
                {
                    scrollPos2 = dragStartScroll + Game.dragDistanceX() / 2;
                }
                scrollOffset = scrollPos2;
                if(i < 20)
                {
                    int j = (scrollPos2 + Game.pointerX - (originX - cellWidth / 2)) / cellWidth;
                    int k = Game.pointerY - (originY - cellHeight / 2);
                    selectedIndex = k / cellHeight * columns + j;
                    if(selectedIndex < 0) {
                        selectedIndex = 0;
                    }
                    if(selectedIndex >= Messages.itemNames.length) {
                        selectedIndex = Messages.itemNames.length - 1;
                    }
                }
                if(GameUtil.absValue(Game.dragDistanceY()) >= 10 * Zoom.scale || GameUtil.absValue(Game.dragDistanceX()) >= 10 * Zoom.scale)
                {
                    followSelection = true;
                } else
                if(i > 3 && i < 8) {
                    followSelection = false;
                }
            }
            if(Game.pointerReleased)
            {
                firstCellOffset = dragStartY - Game.pointerX;
                int j = tick - lastTouchTick;
                if(GameUtil.absValue(firstCellOffset) > 40 && j < 20 && scrollPos2 > 0 && scrollPos2 < maxScroll) {
                    flingVelocity = firstCellOffset / j * 10;
                }
                lastTouchTick = -1;
                if(GameUtil.absValue(Game.dragDistanceY()) < 10 * Zoom.scale && GameUtil.absValue(Game.dragDistanceX()) < 10 * Zoom.scale)
                {
                    if(i <= 4)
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
            Game.ui.drawTitle(g, Game.titleX, (originY - iconSprite.frameHeight / 2) / 2);
        }
        g.translate(originX, originY);
        g.translate(-scrollOffset, 0);
        for(int i = 0; i < Messages.itemNames.length; i++)
        {
            iconSprite.drawFrame(i, (i % columns) * cellWidth, (i / columns) * cellHeight, 0, 3, g);
            Game.font.drawString(g, Messages.itemNames[i], (i % columns) * cellWidth, (i / columns) * cellHeight + iconSprite.frameHeight / 2 + 5, 2);
            if(selectedIndex == i && (!Game.touchMode || !followSelection)) {
	            g.drawImage(highlightImage, (i % columns) * cellWidth, (i / columns) * cellHeight, 3);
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

    public static void drawMenu(Graphics g, MenuEntry callback, MenuEntry callback1, MenuEntry callback2)
    {
        Game.resetClip(g);
        Game.ui.drawCommandBar(g);
        if(Game.activePopup == null && (Game.activeMenu == null || Game.activeMenu == MenuCanvas.mainMenu)) {
	        Game.ui.drawCommands(g, callback, callback1, callback2);
	    }
    }

    public static void refreshIfNeeded() {
        if(needsRedraw && ProfileScreen.pendingReset)
        {
            ProfileScreen.pendingReset = false;
            ProfileScreen.getInstance().options[4] = 0;
            Game.canvas.resize();
            layoutGrid();
        }
    }

	public static int state;
	public static void clears()
	{
	    instance = null;
	    iconSprite = null;
	    scrollPos2 = 0;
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
