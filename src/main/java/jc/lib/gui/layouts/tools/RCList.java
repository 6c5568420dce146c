package jc.lib.gui.layouts.tools;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The wraps of a container's children. Iteration goes over all of them in the children's order.
 * Besides, a waiting list holds those not yet taken, starting with all.
 */
public class RCList implements Iterable<Wrap> {

	private final ArrayList<Wrap>	mAll	= new ArrayList<Wrap>();
	private final ArrayList<Wrap>	mTmp	= new ArrayList<Wrap>();

	public RCList(final Component[] pComps, final Wrap.EinitMode pMode) {
		for (final Component c : pComps) {
			mAll.add(new Wrap(c, pMode));
		}
		resetTmp();
	}

	/** The number of wraps waiting. */
	public int tmpSize() {
		return mTmp.size();
	}

	/**
	 * Removes and returns the waiting wrap of the smallest maximum height. Of equal ones, the first
	 * child's comes first.
	 */
	public Wrap takeSmallestMaxH() {
		Wrap ret = mTmp.get(0);
		for (final Wrap w : mTmp) {
			if (w.maxH() < ret.maxH()) {
				ret = w;
			}
		}
		mTmp.remove(ret);
		return ret;
	}

	/** Puts all wraps back into the waiting list. */
	public void resetTmp() {
		mTmp.clear();
		mTmp.addAll(mAll);
	}

	@Override
	public Iterator<Wrap> iterator() {
		return mAll.iterator();
	}
}
