/*
 * Carries a message to progress listeners when a transfer is refused or stopped.
 */
package jc.ftp.client;

public class AbortedException extends Throwable {
	private static final long serialVersionUID = 6998962825971329487L;
	
	public AbortedException (String pString) {
		super(pString);
	}
}
