package app.net;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MapScreen extends GameScene {
    public static MapScreen instance;
    private int cursor;
    private MenuItem buttonLeft;
    private int gridOriginX;
    private int gridOriginY;
    private int cellWidth;
    private int cellHeight;
    private int columns;
    private int iconSize;
    private static SpriteSheet tileImage2;
    private static int scrollPos;
    private static int scrollOffset;
    private static int scrollVelocity;
    private static int scrollDelta;
    private static int maxScroll;
    public static boolean ready;
    private static boolean armed;
    private static Image highlightImage;
    private int dragStartScroll;
    private int flingVelocity;
    private int dragStartY;
    private int idleCountdown;
    private int tick;
    private int dragStartTick;
    private int lastTapTick;
    private boolean dragging;
    private int dragStartPointer;
    private int bounceAccel;
    private int bounceSpeed;
    private int bounceOffset;
    private int bounceDir;
    public static int mode2;
    private static String[] strings5;

    static {
        Static.regClass(87);
        initStatics();
    }

    // Decodes the string table.
    public static void initStatics() {
        String[] strings = Static.blank(5);
        int count = 0;
        String encoded = "";
        int length = "".length();
        char chunkLength = '\u000b';
        int pos = -1;
        outer:
        while (true) {
            pos++;
            String chunk = Static.chunk(encoded, pos, chunkLength);
            int pass = -1;
            while (true) {
                String decoded = decodeString(decodeChars(chunk));
                switch (pass) {
                    case 0:
                        strings[count++] = decoded;
                        if ((pos += chunkLength) < length) {
                            chunkLength = encoded.charAt(pos);
                            break;
                        }
                        strings5 = strings;
                        ready = true;
                        MapScreen.mode2 = 0;
                        return;
                    default:
                        strings[count++] = decoded;
                        if ((pos += chunkLength) < length) {
                            chunkLength = encoded.charAt(pos);
                            continue outer;
                        }
                        encoded = "";
                        length = "".length();
                        chunkLength = '\u0003';
                        pos = -1;
                        break;
                }
                pos++;
                chunk = Static.chunk(encoded, pos, chunkLength);
                pass = 0;
            }
        }
    }

    public static void release() {
        MapScreen.tileImage2 = null;
        MapScreen.highlightImage = null;
        SharedImages.mapImage = null;
    }

    public static MapScreen getInstance() {
        if (MapScreen.instance == null) {
            MapScreen.instance = new MapScreen();
        }
        return MapScreen.instance;
    }

    public final void enter() {
        this.mode = 2;
        GameEngine.dialog = null;
        GameEngine.clearInput();
        if (MapScreen.tileImage2 == null) {
            Loader.show(Messages.loadingText);
            SpriteSheet.preload(strings5[2], 13 * Config.scale, 11 * Config.scale);
            Loader.hide();
            load: {
                try {
                    int n = 70 * Config.scale;
                    if (GameEngine.inputMode == 0) {
                        n = 40;
                    }
                    MapScreen.tileImage2 = new SpriteSheet(Image.createImage(new StringBuffer(Messages.imagePath()).append(strings5[1]).toString()), n, n);
                    MapScreen.highlightImage = Image.createImage(new StringBuffer(Messages.imagePath()).append(strings5[4]).toString());
                    if (SharedImages.mapImage != null) {
                        break load;
                    }
                    SharedImages.mapImage = Image.createImage(new StringBuffer(Messages.imagePath()).append(strings5[0]).toString());
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                    int size = GameEngine.inputMode == 0 ? 40 : 70 * Config.scale;
                    MapScreen.tileImage2 = MapScreen.tileImage2 != null ? MapScreen.tileImage2 : new SpriteSheet(ResourcePack.placeholder(Messages.mapNames.length, size, size), size, size);
                    MapScreen.highlightImage = MapScreen.highlightImage != null ? MapScreen.highlightImage : ResourcePack.placeholder(1, size + 4, size + 4);
                }
            }
        }
        super.enter();
        this.gridOriginY = GameEngine.screenHeight / 2 - Config.fontHeight;
        this.columns = 4;
        this.iconSize = 70 * Config.scale;
        if (GameEngine.inputMode == 0) {
            this.iconSize = 40;
        }
        this.cellWidth = GameEngine.screenWidth / this.columns;
        if (this.cellWidth > 100 * Config.scale) {
            this.cellWidth = 100 * Config.scale;
        }
        this.cellHeight = MapScreen.tileImage2.frameHeight + Config.fontHeight + 5 * Config.scale;
        this.gridOriginX = (GameEngine.screenWidth - this.columns * this.cellWidth) / 2 + this.cellWidth / 2;
        MapScreen.maxScroll = this.columns * this.cellWidth - GameEngine.screenWidth;
        if (MapScreen.maxScroll < 0) {
            MapScreen.maxScroll = 0;
        }
        layoutCells();
        if (GameEngine.startState == 0) {
            GameEngine.startState = 1;
        }
        MapScreen.armed = true;
        MapScreen.ready = true;
    }

    private static void layoutCells() {
        GameEngine.bottomBarHeight = GameScene.lastTime;
        if (GameEngine.inputMode == 0) {
            GameEngine.bottomBarHeight = Config.menuHeight + 5;
        }
        GameEngine.screenHeight = GameEngine.canvas.getHeight() - GameEngine.bottomBarHeight;
        for (int i = 0; i < 3; ++i) {
            GameEngine.panels[i].height = GameEngine.fullHeight - GameEngine.bottomBarHeight;
        }
    }

    public final void handleMenuItem(final int id, final int arg) {
        switch (id) {
            case 0: {
                switch (cursor) {
                    case 0:
                    case 1:
                    case 2:
                    case 3: {
                        final int count = cursor;
                        GameEngine.closePopup();
                        (StatsReporter.getInstance()).sendLevelCode(3);
                        BlinkTimer.mapIndex = (byte)count;
                        break;
                    }
                    case 4: {
                        (SideMenu.getInstance()).open();
                        break;
                    }
                }
                break;
            }
            case 1: {
                MapScreen.mode2 = 1;
                GameEngine.session.active = false;
                final PacketSender instance;
                (instance = StatsReporter.getInstance()).newMessage((byte)(-96));
                instance.sendMessage();
                GameEngine.closePopup();
                break;
            }
            case 2: {
                (StatsReporter.getInstance()).sendTraceCode(1);
                GameEngine.closePopup();
                break;
            }
            case 3: {
                this.activateMenu();
                break;
            }
        }
    }

    public MapScreen() {
        this.cursor = 0;
        this.dragging = false;
        this.dragStartScroll = 0;
        this.bounceAccel = 2;
        this.bounceSpeed = 0;
        this.bounceOffset = -40;
        this.bounceDir = 1;
        this.buttonLeft = new MenuItem(Messages.selectText, 0);
        this.rightCommand = new MenuItem(Messages.backText, 1);
        this.leftCommand = new MenuItem(MapScreen.strings5[3], 2);
        if (GameEngine.inputMode == 0) {
            this.centerCommand = new MenuItem(Messages.selectText, 3);
        }
    }

    public final void onLeave() {
        this.handleMenuItem(1, -1);
    }

    private void activateMenu() {
        MapScreen.armed = true;
        this.buttonLeft.perform();
    }

    public final void update() {
        if (this.idleCountdown > 0) {
            --this.idleCountdown;
            if (this.idleCountdown == 0 && GameEngine.currentScreen != Version.instance) {
                this.activateMenu();
            }
        }
        if (this.flingVelocity != 0) {
            if (MapScreen.scrollOffset < 0 || MapScreen.scrollOffset > MapScreen.maxScroll) {
                if (this.flingVelocity > 500) {
                    this.flingVelocity = 500;
                }
                else if (this.flingVelocity < -500) {
                    this.flingVelocity = -500;
                }
                this.flingVelocity -= this.flingVelocity / 5;
                if (GameUtil.absValue(this.flingVelocity / 10) <= 10) {
                    this.flingVelocity = 0;
                }
            }
            MapScreen.scrollPos = (MapScreen.scrollOffset += this.flingVelocity / 15);
            this.flingVelocity -= this.flingVelocity / 20;
        }
        else if (MapScreen.scrollOffset < 0) {
            MapScreen.scrollPos = 0;
        }
        else if (MapScreen.scrollOffset > MapScreen.maxScroll) {
            MapScreen.scrollPos = MapScreen.maxScroll;
        }
        if (MapScreen.scrollOffset != MapScreen.scrollPos) {
            MapScreen.scrollVelocity += (MapScreen.scrollDelta = MapScreen.scrollPos - MapScreen.scrollOffset << 2);
            MapScreen.scrollOffset += MapScreen.scrollVelocity >> 4;
            MapScreen.scrollVelocity &= 0xF;
        }
        if (this.bounceSpeed >= 0) {
            this.bounceOffset += this.bounceDir * this.bounceSpeed;
            this.bounceSpeed += this.bounceDir * this.bounceAccel;
            if (this.bounceSpeed <= 0) {
                this.bounceDir = -this.bounceDir;
            }
            if (this.bounceOffset > 0) {
                this.bounceDir = -this.bounceDir;
                this.bounceSpeed -= 2 * this.bounceAccel;
            }
        }
    }

    public final void handleInput() {
        ++this.tick;
        if (GameEngine.isKeyPressed(4)) {
            if (this.cursor % this.columns > 0) {
                --this.cursor;
            }
        }
        else if (GameEngine.isKeyPressed(6)) {
            if (this.cursor < MapScreen.tileImage2.frameCount - 1 && this.cursor % this.columns < this.columns - 1) {
                ++this.cursor;
            }
        }
        else if (GameEngine.isKeyPressed(2)) {
            if (this.cursor / this.columns > 0) {
                this.cursor -= this.columns;
            }
        }
        else if (GameEngine.isKeyPressed(8) && this.cursor / this.columns < MapScreen.tileImage2.frameCount / this.columns && this.cursor + this.columns < MapScreen.tileImage2.frameCount) {
            this.cursor += this.columns;
        }
        if (GameEngine.pointerPressed) {
            for (int i = 0; i < Messages.mapNames.length; ++i) {
                if (!GameEngine.isPointerIn(this.gridOriginX + i % this.columns * this.cellWidth - this.iconSize / 2, this.gridOriginY + i / this.columns * this.cellHeight - this.iconSize / 2, this.iconSize, this.iconSize + Config.fontHeight + 10)) {
                    continue;
                }
                this.dragStartPointer = GameEngine.pressX;
                this.dragStartTick = this.tick;
                this.dragStartScroll = MapScreen.scrollOffset;
                this.flingVelocity = 0;
                GameEngine.pointerPressed = false;
                this.dragging = true;
                break;
            }
        }
        if (this.dragging) {
            final int n = this.tick - this.dragStartTick;
            final int delta = this.dragStartPointer - GameEngine.pointerX;
            this.dragStartPointer = GameEngine.pointerX;
            if (GameEngine.pointerDragged) {
                if (this.tick % 2 == 0) {
                    this.dragStartY = GameEngine.pointerX;
                    this.lastTapTick = this.tick;
                }
                this.flingVelocity = 0;
                if (MapScreen.scrollPos > 0 && MapScreen.scrollPos < MapScreen.maxScroll) {
                    MapScreen.scrollPos = this.dragStartScroll + delta;
                    this.dragStartScroll = MapScreen.scrollPos;
                }
                else {
                    MapScreen.scrollPos = this.dragStartScroll + GameEngine.dragDistanceX() / 2;
                }
                MapScreen.scrollOffset = MapScreen.scrollPos;
                if (n < 20) {
                    final int cursor = (MapScreen.scrollPos + GameEngine.pointerX - (this.gridOriginX - this.cellWidth / 2)) / this.cellWidth;
                    this.cursor = (GameEngine.pointerY - (this.gridOriginY - this.cellHeight / 2)) / this.cellHeight * this.columns + cursor;
                    if (this.cursor < 0) {
                        this.cursor = 0;
                    }
                    if (this.cursor >= Messages.mapNames.length) {
                        this.cursor = Messages.mapNames.length - 1;
                    }
                }
                if (GameUtil.absValue(GameEngine.dragDistanceY()) < 10 * Config.scale && GameUtil.absValue(GameEngine.dragDistanceX()) < 10 * Config.scale) {
                    if (n > 3 && n < 8) {
                        MapScreen.armed = false;
                    }
                }
                else {
                    MapScreen.armed = true;
                }
            }
            if (GameEngine.pointerReleased) {
                final int dragDistance = this.dragStartY - GameEngine.pointerX;
                final int frames = this.tick - this.lastTapTick;
                if (GameUtil.absValue(dragDistance) > 40 && frames < 20 && MapScreen.scrollPos > 0 && MapScreen.scrollPos < MapScreen.maxScroll) {
                    this.flingVelocity = dragDistance / frames * 10;
                }
                this.lastTapTick = -1;
                if (GameUtil.absValue(GameEngine.dragDistanceY()) < 10 * Config.scale && GameUtil.absValue(GameEngine.dragDistanceX()) < 10 * Config.scale) {
                    if (n <= 4) {
                        this.idleCountdown = 5;
                        MapScreen.armed = false;
                    }
                    else if (!MapScreen.armed) {
                        this.activateMenu();
                    }
                }
                this.dragging = false;
                GameEngine.pointerReleased = false;
            }
        }
        if (GameEngine.inputMode != 0) {
            GameEngine.screenFrame.handleButtons(this.leftCommand, this.centerCommand, this.rightCommand);
            return;
        }
        super.handleInput();
    }

    public final void renderOverlay(final Graphics graphics) {
        GameEngine.screenFrame.drawBackground(graphics);
        if (GameEngine.layoutMode != 2) {
            GameEngine.screenFrame.drawTitle(graphics, GameEngine.titleText, (this.gridOriginY - MapScreen.tileImage2.frameHeight / 2) / 2);
        }
        graphics.translate(this.gridOriginX, this.gridOriginY);
        graphics.translate(-MapScreen.scrollOffset, 0);
        for (int i = 0; i < Messages.mapNames.length; ++i) {
            MapScreen.tileImage2.drawFrame(i, i % this.columns * this.cellWidth, i / this.columns * this.cellHeight, 0, 3, graphics);
            GameEngine.font.drawString(graphics, Messages.mapNames[i], i % this.columns * this.cellWidth, i / this.columns * this.cellHeight + MapScreen.tileImage2.frameHeight / 2 + 5, 2);
            if (this.cursor == i && (!GameEngine.touchScreen || !MapScreen.armed)) {
                graphics.drawImage(MapScreen.highlightImage, i % this.columns * this.cellWidth, i / this.columns * this.cellHeight, Graphics.HCENTER | Graphics.VCENTER);
            }
        }
    }

    public final void render(final Graphics graphics) {
        GameEngine.resetClip(graphics);
        this.renderOverlay(graphics);
        MapScreen.drawFrame(graphics, this.leftCommand, this.centerCommand, this.rightCommand);
        GameEngine.resetClip(graphics);
        GameEngine.drawPopups(graphics);
    }

    public static void drawFrame(final Graphics graphics, final MenuItem menuItem, final MenuItem menuItem2, final MenuItem menuItem3) {
        GameEngine.resetClip(graphics);
        GameEngine.screenFrame.drawBar(graphics);
        if (GameEngine.dialog != null) {
            return;
        }
        if (GameEngine.menu == null || GameEngine.menu == SideMenu.instance) {
            GameEngine.screenFrame.drawButtons(graphics, menuItem, menuItem2, menuItem3);
        }
    }

    public static void resetIfReady() {
        if (MapScreen.ready && SettingsScreen.needsReset) {
            SettingsScreen.needsReset = false;
            (SettingsScreen.getInstance().options)[4] = 0;
            GameEngine.canvas.resetLayout();
            layoutCells();
        }
    }

    private static char[] decodeChars(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length == 1) {
            final char c = '\0';
            charArray[c] ^= '\u007f';
        }
        return charArray;
    }

    private static String decodeString(final char[] array) {
        for (int length = array.length, i = 0; length > i; ++i) {
            final char c = array[i];
            int key;
            switch (i % 7) {
                case 0:
                    key = 92;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 17;
                    break;
                case 4:
                    key = 12;
                    break;
                case 5:
                    key = 51;
                    break;
                default:
                    key = 127;
                    break;
            }
            array[i] = (char) (c ^ key);
        }
        return new String(array);
    }

    public static void clears() {
        MapScreen.instance = null;
        MapScreen.tileImage2 = null;
        MapScreen.scrollPos = 0;
        MapScreen.scrollOffset = 0;
        MapScreen.scrollVelocity = 0;
        MapScreen.scrollDelta = 0;
        MapScreen.maxScroll = 0;
        MapScreen.ready = false;
        MapScreen.armed = false;
        MapScreen.highlightImage = null;
        MapScreen.mode2 = 0;
        MapScreen.strings5 = null;
    }
}
