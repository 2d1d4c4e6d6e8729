package server;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A stand-in for the game's server, for the three programs (their wire code is the same). It keeps its accounts in
 * memory and answers each message from what the client sent. Framing: [command][length: 2 bytes][payload]; the first
 * message to a client carries its session key, and from then on every byte each way is XORed with the key, each
 * direction with its own cursor.
 * Run: java stubs/server/GameServer.java [port] (default 19127), on 127.0.0.1.
 */
public final class GameServer implements Runnable {
	public static final byte KEY = -27, LOGIN = -2, QUICK_PLAY = -12, REGISTER = -25, MESSAGE = -26, REQUEST = -55;
	/** The world: going in (-1 with 3) and out (-1 with 9), moves, who left, chat, and the logout. */
	public static final byte PLACE = -1, MOVE = 54, LEFT = 56, CHAT = 77, CHAT_ALT = 55, LOGOUT = -96;
	/**
	 * The world's menu: the item list (asked for with 56, sent as -83), use (-83), show (-72) and drop (-38) an item,
	 * build one that makes a building on a free square (84; the area's buildings go to everyone in it as 84), refresh
	 * the area (93), the two flags (-53, -90) and the password (-62).
	 */
	/** A map of the world to go to (50: its number, a slot and the view), answered as going into the area; each map has its own players and buildings. */
	public static final byte MAP = 50;
	/**
	 * The farm the bot works (its requests carry the user and two values): going to the map, the farm or the battle
	 * ground (-1 with 8, 10 or 11, sent back), its load (46, answered with the farm: slots, workers, store, materials and
	 * the craft), its slots (48), a worker's harvest (40: the worker starts again and an apple goes to the store),
	 * removing and placing a slot's item (41, 43), the craft's state (52) and going to a place (53), each answered under
	 * its own number; starting the craft (44) puts it under way; moving, clearing and the values (47, 42, 45) need no
	 * answer. One slot starts ripe (state 5) and the craft waiting.
	 */
	public static final byte COLLECT = 40, REMOVE = 41, PUT = 43, CRAFT = 44, LOAD = 46, SLOTS = 48, CRAFT_STATE = 52, ACTION = 53;
	static final short CRAFT_ID = 5;
	public static final byte ITEMS = 56, BUILD = 84, USE = -83, SHOW = -72, DROP = -38, REFRESH = 93, FLAG_A = -53, FLAG_B = -90, PASSWORD = -62;
	/**
	 * The board game against the stand-in's own player: the table's players (asked for with 57, sent as 57), sitting
	 * down (-106 1), giving up (-106 0) and a move (-95: from << 8 | to). Its messages to the client begin with the
	 * server's index and the table (0, 0): the start (20), a move (21), the board where a move is refused (24), the
	 * points (51), the marks of the last moves (71), the end (64) and the other player leaving (49). The rules: each
	 * piece steps one square forward, straight onto an empty square or aslant onto an empty or the other's square, which
	 * takes that piece; the first to reach the far row, take every piece of the other or leave it no move wins.
	 */
	public static final byte ROOMS = 57, READY = -106, GAME_MOVE = -95, START = 20, MOVED = 21, BOARD = 24, GONE = 49, POINTS = 51, OVER = 64, MARKS = 71;
	static final int BOT_ID = 999999;
	private final ServerSocket socket;
	private final Map<String, Account> accounts = new ConcurrentHashMap<String, Account>();
	/** The clients in the world, and where each stands. */
	private final Map<Client, int[]> world = new ConcurrentHashMap<Client, int[]>();
	private final Random random = new Random();
	/** The buildings of the area: id, kind, item, column, row and owner's id, with the item's and the owner's names. */
	private final List<Object[]> buildings = new CopyOnWriteArrayList<Object[]>();
	private int lastId;

