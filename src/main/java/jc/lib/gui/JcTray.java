/*
 * Wraps a TrayIcon shown in the desktop system tray and can reuse its image as a window icon. Each
 * convenience constructor leads to the TrayIcon constructor: a file name is opened as a stream, a
 * resource supplies its stream, and the stream goes to JcIcon.createTrayIcon with the title and
 * mouse listener. The icon is added during construction and stays until remove or dispose.
 */
package jc.lib.gui;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.MouseListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import jc.lib.io.images.JcIcon;
import jc.lib.io.resources.JcResource;

/**
 * A convenience class for adding a custom TrayIcon to the SystemTray
 * Takes a TrayIcon, an InputStream, a JcResource or a file name.
 *
 */
public class JcTray {

	private final SystemTray	mTray;
	private final TrayIcon		mTrayIcon;

	public JcTray(TrayIcon pTrayIcon, Window pSetIcon) throws IOException, AWTException {
		this.mTrayIcon	= pTrayIcon;
		this.mTray		= SystemTray.getSystemTray();
		// SystemTray.add throws AWTException when no tray is available, so every constructor can
		// fail here.
		this.mTray.add(this.mTrayIcon);
		// A null window skips setting its icon.
		if (pSetIcon != null) pSetIcon.setIconImage(getIcon().getImage());
	}

	public JcTray(InputStream pInputStream, String pTitle, MouseListener pMouseListener, Window pSetIcon) throws IOException, AWTException {
		this(JcIcon.createTrayIcon(pInputStream, pTitle, pMouseListener), pSetIcon);
	}

	public JcTray(JcResource pResource, String pTitle, MouseListener pMouseListener, Window pSetIcon) throws IOException, AWTException {
		this(pResource.getInputStream(), pTitle, pMouseListener, pSetIcon);
	}

	public JcTray(String pFileName, String pTitle, MouseListener pMouseListener, Window pWindow) throws IOException, AWTException {
		this(new FileInputStream(pFileName), pTitle, pMouseListener, pWindow);
	}

	public JcTray(String pFileName, String pTitle, MouseListener pMouseListener) throws IOException, AWTException {
		this(pFileName, pTitle, pMouseListener, null);
	}
	
	/**
	 * SystemTray ignores removing an icon it does not hold, so a second remove or dispose does
	 * nothing.
	 */
	public void remove() 	{ mTray.remove(this.mTrayIcon);}
	public void dispose()	{ remove();				}
	
	public TrayIcon getIcon(){ return	this.mTrayIcon;	}
	public SystemTray getTray(){ return	this.mTray;		}
}
