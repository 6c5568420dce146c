package jc.lib.gui.layouts.lm2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;

import javax.swing.Box;

/**
 * Helpers shared by the X and Y layouts.
 */
public class JcLayout {

    public static enum ESizeMode {
        MIN, PREF, MAX
    }

    public static enum EOrientation {
        X, Y
    }

    /** Which of Box's glues a component is, if any. */
    public static enum EBoxGlueType {
        X, Y, NONE
    }

    /**
     * The children's sizes of the given mode, summed along the orientation, and the largest one
     * across it. Insets are not included. Example: 20x10 and 30x40 along X give 50x40.
     */
    public static Dimension getComponentsSize(final Container pParent, final ESizeMode pMode, final EOrientation pOrientation) {
        final Dimension ret = new Dimension(0, 0);
        for (final Component c : pParent.getComponents()) {
            final Dimension d = getSize(c, pMode);
            if (pOrientation == EOrientation.X) {
                ret.width += d.width;
                ret.height = Math.max(ret.height, d.height);
            } else {
                ret.width = Math.max(ret.width, d.width);
                ret.height += d.height;
            }
        }
        return ret;
    }

    private static Dimension getSize(final Component pComponent, final ESizeMode pMode) {
        switch (pMode) {
        case MIN:
            return pComponent.getMinimumSize();
        case MAX:
            return pComponent.getMaximumSize();
        default:
            return pComponent.getPreferredSize();
        }
    }

    /** Whether the preferred size is bigger than the minimum along the orientation. */
    public static boolean wantsBigger(final Dimension pPref, final Dimension pMin, final EOrientation pOrientation) {
        if (pOrientation == EOrientation.X)
            return pPref.width > pMin.width;
        return pPref.height > pMin.height;
    }

    /**
     * Box's glue is a filler with no minimum or preferred size that can only grow along one axis.
     * A strut of size 0 looks the same as the glue of the other axis and counts as that glue.
     */
    public static EBoxGlueType getBoxGlueType(final Component pComponent) {
        if (!(pComponent instanceof Box.Filler))
            return EBoxGlueType.NONE;
        final Dimension min = pComponent.getMinimumSize();
        final Dimension pref = pComponent.getPreferredSize();
        final Dimension max = pComponent.getMaximumSize();
        if (min.width != 0 || min.height != 0 || pref.width != 0 || pref.height != 0)
            return EBoxGlueType.NONE;
        if (max.width > 0 && max.height == 0)
            return EBoxGlueType.X;
        if (max.height > 0 && max.width == 0)
            return EBoxGlueType.Y;
        return EBoxGlueType.NONE;
    }

    /** The preferred size, except for glue, which wants all it can get: its maximum size. */
    public static Dimension getRealPrefSize(final Component pComponent) {
        if (getBoxGlueType(pComponent) != EBoxGlueType.NONE)
            return pComponent.getMaximumSize();
        return pComponent.getPreferredSize();
    }
}
