// A small stand-in written for this project from JcPanel's two calls, replacing the outside
// helper of this name.
package sun.layout;

import java.awt.Container;
import java.util.Arrays;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Grids for a container whose layout is a SpringLayout.
 */
public class SpringUtilities {

	/**
	 * Lines the first pRows * pCols children up in a grid, row by row, each column as wide as its
	 * widest child and each row as tall as its tallest. The grid starts at (pInitialX, pInitialY)
	 * with pXPad and pYPad between cells and after the last ones, and the container is sized to
	 * end there.
	 */
	public static void makeCompactGrid(final Container pParent, final int pRows, final int pCols, final int pInitialX, final int pInitialY, final int pXPad, final int pYPad) {
		final SpringLayout layout = (SpringLayout) pParent.getLayout();
		final Spring[] widths = new Spring[pCols];
		final Spring[] heights = new Spring[pRows];
		for (int r = 0; r < pRows; r++) {
			for (int c = 0; c < pCols; c++) {
				final SpringLayout.Constraints cons = layout.getConstraints(pParent.getComponent(r * pCols + c));
				widths[c] = widths[c] == null ? cons.getWidth() : Spring.max(widths[c], cons.getWidth());
				heights[r] = heights[r] == null ? cons.getHeight() : Spring.max(heights[r], cons.getHeight());
			}
		}
		place(pParent, layout, widths, heights, pInitialX, pInitialY, pXPad, pYPad);
	}

	/**
	 * Like makeCompactGrid, but every cell is as big as the biggest child.
	 */
	public static void makeGrid(final Container pParent, final int pRows, final int pCols, final int pInitialX, final int pInitialY, final int pXPad, final int pYPad) {
		final SpringLayout layout = (SpringLayout) pParent.getLayout();
		Spring width = Spring.constant(0);
		Spring height = Spring.constant(0);
		for (int i = 0; i < pRows * pCols; i++) {
			final SpringLayout.Constraints cons = layout.getConstraints(pParent.getComponent(i));
			width = Spring.max(width, cons.getWidth());
			height = Spring.max(height, cons.getHeight());
		}
		final Spring[] widths = new Spring[pCols];
		final Spring[] heights = new Spring[pRows];
		Arrays.fill(widths, width);
		Arrays.fill(heights, height);
		place(pParent, layout, widths, heights, pInitialX, pInitialY, pXPad, pYPad);
	}

	/**
	 * Sets every cell's child to its column's width and its row's height. The sizes are all read
	 * before, since setting a child's width replaces the spring its column's width was made from.
	 */
	private static void place(final Container pParent, final SpringLayout pLayout, final Spring[] pWidths, final Spring[] pHeights, final int pInitialX, final int pInitialY, final int pXPad, final int pYPad) {
		final Spring[] xs = new Spring[pWidths.length];
		Spring x = Spring.constant(pInitialX);
		for (int c = 0; c < pWidths.length; c++) {
			xs[c] = x;
			x = Spring.sum(x, Spring.sum(pWidths[c], Spring.constant(pXPad)));
		}
		final Spring[] ys = new Spring[pHeights.length];
		Spring y = Spring.constant(pInitialY);
		for (int r = 0; r < pHeights.length; r++) {
			ys[r] = y;
			y = Spring.sum(y, Spring.sum(pHeights[r], Spring.constant(pYPad)));
		}
		for (int r = 0; r < pHeights.length; r++) {
			for (int c = 0; c < pWidths.length; c++) {
				final SpringLayout.Constraints cons = pLayout.getConstraints(pParent.getComponent(r * pWidths.length + c));
				cons.setX(xs[c]);
				cons.setY(ys[r]);
				cons.setWidth(pWidths[c]);
				cons.setHeight(pHeights[r]);
			}
		}
		final SpringLayout.Constraints parent = pLayout.getConstraints(pParent);
		parent.setConstraint(SpringLayout.EAST, x);
		parent.setConstraint(SpringLayout.SOUTH, y);
	}
}