	static final class Account {
		final int id;
		final String name;
		String password;
		/** Each item's name, count and the kind of building it makes (0: none), by its id; every account starts with the same five. */
		final Map<Short, Object[]> items = new TreeMap<Short, Object[]>();
		final boolean[] flags = new boolean[2];
		/** The farm: each slot's row, column, tile, item and state; each worker's type, slot and seconds at work. */
		final int[][] slots = {{0, 0, 1, -1, 0}, {0, 1, 1, -1, 0}, {1, 0, 1, -1, 0}, {1, 1, 1, 2, 5}};
		/** The craft of the farm (its id) and its state: 0 waiting to start, 1 under way. */
		int craftState;
		final int[][] workers = {{52, 0, 100000}, {50, 1, 0}};

		void gainApple() {
			Object[] apple = items.computeIfAbsent((short) 1, id -> new Object[] {"apple", 0, 0});
			apple[1] = (Integer) apple[1] + 1;
		}

		Account(int id, String name, String password) {
			this.id = id;
			this.name = name;
			this.password = password;
			items.put((short) 1, new Object[] {"apple", 3, 0});
			items.put((short) 2, new Object[] {"seed", 5, 0});
			items.put((short) 3, new Object[] {"water", 2, 0});
			items.put((short) 4, new Object[] {"house", 1, 10});
			items.put((short) 5, new Object[] {"tree", 2, 20});
		}
	}

	public GameServer(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int port() {
		return socket.getLocalPort();
	}

	/** Serves in a thread of its own. */
	public GameServer start() {
		Thread thread = new Thread(this, "game server");
		thread.setDaemon(true);
		thread.start();
		return this;
	}

	public void close() throws IOException {
		socket.close();
	}

	public static void main(String[] args) throws IOException {
		GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 19127);
		System.out.println("game server on 127.0.0.1:" + server.port());
		server.run();
	}

