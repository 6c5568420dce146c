package jc.lib.container;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Values come out in the order they were pushed. One thread may push while another pops.
 */
public class DataStore<T> {

	private final ConcurrentLinkedQueue<T> mQueue = new ConcurrentLinkedQueue<>();

	public void push_element(final T pElement) {
		this.mQueue.add(pElement);
	}

	/**
	 * @return the oldest value, or null when the store is empty
	 */
	public T pop_element() {
		return this.mQueue.poll();
	}

	public boolean isEmpty() {
		return this.mQueue.isEmpty();
	}
}
