/*
 * Loads an image through ImageIO and draws it stretched into a new RGB image of the requested
 * size; the icon and tray helpers fix that size at 16 by 16 pixels, and the tray variant wraps the
 * result in a TrayIcon with a title and mouse listener.
 */
package jc.lib.io.images;

import java.awt.Graphics2D;
import java.awt.TrayIcon;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class JcIcon {
	public static BufferedImage createImage(InputStream pInputStream, int pWidth, int pHeight) throws IOException {
		BufferedImage img = ImageIO.read(pInputStream);
		// ImageIO.read gives null when no reader accepts the data, so this becomes an exception
		// instead of a failure later at getWidth.
		if (img == null) throw new IOException("No image reader knows this data");
		// TYPE_INT_RGB has no alpha channel, so transparent source pixels lose their transparency.
		BufferedImage ret = new BufferedImage(pWidth, pHeight, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = ret.createGraphics();
		// The whole source rectangle is drawn into the whole target without keeping the aspect
		// ratio, e.g. a 32x64 image shrinks to half its width and a quarter of its height at
		// 16x16.
		g.drawImage(img, 0, 0, pWidth, pHeight, 0, 0, img.getWidth(), img.getHeight(), null);
		g.dispose();
		return ret;
	}
	public static BufferedImage createImage(String pFileName, int pWidth, int pHeight) throws IOException {
		try (FileInputStream in = new FileInputStream(pFileName)) {
			return createImage(in, pWidth, pHeight);
		}
	}
	public static BufferedImage createIcon(InputStream pInputStream) throws IOException {

		int size = 16;
		return createImage(pInputStream, size, size);
	}

	public static TrayIcon createTrayIcon(InputStream pInputStream, String pTitle, MouseListener pMouseListener) throws IOException {
		BufferedImage img = createImage(pInputStream, 16, 16);

		TrayIcon ret = new TrayIcon(img, pTitle);
		ret.addMouseListener(pMouseListener);
		return ret;
	}
}
