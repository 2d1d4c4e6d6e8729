package app.net;

public final class DelayedTask extends Thread {
	private final int count;
	private final Callback callback;

	DelayedTask(Owner task, int delay, Callback handler) {
		callback = handler;
		count = delay;
	}

	public final void run() {
		try {
			for (int i = 0; i < count; i++) {
				Timer.tick();
				new Task(callback).execute();
				Thread.sleep(1300L);
			} 
		} catch (InterruptedException ignore) { 
		}
	}
}
