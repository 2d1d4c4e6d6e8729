package game;

import java.util.Vector;

public final class PacketHandler extends BaseProcessor implements PacketReceiver {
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
			if (!Rules.isActive(team, turn))
				return;
			else
				switch (packet.type) {
					
					case 20 :
						byte role = packet.input.readByte();
						int baseTypeId = packet.input.readInt();
						byte[][] baseImageMatrix = new byte[8][8];
						
						for (int x = 0; x < 8; ++x) {
							for (int y = 0; y < 8; ++y) {
								baseImageMatrix[x][y] = packet.input.readByte();
							}
						}
						for (int i = 0; i < 2; ++i) {
							Army army = Rules.getArmy(packet.input.readInt());
							army.state = packet.input.readShort();
							army.offsetY = army.offsetX = 0;
							army.x = army.homeX = packet.input.readShort();
							army.y = packet.input.readShort();
							army.homeY = packet.input.readShort();
							army.speed <<= 1;
							army.animation = 4;
						}
						BattleScreen.getInstance().setBase(baseTypeId, role, baseImageMatrix);
						break;
					
					case 21 :
						int bidUserId = packet.input.readInt();
						byte bidTeam = packet.input.readByte();
						byte bidVal = packet.input.readByte();
						BattleScreen.getInstance().setBid(bidUserId, bidTeam, bidVal);
						break;
					
					case 24 :
						int bid = packet.input.readInt();
						byte[][] startBaseImageMatrix = new byte[8][8];
						
						for (int i = 0; i < 8; ++i) {
							for (int j = 0; j < 8; ++j)
								startBaseImageMatrix[i][j] = packet.input.readByte();
						}
						BattleScreen.getInstance().startRound(bid, startBaseImageMatrix);
						break;
					
					case 49 :
						int armyReward = packet.input.readInt();
						BattleScreen.getInstance().showReward(armyReward);
						break;
					
					case 51 :
						Vector aftb = new Vector();
						
						for (int i = 0; i < 2; ++i) {
							int armyId = packet.input.readInt();
							int armyHP = packet.input.readInt();
							Army army = Rules.getArmy(armyId);
							army.speed /= 2;
							army.counter = 0;
							army.setHp(army.getHp() + armyHP);
							if (armyHP != 0) {
								Game.showNumber(armyHP, army.screenX, army.screenY, 30);
								
								String playerName = new StringBuffer(String.valueOf(army.name)).append(PacketHandler.labels[0]).toString();
								String line;
								if (armyHP > 0) {
									BattleScreen.getInstance().lastGainerId = army.id;
									line = new StringBuffer(String.valueOf(playerName)).append(Messages.gainLabel).append(PacketHandler.labels[3])
											.append(armyHP).append(Messages.hpSuffix).toString();
								}
								else {
									line = new StringBuffer(String.valueOf(playerName)).append(Messages.lossLabel).append(PacketHandler.labels[2])
											.append(armyHP).append(Messages.hpSuffix).toString();
								}
								aftb.addElement(PacketHandler.labels[1]);
								aftb.addElement(line);
							}
						}
						BattleScreen.getInstance().showResults(aftb);
						break;
					
					case 64 :
						byte iconCount = packet.input.readByte();
						byte[] iconId = new byte[iconCount];
						IconPoint[] iconPt = new IconPoint[iconCount];
						for (int i = 0; i < iconCount; ++i)
						{
							iconPt[i] = new IconPoint();
							iconId[i] = packet.input.readByte();
							iconPt[i].x = packet.input.readByte();
							iconPt[i].y = packet.input.readByte();
						}
						
						byte winTeam = packet.input.readByte();
						byte attackLevel = packet.input.readByte();
						Vector effectName = new Vector();
						
						for (int i = 0; i < attackLevel; ++i) {
							effectName.addElement(packet.input.readUTF());
						}
						
						for (int i = 0; i < 2; ++i) {
							Army army = Rules.getArmy(packet.input.readInt());
							army.result = packet.input.readByte();
							army.state = packet.input.readShort();
							army.offsetX = (short) (packet.input.readShort() - army.x);
							army.offsetY = (short) (packet.input.readShort() - army.y);
							army.defeated = packet.input.readBoolean();
							if (army.defeated) {
								BattleScreen.getInstance().anyDefeated = true;
							}
						}
						BattleScreen.getInstance().showTurn(iconId, iconPt, winTeam, effectName);
						break;
					case 71 :
						byte agentMatrix[][] = new byte[8][];

						for (int i = 0; i < 8; i++) {
							agentMatrix[i] = new byte[8];

						}

						for (int agentX = 0; agentX < 8; agentX++) {
							for (int agentY = 0; agentY < 8; agentY++)
								agentMatrix[agentX][agentY] = packet.input.readByte();

						}
						BattleScreen.getInstance().setAgents(agentMatrix);
						break;
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static String[] labels;
	private static PacketHandler instance = null;
	
	static {
		Static.regClass(46);
		cinitclone();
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
	public static void cinitclone() {
		String[] arg0 = Static.blank(4);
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
					arg0[counter++] = str;
					if ((idx += step) < max) {
						step = strings.charAt(idx);
						break;
					}
					labels = arg0;
					instance = new PacketHandler();
					return;
				default:
					arg0[counter++] = str;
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
	
	public static void clears() {
		instance = null;
		labels = null;
	}
}
