/*
 * Starts the server: main takes an optional port argument (default 4018), creates the upload
 * folder, and the constructor binds and then accepts connections forever. Each accepted socket
 * gets a ClientHandlerT that runs on its own thread, so accepting continues at once.
 */
package jc.ftp.server;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class JcFtpServer {

	public static final int		RECEIVE_TIMEOUT	= 20_000;	//Milliseconds
	public static final String	UPLOAD_FOLDER	= "files/";
	private final ServerSocket	mSS;

	public static void main(String[] args) throws IOException {
		int port = 4018;
		if (args.length > 0) {
			try {
				port = Integer.parseInt(args[0]);
			} catch (final NumberFormatException e) {
				// A non-numeric port stops startup before anything is bound.
				throw new IllegalArgumentException("Parameters are : [port]");
			}
		}
		final File f = new File(UPLOAD_FOLDER);
		f.mkdirs();
		new JcFtpServer(port);
	}

	public JcFtpServer(int pPort) throws IOException {
		System.out.println("Binding to port " + pPort + "...");
		this.mSS = new ServerSocket(pPort);
		System.out.println("OK");
		for (;;) {
			final Socket s = mSS.accept();
			new ClientHandlerT(s);
		}
	}
}
