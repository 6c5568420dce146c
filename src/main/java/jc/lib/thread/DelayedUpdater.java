package jc.lib.thread;

import java.util.Vector;

import jc.lib.container.DataStore;
import jc.lib.observer.IObserver;

/**
 * Runs a background thread that hands each pushed value to the observers,
 * waiting the given interval after each broadcast.
 *
 * @param <T>
 */
public class DelayedUpdater<T> implements Runnable {
	public enum ErepeatMode { STOP_AFTER_LAST_VALUE, REPEAT_LAST_VALUE };

	private final  long _interval;


	public static interface IDelayedUpdaterObserver<T> extends IObserver {
		 public abstract void delayedUpdater_trigger(T newestValue);
	}

	public static class Test implements IDelayedUpdaterObserver<Integer> {
		
	    final long time = System.currentTimeMillis();

		Test() {}

		@Override public void delayedUpdater_trigger(Integer newestValue) {
			print("New val2 = " + newestValue);
		}

		public void go() {
			final DelayedUpdater<Integer> lu = new DelayedUpdater<Integer>(1000);
			lu.addObserver(this);
			for (int d=0 ; d<2 ; d++) {
				for (int c=0 ; c<20 ; c++) {
					final Integer tmp = new Integer((int) (Math.random()*30));
					print("Push " + tmp);
					lu.push(tmp);
					try { Thread.sleep((long) (Math.random()*1200));	} catch (final InterruptedException e) {}
				}
			   	System.out.println("Pause done");
			   	try { Thread.sleep(3000);	} catch (final InterruptedException e) {}
			   	System.out.println("Pause done");
			}
			try { Thread.sleep(3000);	} catch (final InterruptedException e) {}
			System.out.println("Stopping");
			lu.stop();
		}

		  void print(String msg) {
			System.out.println((System.currentTimeMillis() - time)  + "\t" + msg);
		}
	}






	private final Object _valueLock = new Object();
	private final DataStore<T> mDataStore = new DataStore<T>();
	private boolean _mayRun = true;
	private final Thread _myThread;

	public DelayedUpdater(final  long pMaxInterval) {
		_interval = pMaxInterval;
		// The worker starts here, before any observer is added, so only values broadcast after
		// addObserver reach that observer.
		_myThread = new Thread(this);
		_myThread.setName("DelayedUpdater [intv=" + _interval + "]");
		_myThread.start();
	}

	public DelayedUpdater(final  long pMaxInterval,
			final DelayedUpdater.IDelayedUpdaterObserver<T> pUpdater) {
		this(pMaxInterval);
		this.addObserver(pUpdater);
	}

	public void push(final T pNewestValue) {
		synchronized (_valueLock) {
			// A push sets _mayRun back to true, so it cancels a stop() that the worker loop has
			// not yet seen.
			_mayRun = true;
			mDataStore.push_element(pNewestValue);
			// Wakes the worker if it waits in run(). It checks the store under this same lock before
			// it waits, so no push falls between its check and its wait.
			synchronized (_myThread) {
				_myThread.notifyAll();
			}
		}
	}

	public void stop() {
		// The worker finishes draining any queued values before it checks this flag again. The
		// interrupt only cuts the current sleep short.
		_mayRun = false;
		if (_myThread!=null)
			synchronized (_myThread) { _myThread.interrupt(); _myThread.notifyAll();}
	}

	Vector<IDelayedUpdaterObserver<T>> _obs = new Vector<IDelayedUpdaterObserver<T>>();
	
	public void addObserver(final IDelayedUpdaterObserver<T> pObs) {
		_obs.add(pObs);	
	}
	
	public boolean removeObserver(final IDelayedUpdaterObserver<T> pObs) {
		return _obs.remove(pObs);
	}
	
	private void broadcast(final T pNewestValue) {
		// Runs over a copy, so observers added or removed meanwhile do not break the loop.
		for (final IDelayedUpdaterObserver<T> o : new Vector<IDelayedUpdaterObserver<T>>(_obs))
			o.delayedUpdater_trigger(pNewestValue);
	}

	@Override public void run() {
		while (_mayRun) {
			// Blocks only while the store is empty, until a push or stop; every wake-up, including
			// a spurious one, then drains the whole store.
			synchronized (_myThread) {			if (mDataStore.isEmpty()) try {			_myThread.wait();			} catch (final InterruptedException e) {}}
			while (!mDataStore.isEmpty()) {
				// Observers run under _valueLock, so push() blocks while a broadcast is in
				// progress.
				synchronized (_valueLock) {
					broadcast(mDataStore.pop_element());
				}
				// The sleep runs outside the lock, so producers can keep pushing during the
				// interval.
				JcThread.sleep(_interval);
			}
		}
	}

	public static void main(final String... args) {
		new Test().go();
	}
}
