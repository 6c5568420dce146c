package jc.lib.observer;

public interface IJcProgressListener {

	/**
	 * Function to indicate that the maximum number of mSteps the task requires is unknown
	 */
	public static final double UNKNOWN  = Double.MAX_VALUE;
	/**
	 * Function to indicate that the maximum number of mSteps the task requires is infinite (like when it's a listener).
	 */
	public static final double INFINITE = Double.POSITIVE_INFINITY;

	void iJcProgress_exception(Throwable e);

	/**
	 * Long counts arrive widened to double and lose precision above 2^53.
	 */
	void iJcProgress_progress(double pDone, double pMax);

	void iJcProgress_complete(double pMax);

}
