/*
 * Stacks a container's components top to bottom, sharing the height among them, up to each one's
 * maximum height. All the work happens when the layout is invalidated; layoutContainer does
 * nothing. A first pass sizes the components, taking them smallest maximum height first, and a
 * second pass places them in list order, shifting each one right by its x alignment.
 */
package jc.lib.gui.layouts;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;

import jc.lib.gui.layouts.tools.RCList;
import jc.lib.gui.layouts.tools.Wrap;

public class JcYBoxLayout implements LayoutManager2 {

	/**
	 * Guards against re-entry while the components are resized and validated inside
	 * layoutComponents.
	 */
	boolean working = false;
	void layoutComponents ( Container pTarget ){
		if ( working  ) {
			return;}
		working = true;
		final RCList		list =  new RCList( pTarget.getComponents(), Wrap.EinitMode.MAX ) ;

		int y = 0;
		int x = 0;

		final int w = pTarget.getWidth();
		final int h = pTarget.getHeight();

		int hLeft = h;

		while ( list.tmpSize() > 0 ) {
			final Wrap	c = list.takeSmallestMaxH(); //TODO B : normiere auf dy:maxDy für kompnenten in größenordnung px unterschied
			// A maximum width of 0 is treated as no limit, so the component gets the full width.
			int tmpW = Math.min( w, c.maxW() );
			if ( c.maxW() == 0 ) {
				tmpW = w;
			}
			// Shares the remaining height among the components still unsized plus this one: with
			// 300 px and three left, this one may take up to 100 px.
			int tmpH = hLeft/(list.tmpSize()+1);//+1 wegen *dieser* komponente, die wird sonst noch zum sizen umgebaut

			tmpH = Math.min( tmpH, c.maxH() );

			c.apply( 0, 0, tmpW, tmpH );
			
			// TODO A : F -inneren rand hinzufügen
			c.validate();
			y += c.H();
			// Uses the height the component actually took, so space one leaves unused goes to the
			// next ones.
			hLeft = h - y;
		}
		x=0;
		y=0;
		list.resetTmp();
		for ( Wrap c: list ) {
			int tmpW = c.W();
			if (w>tmpW) {
				float al = c.getComp().getAlignmentX();
				int space = w - tmpW;

				// The free width times alignmentX: width 200, component 100, alignment 0.5 gives x
				// = 50.
				int left = (int)(space * al);
				x=  left;
			}else {
				x=0;
			}

			c.setPos(x, y);
			y += c.H();}

		working = false;
	}

	/// LayoutManager 2 /////////////////////////////////////////////////////////////////

	@Override
	public void invalidateLayout(Container pTarget) {
		// Layout is done here, when the target is invalidated, not in layoutContainer.
		layoutComponents( pTarget );
	}

	/// LayoutManager 1 /////////////////////////////////////////////////////////////////

	@Override
	public void layoutContainer (Container pParent) { }

	@Override
	public void addLayoutComponent (String name, java.awt.Component comp) { }

	@Override
	public Dimension minimumLayoutSize  (java.awt.Container parent) {
		return null;
	}

	@Override
	public Dimension preferredLayoutSize(java.awt.Container parent) {
		return null;
	}

	@Override
	public void removeLayoutComponent(java.awt.Component comp) {
	}

	/// LayoutManager 2 /////////////////////////////////////////////////////////////

	@Override
	public void addLayoutComponent(Component pComp, Object pConstraints) {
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
	public Dimension maximumLayoutSize(Container pTarget) {
		return null;
	}
}
