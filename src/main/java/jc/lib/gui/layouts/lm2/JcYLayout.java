/*
 * Stacks a container's children from top to bottom, starting at the top inset. Each child gets its
 * minimum height. Some children are candidates for extra height: those that want to grow
 * vertically, and vertical glue. The height left after all minimums and insets is shared among the
 * remaining candidates, capped at each child's real preferred height. Each child's width grows
 * toward its preferred width, limited by the inner width, and its alignmentX sets where it sits
 * horizontally.
 */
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

public class JcYLayout implements LayoutManager2 {
    @Override
    public void layoutContainer(final Container pParent) {
        final Insets ins = pParent.getInsets();
        final int minHeight = JcLayout.getComponentsSize(pParent, JcLayout.ESizeMode.MIN, JcLayout.EOrientation.Y).height;
        final int width = pParent.getWidth() - ins.left - ins.right;//in horizontal respect the max size 
        int restHeight = pParent.getHeight() - minHeight - ins.top - ins.bottom;

        final Component[] cs = pParent.getComponents();

        final LinkedList<Component> bcs = new LinkedList<Component>();
        for (final Component c : cs) {
            // Each child is first sized to the inner width and the leftover height before its
            // sizes are read; the later setBounds replaces this size.
            c.setSize(width, restHeight);
            final Dimension ms = c.getMinimumSize();
            final Dimension ps = c.getPreferredSize();
            if (JcLayout.wantsBigger(ps, ms, JcLayout.EOrientation.Y) || JcLayout.getBoxGlueType(c) == JcLayout.EBoxGlueType.Y) {
                bcs.add(c);
            }
        }

        int x = ins.left;
        int y = ins.top;
        for (final Component c : cs) {
            final Dimension ms = c.getMinimumSize();
            final Dimension ps = JcLayout.getRealPrefSize(c);

            // The share is recomputed for every child from the height still left and the
            // candidates still listed. Example: 100 left and 3 candidates gives 33; after one
            // takes 33, 67 remain for 2, giving 33 again. The division remainder is never handed
            // out. A child that is not a candidate is still offered the current share.
            final int restHeightPart = bcs.size() > 0 ? restHeight / bcs.size() : restHeight;//components that can get more height get an equal share of the rest

            // Example: min 50, pref 120 and inner width 100 adds 50, for a width of 100. If the
            // minimum already exceeds the inner width, nothing is added and the child keeps its
            // minimum width.
            final int canAddWidth = Math.max(0, Math.min(ps.width, width) - ms.width);
            // The share caps the added height. Example: min 20, pref 40, share 30 adds 20.
            final int canAddHeight = Math.max(0, Math.min(ps.height - ms.height, restHeightPart));//take as much as possible

            // A child that took extra height leaves the candidate list, so later shares are split
            // among fewer children; remove does nothing for a child that was never a candidate.
            if (canAddHeight > 0) {
                bcs.remove(c);
            }

            final int setWidth = ms.width + canAddWidth;
            final int setHeight = ms.height + canAddHeight;
            final float cor = c.getAlignmentX();
            // Example: inner width 200, child width 80 and alignmentX 0.7 gives (120 * 0.7) = 84
            // px of left space. A child wider than the inner width gets a negative offset.
            final int leftSpace = (int) ((width - setWidth) * cor);
            c.setBounds(x + leftSpace, y, setWidth, setHeight);
            y += setHeight;
            restHeight -= canAddHeight;
        }
    }

    @Override
    public Dimension minimumLayoutSize(final Container pParent) {
        return JcLayout.getComponentsSize(pParent, JcLayout.ESizeMode.MIN, JcLayout.EOrientation.Y);
    }

    @Override
    public Dimension preferredLayoutSize(final Container pParent) {
        final Dimension ret = JcLayout.getComponentsSize(pParent, JcLayout.ESizeMode.PREF, JcLayout.EOrientation.Y);
        // The preferred height is replaced by the container's current height; the width keeps the
        // value from getComponentsSize.
        ret.height = pParent.getHeight();
        return ret;
    }

    @Override
    public Dimension maximumLayoutSize(final Container pParent) {
        return JcLayout.getComponentsSize(pParent, JcLayout.ESizeMode.MAX, JcLayout.EOrientation.Y);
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
     * Demo with glue, a strut and button 3 aligned at 0.7. It waits 500 ms after showing the
     * frame, then prints the bounds of buttons 1 and 3.
     */
    public static void main(final String[] args) {
        final JcSavingFrame f = new JcSavingFrame();
        f.setSize(300, 200);
        f.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        final JPanel p = new JPanel();
        p.setBorder(new TitledBorder("dasdas"));
        p.setLayout(new JcYLayout());
        JButton b1;
        p.add(b1 = new JButton("1"));
        p.add(Box.createVerticalGlue());
        p.add(new JButton("2"));
        p.add(Box.createVerticalStrut(10));
        JButton b2;
        p.add(b2 = new JButton("3"));
        b2.setAlignmentX(.7f);
        f.add(p);
        p.add(Box.createVerticalGlue());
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