	public void run() {
		while (!socket.isClosed()) {
			try {
				Thread thread = new Thread(new Client(socket.accept()));
				thread.setDaemon(true);
				thread.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	static byte[] utf(String... texts) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(bytes);
		for (String text : texts) {
			data.writeUTF(text);
		}
		return bytes.toByteArray();
	}

	private synchronized Account create(String name, String password) {
		Account account = new Account(++lastId, name, password);
		accounts.put(name, account);
		return account;
	}

	/** One connected client: its key, its two cursors and its messages. */
	final class Client implements Runnable {
		private final Socket connection;
		private final byte[] key = new byte[8];
		private int in;
		private int out;
		private boolean encrypted;
		private InputStream input;
		private OutputStream output;
		private Account account;
		/** The board of the game on, null where there is none: 1 the client's pieces (going up), 2 the stand-in's. */
		private byte[] board;
		/** The map of the world it is on. */
		private int map;
		private int boardId;

		Client(Socket connection) {
			this.connection = connection;
			random.nextBytes(key);
		}

		public void run() {
			try {
				input = connection.getInputStream();
				output = connection.getOutputStream();
				send(KEY, key);
				encrypted = true;
				while (true) {
					byte command = read();
					byte[] payload = new byte[(read() & 255) << 8 | read() & 255];
					for (int i = 0; i < payload.length; i++) {
						payload[i] = read();
					}
					handle(command, new DataInputStream(new ByteArrayInputStream(payload)));
				}
			} catch (IOException e) {
				leaveWorld();
				try {
					connection.close();
				} catch (IOException ignored) {
				}
			}
		}

		private byte read() throws IOException {
			int value = input.read();
			if (value < 0) {
				throw new IOException("closed");
			}
			return (byte) (value ^ key[in++ % key.length]);
		}

		synchronized void send(byte command, byte[] payload) throws IOException {
			byte[] frame = new byte[3 + payload.length];
			frame[0] = command;
			frame[1] = (byte) (payload.length >> 8);
			frame[2] = (byte) payload.length;
			System.arraycopy(payload, 0, frame, 3, payload.length);
			for (int i = 0; encrypted && i < frame.length; i++) {
				frame[i] ^= key[out++ % key.length];
			}
			output.write(frame);
			output.flush();
		}

		private void message(String text) throws IOException {
			send(MESSAGE, utf(text));
		}

		private void loggedIn(Account account) throws IOException {
			this.account = account;
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(bytes);
			data.writeInt(account.id);
			data.writeUTF(account.name);
			data.writeInt(1); // the group: every account is in the stand-in's one group, so the bot's round goes to battle
			send(LOGIN, bytes.toByteArray());
		}

		/** In the world at a place of its own: the place, the time and the others go to it, it goes to the others. */
		private void enterWorld() throws IOException {
			int[] place = {40 + account.id % 8 * 24, 60 + account.id % 5 * 20};
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream state = new DataOutputStream(bytes);
			state.writeByte(3);
			state.writeShort(place[0]);
			state.writeShort(place[1]);
			Calendar now = Calendar.getInstance();
			state.writeByte(now.get(Calendar.HOUR_OF_DAY));
			state.writeByte(now.get(Calendar.MINUTE));
			List<Client> near = near();
			state.writeByte(near.size());
			for (Client other : near) {
				state.writeInt(other.account.id);
				state.writeUTF(other.account.name);
				state.writeShort(world.get(other)[0]);
				state.writeShort(world.get(other)[1]);
			}
			send(PLACE, bytes.toByteArray());
			send(BUILD, buildings());
			world.put(this, place);
			toOthers(MOVE, moved(account.id, place));
		}

		/** A message of the board game: the table's two bytes, then the values. */
		private void game(byte command, Object... values) throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(bytes);
			data.writeByte(0);
			data.writeByte(0);
			for (Object value : values) {
				if (value instanceof Integer) {
					data.writeInt((Integer) value);
				} else if (value instanceof Short) {
					data.writeShort((Short) value);
				} else if (value instanceof Byte) {
					data.writeByte((Byte) value);
				} else if (value instanceof Boolean) {
					data.writeBoolean((Boolean) value);
				} else if (value instanceof String) {
					data.writeUTF((String) value);
				} else {
					data.write((byte[]) value);
				}
			}
			send(command, bytes.toByteArray());
		}

		private void startGame() throws IOException {
			board = new byte[64];
			for (int i = 0; i < 16; i++) {
				board[i] = 2;
				board[48 + i] = 1;
			}
			boardId = random.nextInt(1000000);
			game(START, (byte) 0, boardId, board.clone(), account.id, (short) 0, (short) 0, (short) 0, (short) 0, BOT_ID, (short) 0, (short) 1, (short) 0, (short) 0);
		}

		/** Whether the piece of the seat may go from the square to the other. */
		private boolean legal(int seat, int from, int to) {
			int step = seat == 0 ? -1 : 1;
			int side = to % 8 - from % 8;
			if (from < 0 || from > 63 || to < 0 || to > 63 || board[from] != seat + 1 || to / 8 - from / 8 != step || Math.abs(side) > 1) {
				return false;
			}
			return board[to] == 0 || side != 0 && board[to] == 2 - seat;
		}

		/** Plays a move of the seat's player; the end where it wins. */
		private void play(int seat, int id, int from, int to) throws IOException {
			boolean takes = board[to] != 0;
			board[to] = board[from];
			board[from] = 0;
			game(MOVED, id, (byte) from, (byte) to);
			if (takes) {
				game(POINTS, id, 1, seat == 0 ? BOT_ID : account.id, 0);
			}
			byte[] marks = new byte[64];
			marks[from] = marks[to] = 1;
			game(MARKS, marks);
			boolean far = to / 8 == (seat == 0 ? 0 : 7);
			if (far || moves(1 - seat).isEmpty()) {
				end(seat);
			}
		}

		/** Every move of the seat, as from << 8 | to. */
		private List<Integer> moves(int seat) {
			List<Integer> moves = new ArrayList<Integer>();
			for (int from = 0; from < 64; from++) {
				for (int side = -1; side <= 1; side++) {
					int to = from + (seat == 0 ? -8 : 8) + side;
					if (from % 8 + side >= 0 && from % 8 + side < 8 && legal(seat, from, to)) {
						moves.add(from << 8 | to);
					}
				}
			}
			return moves;
		}

		/** The stand-in's move: one that reaches the far row, else one that takes, else any. */
		private void answer() throws IOException {
			List<Integer> moves = moves(1);
			int best = moves.get(random.nextInt(moves.size()));
			for (int move : moves) {
				if ((move & 255) / 8 == 7 || board[move & 255] == 1 && (best & 255) / 8 != 7) {
					best = move;
				}
			}
			play(1, BOT_ID, best >> 8, best & 255);
		}

		/** The game is over: the winner's seat, the prize (an apple for the client), and the stand-in leaves the table. */
		private void end(int winner) throws IOException {
			board = null;
			String name = winner == 0 ? account.name : "bot";
			if (winner == 0) {
				account.gainApple();
			}
			// the prizes (a count, then each one's seat, item and count), the winner, the lines and the two players
			byte[] prizes = winner == 0 ? new byte[] {1, 0, 1, 1} : new byte[] {0};
			game(OVER, prizes, (byte) winner, (byte) 1, name + " wins",
				account.id, (byte) 0, (short) 0, (short) 0, (short) 0, false, BOT_ID, (byte) 0, (short) 0, (short) 0, (short) 0, false);
			game(GONE, BOT_ID);
		}

		private byte[] buildings() throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream list = new DataOutputStream(bytes);
			List<Object[]> here = new ArrayList<Object[]>();
			for (Object[] building : buildings) {
				if ((Integer) building[8] == map) {
					here.add(building);
				}
			}
			list.writeByte(here.size());
			for (Object[] building : here) {
				list.writeInt((Integer) building[0]);
				list.writeByte((Integer) building[1]);
				list.writeShort((Short) building[2]);
				list.writeUTF((String) building[6]);
				list.writeByte((Integer) building[3]);
				list.writeByte((Integer) building[4]);
				list.writeInt((Integer) building[5]);
				list.writeUTF((String) building[7]);
			}
			return bytes.toByteArray();
		}

		private void slots(DataOutputStream farm) throws IOException {
			farm.writeByte(account.slots.length);
			for (int[] slot : account.slots) {
				farm.writeByte(slot[0]);
				farm.writeByte(slot[1]);
				farm.writeByte(slot[2]);
				farm.writeShort(slot[3]);
				farm.writeByte(slot[4]);
			}
		}

		private void sendFarm() throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream farm = new DataOutputStream(bytes);
			farm.writeInt(account.id);
			slots(farm);
			farm.writeByte(account.workers.length);
			for (int[] worker : account.workers) {
				farm.writeShort(worker[0]);
				farm.writeByte(worker[1]);
				farm.writeInt(worker[2]);
			}
			synchronized (account.items) {
				farm.writeByte(account.items.size());
				for (Map.Entry<Short, Object[]> item : account.items.entrySet()) {
					farm.writeShort(item.getKey());
					farm.writeInt((Integer) item.getValue()[1]);
				}
			}
			farm.writeByte(0);
			farm.writeShort(CRAFT_ID);
			farm.writeByte(account.craftState);
			send(LOAD, bytes.toByteArray());
		}

