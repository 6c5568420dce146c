/*
 * Shows three JcTray icons built from a stream, a classpath resource and a file path, then removes
 * them all. A blank 8x8 PNG is encoded in memory and used both as the stream content and as the
 * file content. The counts are read from the system tray itself, so the test assumes that no other
 * tray icons are present.
 */
package jc.lib.gui;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.SystemTray;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import jc.lib.io.resources.JcResource;

class JcTrayTest {

	@Test
	void showsIconsFromStreamResourceAndFileAndRemovesThem() throws Exception {
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		// The file is created relative to the working directory, because the path-only constructor
		// reads it from there.
		final File file = new File("icon.png");
		Files.write(file.toPath(), png.toByteArray());
		final JFrame frame = new JFrame();
		final JcTray[] trays = {
			new JcTray(new ByteArrayInputStream(png.toByteArray()), "stream", null, frame),
			new JcTray(new JcResource("/jc/lib/gui/icon.png"), "resource", null, null),
			new JcTray(file.getPath(), "file", null) };
		assertEquals(3, SystemTray.getSystemTray().getTrayIcons().length);
		assertEquals("resource", trays[1].getIcon().getToolTip());
		// The frame given to the stream constructor receives the tray image as its window icon.
		assertNotNull(frame.getIconImage());
		for (final JcTray t : trays) t.remove();
		assertEquals(0, SystemTray.getSystemTray().getTrayIcons().length);
		// A resource path that names nothing must end in an IOException, not in a tray icon
		// without an image.
		assertThrows(IOException.class, () -> new JcTray(new JcResource("jc/lib/gui/none.png"), "x", null, null));
		frame.dispose();
	}
}
