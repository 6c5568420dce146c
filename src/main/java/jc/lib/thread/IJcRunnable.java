package jc.lib.thread;

/**
 * A Runnable that can start itself on a new thread and be asked to stop.
 */
public interface IJcRunnable extends Runnable {

	public Thread runInNewThread();

	/**
	 * Asks the running loop to end after its current step.
	 */
	public void shutDown();

	/**
	 * Like shutDown, and also releases what the loop may be blocked on.
	 */
	public void terminate();
}
