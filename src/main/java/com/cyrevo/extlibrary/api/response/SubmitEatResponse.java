/*
 * Response subtype with no fields of its own, only the inherited code, text, body and params.
 */
package com.cyrevo.extlibrary.api.response;

public class SubmitEatResponse extends Response {

	private static final long serialVersionUID = -2033508120375141252L;

}
