/*
 * Response subtype that adds no fields beyond the inherited status data.
 */
package com.cyrevo.extlibrary.api.response;

public class SetResponse extends Response{
	
	private static final long serialVersionUID = 6397265485245605050L;
}
