/*
 * Swing window that drives JcFtpClient: server host and port, an upload file picker, a remote file
 * list with a download action, and a status line with a Stop button. The window is itself the
 * progress listener for every client it creates, so uploads, downloads and listings all write into
 * the same status field. Each transfer or listing button calls connect(), which stops any previous
 * client and builds a new one. Host, port and the chosen file are loaded from mSettings on
 * construction and saved on dispose.
 */
package jc.ftp.client;

import java.io.File;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

import jc.lib.gui.controls.JcButton;
import jc.lib.gui.window.dialog.JcFileChooser;
import jc.lib.gui.window.dialog.JcMessage;
import jc.lib.gui.window.frame.JcSavingFrame;
import jc.lib.observer.IJcProgressListener;

class JcFtpClientGui extends JcSavingFrame implements IJcProgressListener{
	private static final long serialVersionUID = -5047121779534758768L;
	/**
	 * Used both as the file field's component name and as the explicit settings key in
	 * btnSelectFile_Click.
	 */
	private static final String FILE = "file";

	protected final JTextField txtHost;
	protected final JTextField txtPort;
	protected final JTextField txtFile;
	protected final JTextField txtStatus;
	protected final JcButton	 btnStopUpload;
	
	/**
	 * Replaced on every connect() and cleared by Stop; null when no client is held.
	 */
	private JcFtpClient mClient = null;
	/**
	 * Start time for the speed shown in progress messages, set for both uploads and downloads.
	 */
	private long mUlStarted;
	private JList<String> lstRemoteFiles;
	/**
	 * Time of the last status update, used to throttle progress messages.
	 */
	private long mLastMsg;
	
	
	
	public JcFtpClientGui () {
		setDefaultCloseOperation (DISPOSE_ON_CLOSE);
		setTitle ("JC FTP Client");
		
		Box y = Box.createVerticalBox ();
		Box y2 = Box.createVerticalBox ();
		y2.setBorder (new TitledBorder("Server"));
			Box x = Box.createHorizontalBox ();
			x.add (new JLabel("Host: "));
			x.add (txtHost = new JTextField("ftp-host.example"));
			txtHost.setName("host");
			mSettings.load(txtHost);
		y2.add (x);
			Box x1 = Box.createHorizontalBox ();
			x1.add (new JLabel("Port: "));
			x1.add (txtPort = new JTextField("4018"));
			txtPort.setName("port");
			mSettings.load(txtPort, "4018");
		y2.add (x1);
		y.add (y2);
			Box y21 = Box.createVerticalBox ();
			y21.setBorder (new TitledBorder("Upload"));
				Box x2 = Box.createHorizontalBox ();
				x2.add (new JLabel("File: "));
				x2.add (txtFile = new JTextField());
				txtFile.setName(FILE);
				mSettings.load(txtFile);
				// Read-only, so the path can change only through the Select... chooser.
				txtFile.setEditable (false);
				x2.add (new JcButton ("Select...") { private static final long serialVersionUID = -106693724142761223L; @Override protected void action() { btnSelectFile_Click(); }});
			y21.add (x2);
			y21.add (new JcButton ("Start Upload") { private static final long serialVersionUID = -7478795591139653529L; @Override protected void action() { btnStartUpload_Click(); }});
		y.add (y21);
			Box y22 = Box.createVerticalBox ();
			y22.setBorder (new TitledBorder("Download"));
				Box x3 = Box.createHorizontalBox ();
				x3.add (new JcButton ("Get file list") { private static final long serialVersionUID = 2161720986314907655L; @Override protected void action() { btnGetFileList_Click(); }});
				x3.add (Box.createHorizontalGlue());
				x3.add (new JcButton ("Download Selected") { private static final long serialVersionUID = 2161720986314907655L; @Override protected void action() { btnDownloadSelected_Click(); }});
			y22.add (x3);
				lstRemoteFiles = new JList<>();
				JScrollPane p = new JScrollPane(lstRemoteFiles);
			y22.add(p);
		y.add(y22);
			Box x4 = Box.createHorizontalBox ();
			x4.add (new JLabel("Status: "));
			x4.add (txtStatus = new JTextField());
			txtStatus.setEditable (false);
			x4.add (btnStopUpload = new JcButton ("Stop") { private static final long serialVersionUID = -106693724142761223L; @Override protected void action() { btnStop_Click(); }});
			// Hidden until an upload starts; every completion or failure callback hides it again.
			btnStopUpload.setVisible (false);
		y.add (x4);
		
		add (y);
		setVisible (true);
	}
	
