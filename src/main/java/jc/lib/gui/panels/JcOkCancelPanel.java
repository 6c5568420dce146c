/*
 * Right-aligned OK and Cancel buttons in a horizontal box layout, with leading glue and a 10 px
 * strut after each button. A button's action calls the matching protected click method, which
 * notifies every registered listener in the order they were added. Listeners can be given at
 * construction or added and removed later.
 */
package jc.lib.gui.panels;

import java.awt.Dimension;
import java.util.LinkedList;

import javax.swing.Box;

import jc.lib.gui.controls.JcButton;

/**
 * A panel with ok and cancel button to place at a dialogs bottom right corner.<br>
 * <br>
 * it can easily react to both buttons.<br>
 * <br>
 * can be created without listener. listener can be added/removed later.
 */
public class JcOkCancelPanel
extends JcPanel {
    private static final long serialVersionUID = 5869962622118787967L;
    public static enum EOkCanel {
        OK, CANCEL
    }


    public static interface IJcOkCancelPanelListener {
        void btnOk_Click();
        void btnCancel_Click();
    }

    /**
     * Keeps registration order and allows duplicates.
     */
    private final LinkedList<IJcOkCancelPanelListener> mListeners = new LinkedList<IJcOkCancelPanelListener>();

    private JcButton btnOk;
    private JcButton btnCancel;

    public JcOkCancelPanel(final IJcOkCancelPanelListener pListener) {
        super(null, Elayout.X);

        add(Box.createHorizontalGlue());
        add(btnOk = new JcButton("OK") {
            private static final long serialVersionUID = 7454341851298846093L;
            @Override
            protected void action() {
                btnOk_Click();
            }
        });
        add(Box.createHorizontalStrut(10));
        add(btnCancel = new JcButton("Cancel") {
            private static final long serialVersionUID = 4581842066293317828L;
            @Override
            protected void action() {
                btnCancel_Click();
            }
        });
        add(Box.createHorizontalStrut(10));
        // The no-argument constructor passes null here, and null is skipped.
        addActionListener(pListener);
    }

    public JcOkCancelPanel() {this(null);}

    public void addActionListener(final IJcOkCancelPanelListener pListener) {
        if (pListener != null) {
            mListeners.add(pListener);
        }
    }
    public void removeActionListener(final IJcOkCancelPanelListener pListener) {
        // Removes only the first occurrence of a listener that was added more than once.
        mListeners.remove(pListener);
    }

    @Override
    public Dimension getPreferredSize() {
        final Dimension ok = this.btnOk.getPreferredSize();
        final Dimension cancel = this.btnCancel.getPreferredSize();

        // 20 covers the two 10 px struts. Example: OK 50 wide and Cancel 70 wide gives 140.
        final int w = ok.width + cancel.width + 20;
        final int h = Math.max(ok.height, cancel.height);
        return new Dimension(w, h);
    }

    @Override
    public Dimension getMaximumSize() {
        final Dimension ok = this.btnOk.getPreferredSize();
        final Dimension cancel = this.btnCancel.getPreferredSize();

        final int h = Math.max(ok.height, cancel.height);
        // The huge width lets the box layout stretch the panel sideways, while the height stays at
        // the taller button.
        return new Dimension(Short.MAX_VALUE, h);
    }

    protected void btnOk_Click() {
        for (final IJcOkCancelPanelListener l : mListeners)
            l.btnOk_Click();
    }

    protected void btnCancel_Click() {
        for (final IJcOkCancelPanelListener l : mListeners)
            l.btnCancel_Click();
    }
}
