package jc.lib.io.net.autoupdater.client;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Properties;

/**
 * Asks a static HTTP update server for the newest version of one application and replaces the
 * application's file in the working directory with the served one.
 * <p>
 * The server's folder URL is read from the system property {@value #SERVER_PROPERTY}. For each
 * application it holds &lt;appName&gt;.jar and beside it &lt;appName&gt;.txt with the lines
 * "version=N" and "md5=HEX" of that jar. The application's own file is &lt;appName&gt;.jar in the
 * working directory.
 */
public class AutoUpdater2 {

	/** System property with the URL of the update server's folder; unset means not reachable. */
	public static final String SERVER_PROPERTY = "jc.autoupdater.url";

	private static final int TIMEOUT_MS = 10000;

	private final String               mAppName;
	private final int                  mCurrentVersion;
	private final IAutoUpdaterListener mListener;

	/** MD5 announced by the last checkForNewUpdate, null until one has read it. */
	private String mMD5;

	public AutoUpdater2(String pAppName, int pCurrentVersion, IAutoUpdaterListener pListener) {
		mAppName = pAppName;
		mCurrentVersion = pCurrentVersion;
		mListener = pListener;
	}

	/**
	 * Reads &lt;appName&gt;.txt from the server. The result is only returned, not sent to the
	 * listener.
	 */
	public EAutoUpdaterStatus checkForNewUpdate() {
		mListener.statusUpdate(EAutoUpdaterStatus.CONTACTING_UPDATE_SERVER);
		try {
			final HttpURLConnection con = open(mAppName + ".txt");
			con.connect();
			mListener.statusUpdate(EAutoUpdaterStatus.SEARCHING_APPLICATION);
			if (con.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND)
				return EAutoUpdaterStatus.NO_UPDATE_AVAILABLE;

			final Properties info = new Properties();
			try (InputStream in = con.getInputStream()) {
				info.load(in);
			}
			mMD5 = info.getProperty("md5");
			final int newest = Integer.parseInt(info.getProperty("version"));
			return newest > mCurrentVersion ? EAutoUpdaterStatus.UPDATE_AVAILABLE : EAutoUpdaterStatus.UP_TO_DATE;
		} catch (final IOException e) {
			return EAutoUpdaterStatus.NOT_REACHABLE;
		}
	}

	/**
	 * Downloads &lt;appName&gt;.jar, checks it against the size the server sent and the MD5 that
	 * checkForNewUpdate read, and only then replaces the file in the working directory.
	 *
	 * @param pRestart true to start the updated file with "java -jar" and end this JVM
	 * @throws IOException when the old file cannot be replaced or the restart cannot be started
	 */
	public void runUpdate(boolean pRestart) throws IOException, NoSuchAlgorithmException {
		mListener.statusUpdate(EAutoUpdaterStatus.UPDATING);
		final byte[] data;
		final long announcedSize;
		try {
			final HttpURLConnection con = open(mAppName + ".jar");
			try (InputStream in = con.getInputStream()) {
				data = in.readAllBytes();
			}
			announcedSize = con.getContentLengthLong();
		} catch (final IOException e) {
			mListener.statusUpdate(EAutoUpdaterStatus.PROBLEM_WHILE_RETRIEVING);
			return;
		}

		mListener.statusUpdate(EAutoUpdaterStatus.VERIFYING_DOWNLOAD);
		if (data.length != announcedSize) {
			mListener.statusUpdate(EAutoUpdaterStatus.FILE_SIZES_DO_NOT_MATCH);
			return;
		}
		final byte[] md5 = MessageDigest.getInstance("MD5").digest(data);
		if (!HexFormat.of().formatHex(md5).equalsIgnoreCase(mMD5)) {
			mListener.statusUpdate(EAutoUpdaterStatus.MD5_DOES_NOT_MATCH);
			return;
		}
		mListener.statusUpdate(EAutoUpdaterStatus.DOWNLOADED_FILE_VALID);

		// Written beside the old file and renamed over it, so a running jar is never overwritten
		// in place.
		final Path file = Paths.get(mAppName + ".jar");
		final Path part = Paths.get(mAppName + ".jar.part");
		Files.write(part, data);
		Files.move(part, file, StandardCopyOption.REPLACE_EXISTING);
		mListener.statusUpdate(EAutoUpdaterStatus.UPDATE_COMPLETE);
		if (!pRestart)
			return;

		mListener.statusUpdate(EAutoUpdaterStatus.RESTARTING);
		final String java = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		new ProcessBuilder(java, "-D" + SERVER_PROPERTY + "=" + System.getProperty(SERVER_PROPERTY), "-jar", file.toString())
				.inheritIO().start();
		System.exit(0);
	}

	private static HttpURLConnection open(String pFile) throws IOException {
		final String server = System.getProperty(SERVER_PROPERTY);
		if (server == null)
			throw new ConnectException(SERVER_PROPERTY + " is not set");
		final URL url = new URL(server.endsWith("/") ? server + pFile : server + "/" + pFile);
		final HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setConnectTimeout(TIMEOUT_MS);
		con.setReadTimeout(TIMEOUT_MS);
		return con;
	}



	public enum EAutoUpdaterStatus {
		CONTACTING_UPDATE_SERVER, NOT_REACHABLE, SEARCHING_APPLICATION, ILLEGAL_FILE_REQUESTED, UP_TO_DATE,
		UPDATE_AVAILABLE, NO_UPDATE_AVAILABLE, AWAITING_USER_DECISION, USER_DECLINED_UPDATE, UPDATING,
		RETRIEVING_DOWNLOAD_PORT, PROBLEM_WHILE_RETRIEVING, VERIFYING_DOWNLOAD, FILE_SIZES_DO_NOT_MATCH,
		MD5_DOES_NOT_MATCH, DOWNLOADED_FILE_VALID, SEARCHING_INSTALLATION_SERVICE, RESTARTING, ERROR,
		UPDATE_SERVICE_NOT_FOUND, UPDATE_DISABLED, UPDATE_COMPLETE
	}

	public interface IAutoUpdaterListener {
		void statusUpdate(EAutoUpdaterStatus pStatus);
	}

}
