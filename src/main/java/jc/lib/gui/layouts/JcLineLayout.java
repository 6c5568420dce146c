package jc.lib.gui.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

/**
 * Keeps no per-component state: add and remove calls are ignored, so constraints given when adding
 * children are dropped.
 */
public class JcLineLayout implements LayoutManager2 {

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
		// 0 equals Component.LEFT_ALIGNMENT.
		return 0;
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

	}

	@Override
	public Dimension minimumLayoutSize(Container pParent) {
		return null;
	}

	@Override
	public Dimension preferredLayoutSize(Container pParent) {
		return null;
	}

	@Override
	public Dimension maximumLayoutSize(Container pTarget) {
		return null;
	}
}
