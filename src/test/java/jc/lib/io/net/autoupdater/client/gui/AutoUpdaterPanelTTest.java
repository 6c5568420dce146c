/*
 * Tests AutoUpdaterPanelT against a local HTTP server that serves a jar and a version file for
 * each application. The checkState test builds panels for several versions and apps and checks the
 * status text, its color and the component count. It also checks that the label text is set only
 * on the event thread. The download test runs a child JVM that clicks the update button. The
 * replaced main jar then restarts and leaves a marker file.
 */
package jc.lib.io.net.autoupdater.client.gui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import jc.lib.io.net.autoupdater.client.AutoUpdater2;

class AutoUpdaterPanelTTest {

	/**
	 * Every file placed here is served under its own name at the server's root path.
	 */
	@TempDir Path mServed;
	private HttpServer mServer;

	/** Static file server over mServed; "Short.jar" announces one byte more than it sends. */
	@BeforeEach
	void serve() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back for the server
		// property.
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		mServer.createContext("/", x -> {
			// The leading slash is removed so the request path resolves inside mServed.
			final Path f = mServed.resolve(x.getRequestURI().getPath().substring(1));
			final byte[] b = Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
			// A length of -1 tells the server there is no body. For Short.jar the announced length
			// is one byte more than is sent, so the client gets a short download.
			x.sendResponseHeaders(b == null ? 404 : 200, b == null ? -1 : b.length + (f.endsWith("Short.jar") ? 1 : 0));
			if (b != null) x.getResponseBody().write(b);
			x.close();
		});
		mServer.start();
		System.setProperty(AutoUpdater2.SERVER_PROPERTY, "http://127.0.0.1:" + mServer.getAddress().getPort());
	}

	@AfterEach
	void stop() {
		mServer.stop(0);
	}

	@Test
	@Timeout(30)
	void checkShowsState() throws Exception {
		offer("App", "x".getBytes(), "x".getBytes());
		// Version 1 against the served version 2 shows the update status in yellow with 6
		// components. The text is matched only as a prefix.
		assertState(1, "App", "Update verf", Color.YELLOW, 6);
		// The panel's own version equals the served version, so it reports being up to date with 4
		// components.
		assertState(2, "App", "Anwendung auf dem neuesten Stand! (v2)", Color.GREEN, 4);
		// No files exist for "Other", so the server answers 404 and the panel shows the orange
		// status.
		assertState(1, "Other", "Kein Update verf", Color.ORANGE, 4);
		mServer.stop(0);
		// With the server stopped, the check cannot connect and shows the orange status.
		assertState(1, "App", "Server nicht errichbar!", Color.ORANGE, 4);
	}

	private static void assertState(int pVersion, String pApp, String pText, Color pColor, int pCount) throws Exception {
		final AutoUpdaterPanelT p = new AutoUpdaterPanelT(pVersion, pApp);
		// Component 3 is the status label, and component 1 carries the status color.
		final JLabel l = (JLabel) p.getComponent(3);
		final CountDownLatch shown = new CountDownLatch(1);
		final boolean[] offEdt = { false };
		// The listener records any text change made off the event thread and releases the latch
		// once the expected text appears.
		l.addPropertyChangeListener("text", e -> {
			offEdt[0] |= !SwingUtilities.isEventDispatchThread();
			if (l.getText().startsWith(pText)) shown.countDown();
		});
		p.checkUpdateT();
		// The wait has no limit of its own, so the test's @Timeout bounds it.
		shown.await();
		// The color and the button of that status follow in the same event.
		SwingUtilities.invokeAndWait(() -> {});
		assertFalse(offEdt[0]);
		assertEquals(pCount, p.getComponentCount());
		assertEquals(pColor, p.getComponent(1).getBackground());
	}

	/**
	 * A child JVM clicks download: the extra files are replaced or refused, then the main jar is
	 * replaced and started, which writes a marker, and the child ends.
	 */
	@Test
	@Timeout(60)
	void downloadReplacesFiles(@TempDir Path pWork) throws Exception {
		// The served App.jar is a runnable jar whose main class writes the marker file, so a
		// restart from the replaced file can be seen.
		final byte[] jar = markerJar();
		offer("App", jar, jar);
		offer("Lib", "new".getBytes(), "new".getBytes());
		// Bad's announced MD5 is taken from other bytes than those served, so its download must be
		// refused.
		offer("Bad", "new".getBytes(), "other".getBytes());
		// Short is served one byte shorter than announced, so its download must be refused as
		// well.
		offer("Short", "new".getBytes(), "new".getBytes());
		for (final String n : new String[] { "App", "Lib", "Bad", "Short" })
			Files.writeString(pWork.resolve(n + ".jar"), "old");

		// The child uses the same Java and classpath, runs headless, receives the server property,
		// and runs in pWork, so the jars are replaced there.
		final Process child = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), "-Djava.awt.headless=true",
				"-D" + AutoUpdater2.SERVER_PROPERTY + "=" + System.getProperty(AutoUpdater2.SERVER_PROPERTY),
				Click.class.getName()).directory(pWork.toFile()).inheritIO().start();
		assertTrue(child.waitFor(30, TimeUnit.SECONDS));
		// Exit value 1 would mean Click's main went on past the update call.
		assertEquals(0, child.exitValue());
		// The restarted jar runs separately from the child, so the marker is awaited by polling.
		// The test timeout bounds the wait.
		while (!Files.exists(pWork.resolve("restarted")))
			Thread.sleep(50);
		assertArrayEquals(jar, Files.readAllBytes(pWork.resolve("App.jar")));
		assertEquals("new", Files.readString(pWork.resolve("Lib.jar")));
		// The refused files keep their old content.
		assertEquals("old", Files.readString(pWork.resolve("Bad.jar")));
		assertEquals("old", Files.readString(pWork.resolve("Short.jar")));
	}

	/** Serves pApp.jar with version 2 and the MD5 of pAnnounced. */
	private void offer(String pApp, byte[] pData, byte[] pAnnounced) throws Exception {
		Files.write(mServed.resolve(pApp + ".jar"), pData);
		// The MD5 is written as lowercase hex, as HexFormat.of() formats it.
		final String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(pAnnounced));
		Files.writeString(mServed.resolve(pApp + ".txt"), "version=2\nmd5=" + md5 + "\n");
	}

	private static byte[] markerJar() throws Exception {
		final Manifest m = new Manifest();
		m.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		m.getMainAttributes().put(Attributes.Name.MAIN_CLASS, Restarted.class.getName());
		// The entry path is the class's binary name with slashes and ".class", where the class
		// loader looks for it.
		final String entry = Restarted.class.getName().replace('.', '/') + ".class";
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (JarOutputStream j = new JarOutputStream(b, m)) {
			j.putNextEntry(new JarEntry(entry));
			// The compiled Restarted class is copied from the classpath into the jar.
			j.write(Restarted.class.getResourceAsStream("/" + entry).readAllBytes());
		}
		return b.toByteArray();
	}

	public static class Click {
		public static void main(String[] pArgs) {
			// The main application is "App". The other three names are the extra files that the
			// update also handles.
			final AutoUpdaterPanelT p = new AutoUpdaterPanelT(1, "App", "Lib", "Bad", "Short");
			// running() is called before the button click.
			p.running();
			p.btnUpdate_Click();
			// Only reached when the update did not end this JVM.
			System.exit(1);
		}
	}

	public static class Restarted {
		public static void main(String[] pArgs) throws Exception {
			// The path is relative, so the marker lands in the working directory of the restarted
			// process, where the test looks for it in pWork.
			Files.writeString(Paths.get("restarted"), "");
		}
	}
}
