/*
 * Checks that ReflectionHelper reaches Target's private constructors, fields, instance and static
 * methods and its inner class. It also checks that each failure comes out as a ReflectionException
 * whose cause is the underlying exception. Target's members are private, so every call must go
 * through reflection rather than normal access.
 */
package com.selnenia.toad.common.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selnenia.toad.common.util.exceptions.ReflectionException;

import java.sql.SQLException;

import org.junit.Test;

public class ReflectionHelperTest {

	public static class Target {
		private String name = "a";

		private Target() {
		}

		private Target(String name) {
			this.name = name;
		}

		private String greet(String who) {
			return name + " " + who;
		}

		private static Integer twice(Integer i) {
			return 2 * i;
		}

		private void query() throws SQLException {
			throw new SQLException("ORA-00942");
		}

		/**
		 * A non-static inner class, so constructing it needs an enclosing Target; outerName shows
		 * which one was bound.
		 */
		class Inner {
			String outerName() {
				return name;
			}
		}
	}

	@Test
	public void reachesPrivateFieldsMethodsConstructorsAndInnerClasses() {
		// The constructor is chosen by the argument types: one String picks the one-argument
		// constructor, and no arguments pick the default one that leaves name as "a".
		Target target = ReflectionHelper.invokeConstructor(Target.class, "b");
		assertEquals("b", ReflectionHelper.getField(target, "name"));
		ReflectionHelper.setField(target, "name", "c");
		assertEquals("c", ReflectionHelper.getField(Target.class, target, "name"));
		assertEquals("c you", ReflectionHelper.invokeMethod(target, "greet", "you"));
		assertEquals(42, (int) ReflectionHelper.<Integer> invokeStaticMethod(Target.class, "twice", 21));
		assertEquals("a", ReflectionHelper.getField(ReflectionHelper.<Target> invokeConstructor(Target.class), "name"));
		// The class is named by its simple name and found as Target$Inner; target becomes the
		// enclosing instance, so outerName returns the "c" set above.
		Target.Inner inner = ReflectionHelper.invokeInnerConstructor(target, "Inner");
		assertEquals("c", inner.outerName());
		assertArrayEquals(new String[] { "x", "y" }, ReflectionHelper.<String[]> constructArray(String.class, "x", "y"));
	}

	@Test
	public void wrapsErrorsInReflectionException() {
		Target target = ReflectionHelper.invokeConstructor(Target.class);
		assertCause(NoSuchFieldException.class, () -> ReflectionHelper.getField(target, "missing"));
		assertCause(NoSuchFieldException.class, () -> ReflectionHelper.setField(target, "missing", 1));
		assertCause(NoSuchMethodException.class, () -> ReflectionHelper.invokeMethod(target, "missing"));
		assertCause(NoSuchMethodException.class, () -> ReflectionHelper.invokeConstructor(Target.class, 1));
		// query throws SQLException, and the cause is that exception itself, not a reflective
		// wrapper around it.
		assertCause(SQLException.class, () -> ReflectionHelper.invokeMethod(target, "query"));
		// Storing an Integer into the String[] being built fails with ArrayStoreException.
		assertCause(ArrayStoreException.class, () -> ReflectionHelper.constructArray(String.class, 1));
		try {
			ReflectionHelper.invokeInnerConstructor(target, "Missing");
			fail();
		} catch (ReflectionException e) {
			assertTrue(e.getMessage().contains("Class not found: " + Target.class.getName() + "$Missing"));
		}
	}

	/**
	 * Compares the cause's exact class, so a subclass of the expected exception would fail the
	 * check.
	 */
	private static void assertCause(Class<? extends Throwable> cause, Runnable call) {
		try {
			call.run();
			fail("no ReflectionException");
		} catch (ReflectionException e) {
			assertEquals(cause, e.getCause().getClass());
		}
	}
}