		private void sendItems() throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream list = new DataOutputStream(bytes);
			synchronized (account.items) {
				list.writeByte(account.items.size());
				for (Map.Entry<Short, Object[]> item : account.items.entrySet()) {
					list.writeShort(item.getKey());
					list.writeUTF((String) item.getValue()[0]);
					list.writeInt((Integer) item.getValue()[1]);
					list.writeByte((Integer) item.getValue()[2]);
				}
			}
			send(USE, bytes.toByteArray());
		}

		private void leaveWorld() {
			if (world.remove(this) != null) {
				toOthers(LEFT, new byte[] {(byte) (account.id >> 24), (byte) (account.id >> 16), (byte) (account.id >> 8), (byte) account.id});
			}
		}

		/** The clients in the world on the same map. */
		private List<Client> near() {
			List<Client> near = new ArrayList<Client>();
			for (Client client : world.keySet()) {
				if (client.map == map) {
					near.add(client);
				}
			}
			return near;
		}

		private void toOthers(byte command, byte[] payload) {
			for (Client client : near()) {
				if (client != this) {
					client.deliver(command, payload);
				}
			}
		}

		/** A message that is lost where this client's connection is gone. */
		void deliver(byte command, byte[] payload) {
			try {
				send(command, payload);
			} catch (IOException e) {
			}
		}

		/** A move: the id, the name and the place. */
		private byte[] moved(int id, int[] place) throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream move = new DataOutputStream(bytes);
			move.writeInt(id);
			move.writeUTF(account.name);
			move.writeShort(place[0]);
			move.writeShort(place[1]);
			return bytes.toByteArray();
		}

		private void handle(byte command, DataInputStream data) throws IOException {
			switch (command) {
				case LOGIN: {
					String name = data.readUTF();
					String password = data.readUTF();
					Account account = accounts.get(name);
					if (account == null) {
						message("There is no account named " + name + ".");
					} else if (!account.password.equals(password)) {
						message("Wrong password for " + name + ".");
					} else {
						loggedIn(account);
					}
					return;
				}
				case QUICK_PLAY: {
					String name;
					do {
						name = "guest" + (1000 + random.nextInt(9000));
					} while (accounts.containsKey(name));
					Account guest = create(name, String.valueOf(100000 + random.nextInt(900000)));
					send(QUICK_PLAY, utf(guest.name, guest.password)); // the new guest's name and key, to log in with
					return;
				}
				case REGISTER: {
					String name = data.readUTF();
					String password = data.readUTF();
					if (name.length() == 0 || password.length() == 0) {
						message("A name and a password are needed.");
					} else if (accounts.containsKey(name)) {
						message("The name " + name + " is taken.");
					} else {
						create(name, password);
						message("The account " + name + " is made; log in with it.");
					}
					return;
				}
				case PLACE: {
					byte code = data.readByte();
					if (code == 3 && account != null) {
						map = 0;
						enterWorld();
					} else if (code == 9) {
						leaveWorld();
						send(PLACE, new byte[] {9});
					} else if (code == 8 || code == 10 || code == 11) {
						send(PLACE, new byte[] {code});
					}
					return;
				}
				case MOVE: {
					int[] place = world.get(this);
					if (place != null) {
						place[0] = data.readShort();
						place[1] = data.readShort();
						toOthers(MOVE, moved(account.id, place));
					}
					return;
				}
				case CHAT:
				case CHAT_ALT: {
					if (world.containsKey(this)) {
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						DataOutputStream chat = new DataOutputStream(bytes);
						chat.writeInt(account.id);
						chat.writeUTF(data.readUTF());
						for (Client client : near()) {
							client.deliver(CHAT, bytes.toByteArray());
						}
					}
					return;
				}
				case MAP:
					if (account != null) {
						leaveWorld();
						map = data.readByte();
						enterWorld();
					}
					return;
				case LOAD:
					if (account != null) {
						sendFarm();
					}
					return;
				case SLOTS:
					if (account != null) {
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						slots(new DataOutputStream(bytes));
						send(SLOTS, bytes.toByteArray());
					}
					return;
				case COLLECT:
					if (account != null) {
						data.readInt();
						int slot = data.readByte();
						for (int[] worker : account.workers) {
							if (worker[1] == slot && worker[2] > 0) {
								worker[2] = 0;
								account.gainApple();
							}
						}
						send(COLLECT, new byte[0]);
					}
					return;
				case REMOVE:
				case PUT:
					if (account != null) {
						data.readInt();
						int[] slot = account.slots[data.readInt()];
						slot[3] = command == PUT ? data.readShort() : -1;
						slot[4] = 0;
						send(command, new byte[0]);
					}
					return;
				case CRAFT_STATE:
					if (account != null) {
						send(CRAFT_STATE, new byte[] {(byte) account.craftState});
					}
					return;
				case CRAFT:
					if (account != null && data.readShort() == CRAFT_ID) {
						account.craftState = 1;
					}
					return;
				case ACTION:
					send(ACTION, new byte[0]);
					return;
				case ITEMS:
					if (account != null) {
						sendItems();
					}
					return;
				case USE: {
					Object[] item = account == null ? null : account.items.get(data.readShort());
					if (item != null && (Integer) item[1] > 0) {
						item[1] = (Integer) item[1] - 1;
					}
					return;
				}
				case BUILD: {
					data.readBoolean();
					byte[] values = new byte[data.readByte()];
					data.readFully(values);
					Object[] item = account == null ? null : account.items.get((short) values[5]);
					boolean taken = false;
					for (Object[] building : buildings) {
						taken |= (Integer) building[3] == values[1] && (Integer) building[4] == values[2] && (Integer) building[8] == map;
					}
					if (item == null || (Integer) item[1] <= 0 || (Integer) item[2] == 0 || taken || !world.containsKey(this)) {
						message("It can't be built there.");
						return;
					}
					item[1] = (Integer) item[1] - 1;
					buildings.add(new Object[] {buildings.size() + 1, item[2], (short) values[5], (int) values[1], (int) values[2], account.id, item[0], account.name, map});
					byte[] list = buildings();
					for (Client client : near()) {
						client.deliver(BUILD, list);
					}
					return;
				}
				case DROP:
					if (account != null) {
						account.items.remove(data.readShort());
						sendItems();
					}
					return;
				case SHOW: {
					Object[] item = account == null ? null : account.items.get((short) data.readInt());
					String to = data.readUTF();
					Client target = this;
					for (Client client : world.keySet()) {
						if (String.valueOf(client.account.id).equals(to)) {
							target = client;
						}
					}
					if (item != null) {
						target.deliver(MESSAGE, utf(account.name + ": " + item[0] + " " + item[1]));
					}
					return;
				}
				case REFRESH: {
					int[] place = world.remove(this);
					if (place != null) {
						enterWorld();
					}
					return;
				}
				case FLAG_A:
				case FLAG_B:
					if (account != null) {
						account.flags[command == FLAG_A ? 0 : 1] = data.readByte() != 0;
						message("Flags: " + account.flags[0] + ", " + account.flags[1]);
					}
					return;
				case PASSWORD: {
					String old = data.readUTF();
					String password = data.readUTF();
					if (account != null && account.password.equals(old)) {
						account.password = password;
						message("The password is changed.");
					} else {
						message("Wrong password.");
					}
					return;
				}
				case ROOMS:
					if (account != null) {
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						DataOutputStream players = new DataOutputStream(bytes);
						players.writeByte(1);
						players.writeInt(BOT_ID);
						players.writeUTF("bot");
						send(ROOMS, bytes.toByteArray());
					}
					return;
				case READY:
					if (account != null && data.readByte() == 1) {
						startGame();
					} else if (board != null) {
						end(1);
					}
					return;
				case GAME_MOVE: {
					data.readShort();
					int move = data.readShort();
					if (board != null && legal(0, move >> 8 & 255, move & 255)) {
						play(0, account.id, move >> 8 & 255, move & 255);
						if (board != null) {
							answer();
						}
					} else if (board != null) {
						game(BOARD, boardId, board.clone());
					}
					return;
				}
				case LOGOUT: {
					leaveWorld();
					account = null;
					send(LOGOUT, new byte[0]);
					return;
				}
				case REQUEST: {
					if (data.readByte() == 5) {
						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						DataOutputStream options = new DataOutputStream(bytes);
						options.writeByte(1);
						options.writeUTF("Make an account");
						send(REQUEST, bytes.toByteArray());
					}
					return;
				}
				default:
			}
		}
	}
}
