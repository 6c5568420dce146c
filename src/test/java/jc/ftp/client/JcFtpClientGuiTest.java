/*
 * All tests share one server, started once on a free port, and one client window in sGui, and all
 * of them work in the working directory. The server's side lies under files/, and the client's
 * local files sit beside that folder. Tests call the window's button handlers from the test
 * thread, then poll the status text. A click that opens a modal dialog returns only once the
 * dialog closes, so answer() must come before such a click. One test replaces sGui, and tests run
 * in no fixed order.
 */
package jc.ftp.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.RandomAccessFile;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import jc.ftp.server.JcFtpServer;
import jc.ftp.shared.ERequest;
import jc.ftp.shared.EResponse;
import jc.lib.settings.JcSettings;

/**
 * Runs the server in-process and drives the client through its window, as a user would. One test
 * speaks the protocol to the server directly.
 */
@Timeout(60)
class JcFtpClientGuiTest {
	static int sPort;
	static JcFtpClientGui sGui;

	@BeforeAll
	static void start() throws Exception {
		// Binds port 0 to get a free port number, then frees it so the server can bind that
		// number.
		try (ServerSocket s = new ServerSocket(0)) { sPort = s.getLocalPort(); }
		// On a daemon thread, so the server does not keep the JVM alive after the tests; its
		// failures are only printed.
		final Thread t = new Thread(() -> { try { JcFtpServer.main(new String[] { "" + sPort }); } catch (final Exception e) { e.printStackTrace(); } });
		t.setDaemon(true);
		t.start();
		// Polls until a connection succeeds, so no test starts before the server listens.
		waitFor(() -> { try (Socket s = new Socket("localhost", sPort)) { return true; } catch (final Exception e) { return false; } });
		JcFtpClient.DEBUG = true;
		SwingUtilities.invokeAndWait(() -> sGui = new JcFtpClientGui());
		sGui.txtHost.setText("nowhere.invalid");
		sGui.txtPort.setText("" + sPort);
	}

	@AfterAll
	static void stop() { sGui.dispose(); }

	@Test
	void serverRefusesPortThatIsNoNumber() {
		assertTrue(new File("files").isDirectory());
		final Exception e = assertThrows(IllegalArgumentException.class, () -> JcFtpServer.main(new String[] { "x" }));
		assertEquals("Parameters are : [port]", e.getMessage());
	}

