/*
 * Shows an update status row, a small colored square beside a label, driven by statusUpdate.
 * checkUpdateT starts a worker thread that runs running, which builds an AutoUpdater2 for the
 * first app name with this panel as listener and reports the check's result. statusUpdate reposts
 * itself to the event thread before touching any component. On UPDATE_AVAILABLE a download button
 * is added once; clicking it updates the further named apps first and then runs the main app's
 * update.
 */
package jc.lib.io.net.autoupdater.client.gui;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import jc.lib.gui.controls.JcButton;
import jc.lib.gui.controls.JcLabel;
import jc.lib.gui.panels.JcPanel;
import jc.lib.gui.window.dialog.JcMessage;
import jc.lib.io.net.autoupdater.client.AutoUpdater2;

public class AutoUpdaterPanelT extends JcPanel
implements AutoUpdater2.IAutoUpdaterListener {
	private static final long serialVersionUID = -3948795463908671429L;

	public static final String STATUS = "Status: ";

	private JPanel labColor;
	private final JcLabel labStatus;
	/**
	 * Index 0 is the application checked against mCurrentVersion; further entries are only updated
	 * on click, each with version 0. An empty array makes running fail at index 0, which is caught
	 * and shown as an error.
	 */
	private final String[] mAppNames;
	private final int mCurrentVersion;

	/**
	 * Written by running on the worker thread and read by btnUpdate_Click when the button is
	 * pressed.
	 */
	private AutoUpdater2 mAutoUpdater;
	private JcButton mBtnUpdate;

	public AutoUpdaterPanelT (int pCurrentVersion, String... pAppNames) {
		super ("Update", Elayout.X);

		mAppNames = pAppNames;
		mCurrentVersion = pCurrentVersion;

		add (Box.createHorizontalStrut(5));
		add (labColor = new JPanel());

		// Equal minimum, preferred and maximum sizes keep the square at 10x10 in the layout.
		Dimension d = new Dimension(10, 10);
		labColor.setMinimumSize(d);
		labColor.setPreferredSize(d);
		labColor.setMaximumSize(d);
		add(Box.createHorizontalStrut(5));
		add(labStatus = new JcLabel("Status:"));
	}



	/** Threaded*/
	public void checkUpdateT () {
		// Each call starts a new thread and builds a new AutoUpdater2, so the check never blocks
		// the event thread.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run () {
				AutoUpdaterPanelT.this.running();
			}
		});
		t.setName("AutoUpdaterPanel");
		t.start();
	}

	@Override
	public void statusUpdate (AutoUpdater2.EAutoUpdaterStatus pStatus) {
		// The check reports from its own thread; the panel is only changed on the event thread.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(() -> statusUpdate(pStatus));
			return;
		}
		switch (pStatus) {
			case NOT_REACHABLE: {
				setStatus("Server nicht errichbar!", Color.ORANGE);
				break;
			}
			case UP_TO_DATE: {
				setStatus("Anwendung auf dem neuesten Stand!" + " (v" + mCurrentVersion + ")", Color.GREEN);
				break;
			}
			case UPDATE_AVAILABLE: {
				setStatus("Update verf\ufffdgbar.", Color.YELLOW);
				// A later check that finds the update again keeps the one button.
				if (mBtnUpdate != null) break;
				//Update btn
				add (Box.createHorizontalGlue());
				// Anonymous JcButton whose action forwards the click to btnUpdate_Click.
				add(mBtnUpdate = new JcButton ("Herunterladen") {
					private static final long serialVersionUID = 5102182644540463195L;

					@Override
					protected void action () {
						AutoUpdaterPanelT.this.btnUpdate_Click();
					}
				});
				this.updateUI();
				break;
			}
			case NO_UPDATE_AVAILABLE:
				setStatus("Kein Update verf\ufffdgbar", Color.ORANGE);
				break;
			case UPDATING:
				setStatus("Update...");
				break;
			case CONTACTING_UPDATE_SERVER:
				setStatus("Kontaktiere den Update-Server...");
				break;
			case SEARCHING_APPLICATION:
				setStatus("Suche Anwendung...");
				break;
			case ILLEGAL_FILE_REQUESTED:
				setStatus("Falsche Anfrage an den Server", Color.ORANGE);
				break;
			case AWAITING_USER_DECISION:
				setStatus("Warte auf Entscheidung des Benutzers...");
				break;
			case USER_DECLINED_UPDATE:
				setStatus("Benutzer hat Update abgelehnt");
				break;
			case RETRIEVING_DOWNLOAD_PORT:
				setStatus("Suche Download-Port");
				break;
			case PROBLEM_WHILE_RETRIEVING:
				setStatus("Probelm beim Herunterladen");
				break;
			case VERIFYING_DOWNLOAD:
				setStatus("Verifiziere neue Version");
				break;
			case DOWNLOADED_FILE_VALID:
				setStatus("Heruntergeladene Datei OK");
				break;
			case SEARCHING_INSTALLATION_SERVICE:
				setStatus("Suche Installationsservice...");
				break;
			case RESTARTING:
				setStatus("Starte neu...");
				break;
			case FILE_SIZES_DO_NOT_MATCH:
				setStatus("Dateigr\ufffd\ufffde falsch", Color.ORANGE);
				break;
			case MD5_DOES_NOT_MATCH:
				setStatus("Falscher MD5-Wert", Color.ORANGE);
				break;
			case ERROR:
				setStatus("Es trat ein Fehler auf", Color.ORANGE);
				break;
			case UPDATE_SERVICE_NOT_FOUND:
				setStatus("Updateservice konnte nicht gefunden werden!");
				break;
			case UPDATE_DISABLED:
				setStatus("Deaktiviert, zwei Instanzen laufen!");
				break;
			case UPDATE_COMPLETE:
				setStatus("Update erfolgreich abgeschlossen!");
				break;
			// Statuses without a case leave the label and color unchanged.
			default:
				break;
		}
	}

	protected final void running () {
		try {
			// running is called off the event thread, so this first label change is posted to it.
			SwingUtilities.invokeLater(() -> setStatus ("Checking for updates..."));
			mAutoUpdater = new AutoUpdater2(mAppNames[0], mCurrentVersion, this);
			final AutoUpdater2.EAutoUpdaterStatus status = mAutoUpdater.checkForNewUpdate();
			// Called from the worker thread; statusUpdate hands the change to the event thread
			// itself.
			statusUpdate (status);
		} catch (final Exception e) {
			// Failures are printed and shown as an error status.
			e.printStackTrace();
			statusUpdate (AutoUpdater2.EAutoUpdaterStatus.ERROR);
		}
	}

	protected void btnUpdate_Click () {
		try {
			// Starts at 1 because index 0 belongs to mAutoUpdater, whose runUpdate(true) comes
			// last; an exception in any earlier app stops the rest and shows the error dialog.
			for (int c = 1; c < mAppNames.length; c++) {
				final AutoUpdater2 updater = new AutoUpdater2(mAppNames[c], 0, this);
				updater.checkForNewUpdate();
				updater.runUpdate(false);
			}

			mAutoUpdater.runUpdate(true);
		}
		catch (final Exception e) {
			JcMessage.error("Beim Update trat folgender Fehler auf:", "Update Fehler", e);
		}
	}


	/**
	 * A null color keeps the previous square color, e.g. setStatus("Update...") changes only the
	 * text.
	 */
	private void setStatus (String pStatus, Color pColor) {
		labStatus.setText(pStatus);
		if (pColor != null)
			labColor.setBackground(pColor);
	}
	private void setStatus (String pStatus) {
		setStatus (pStatus, null);
	}


}
