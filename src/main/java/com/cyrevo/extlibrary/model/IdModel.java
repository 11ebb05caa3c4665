/*
 * Base type giving subclasses Java serialization and a nullable Integer pk, with COLUMN_PK naming
 * its column.
 */
package com.cyrevo.extlibrary.model;

import java.io.Serializable;

public class IdModel implements Serializable {
	private static final long serialVersionUID = -7665047264092826748L;
	public Integer pk;

	public static final String COLUMN_PK = "_pk";
}
