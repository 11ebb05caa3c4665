/*
 * Response subtype that declares nothing beyond the inherited code, text, body and params.
 */
package com.cyrevo.extlibrary.api.response;

public class AddGpsSportResponse extends 	Response {

	private static final long serialVersionUID = 1L;
}
