/*
 * Decodes incoming battle packets and applies them to armies and the battle screen. handlePacket
 * first reads a team byte and a turn byte and drops the packet unless Rules accepts that pair. It
 * then branches on packet type to read board grids, army positions, hit-point changes and turn
 * results in a fixed field order. The static initializer unpacks the label strings and creates the
 * single shared instance, which resetSession installs as the connection's owner; clears releases
 * both.
 */
package game;

import java.util.Vector;

public final class PacketHandler extends BaseProcessor implements PacketReceiver {
	/**
	 * Puts the rules into phase 2, resets the cursor and routes the connection to the shared
	 * handler, so it relies on the static initializer having created that instance.
	 */
	public static void resetSession() {
		Rules.phase = 2;
		Config.cursor = 0;
		Network.setMode(2, BattleScreen.getInstance());
		Game.connection.owner = instance;
	}
	public final void handlePacket(Packet packet) {
		try {
			byte team = packet.input.readByte();
			byte turn = packet.input.readByte();
			// Both header bytes are consumed even when the packet is dropped, so every
			// type-specific read below starts after them.
			if (!Rules.isActive(team, turn))
				return;
			else
				switch (packet.type) {
					
					case 20 :
						byte role = packet.input.readByte();
						int boardId = packet.input.readInt();
						// The grid is filled column by column from the stream, board[x][y] with y
						// varying fastest, 64 bytes in all.
						byte[][] board = new byte[8][8];
						
						for (int x = 0; x < 8; ++x) {
							for (int y = 0; y < 8; ++y) {
								board[x][y] = packet.input.readByte();
							}
						}
						// Exactly two army records follow, each an id, then state, position and
						// home coordinates; x doubles as homeX while homeY is read separately.
						for (int i = 0; i < 2; ++i) {
							Army army = Rules.getArmy(packet.input.readInt());
							army.state = packet.input.readShort();
							army.offsetY = army.offsetX = 0;
							army.x = army.homeX = packet.input.readShort();
							army.y = packet.input.readShort();
							army.homeY = packet.input.readShort();
							// Speed is doubled here and halved again when a type 51 packet
							// arrives, so the two must stay paired.
							army.speed <<= 1;
							army.animation = 4;
						}
						BattleScreen.getInstance().setBase(boardId, role, board);
						break;
					
					case 21 :
						int moverId = packet.input.readInt();
						byte from = packet.input.readByte();
						byte to = packet.input.readByte();
						BattleScreen.getInstance().setBid(moverId, from, to);
						break;
					
					case 24 :
						int id = packet.input.readInt();
						byte[][] grid = new byte[8][8];
						
						for (int i = 0; i < 8; ++i) {
							for (int j = 0; j < 8; ++j)
								grid[i][j] = packet.input.readByte();
						}
						BattleScreen.getInstance().startRound(id, grid);
						break;
					
					case 49 :
						int leaverId = packet.input.readInt();
						BattleScreen.getInstance().showReward(leaverId);
						break;
					
					case 51 :
						Vector lines = new Vector();
						
						// Each of the two armies gets its hit points changed by a signed amount.
						// For example, points -3 lowers hp by 3 and builds a loss line containing
						// -3, while points 0 changes nothing visible and adds no line.
						for (int i = 0; i < 2; ++i) {
							int armyId = packet.input.readInt();
							int points = packet.input.readInt();
							Army army = Rules.getArmy(armyId);
							army.speed /= 2;
							army.counter = 0;
							army.setHp(army.getHp() + points);
							if (points != 0) {
								Game.showNumber(points, army.screenX, army.screenY, 30);
								
								String playerName = new StringBuffer(army.name).append(PacketHandler.labels[0]).toString();
								String line;
								if (points > 0) {
									// Only gains update lastGainerId, so a later loss leaves the
									// earlier gainer recorded.
									BattleScreen.getInstance().lastGainerId = army.id;
									line = new StringBuffer(playerName).append(Messages.gainLabel).append(PacketHandler.labels[3])
											.append(points).append(Messages.hpSuffix).toString();
								}
								else {
									line = new StringBuffer(playerName).append(Messages.lossLabel).append(PacketHandler.labels[2])
											.append(points).append(Messages.hpSuffix).toString();
								}
								// Each non-zero change adds two entries, a header label then the
								// text line, so the list ends with zero, two or four entries.
								lines.addElement(PacketHandler.labels[1]);
								lines.addElement(line);
							}
						}
						BattleScreen.getInstance().showResults(lines);
						break;
					
					case 64 :
						byte prizeCount = packet.input.readByte();
						// The count is a signed byte, so there are at most 127 prizes. Seats and
						// prizes share an index, and each entry is read as seat, x, y.
						byte[] seats = new byte[prizeCount];
						IconPoint[] prizes = new IconPoint[prizeCount];
						for (int i = 0; i < prizeCount; ++i)
						{
							prizes[i] = new IconPoint();
							seats[i] = packet.input.readByte();
							prizes[i].x = packet.input.readByte();
							prizes[i].y = packet.input.readByte();
						}
						
						byte result = packet.input.readByte();
						byte lineCount = packet.input.readByte();
						Vector texts = new Vector();
						
						for (int i = 0; i < lineCount; ++i) {
							texts.addElement(packet.input.readUTF());
						}
						
						for (int i = 0; i < 2; ++i) {
							Army army = Rules.getArmy(packet.input.readInt());
							army.result = packet.input.readByte();
							army.state = packet.input.readShort();
							// The new position is kept as an offset from the current one: reading
							// 120 when x is 100 stores offsetX 20 and leaves x itself unchanged.
							army.offsetX = (short) (packet.input.readShort() - army.x);
							army.offsetY = (short) (packet.input.readShort() - army.y);
							army.defeated = packet.input.readBoolean();
							if (army.defeated) {
								// anyDefeated is only ever set here, never cleared, so it stays
								// true once any army is reported defeated.
								BattleScreen.getInstance().anyDefeated = true;
							}
						}
						BattleScreen.getInstance().showTurn(seats, prizes, result, texts);
						break;
					case 71 :
						// Unlike type 20, this grid is filled row by row, marks[row][col].
						byte marks[][] = new byte[8][];

						for (int i = 0; i < 8; i++) {
							marks[i] = new byte[8];

						}

						for (int row = 0; row < 8; row++) {
							for (int col = 0; col < 8; col++)
								marks[row][col] = packet.input.readByte();

						}
						BattleScreen.getInstance().setAgents(marks);
						break;
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Holds the unpacked label strings; handlePacket uses indices 0 to 3.
	 */
	private static String[] labels;
	private static PacketHandler instance = null;
	
	static {
		Static.regClass(46);
		initStatics();
	}
	
	// A single character is pre-masked before the positional XOR.
	private static char[] toXorChars(String s) {
		char[] c = s.toCharArray();
		if (c.length == 1) {
			c[0] = ((char) (c[0] ^ 0x32));
		}
		return c;
	}
	
	// XORs each character with a key that repeats every 7 positions.
	private static String xorToString(char[] c) {
		int length = c.length;
		int i = 0;
		while (length > i) {
			c[i] = ((char) (c[i] ^ (i % 7 == 0 ? '\027' : (i % 7 == 1 ? '{' : (i % 7 == 2 ? 'C' : (i % 7 == 3 ? '\007' : (i % 7 == 4 ? '%' : (i % 7 == 5 ? '+' : '2'))))))));
			i++;
		}
		return new String(c);
	}
	
	// Unpacks the two encoded label strings, then creates the shared handler.
	public static void initStatics() {
		// Chunks are read in sequence, first from one packed string and then from a second, all
		// going into one four-slot array. After each chunk, the character just past it gives the
		// next chunk's length. The block value tells which string is being read: the default
		// branch switches to the second string when the first runs out, and case 0 finishes by
		// publishing the labels and creating the instance.
		String[] decoded = Static.blank(4);
		int counter = 0;
		String strings = "";
		int max = strings.length();
		int step = 2;
		int idx = -1;
		outer:
		while (true) {
			idx += 1;
			String part = Static.chunk(strings, idx, step);
			int block = -1;
			while (true) {
				String str = xorToString(toXorChars(part));
				switch (block) {
				case 0:
					decoded[counter++] = str;
					if ((idx += step) < max) {
						step = strings.charAt(idx);
						break;
					}
					labels = decoded;
					instance = new PacketHandler();
					return;
				default:
					decoded[counter++] = str;
					if ((idx += step) < max) {
						step = strings.charAt(idx);
						continue outer;
					}
					// second packed string
					strings = "";
					max = strings.length();
					step = 2;
					idx = -1;
					break;
				}
				idx += 1;
				part = Static.chunk(strings, idx, step);
				block = 0;
			}
		}
	}
	
	/**
	 * After this, resetSession would install a null owner until initStatics runs again.
	 */
	public static void clears() {
		instance = null;
		labels = null;
	}
}
