/*
 * Runs a listener on one dedicated thread. The listener's run callback is called at least once,
 * then repeatedly while auto-loop is on and no shutdown was requested, and finally its end
 * callback is called once. The listener must be set before runInNewThread, which sets the run flag
 * and starts the thread. shutDown and terminate only clear that flag, so a loop stops after its
 * current pass. Static helpers sleep or wait while ignoring interruption, and start a plain
 * thread.
 */
package jc.lib.thread;

public class JcThread implements IJcRunnable {



//  ##     ##  ######  ######## ##     ## ########
//  ###   ### ##    ## ##       ###   ### ##     ##
//  #### #### ##       ##       #### #### ##     ##
//  ## ### ## ##       ######   ## ### ## ##     ##
//  ##     ## ##       ##       ##     ## ##     ##
//  ##     ## ##    ## ##       ##     ## ##     ##
//  ##     ##  ######  ######## ##     ## ########
	private final Thread mThread;
	/**
	 * Null until a constructor or setRunnable supplies one; run() calls it on the worker thread.
	 */
	private IJcThreadListener mRunnable;
	/**
	 * When false, run() makes exactly one pass before calling end.
	 */
	private boolean mAutoLoop;
	/**
	 * Written by shutDown on the caller's thread and read by the loop on the worker thread, so it
	 * is volatile to make the change visible there.
	 */
	protected volatile boolean mMayRun;

//  ##     ## ######## ######## ##     ##  #######  ########   ######
//  ###   ### ##       ##       ##     ## ##     ## ##     ## ##    ##
//  #### #### ##       ##       ##     ## ##     ## ##     ## ##
//  ## ### ## ######   ######   ######### ##     ## ##     ##  ######
//  ##     ## ##       ##       ##     ## ##     ## ##     ##       ##
//  ##     ## ##       ##       ##     ## ##     ## ##     ## ##    ##
//  ##     ## ######## ##       ##     ##  #######  ########   ######
	public JcThread() {
		// The wrapped Thread runs this object's run(), so the listener runs on that thread.
		mThread = new Thread(this);
		mThread.setName("JcThread");
	}
	public JcThread(final String pName) {
		this();
		setName(pName);
	}
	public JcThread(final IJcThreadListener pRunnable) {
		this();
		this.mRunnable=pRunnable;
	}
	public JcThread(final IJcThreadListener pRunnable, final String pName) {
		this(pRunnable);
		setName(pName);
	}
	/**
	 * Auto-start happens last, after the listener, name and loop flag are set; a null listener
	 * makes it throw IllegalStateException.
	 */
	public JcThread(final IJcThreadListener pRunnable, final String pName, final boolean pAutoLoop, final boolean pAutoStart) {
		this(pRunnable, pName);
		setAutoLoop(pAutoLoop);
		if (pAutoStart)
			runInNewThread();
	}
	/**
	 * A null argument is ignored and the previous listener is kept.
	 */
	public void setRunnable(final IJcThreadListener pRunnable) {
		if (pRunnable != null)
			this.mRunnable = pRunnable;
	}
	/**
	 * Auto-start happens only when a non-null listener was given.
	 */
	public void setRunnable(final IJcThreadListener pRunnable, final boolean pAutoStart) {
		if (pRunnable != null) {
			this.mRunnable = pRunnable;
			if (pAutoStart)
				runInNewThread();
		}
	}
	public void setName(final String pName) {mThread.setName(pName);}
	public void setAutoLoop(final boolean pAutoLoop) {this.mAutoLoop = pAutoLoop;}
	/**
	 * A null listener leaves the old one in place, so this still throws if none was ever set.
	 */
	public void runInNewThread(final IJcThreadListener pRunnable, final boolean pAutoLoop, final String pName) {
		this.setName(pName);
		this.setAutoLoop(pAutoLoop);
		this.setRunnable(pRunnable);
		runInNewThread();
	}

//  ########  ##     ## ##    ##
//  ##     ## ##     ## ###   ##
//  ##     ## ##     ## ####  ##
//  ########  ##     ## ## ## ##
//  ##   ##   ##     ## ##  ####
//  ##    ##  ##     ## ##   ###
//  ##     ##  #######  ##    ##
	@Override public void run() {
		// The first pass always runs, even if shutDown was called right after start.
		mRunnable.iJcThread_run(this);
		while (mAutoLoop && mMayRun)
			mRunnable.iJcThread_run(this);
		// Called once after the loop ends, whether one pass or many ran.
		mRunnable.iJcThread_end(this);
	}

	@Override public Thread runInNewThread() {
		if (mRunnable==null) throw new IllegalStateException("Runnable is not set yet!");
		mMayRun = true;
		// Thread.start throws IllegalThreadStateException on a second call, so each JcThread can
		// run only once.
		mThread.start();
		return mThread;
	}

	@Override public void shutDown() {mMayRun = false;}
	/**
	 * Also wakes any code waiting on the Thread object's monitor, but does not interrupt it.
	 */
	@Override public void terminate() {shutDown(); synchronized (mThread) { mThread.notifyAll(); }}


//  ##     ## ######## ##       ########  ######## ########   ######
//  ##     ## ##       ##       ##     ## ##       ##     ## ##    ##
//  ##     ## ##       ##       ##     ## ##       ##     ## ##
//  ######### ######   ##       ########  ######   ########   ######
//  ##     ## ##       ##       ##        ##       ##   ##         ##
//  ##     ## ##       ##       ##        ##       ##    ##  ##    ##
//  ##     ## ######## ######## ##        ######## ##     ##  ######
	public static void sleep(final int pMS) {sleep((long)pMS);}
	/**
	 * An interrupt ends the sleep early without notice, and the thread's interrupt flag is left
	 * cleared.
	 */
	public static void sleep(final long pMS) {try { Thread.sleep(pMS);} catch (final InterruptedException e) {}}

	/**
	 * The caller must hold pO's monitor, or Object.wait throws IllegalMonitorStateException.
	 */
	public static void wait(final Object pO) {try { pO.wait();} catch (final InterruptedException e) {}}

	/**
	 * Returns the thread already started under the given name.
	 */
	public static Thread start(final Runnable pRunnable, final String pName) {
		final Thread t = new Thread(pRunnable);
		t.setName(pName);
		t.start();
		return t;
	}

//  #### ##    ## ######## ######## ########  ########    ###     ######  ########  ######
//   ##  ###   ##    ##    ##       ##     ## ##         ## ##   ##    ## ##       ##    ##
//   ##  ####  ##    ##    ##       ##     ## ##        ##   ##  ##       ##       ##
//   ##  ## ## ##    ##    ######   ########  ######   ##     ## ##       ######    ######
//   ##  ##  ####    ##    ##       ##   ##   ##       ######### ##       ##             ##
//   ##  ##   ###    ##    ##       ##    ##  ##       ##     ## ##    ## ##       ##    ##
//  #### ##    ##    ##    ######## ##     ## ######## ##     ##  ######  ########  ######
	public static interface IJcThreadListener {
		/**
		 * Called on the worker thread for each pass; with auto-loop on, it runs again until
		 * shutDown or terminate.
		 */
		void iJcThread_run(JcThread pThis);
		/**
		 * Called once on the worker thread after the last pass.
		 */
		void iJcThread_end(JcThread pThis);
	}
}
