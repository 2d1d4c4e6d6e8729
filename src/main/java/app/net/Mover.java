/*
 * Tracks one sprite's screen position and eases it toward a target, halving the remaining gap on
 * each step call; drawing is handed to GameEngine.moverRenderer. The direction byte fixes its grid
 * column, row and side, and indexMap remaps 13 indices.
 */
package app.net;

import javax.microedition.lcdui.Graphics;

public final class Mover {

    public int curX;
    public int side;
    public int targetY;
    public byte dir;
    public int speed;
    public int[] indexMap;
    public int col;
    public boolean visible;
    public boolean moving;
    public byte mode;
    public int targetX;
    public int curY;
    public int row;

    /**
     * The left-side map shifts each index back by two modulo 13: 2 becomes 0, 0 becomes 11 and 12
     * becomes 10.
     */
    public Mover(byte dir, boolean leftSide) {
        this(dir);
        if (leftSide) {
            int[] map = new int[13];
            map[0] = 11;
            map[1] = 12;
            map[3] = 1;
            map[4] = 2;
            map[5] = 3;
            map[6] = 4;
            map[7] = 5;
            map[8] = 6;
            map[9] = 7;
            map[10] = 8;
            map[11] = 9;
            map[12] = 10;
            indexMap = map;
        }
    }

    public Mover(byte dir) {
        this.dir = dir;
        mode = 0;
        // dir 6 gives column 2, row 1 and side 1; only columns 0 and 1 are side 0.
        col = this.dir % 4;
        row = this.dir / 4;
        side = col < 2 ? 0 : 1;
        int[] map = new int[13];
        map[1] = 1;
        map[2] = 2;
        map[3] = 3;
        map[4] = 4;
        map[5] = 5;
        map[6] = 6;
        map[7] = 7;
        map[8] = 8;
        map[9] = 9;
        map[10] = 10;
        map[11] = 11;
        map[12] = 12;
        indexMap = map;
    }

    public final void drawFront(Graphics gfx) {
        GameEngine.moverRenderer.drawFront(gfx, this);
    }

    public final void drawBack(Graphics gfx) {
        GameEngine.moverRenderer.drawBack(gfx, this);
    }

    public final void drawOverlay(Graphics gfx) {
        GameEngine.moverRenderer.drawOverlay(gfx, this);
    }

    public final void draw(Graphics gfx, boolean reverse) {
        GameEngine.moverRenderer.draw(gfx, this, reverse);
    }

    /**
     * Returns -1 when already at the target, 0 when it snaps there, 2 if the remaining distance is
     * within speed / 5, and 1 otherwise. Moving x from 0 to 10 with speed 25, the first call
     * reaches 5 and returns 2, the next reaches 7 and returns 2, and the next snaps to 10 and
     * returns 0.
     */
    public final int step() {
        if (curX == targetX && curY == targetY) {
            return -1;
        }
        if (Math.abs((targetX - curX) / 2) <= 1 && Math.abs((targetY - curY) / 2) <= 1) {
            curX = targetX;
            curY = targetY;
            return 0;
        }
        if (curX != targetX) {
            curX += (targetX - curX) / 2;
        }
        if (curY != targetY) {
            curY += (targetY - curY) / 2;
        }
        int dist = GameUtil.distance(curX, curY, targetX, targetY);
        if (dist <= speed / 5) {
            return 2;
        }
        return 1;
    }
}