	@Override
	public void iJcProgress_exception(Throwable pT) {
		if (pT instanceof AbortedException) {
			txtStatus.setText("File upload was aborted! " + pT.getLocalizedMessage());
			btnStopUpload.setVisible (false);
		} else {
			txtStatus.setText ("Excception: " + pT);
			btnStopUpload.setVisible (false);
		}
	}
	
	@Override
	public void iJcProgress_progress(double pDone, double pTotal) {
		// Example: 5,242,880 of 10,485,760 bytes done, 4 s after start, gives 50% at 1280 KB/s.
		// The elapsed time is at least 1 s so the speed never divides by zero. The text changes at
		// most once per 200 ms.
		final int perc 			= (int) ((100f*pDone)/pTotal);
		final long now 			= System.currentTimeMillis ();
		final long timeDiffMs 	= now-mUlStarted;
		final long timeDiffSec 	= Math.max (1, timeDiffMs/1000);
		final int speedKbps 		= (int) (pDone/1024/timeDiffSec);
		if ((now-mLastMsg) >= 200) {
			txtStatus.setText("Uploading " + perc + "% at " + speedKbps + " KB/s, " + pDone + " of " + pTotal);
			mLastMsg = now;
		}
	}
	
	@Override
	public void iJcProgress_complete(double pTotal) {
		txtStatus.setText("Upload complete!");
		btnStopUpload.setVisible (false);
	}
	
	
	/**
	 * Stops any running client before saving the fields and closing.
	 */
	@Override public void dispose() {
		btnStop_Click();
		mSettings.save(txtHost);
		mSettings.save(txtPort);
		mSettings.save(txtFile);
		System.out.println("All saved!");
		super.dispose();
	}
	
	
	protected void btnStartUpload_Click () {
		try {			
			txtStatus.setText("Starting Upload...");
			mClient = connect();
			btnStopUpload.setVisible (true);
			mClient.startUpload(txtFile.getText());
			mUlStarted = System.currentTimeMillis();
		} catch (Exception e) {
			iJcProgress_exception(e);
			JcMessage.error("Error while uploading:", e);
		}
	}
	
	protected void btnStop_Click() {
		if (mClient == null) return;
		mClient.stop();
		mClient = null;
	}
	
	/**
	 * The chooser opens at the last saved path; cancelling returns null and leaves the current
	 * file unchanged.
	 */
	protected void btnSelectFile_Click () {
		String oldPath = mSettings.load(FILE, "");
		File file = JcFileChooser.getFile(oldPath);
		if (file == null) return;
		txtFile.setText(file.getAbsolutePath());
		mSettings.save(FILE, file.getAbsolutePath());
	}
	
	protected void btnGetFileList_Click() {
		try {
			mClient = connect();
			// Waits on this thread until the list worker finishes. A null result leaves the
			// previous list on screen.
			String[] fileList = mClient.getRemoteFileList("files/server/");
			if (fileList != null) lstRemoteFiles.setListData(fileList);
		} catch (Exception e) {
			iJcProgress_exception(e);
		}
	}
	
	protected void btnDownloadSelected_Click() {
		try {
			String remoteFile = lstRemoteFiles.getSelectedValue();
			// With no selection, nothing is connected or started.
			if (remoteFile == null) return;
			mClient = connect();
			mClient.startDownload(remoteFile);
			mUlStarted = System.currentTimeMillis();
		} catch (Exception e) {
			iJcProgress_exception(e);
		}
	}

	private JcFtpClient connect() throws NumberFormatException, IOException {
		if (mClient != null) mClient.stop();
		System.out.println("Da k\u00f6fa " + JcFtpClient.DEBUG);
		// In DEBUG mode the host field is ignored. A non-numeric port throws
		// NumberFormatException, which each caller reports in the status line.
		final String host = JcFtpClient.DEBUG ? "localhost" : txtHost.getText();
		final int port = Integer.parseInt(txtPort.getText());
		return new JcFtpClient (host, port, this);
	}

	
}
