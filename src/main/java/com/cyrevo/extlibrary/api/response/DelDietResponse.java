/*
 * Response subtype with no extra fields. Only the inherited status and message fields are filled.
 */
package com.cyrevo.extlibrary.api.response;

public class DelDietResponse extends Response {

	private static final long serialVersionUID = 6397265485245605050L;

}
