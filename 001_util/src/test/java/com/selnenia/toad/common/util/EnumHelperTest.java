/*
 * Checks EnumHelper's mapping between enum constants and display text, where an underscore in the
 * constant name stands for a space. It also checks how unknown and null names are handled with and
 * without a default.
 */
package com.selnenia.toad.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EnumHelperTest {

	enum Kind { PRIMARY_KEY, INDEX }

	@Test
	public void convertsEnumsToAndFromText() {
		assertEquals("PRIMARY KEY", EnumHelper.enumToString(Kind.PRIMARY_KEY));
		assertEquals(Kind.PRIMARY_KEY, EnumHelper.stringToEnum("PRIMARY KEY", Kind.class));
		// A hyphen is accepted in place of the space, so both spellings resolve to PRIMARY_KEY.
		assertEquals(Kind.PRIMARY_KEY, EnumHelper.stringToEnum("PRIMARY-KEY", Kind.class));
		assertArrayEquals(new String[] { "PRIMARY KEY", "INDEX" }, EnumHelper.valuesToStringArray(Kind.values()));
	}

	@Test
	public void unknownNamesGiveTheDefaultOrFail() {
		assertEquals(Kind.INDEX, EnumHelper.stringToEnum("TABLE", Kind.class, Kind.INDEX));
		assertEquals(Kind.PRIMARY_KEY, EnumHelper.stringToEnum("PRIMARY-KEY", Kind.class, Kind.INDEX));
		// A null name gives null even when a default is passed; only an unknown non-null name
		// falls back to the default.
		assertNull(EnumHelper.stringToEnum(null, Kind.class, Kind.INDEX));
		assertNull(EnumHelper.stringToEnum(null, Kind.class));
		assertTrue(EnumHelper.contains("PRIMARY KEY", Kind.class));
		assertFalse(EnumHelper.contains("TABLE", Kind.class));
		assertFalse(EnumHelper.contains(null, Kind.class));
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownNameWithoutDefaultFails() {
		EnumHelper.stringToEnum("TABLE", Kind.class);
	}
}
