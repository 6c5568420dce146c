package jc.lib.gui.panels;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.SpringLayout;
import javax.swing.border.TitledBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import jc.lib.gui.layouts.ColumnLayout;
import jc.lib.gui.layouts.IJcLayout;
import jc.lib.gui.layouts.JcLineLayout;

import sun.layout.SpringUtilities;

/**
 * JPanel with an optional titled border, a layout chosen by enum, and shortcuts for Box pieces.
 */
public class
JcPanel
extends JPanel
implements IJcLayout {
    private static final long serialVersionUID = -30838288483513402L;
    
    /**
     * Set only for JCLINE and COLUMN. Then add and newWrap go through it instead of the Swing
     * layout.
     */
    private final IJcLayout mLayoutManager;
    
    public JcPanel() {
        this.mLayoutManager = null;
    }

    /** Create new Panel with included border having given text.
     *
     * @param pTitle
     */
    public JcPanel(String pTitle) {
        if (pTitle != null)
            this.setBorder(new TitledBorder(pTitle));
        this.mLayoutManager = null; 
    }
    /** Create new Panel with included border having given text.
     *
     * @param pTitle
     * @param pLayout
     */
    public JcPanel(String pTitle, Elayout pLayout) {
        if (pTitle != null)
            this.setBorder(new TitledBorder(pTitle));
        IJcLayout tmpLayout = null; 
        // A null pLayout throws NullPointerException here. NO_CHANGE and JCFLOW reach the default
        // branch and keep JPanel's default FlowLayout.
        switch(pLayout) {
        case Y:    
        case VERTICAL:
            this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            break;
            
        case X:   
        case HORIZONTAL:
            this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
            break;
            
        case FLOW:
            this.setLayout(new FlowLayout());
            break;
            
        case JCLINE:
            tmpLayout = new JcLineLayout(this);
            break;
        
        case COLUMN:
            tmpLayout = new ColumnLayout(this);
            break;           
                      
        case SPRING:
            this.setLayout(new SpringLayout());
            break;
            
        case NULL:
            this.setLayout(null);
            break;
            
        default:
            break;
        }
        // Assigned once after the switch because the field is final.
        this.mLayoutManager = tmpLayout;
    }    
    /** Create new Panel without border.
     *
     * @param pLayout
     */
    public JcPanel(Elayout pLayout) {
        this(null, pLayout);
    }
    
    
    /** resize this panels size so to exactly fill all its components.
     * 
     * @param pMinX Set this flag true to fit the width to the components, false to keep the current width
     * @param pMinY Set this flag true to fit the height to the components, false to keep the current height
     */
    public void minimze(final boolean pMinX, final boolean pMinY) {

        // With no children, each value stays at the left or top inset.
        int maxX = this.getInsets().left;
        int maxY = this.getInsets().top;
        for (final Component c : this.getComponents()) {
            final int x = (c.getX() + c.getWidth());
            final int y = (c.getY() + c.getHeight());
            if (maxX < x ) 
                maxX = x;
            if (maxY < y)
                maxY = y;
        }
        
        // Child edges are in panel coordinates and already include the left and top insets, so
        // only the right and bottom insets are added.
        maxX += this.getInsets().right;
        maxY += this.getInsets().bottom;
        
        if (!pMinX) maxX = getWidth();
        if (!pMinY) maxY = getHeight();
        
        final Dimension d = new Dimension(maxX, maxY);
        // Setting minimum, preferred and maximum to the same size pins the panel against parent
        // layouts.
        this.setMinimumSize(d);
        this.setPreferredSize(d);
        this.setMaximumSize(d);
        this.setSize(d);
    }
    /** resize this panels size so to exactly fill all its components
     */
    public void minimze() {
        minimze(true, true);
    }


    @Override
    public Component add(final Component pComponent) {
        if (mLayoutManager != null)
            return mLayoutManager.add(pComponent);
        else        
            return super.add(pComponent);
    }
    @Override
    public Component addAndWrap(final Component pComponent, final int pDistance) {
        final Component ret = add(pComponent);
        // Has no effect unless a line or column layout is active.
        newWrap(pDistance);
        return ret;
    }
    @Override
    public Component addAndWrap(final Component pComponent) {
        return addAndWrap(pComponent, 0);
    }
    @Override
    public void newWrap(final int pDistance) {
        if (mLayoutManager != null)
            mLayoutManager.newWrap(pDistance); 
    }

    /**
     * Call after construction to have jcPanel_Resized called on size changes
     */
    protected void activate_ResizeCatch() {
        // Each call adds another listener, so calling it twice runs jcPanel_Resized twice per
        // resize.
        super.addComponentListener(new ComponentListener() {
            @Override public void componentShown(ComponentEvent pE) {}
            @Override public void componentResized(ComponentEvent pE) {jcPanel_Resized();}
            @Override public void componentMoved(ComponentEvent pE) {}
            @Override public void componentHidden(ComponentEvent pE) {}
        });
    }

    /**
     * Call to have jcPanel_Close called whenever this panel gets removed from gui
     */
    protected void activate_CloseCatch() {
        // Swing also reports ancestorRemoved when the panel or an ancestor becomes invisible, not
        // only on removal.
        addAncestorListener(new AncestorListener() {
            @Override public void ancestorAdded(AncestorEvent pEvent) {}
            @Override public void ancestorMoved(AncestorEvent pEvent) {}
            @Override
            public void ancestorRemoved(AncestorEvent pEvent) {jcPanel_Close();}
         });
    }
    
    protected void makeCompactGrid(final int pRows, final int pCols, final int pInitialX, final int pInitialY, final int pXPad, final int pYPad) {
        SpringUtilities.makeCompactGrid(this, pRows, pCols, pInitialX, pInitialY, pXPad, pYPad);
    }
    protected void makeGrid(final int pRows, final int pCols, final int pInitialX, final int pInitialY, final int pXPad, final int pYPad) {
        SpringUtilities.makeGrid(this, pRows, pCols, pInitialX, pInitialY, pXPad, pYPad);
    }


    /** Get the top parent above this panel or get this panel if no parent is found.
     * 
     * @return
     */
    protected Component getTopParent() {
        // Stops at the first Window, so a panel inside a dialog validates that dialog. Without a
        // window, the outermost parent is returned.
        Component ret = this;
        while (true) {
            final Container tmp = ret.getParent();
            if (tmp == null) {
                return ret;
            } else {
                ret = tmp;
                if (tmp instanceof Window) {
                    return ret;
                }
            }
        }
    }
    boolean mInvalidating = false;
    
    /** validates top window
     * Locks to avoid deep recursion
     * to be used on each layout change
     */
    protected void validateWindow() {
        // Returns at once when validate, running on this same thread, calls back into this method.
        if (this.mInvalidating) {
            return;
        }
        this.mInvalidating = true;

        final Component p = this.getTopParent();
        p.validate();
        
        this.mInvalidating = false;
    }


    /**
     * TO OVERRIDE
     * To react to size change
     */
    protected void jcPanel_Resized() {}
    /**
     * TO OVERRIDE
     */
    protected void jcPanel_Close() {}


    /**
     * With pAdd true, each helper also adds the piece through this.add, so line and column layouts
     * receive it. Otherwise the caller must add it.
     */
    protected Box chb(boolean pAdd) {//createHorizontalBox
        Box c = Box.createHorizontalBox();
        if (pAdd) add(c);
        return c;
    }
    protected Box chb() {//createHorizontalBox
        return chb(false);
    }
    protected Box cvb(boolean pAdd) {//createVerticalBox
        Box c = Box.createVerticalBox();
        if (pAdd) add(c);
        return c;
    }
    protected Box cvb() {//createVerticalBox
        return cvb(false);
    }

    protected Component chg(boolean pAdd) {//createHorizontalGlue
        Component c = Box.createHorizontalGlue();
        if (pAdd) add(c);
        return c;
    }
    protected Component chg() {//createHorizontalGlue
        return chg(false);
    }
    protected Component cvg(boolean pAdd) {//createVerticalGlue
        Component c = Box.createVerticalGlue();
        if (pAdd) add(c);
        return c;
    }
    protected Component cvg() {//createVerticalGlue
        return cvg(false);
    }
    protected Component chs(int pSize, boolean pAdd) {//createHorizontalStrut
        Component c = Box.createHorizontalStrut(pSize);
        if (pAdd) add(c);
        return c;
    }
    protected Component chs(int pSize) {//createHorizontalStrut
        return chs(pSize, false);
    }
    protected Component cvs(int pSize, boolean pAdd) {//createVerticalStrut
        Component c = Box.createVerticalStrut(pSize);
        if (pAdd) add(c);
        return c;
    }
    protected Component cvs(int pSize) {//createVerticalStrut
        return cvs(pSize, false);
    }
    
    
    @Override
    public Insets getInsets() {
        Insets i = super.getInsets();
        if (getBorder() instanceof TitledBorder) {
            // Moves 3 pixels from the top inset to the bottom, so content sits 3 pixels higher.
            // The total vertical inset is unchanged.
            i.set(i.top-3, i.left, i.bottom+3, i.right);
        }
        return i;
    }
    
    
    
    public static enum Elayout {
        /**
         * The constructor switch handles neither NO_CHANGE nor JCFLOW, so both keep the default
         * layout.
         */
        NO_CHANGE, VERTICAL, HORIZONTAL, FLOW, X, Y, JCLINE, COLUMN, SPRING, NULL, JCFLOW
    }
}
