/*
 * Response subtype with no fields of its own. It carries only the inherited code, text, body and
 * params.
 */
package com.cyrevo.extlibrary.api.response;

public class ACommonResponse extends Response {
	private static final long serialVersionUID = 1L;
}
