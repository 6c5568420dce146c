package jc.lib.io.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * A resource that ships on the class path, found by its path, e.g. "jc/lib/icon.png".
 */
public class JcResource {

	private final String mPath;

	public JcResource(final String pPath) {
		// Class path resources are named without a leading slash.
		this.mPath = pPath.startsWith("/") ? pPath.substring(1) : pPath;
	}

	/**
	 * @throws IOException when no resource has this path
	 */
	public InputStream getInputStream() throws IOException {
		final InputStream ret = JcResource.class.getClassLoader().getResourceAsStream(this.mPath);
		if (ret == null) throw new FileNotFoundException("Resource not found: " + this.mPath);
		return ret;
	}
}
