package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class LevelMenuScreen extends GameScreen
{
    public static LevelMenuScreen instance;

    private MenuItem menuGroup;

    private int selectedIndex = 0;

    private int gridX;

    private int gridY;

    private int cellWidth;

    private int cellHeight;

    private int columns;

    private int iconSize;

    private static Font icons;

    private static int targetScroll;

    private static int scrollX;

    private static int scrollRemainder;

    private static int scrollStep;

    private static int maxScroll;

    public static boolean ready;

    private static boolean cursorHidden;

    private static Image cursorImage;

    /** The way into an area: 1 asked for, 2 entered (the splash leads into the world), 0 none. */
    public static int enterState;

    private int dragStartScroll = 0;

    private int scrollVelocity;

    private int lastPointerX;

    private int tapDelay;

    private int frame;

    private int pressFrame;

    private int lastSampleFrame;

    private boolean dragging = false;

    private int lastX;

    private int bounceAccel = 2;

    private int bounceSpeed = 0;

    private int bounceOffset = -40;

    private int bounceDirection = 1;

    private static String[] strings;

    static
    {
        Static.regClass(87);
        initStatics();
    }

    // Decodes the packed string table
    public static void initStatics()
    {
        String[] parts = Static.blank(5);
        int count = 0;
        String data = "";
        int length = "".length();
        char chunkSize = '\u000b';
        int pos = -1;
        nextChunk:
        while (true)
        {
            pos++;
            String chunk = Static.chunk(data, pos, chunkSize);
            int stage = -1;
            while (true)
            {
                String part = xorDecode(toXorChars(chunk));
                switch (stage)
                {
                    case 0:
                        parts[count++] = part;
                        if ((pos += chunkSize) < length)
                        {
                            chunkSize = data.charAt(pos);
                            break;
                        }
                        strings = parts;
                        ready = true;

                        enterState = 0;
                        return;

                    default:
                        parts[count++] = part;
                        if ((pos += chunkSize) < length)
                        {
                            chunkSize = data.charAt(pos);
                            continue nextChunk;
                        }
                        data = "";
                        length = "".length();
                        chunkSize = '\u0003';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = Static.chunk(data, pos, chunkSize);
                stage = 0;
            }
        }
    }

    public static void releaseImages()
    {
        icons = null;
        cursorImage = null;
        SharedImages.frameImage = null;
    }

    public static LevelMenuScreen getInstance()
    {
        if(instance == null)
        {
            instance = new LevelMenuScreen();
        }

        return instance;
    }

    public void enter()
    {
        mode = 2;
        Game.currentDialog = null;
        Game.resetInput();

        if(icons == null)
        {
            Images.showLoading(Strings.loadingText);
            {
                Font.prepare(strings[2], 13 * ConfigValues.scale, 11 * ConfigValues.scale);
            }

            Images.endLoad();

            int imageSize = 70 * ConfigValues.scale;
            if(Game.displayMode == 0)
            {
                imageSize = 40;
            }

            try
            {
                icons = new Font(Image.createImage(Strings.imagePath() + strings[1]), imageSize, imageSize);
                cursorImage = Image.createImage(Strings.imagePath() + strings[4]);

                if(SharedImages.frameImage == null)
                {
                    SharedImages.frameImage = Image.createImage(Strings.imagePath() + strings[0]);
                }
            }
            catch(IOException ex)
            {
                ex.printStackTrace();
                icons = icons != null ? icons : new Font(Images.placeholder(Strings.levelNames.length, imageSize, imageSize), imageSize, imageSize);
                cursorImage = cursorImage != null ? cursorImage : Images.placeholder(1, imageSize + 4, imageSize + 4);
            }
        }

        super.enter();
        gridY = Game.screenHeight / 2 - ConfigValues.lineHeight;
        columns = 4;
        iconSize = 70 * ConfigValues.scale;
        if(Game.displayMode == 0)
        {
            iconSize = 40;
        }

        cellWidth = Game.screenWidth / columns;

        if(cellWidth > 100 * ConfigValues.scale)
        {
            cellWidth = 100 * ConfigValues.scale;
        }

        cellHeight = icons.frameHeight + ConfigValues.lineHeight + 5 * ConfigValues.scale;
        gridX = (Game.screenWidth - (columns * cellWidth)) / 2 + cellWidth / 2;
        if((maxScroll = columns * cellWidth - Game.screenWidth) < 0)
        {
            maxScroll = 0;
        }

        layoutGrid();

        if(Game.stage == 0)
        {
            Game.stage = 1;
        }

        cursorHidden = true;

        ready = true;
    }

    private static void layoutGrid()
    {
        Game.bottomBarHeight = Game.softkeyBarHeight;
        if(Game.displayMode == 0)
        {
            Game.bottomBarHeight = ConfigValues.smallLineHeight + 5;
        }

        Game.screenHeight = Game.canvas.getHeight() - Game.bottomBarHeight;

        for(int i = 0; i < 3; i++)
        {
            Game.panels[i].height = Game.canvasHeight - Game.bottomBarHeight;
        }
    }

    public void onCommand(int action, int command)
    {
        switch (action)
        {
            case 0:
                switch (selectedIndex)
                {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    {
                        Game.closeDialogs();
                        ReportPacketSender.getInstance().sendCount(3);
                        GameEngine.gameMode = (byte) selectedIndex;
                        return;
                    }
                    case 4:
                        ConfirmDialog.getInstance().show();
                        return;
                }

                return;

            case 1:
                enterState = 1;
                Game.session.active = false;

                {
                    PacketSender writer = ReportPacketSender.getInstance();
                    writer.startMessage((byte) -96);

                    writer.sendMessage();
                }

                Game.closeDialogs();
                return;

            case 2:
                ReportPacketSender.getInstance().sendExp(1);

                Game.closeDialogs();
                return;

            case 3:
                showMenu();
                return;
        }
    }

    public LevelMenuScreen()
    {
        menuGroup = new MenuItem(Strings.select, 0);
        rightCommand = new MenuItem(Strings.back, 1);
        leftCommand = new MenuItem(strings[3], 2);

        if(Game.displayMode == 0)
        {
            centerCommand = new MenuItem(Strings.select, 3);
        }
    }

    public void onExit()
    {
        onCommand(1, -1);
    }

    private void showMenu()
    {
        cursorHidden = true;

        menuGroup.open();
    }

    public void update()
    {
        if(tapDelay > 0)
        {
            tapDelay--;
            if(tapDelay == 0 && Game.currentScreen != ClientInfo.instance)
            {
                showMenu();
            }
        }

        // *** SCROLL THE MENU ***
        if(scrollVelocity != 0)
        {
            if(scrollX < 0 || scrollX > maxScroll)
            {
                if(scrollVelocity > 500)
                {
                    scrollVelocity = 500;
                }
                else if(scrollVelocity < -500)
                {
                    scrollVelocity = -500;
                }

                scrollVelocity -= (scrollVelocity / 5);
                if(GameUtils.absValue(scrollVelocity / 10) <= 10)
                {
                    scrollVelocity = 0;
                }
            }

            targetScroll = scrollX += scrollVelocity / 15;

            scrollVelocity -= (scrollVelocity / 20);
        }
        else if(scrollX < 0)
        {
            targetScroll = 0;
        }
        else if(scrollX > maxScroll)
        {
            targetScroll = maxScroll;
        }

        // *** EASE THE SCROLL POSITION TOWARD THE TARGET ***
        if(scrollX != targetScroll)
        {
            scrollStep = (targetScroll - scrollX) << 2;
            scrollRemainder += scrollStep;

            scrollX += (scrollRemainder >> 4);
            scrollRemainder &= 0xF;
        }

        // *** MENU ANIMATION ***
        if(bounceSpeed >= 0)
        {
            bounceOffset += bounceDirection * bounceSpeed;
            bounceSpeed += bounceDirection * bounceAccel;

            if(bounceSpeed <= 0)
            {
                bounceDirection = -bounceDirection;
            }

            if(bounceOffset > 0)
            {
                bounceDirection = -bounceDirection;
                bounceSpeed -= 2 * bounceAccel;
            }
        }
    }

    public void handleInput()
    {
        frame++;

        // *** MOVE CURSOR ***
        if(Game.isKeyPressed(4))
        {
            if(selectedIndex % columns > 0)
            {
                selectedIndex--;
            }
        }
        else if(Game.isKeyPressed(6))
        {
            if(selectedIndex < (icons.frameCount - 1) && selectedIndex % columns < columns - 1)
            {
                selectedIndex++;
            }
        }
        else if(Game.isKeyPressed(2))
        {
            if(selectedIndex / columns > 0)
            {
                selectedIndex -= columns;
            }
        }
        else if(Game.isKeyPressed(8))
        {
            if(selectedIndex / columns < (icons.frameCount / columns) && (selectedIndex + columns) < icons.frameCount)
            {
                selectedIndex += columns;
            }
        }

        if(Game.pointerPressed)
        {
            for(int i = 0; i < Strings.levelNames.length; i++)
            {
                if(Game.isPointerIn((gridX + ((i % columns) * cellWidth) - (iconSize / 2)), (gridY + (i / columns) * cellHeight - (iconSize / 2)), iconSize, iconSize + ConfigValues.lineHeight + 10))
                {
                    lastX = Game.pressX;
                    pressFrame = frame;

                    dragStartScroll = scrollX;
                    scrollVelocity = 0;
                    Game.pointerPressed = false;

                    dragging = true;
                    break;
                }
            }
        }
        if(dragging)
        {
            int heldFrames = frame - pressFrame;
            int deltaX = lastX - Game.pointerX;
            lastX = Game.pointerX;
            if(Game.pointerDragged)
            {
                if(frame % 2 == 0)
                {
                    lastPointerX = Game.pointerX;
                    lastSampleFrame = frame;
                }

                scrollVelocity = 0;

                if(targetScroll > 0 && targetScroll < maxScroll)
                {
                    targetScroll = dragStartScroll + deltaX;
                    dragStartScroll = targetScroll;
                }
                else
                {
                    targetScroll = dragStartScroll + Game.dragDeltaX() / 2;
                }

                scrollX = targetScroll;

                if(heldFrames < 20)
                {
                    selectedIndex = (((targetScroll + Game.pointerX - (gridX - cellWidth / 2)) / cellWidth) + (((Game.pointerY - (gridY - cellHeight / 2)) / cellHeight) * columns));
                    if(selectedIndex < 0)
                    {
                        selectedIndex = 0;
                    }

                    if(selectedIndex >= Strings.levelNames.length)
                    {
                        selectedIndex = Strings.levelNames.length - 1;
                    }
                }

                if(GameUtils.absValue(Game.dragDeltaY()) < (10 * ConfigValues.scale) && GameUtils.absValue(Game.dragDeltaX()) < (10 * ConfigValues.scale))
                {
                    if(heldFrames > 3 && heldFrames < 8)
                    {
                        cursorHidden = false;
                    }
                }
                else
                {
                    cursorHidden = true;
                }
            }

            if(Game.pointerReleased)
            {
                int distance = lastPointerX - Game.pointerX;

                int frames;
                if(GameUtils.absValue(distance) > 40 && (frames = frame - lastSampleFrame) < 20)
                {
                    if(targetScroll > 0 && targetScroll < maxScroll)
                    {
                        scrollVelocity = distance / frames * 10;
                    }
                }

                lastSampleFrame = -1;

                if(GameUtils.absValue(Game.dragDeltaY()) < (10 * ConfigValues.scale) && GameUtils.absValue(Game.dragDeltaX()) < (10 * ConfigValues.scale))
                {
                    if(heldFrames > 4)
                    {
                        if(!cursorHidden)
                        {
                            showMenu();
                        }
                    }
                    else
                    {
                        tapDelay = 5;
                        cursorHidden = false;
                    }
                }

                dragging = false;
                Game.pointerReleased = false;
            }
        }

        if(Game.displayMode != 0)
        {
            Game.painter.handleCommands(leftCommand, centerCommand, rightCommand);
        }
        else
        {
            super.handleInput();
        }
    }

    public void paintOverlay(Graphics g)
    {
        Game.painter.paintBackground(g);

        if(Game.layoutType != 2)
        {
            Game.painter.paintTitle(g, Game.title, (gridY - ((icons.frameHeight) / 2)) / 2);
        }

        g.translate(gridX, gridY);

        // SCROLL THE LEVEL LIST HORIZONTALLY
        g.translate(-scrollX, 0);

        for(int i = 0; i < Strings.levelNames.length; i++)
        {
            icons.drawFrame(i, (i % columns) * cellWidth, (i / columns) * cellHeight, 0, Graphics.HCENTER | Graphics.VCENTER, g);

            Game.textRenderer.drawString(g, Strings.levelNames[i], (i % columns) * cellWidth, ((i / columns) * cellHeight + ((icons.frameHeight) / 2) + 5), 2);

            if(selectedIndex == i)
            {
                if(!Game.touchEnabled || !cursorHidden)
                {
                    g.drawImage(cursorImage, (i % columns) * cellWidth, (i / columns) * cellHeight, Graphics.HCENTER | Graphics.VCENTER);
                }
            }
        }
    }

    public void paint(Graphics g)
    {
        Game.resetClip(g);
        paintOverlay(g);

        paintMenu(g, leftCommand, centerCommand, rightCommand);

        Game.resetClip(g);

        Game.paintPopups(g);
    }

    public static void paintMenu(Graphics g, MenuItem left, MenuItem center, MenuItem right)
    {
        Game.resetClip(g);
        Game.painter.paintFrame(g);

        if(Game.currentDialog == null && (Game.currentPopup == null || Game.currentPopup == ConfirmDialog.activePopup))
        {
            Game.painter.paintCommands(g, left, center, right);
        }
    }

    public static void refreshMenu()
    {
        if(ready && SettingsScreen.needsRefresh)
        {
            // clear the refresh flag
            SettingsScreen.needsRefresh = false;

            SettingsScreen.getInstance().options[4] = 0;

            Game.canvas.refresh();
            layoutGrid();
        }
    }

    private static char[] toXorChars(String key)
    {
        char[] xorChars = key.toCharArray();
        if (xorChars.length == 1)
        {
            xorChars[0] ^= 127;
        }

        return xorChars;
    }

    // XORs each char with a key that repeats every 7 positions
    private static String xorDecode(char[] xorChars)
    {
        for(int i = 0, length = xorChars.length; i < length; i++)
        {
            int x;
            switch (i % 7)
            {
                case 0:
                    x = 92;
                    break;
                case 1:
                    x = 7;
                    break;
                case 2:
                    x = 101;
                    break;
                case 3:
                    x = 17;
                    break;
                case 4:
                    x = 12;
                    break;
                case 5:
                    x = 51;
                    break;
                default:
                    x = 127;
                    break;
            }

            xorChars[i] ^= x;
        }

        return new String(xorChars);
    }

    public static void clears()
    {
        instance = null;
        icons = null;
        targetScroll = 0;
        scrollX = 0;
        scrollRemainder = 0;
        scrollStep = 0;
        maxScroll = 0;
        ready = false;
        cursorHidden = false;
        cursorImage = null;
        enterState = 0;
        strings = null;
    }
}
