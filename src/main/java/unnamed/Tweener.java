/*
 * Holds a moving point that step pulls halfway toward its target on each call, while drawing is
 * handed to Game.tweenRenderer. The constructor splits kind into a grid column and row of width
 * four.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Tweener {
	public int currentX;
	public int currentY;
	public int targetY;
	public int targetX;
	public int speed;
	public byte kind;
	public byte state;
	public int[] frames;
	public boolean visible;
	public boolean active;
	public int column;
	public int half;
	public int row;

	/**
	 * When show is true, the identity frame table built by the other constructor is replaced with
	 * a reordered one.
	 */
	public Tweener(byte type, boolean show) {
		this(type);
		if (show) {
			int[] p = new int[13];
			p[0] = 11;
			p[1] = 12;
			p[3] = 1;
			p[4] = 2;
			p[5] = 3;
			p[6] = 4;
			p[7] = 5;
			p[8] = 6;
			p[9] = 7;
			p[10] = 8;
			p[11] = 9;
			p[12] = 10;
			frames = p;
		}
	}
	
	public Tweener(byte type) {
		kind = type;
		state = 0;
		// For example, kind 6 gives column 2, row 1, and half 1, since only columns 2 and 3 fall
		// in the second half.
		column = kind % 4;
		row = kind / 4;
		half = column < 2 ? 0 : 1;
		int[] p = new int[13];
		p[1] = 1;
		p[2] = 2;
		p[3] = 3;
		p[4] = 4;
		p[5] = 5;
		p[6] = 6;
		p[7] = 7;
		p[8] = 8;
		p[9] = 9;
		p[10] = 10;
		p[11] = 11;
		p[12] = 12;
		frames = p;
	}
	
	public final void draw(Graphics g) {
		Game.tweenRenderer.draw(g, this);
	}
	
	public final void drawBack(Graphics g) {
		Game.tweenRenderer.drawBack(g, this);
	}
	
	public final void drawFront(Graphics g) {
		Game.tweenRenderer.drawFront(g, this);
	}
	
	public final void drawWith(Graphics g, boolean isGroupA) {
		Game.tweenRenderer.drawWith(g, this, isGroupA);
	}
	
	// moves halfway to the target; -1 already there, 0 snapped, 2 near, 1 still far
	public final int step() {
		if (currentX != targetX || currentY != targetY) {
			// The point snaps when neither halved gap exceeds 1: a target 3 away gives 3/2 = 1 and
			// snaps, while 10 away moves by 5.
			if (Math.abs((targetX - currentX) / 2) > 1 || Math.abs((targetY - currentY) / 2) > 1) {
				if (currentX != targetX) {
					currentX += (targetX - currentX) / 2;
				}
				if (currentY != targetY) {
					currentY += (targetY - currentY) / 2;
				}
				// The result is 2 once the remaining distance falls to speed / 5 or less.
				if (GameUtils.distance(currentX, currentY, targetX, targetY) > speed / 5) return 1;
				return 2;
			}
			currentX = targetX;
			currentY = targetY;
			return 0;
		}
		return -1;
	}
}