	@Test
	void serverReadsOnlyTheAnnouncedBytesListsOnlyItsFolderAndClosesOnAnUnknownRequest() throws Exception {
		try (Socket s = new Socket("localhost", sPort)) {
			// A missing reply now fails the read after 10 s instead of hanging until the test's
			// timeout.
			s.setSoTimeout(10_000);
			final DataOutputStream out = new DataOutputStream(s.getOutputStream());
			final DataInputStream in = new DataInputStream(s.getInputStream());
			// The raw upload request: request ordinal, file name, byte count, then exactly that
			// many bytes.
			out.writeInt(ERequest.START_UPLOAD.ordinal());
			out.writeUTF("three.bin");
			out.writeLong(3);
			out.write(new byte[] { 1, 2, 3 });
			// the next request on the same connection, for the upload folder
			out.writeInt(ERequest.LIST_FILES.ordinal());
			out.writeUTF("files/");
			// This reply shows the server stopped after the 3 announced bytes. Had it read on, it
			// would have taken this request as file data and never answered.
			assertEquals(EResponse.LIST_FILES_FAIL.ordinal(), in.readInt());
			// Skips the text that follows the fail code.
			in.readUTF();
			assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File("files/three.bin").toPath()));
			// An unknown request code makes the server close the connection, so read() gives -1.
			out.writeInt(99);
			assertEquals(-1, in.read());
		}
	}

	@Test
	void fieldsAndBoundsAreThereAtTheNextStart() throws Exception {
		sGui.txtHost.setText("host.example");
		sGui.setBounds(20, 30, 400, 300);
		sGui.dispose();
		// Replaces the shared sGui, so later tests and stop() use this new window.
		SwingUtilities.invokeAndWait(() -> sGui = new JcFtpClientGui());
		assertEquals("host.example", sGui.txtHost.getText());
		assertEquals("" + sPort, sGui.txtPort.getText());
		assertEquals(new java.awt.Rectangle(20, 30, 400, 300), sGui.getBounds());
	}

	@Test
	void selectFillsAndRemembersTheFile() throws Exception {
		final File f = write("chosen.txt", 10);
		// Set up before the click, because the click waits in the modal chooser until this answer
		// closes it.
		answer(JFileChooser.class, c -> { c.setSelectedFile(f); c.approveSelection(); });
		sGui.btnSelectFile_Click();
		assertEquals(f.getAbsolutePath(), sGui.txtFile.getText());
		assertEquals(f.getAbsolutePath(), new JcSettings(sGui).load("file", ""));
	}

	@Test
	void uploadsNewFileAndResumesPartialOne() throws Exception {
		final File f = write("up.bin", 300_000);
		upload(f);
		// Polled, since the client's status says nothing of when the server's copy is complete.
		waitFor(() -> sameContent(f, new File("files/up.bin")));

		// Of 100_000 bytes the server holds the first 40_000, so a resume sends only the other
		// 60_000.
		final byte[] all = Files.readAllBytes(write("res.bin", 100_000).toPath());
		Files.write(new File("files/res.bin").toPath(), Arrays.copyOf(all, 40_000));
		upload(new File("res.bin"));
		// had the whole file been sent again, the server's copy would be longer
		waitFor(() -> sameContent(new File("res.bin"), new File("files/res.bin")));
	}

	@Test
	void uploadOfMissingFileEndsInError() throws Exception {
		sGui.txtFile.setText("");
		sGui.btnStartUpload_Click();
		waitFor(() -> status().startsWith("Excception: java.io.FileNotFoundException"));
	}

	@Test
	void stopAbortsUpload() throws Exception {
		// sparse, so it costs no disk here, and too big to be sent whole before the Stop
		final File f = new File("big.bin");
		// 4L << 30 is 4 GiB.
		try (RandomAccessFile r = new RandomAccessFile(f, "rw")) { r.setLength(4L << 30); }
		final File copy = new File("files/big.bin");
		// A copy left by an earlier run would let the wait below pass before this upload began.
		copy.delete();
		sGui.txtFile.setText(f.getAbsolutePath());
		sGui.btnStartUpload_Click();
		// Once the server's copy exists, the upload is under way, so Stop comes mid-transfer.
		waitFor(copy::exists);
		sGui.btnStop_Click();
		waitFor(() -> status().startsWith("File upload was aborted!"));
		assertTrue(copy.length() < f.length());
		f.delete();
		copy.delete();
	}

	@Test
	void listsAndDownloadsWithResumeAndOverwrite() throws Exception {
		final JList<?> list = find(sGui, JList.class);
		// With files/server gone, the listing must be empty.
		deleteTree(new File("files/server"));
		sGui.btnGetFileList_Click();
		waitFor(() -> status().endsWith("No files in selected directory!"));
		assertEquals(0, list.getModel().getSize());

		new File("files/server").mkdirs();
		final File served = new File("files/server/dl.bin");
		final byte[] all = Files.readAllBytes(write("dl.bin", 500_000).toPath());
		Files.write(served.toPath(), all);
		// write() also made a local dl.bin; it is removed so the first download finds no local
		// file.
		new File("dl.bin").delete();
		sGui.btnGetFileList_Click();
		assertEquals(1, list.getModel().getSize());
		list.setSelectedIndex(0);
		download(all);

		// a resume keeps the local bytes and appends only the rest
		final byte[] resumed = all.clone();
		// The local file is 1000 zero bytes, so after the resume it holds those plus served bytes
		// 1000 to 499_999, 500_000 in all.
		Arrays.fill(resumed, 0, 1000, (byte) 0);
		Files.write(new File("dl.bin").toPath(), new byte[1000]);
		answer(JOptionPane.class, p -> p.setValue(JOptionPane.YES_OPTION));
		download(resumed);

		// This local file of 600_000 bytes is longer than the served 500_000; answering No must
		// leave exactly the served bytes.
		Files.write(new File("dl.bin").toPath(), new byte[600_000]);
		answer(JOptionPane.class, p -> p.setValue(JOptionPane.NO_OPTION));
		download(all);

		// Puts a name the server lacks into the list, on the event thread.
		SwingUtilities.invokeAndWait(() -> ((JList<String>) list).setListData(new String[] { "none.bin" }));
		list.setSelectedIndex(0);
		sGui.btnDownloadSelected_Click();
		waitFor(() -> status().endsWith("does not exsit!"));
	}

	private static void download(final byte[] pExpected) throws Exception {
		// Cleared first, so a status left by an earlier transfer cannot end the wait.
		sGui.txtStatus.setText("");
		sGui.btnDownloadSelected_Click();
		waitFor(() -> status().equals("Upload complete!"));
		assertArrayEquals(pExpected, Files.readAllBytes(new File("dl.bin").toPath()));
	}

	private static void upload(final File pFile) {
		sGui.txtStatus.setText("");
		sGui.txtFile.setText(pFile.getAbsolutePath());
		sGui.btnStartUpload_Click();
		waitFor(() -> status().equals("Upload complete!"));
	}

	/**
	 * The status as one whole text. The client sets it from its own threads, and getText(), which
	 * reads the length and then the text, gives null when a change falls between the two.
	 */
	private static String status() {
		final Document d = sGui.txtStatus.getDocument();
		final String[] s = { "" };
		// render holds the document's read lock, so length and text come from one state; the array
		// carries the text out of the lambda.
		d.render(() -> { try { s[0] = d.getText(0, d.getLength()); } catch (final BadLocationException e) { throw new AssertionError(e); } });
		return s[0];
	}

	private static File write(final String pName, final int pSize) throws Exception {
		final byte[] b = new byte[pSize];
		// Seeded with the size, so one size always gives the same bytes.
		new Random(pSize).nextBytes(b);
		final File f = new File(pName);
		Files.write(f.toPath(), b);
		return f;
	}

	private static boolean sameContent(final File pA, final File pB) {
		// A file that cannot be read, such as a server copy not yet made, counts as different, so
		// waitFor keeps polling.
		try { return Arrays.equals(Files.readAllBytes(pA.toPath()), Files.readAllBytes(pB.toPath())); } catch (final Exception e) { return false; }
	}

	private static void deleteTree(final File pFile) {
		final File[] fs = pFile.listFiles();
		// Children go first, since File.delete fails on a folder that is not empty; for a missing
		// path listFiles gives null.
		if (fs != null) for (final File f : fs) deleteTree(f);
		pFile.delete();
	}

	static void waitFor(final BooleanSupplier pCondition) {
		// Polls every 20 ms with no limit of its own; within a test, only the class's @Timeout
		// ends a wait that never succeeds.
		while (!pCondition.getAsBoolean()) try { Thread.sleep(20); } catch (final InterruptedException e) { throw new AssertionError(e); }
	}

	/**
	 * Answers the next dialog that shows a component of that type. A modal dialog shown from a
	 * thread other than the event thread must not be hidden before that thread waits in the
	 * dialog's loop (WaitDispatchSupport.enter), or its show() never returns. Posted once that wait
	 * has begun, the answer also comes after the COMPONENT_SHOWN event in which a JOptionPane
	 * resets its value.
	 */
	private static <T extends Component> void answer(final Class<T> pType, final Consumer<T> pAnswer) {
		final Thread t = new Thread(() -> {
			// Waits for a thread that is WAITING inside WaitDispatchSupport.enter, that is,
			// blocked in a modal dialog's loop.
			waitFor(() -> Thread.getAllStackTraces().entrySet().stream().anyMatch(e -> e.getKey().getState() == Thread.State.WAITING
					&& Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().equals("java.awt.WaitDispatchSupport") && f.getMethodName().equals("enter"))));
			for (final Window w : Window.getWindows()) {
				// Only showing windows other than the main one are searched, since getWindows can
				// still list windows of closed dialogs.
				final T c = w.isShowing() && w != sGui ? find(w, pType) : null;
				if (c != null) { SwingUtilities.invokeLater(() -> pAnswer.accept(c)); return; }
			}
			// Thrown on this helper thread, so the test, stuck in the dialog, fails only by its
			// timeout.
			throw new AssertionError("no dialog shows a " + pType.getSimpleName());
		});
		t.setDaemon(true);
		t.start();
	}

	@SuppressWarnings("unchecked")
	private static <T> T find(final Container pIn, final Class<T> pType) {
		for (final Component c : pIn.getComponents()) {
			// Depth first in component order: a child's own children are searched before its next
			// sibling; null when nothing matches.
			if (pType.isInstance(c)) return (T) c;
			final T t = c instanceof Container ? find((Container) c, pType) : null;
			if (t != null) return t;
		}
		return null;
	}
}
