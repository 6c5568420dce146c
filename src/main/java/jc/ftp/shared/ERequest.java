/*
 * Request codes travel as ordinals, so constant order defines the protocol.
 */
package jc.ftp.shared;

public enum ERequest {
	$INVALID$(),
	CHECK_UPLOAD(),
	START_UPLOAD(),
	RESUME_UPLOAD(),
	LIST_FILES(),
	START_DOWNLOAD(),
	RESUME_DOWNLOAD(),
	;

}
