package jc.lib.gui.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;

/**
 * Places the children left to right at their preferred sizes. newWrap starts the next line below
 * the current one. The panel given to the constructor gets this as its layout manager.<br>
 * <br>
 * Keeps no per-component state: add and remove calls are ignored, so constraints given when adding
 * children are dropped.
 */
public class JcLineLayout implements LayoutManager2, IJcLayout {

	private final Container mPanel;
	/** False for lines, true for columns, where along the line means downwards. */
	private final boolean mVertical;
	/** For each wrap, the number of children added before it. */
	private final ArrayList<Integer> mWrapIndices = new ArrayList<Integer>();
	/** For each wrap, the space between the line before it and the line after it. */
	private final ArrayList<Integer> mWrapDistances = new ArrayList<Integer>();

	public JcLineLayout(final Container pPanel) {
		this(pPanel, false);
	}

	protected JcLineLayout(final Container pPanel, final boolean pVertical) {
		mPanel = pPanel;
		mVertical = pVertical;
		pPanel.setLayout(this);
	}

	@Override
	public Component add(final Component pComponent) {
		// The index overload, which JcPanel does not override, so the call does not come back here.
		return mPanel.add(pComponent, -1);
	}

	@Override
	public void newWrap(final int pDistance) {
		mWrapIndices.add(Integer.valueOf(mPanel.getComponentCount()));
		mWrapDistances.add(Integer.valueOf(pDistance));
	}

	@Override
	public void addLayoutComponent(Component pComp, Object pConstraints) {
	}

	@Override
	public void addLayoutComponent(String pName, Component pComp) {
	}

	@Override
	public void removeLayoutComponent(Component pComp) {
	}

	@Override
	public float getLayoutAlignmentX(Container pTarget) {
		return Component.LEFT_ALIGNMENT;
	}

	@Override
	public float getLayoutAlignmentY(Container pTarget) {
		return 0;
	}

	@Override
	public void invalidateLayout(Container pTarget) {

	}

	@Override
	public void layoutContainer(Container pParent) {
		walk(pParent, true);
	}

	@Override
	public Dimension minimumLayoutSize(Container pParent) {
		return walk(pParent, false);
	}

	@Override
	public Dimension preferredLayoutSize(Container pParent) {
		return walk(pParent, false);
	}

	@Override
	public Dimension maximumLayoutSize(Container pTarget) {
		return new Dimension(Short.MAX_VALUE, Short.MAX_VALUE);
	}

	/**
	 * Goes through the children line by line and returns the size the lines need, insets included.
	 * With pPlace true, each child is also set to its preferred size at its place.
	 */
	private Dimension walk(final Container pParent, final boolean pPlace) {
		final Insets ins = pParent.getInsets();
		final Component[] cs = pParent.getComponents();
		int along = 0;
		int maxAlong = 0;
		int lineStart = 0;
		int lineSize = 0;
		int wrap = 0;
		for (int i = 0; i < cs.length; i++) {
			// Wraps after the last child start no line, so they add nothing to the size.
			while (wrap < mWrapIndices.size() && mWrapIndices.get(wrap).intValue() <= i) {
				lineStart += lineSize + mWrapDistances.get(wrap).intValue();
				lineSize = 0;
				along = 0;
				++wrap;
			}
			final Dimension ps = cs[i].getPreferredSize();
			if (pPlace) {
				final Dimension pos = turn(along, lineStart);
				cs[i].setBounds(ins.left + pos.width, ins.top + pos.height, ps.width, ps.height);
			}
			along += turn(ps.width, ps.height).width;
			maxAlong = Math.max(maxAlong, along);
			lineSize = Math.max(lineSize, turn(ps.width, ps.height).height);
		}
		final Dimension ret = turn(maxAlong, lineStart + lineSize);
		ret.width += ins.left + ins.right;
		ret.height += ins.top + ins.bottom;
		return ret;
	}

	/**
	 * Turns a size along and across the line into width and height. For columns the two swap, so
	 * the same call also turns width and height into along and across.
	 */
	private Dimension turn(final int pAlong, final int pAcross) {
		return mVertical ? new Dimension(pAcross, pAlong) : new Dimension(pAlong, pAcross);
	}
}
