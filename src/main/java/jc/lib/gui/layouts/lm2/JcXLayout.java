package jc.lib.gui.layouts.lm2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.LinkedList;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.TitledBorder;

import jc.lib.gui.window.frame.JcSavingFrame;

/**
 * Lays children out left to right in one row. Each child starts at its minimum width. The width
 * left after all minimums and the insets is shared among children whose preferred width exceeds
 * their minimum, and among horizontal glue.
 */
public class JcXLayout implements LayoutManager2 {

    @Override
    public void layoutContainer(final Container pParent) {
        final Insets ins = pParent.getInsets();
        final int minWidth = JcLayout.getComponentsSize(pParent, JcLayout.ESizeMode.MIN, JcLayout.EOrientation.X).width;
        final int height = pParent.getHeight() - ins.top - ins.bottom;//in vertical respect the max size 
        // This can be negative when the parent is narrower than the summed minimums. Then every
        // child keeps its minimum width and the row runs past the right inset.
        int restWidth = pParent.getWidth() - minWidth - ins.left - ins.right;//max width minus min size minus insets

        System.err.println("Starting with rest " + restWidth);

        final Component[] cs = pParent.getComponents();

        //spread this rest width to the bigger components
        // A list of all components that need extra space
        final LinkedList<Component> bcs = new LinkedList<Component>();
        // The candidate list is filled before any placement, so the first share is divided by
        // every candidate.
        for (final Component c : cs) {
            final Dimension ms = c.getMinimumSize();
            final Dimension ps = c.getPreferredSize();
            if (JcLayout.wantsBigger(ps, ms, JcLayout.EOrientation.X) || JcLayout.getBoxGlueType(c) == JcLayout.EBoxGlueType.X) {
                bcs.add(c);
            }
        }

        int x = ins.left;
        final int y = ins.top;
        for (final Component c : cs) {
            final Dimension ms = c.getMinimumSize();
            final Dimension ps = JcLayout.getRealPrefSize(c);

            // The share is recomputed for each child from what is left. Integer division therefore
            // pushes remainder pixels to later children. Example: a rest of 10 over 3 candidates
            // gives 3, then 3, then 4.
            final int restWidthPart = bcs.size() > 0 ? restWidth / bcs.size() : restWidth;//components that can get more width get an equal share of the rest

            // The share caps the added width, the preferred width the total. Example: min 20, pref
            // 50, share 30 gives a width of 50, adding 30. With no candidates left, one child may
            // take the whole rest up to its preferred width.
            final int canAddWidth = Math.max(0, Math.min(ps.width - ms.width, restWidthPart)); //take as much of the rest as will fit into pref
            // Height is capped by both the inner height and the preferred height, but never drops
            // below the minimum, even when the minimum is taller than the container.
            final int canAddHeight = Math.max(0, Math.min(ps.height, height) - ms.height);//take as much as possible

            // A candidate that takes nothing stays in the list and keeps shrinking the shares of
            // later children. Removing a non-candidate does nothing.
            if (canAddWidth > 0) {
                bcs.remove(c);//if we accept some of the rest, we dont need to require any next time
            }

            System.out.println("Item " + c.getClass() + " wants " + ps.width + "/" + ps.height + ", has " + ms.width + "/" + ms.height + " and gets +" + canAddWidth + "/" + canAddHeight + " because " + restWidth + " is for " + bcs.size());

            final int setWidth = ms.width + canAddWidth;
            final int setHeight = ms.height + canAddHeight;
            final float cor = c.getAlignmentY();
            // Alignment 0 puts the child at the top and 1 at the bottom. Example: inner height
            // 100, child 30, alignment 0.5 gives a top space of 35.
            final int topSpace = (int) ((height - setHeight) * cor);
            c.setBounds(x, y + topSpace, setWidth, setHeight);
            x += setWidth;
            restWidth -= canAddWidth;
        }
    }

    @Override
    public Dimension minimumLayoutSize(final Container pParent) {
        return JcLayout.getComponentsSize(pParent, JcLayout.ESizeMode.MIN, JcLayout.EOrientation.X);
    }

    @Override
    public Dimension preferredLayoutSize(final Container pParent) {
        final Dimension ret = JcLayout.getComponentsSize(pParent, JcLayout.ESizeMode.PREF, JcLayout.EOrientation.X);
        // The preferred width is the parent's current width, so a parent layout is not asked to
        // resize this row horizontally. Only the height follows the children.
        ret.width = pParent.getWidth();
        return ret;
    }

    @Override
    public Dimension maximumLayoutSize(final Container pParent) {
        return JcLayout.getComponentsSize(pParent, JcLayout.ESizeMode.MAX, JcLayout.EOrientation.X);
    }

    @Override
    public void addLayoutComponent(final Component pComp, final Object pConstraints) {
    }

    @Override
    public float getLayoutAlignmentX(final Container pTarget) {
        return 0;
    }

    @Override
    public float getLayoutAlignmentY(final Container pTarget) {
        return 0;
    }

    @Override
    public void invalidateLayout(final Container pTarget) {
    }

    @Override
    public void addLayoutComponent(final String pName, final Component pComp) {
    }

    @Override
    public void removeLayoutComponent(final Component pComp) {
    }

    /**
     * Manual demo. Bounds are printed after 500 ms so the frame has been laid out. The glue and
     * button added after f.add(p) still take part, because they come before setVisible.
     */
    public static void main(final String[] args) {
        final JcSavingFrame f = new JcSavingFrame();
        f.setSize(300, 200);
        f.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        final JPanel p = new JPanel();
        p.setBorder(new TitledBorder("dasdas"));
        p.setLayout(new JcXLayout());
        JButton b1;
        p.add(b1 = new JButton("1"));
        p.add(Box.createHorizontalGlue());
        p.add(new JButton("2"));
        p.add(Box.createHorizontalStrut(10));
        JButton b2;
        p.add(b2 = new JButton("3"));
        f.add(p);
        p.add(Box.createHorizontalGlue());
        p.add(new JButton("4"));
        f.setVisible(true);
        try {
            Thread.sleep(500);
        } catch (final InterruptedException e) {
        }
        System.out.println("b1: " + b1.getBounds());
        System.out.println("b2: " + b2.getBounds());
    }
}
