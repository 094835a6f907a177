/*
 * Wraps Java reflection to read and write fields, call methods and build objects, including
 * inner-class instances, whatever their access modifiers, rethrowing reflective failures as
 * ReflectionException. Each lookup first tries the public member, which includes inherited public
 * ones, then falls back to the member declared directly in the given class. It sets the member
 * accessible for the call and restores the previous flag afterwards. The varargs overloads take
 * parameter types from the arguments' runtime classes. The private invoke method serves every
 * method-calling overload.
 */
package com.selnenia.toad.common.util;

import com.selnenia.toad.common.util.exceptions.ReflectionException;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;

public class ReflectionHelper {


	/**
	 * Returns an array of the type specified by 'clazz', filled with the given objects.
	 * 
	 * @param objects elements, all expected to be of the type given by clazz.
	 * @return array of type specified in clazz argument 
	 */
	public static <T> T constructArray(Class<?> clazz, Object... objects) throws ReflectionException{
	    
		try {
			// clazz must be a reference type, since an array of a primitive class is not an
			// Object[] and the cast fails; an element of another type raises ArrayStoreException.
			Object[] dataObjects = (Object[])Array.newInstance(clazz, objects.length);
		    for(int i=0; i< dataObjects.length; i++){
		    	dataObjects[i] = objects[i];
		    }
		    
		    // The cast to T is unchecked, so assigning the result to a mismatched array type fails
		    // with ClassCastException at the caller.
		    return (T)dataObjects;
		} catch (IllegalArgumentException e) {
			throw new ReflectionException(e);
		} catch (SecurityException e) {
			throw new ReflectionException(e);
		} catch (ArrayStoreException e) {
		    throw new ReflectionException(e);
		}
	}
	
	/**
	 * Passing clazz explicitly lets a caller reach a non-public field declared in a superclass of
	 * obj's runtime class; obj may be null when the field is static.
	 */
	public static <T> T getField(Class<?> clazz, Object obj, String fieldName) throws ReflectionException {
		Field f = null;
		boolean wasAccessible = false;
		try {
			try {
				// Any exception from this public attempt, including NoSuchFieldException for a
				// non-public field, triggers the retry with getDeclaredField, which sees only
				// fields declared in clazz itself; failures of the retry reach the outer catches.
				f = clazz.getField(fieldName);
				wasAccessible = f.isAccessible(); 
				f.setAccessible(true);
                
				return (T)f.get(obj);
			} catch (Exception e) {
				f = clazz.getDeclaredField(fieldName);
				wasAccessible = f.isAccessible(); 
				f.setAccessible(true);
                
				return (T)f.get(obj);
			}
		} catch (IllegalArgumentException e) {
			throw new ReflectionException(e);
		} catch (SecurityException e) {
			throw new ReflectionException(e);
		} catch (NoSuchFieldException e) {
			throw new ReflectionException(e);
		} catch (IllegalAccessException e) {
			throw new ReflectionException(e);
		} finally {
			// The finally restores the field's earlier accessibility flag; it runs after the value
			// has been read, so the return is unaffected.
			if (f != null)
				f.setAccessible(wasAccessible);
		}
	}

	/**
	 * Same two-step lookup, always starting from obj's runtime class, so a non-public field
	 * declared only in a superclass is not found; obj must be non-null.
	 */
	public static <T> T getField(Object obj, String fieldName) throws ReflectionException {
        Field f = null;
        boolean wasAccessible = false;
		try {
			try {
				f = obj.getClass().getField(fieldName);
				wasAccessible = f.isAccessible(); 
				f.setAccessible(true);
                
				return (T)f.get(obj);
			} catch (Exception e) {
				f = obj.getClass().getDeclaredField(fieldName);
				wasAccessible = f.isAccessible(); 
				f.setAccessible(true);
                
				return (T)f.get(obj);
			}
		} catch (IllegalArgumentException e) {
			throw new ReflectionException(e);
		} catch (SecurityException e) {
			throw new ReflectionException(e);
		} catch (NoSuchFieldException e) {
			throw new ReflectionException(e);
		} catch (IllegalAccessException e) {
			throw new ReflectionException(e);
		} finally {
			if (f != null)
				f.setAccessible(wasAccessible);
		}
	}
	

	/**
	 * getMethod needs an exact parameter-type match among public methods, inherited ones included;
	 * getDeclaredMethod covers any access level but only methods declared in clazz; obj is null
	 * for static calls.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T invoke(Class<?> clazz, Object obj, String methodName,
			                    Class<?>[] argsClasses, Object[] argsInstances) throws ReflectionException {
		try {
			Method method = null;
			boolean wasAccessible = false;

			try {
				method = clazz.getMethod(methodName, argsClasses);
			} catch (NoSuchMethodException e) {
				method = clazz.getDeclaredMethod(methodName, argsClasses);
			}
			
			wasAccessible = method.isAccessible(); 
			method.setAccessible(true);
			
			try {
				return (T)method.invoke(obj, argsInstances);
			} finally {
				method.setAccessible(wasAccessible);
			}
		} catch (IllegalAccessException e) {
			throw new ReflectionException(e);
		} catch (IllegalArgumentException e) {
			throw new ReflectionException(e);
		} catch (InvocationTargetException e) {
			// Both branches make the target method's own exception the ReflectionException cause;
			// the InvocationTargetException itself is kept only when it has no cause.
			if (e.getCause() instanceof SQLException) {
				throw new ReflectionException(e.getCause());
			} else {
				throw new ReflectionException(e.getCause() != null ? e.getCause() : e);
		    }
		} catch (SecurityException e) {
			throw new ReflectionException(e);
		} catch (NoSuchMethodException e) {
			throw new ReflectionException(e);
		}
	}
	
	/**
	 * Finds the no-argument constructor, public or not, declared by clazz.
	 */
	public static <T> T invokeConstructor(Class<?> clazz) throws ReflectionException {
		return invokeConstructor(clazz, new Class<?>[]{}, new Object[]{});
	}

	@SuppressWarnings("unchecked")
	public static <T> T invokeConstructor(Class<?> clazz, Class<?>[] argsClasses, Object[] argsInstances) throws ReflectionException {
		Constructor<?> constr = null;
		boolean wasAccessible = false;
		try {
			try {
				constr = clazz.getConstructor(argsClasses);
			} catch (NoSuchMethodException e) {
				constr = clazz.getDeclaredConstructor(argsClasses);
			}
			wasAccessible = constr.isAccessible(); 
			constr.setAccessible(true);
			return (T)constr.newInstance(argsInstances);
		} catch (IllegalAccessException e) {
			throw new ReflectionException(e);
		} catch (IllegalArgumentException e) {
			throw new ReflectionException(e);
		} catch (InvocationTargetException e) {
			// Unlike invoke, only an SQLException thrown by the constructor is unwrapped; any
			// other stays inside its InvocationTargetException.
			if (e.getCause() instanceof SQLException) {
				throw new ReflectionException(e.getCause()); 
			} else {
				throw new ReflectionException(e);
			}
		} catch (SecurityException e) {
			throw new ReflectionException(e);
		} catch (NoSuchMethodException e) {
			throw new ReflectionException(e);
		} catch (InstantiationException e) {
			throw new ReflectionException(e);
		} finally {
			if (constr != null)
				constr.setAccessible(wasAccessible);
		}
	}	

	/**
	 * Parameter types come from runtime classes, e.g. args ("x", 5) give {String, Integer}, so a
	 * constructor (String, int) or (String, Object) is not matched; a null argument throws
	 * NullPointerException before the lookup, unwrapped.
	 */
	public static <T> T invokeConstructor(Class<?> clazz, Object... args) throws ReflectionException {
		Class<?>[] argsClasses = new Class<?>[args.length];
		for (int i = 0; i < args.length; i++) {
			argsClasses[i] = args[i].getClass();
		} 
		return invokeConstructor(clazz, argsClasses, args);
	}	

	/**
	 * A non-static inner class's constructor takes the enclosing instance as its first parameter,
	 * so parentObjectInstance is passed as the only argument and its runtime class must equal that
	 * declared parameter type.
	 */
	public static <T> T invokeInnerConstructor(Class<?> outerClass, Object parentObjectInstance, String innerClassName) throws ReflectionException {
		return invokeInnerConstructor(outerClass, innerClassName, new Class<?>[] {parentObjectInstance.getClass()}, new Object[]{parentObjectInstance});
	}	

	@SuppressWarnings("unchecked")
	public static <T> T invokeInnerConstructor(Class<?> outerClass, String innerClassName, Class<?>[] argsClasses, Object[] argsInstances) throws ReflectionException {
		Constructor<?> constr = null;
		boolean wasAccessible = false;
		Class<?> innerClass = null;
		// Member classes use binary names joined by '$', e.g. outer a.B with inner C gives a.B$C;
		// getDeclaredClasses lists only classes declared directly in outerClass.
		innerClassName = outerClass.getName()+"$"+innerClassName;
		for (Class<?> aClass : outerClass.getDeclaredClasses()) {
			if (aClass.getName().equals(innerClassName)) {
				innerClass = aClass;
				break;
			}
		}
		try {
			try {
				constr = innerClass.getConstructor(argsClasses);
			} catch (NoSuchMethodException e) {
				constr = innerClass.getDeclaredConstructor(argsClasses);
			}
			wasAccessible = constr.isAccessible(); 
			constr.setAccessible(true);
			
			return (T)constr.newInstance(argsInstances);
		} catch (IllegalAccessException e) {
			throw new ReflectionException(e);
		} catch (IllegalArgumentException e) {
			throw new ReflectionException(e);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof SQLException) {
				throw new ReflectionException(e.getCause()); 
			} else {
				throw new ReflectionException(e);
			}
		} catch (SecurityException e) {
			throw new ReflectionException(e);
		} catch (NoSuchMethodException e) {
			throw new ReflectionException(e);
		} catch (InstantiationException e) {
			throw new ReflectionException(e);
		} catch (NullPointerException e) {
			throw new ReflectionException(new Throwable("Class not found: "+innerClassName));
		} finally {
			if (constr != null)
				constr.setAccessible(wasAccessible);
		}
	}	
	
	/**
	 * For a non-static inner class, args must begin with the enclosing instance, whose runtime
	 * class has to match the constructor's declared enclosing type.
	 */
	public static <T> T invokeInnerConstructor(Class<?> outerClass, String innerClassName, Object... args) throws ReflectionException {
		Class<?>[] argsClasses = new Class<?>[args.length];
		for (int i = 0; i < args.length; i++) {
			argsClasses[i] = args[i].getClass();
		} 
		return invokeInnerConstructor(outerClass, innerClassName, argsClasses, args);
	}	

	/**
	 * o's runtime class serves both as the class searched for innerClassName and as the enclosing
	 * parameter type, so the inner class must be declared in exactly that class.
	 */
	public static <T> T invokeInnerConstructor(Object o, String innerClassName) throws ReflectionException {
		return invokeInnerConstructor(o.getClass(), innerClassName, new Class<?>[] {o.getClass()}, new Object[]{o});
	}	

	/**
	 * Invokes a method declared in given class,
	 * even if it is a protected or private in the original class
	 */
	public static Object invokeMethod(Class<?> clazz, Object obj, String methodName) throws ReflectionException {
		// Unlike the other overloads this returns Object rather than the inferred type T.
		return invokeMethod(clazz, obj, methodName, new Class<?>[]{}, new Object[]{});
	}

	public static <T> T invokeMethod(Class<?> clazz, Object obj, String methodName,
								  	   Class<?>[] argsClasses, Object[] argsInstances) throws ReflectionException {
		return invoke(clazz, obj, methodName, argsClasses, argsInstances);
	}

	/**
	 * Invokes a method of given object,
	 * even if it is a protected or private in the original class
	 */
	public static <T> T invokeMethod(Object obj, String methodName) throws ReflectionException {
		// Looks up from obj's runtime class, so a non-public method declared only in a superclass
		// needs the overload taking a Class.
		return invoke(obj.getClass(), obj, methodName, new Class<?>[]{}, new Object[]{});
	}

	public static <T> T invokeMethod(Object obj, String methodName,
	                               Class<?>[] argsClasses, Object[] argsInstances) throws ReflectionException {
		return invoke(obj.getClass(), obj, methodName, argsClasses, argsInstances);
	}

	/**
	 * Same runtime-class matching as the varargs constructor overload: primitive or supertype
	 * parameters are not matched and null arguments are not allowed.
	 */
	public static <T> T invokeMethod(Object obj, String methodName, Object... args) throws ReflectionException {
		Class<?>[] argsClasses = new Class<?>[args.length];
		for (int i = 0; i < args.length; i++) {
			argsClasses[i] = args[i].getClass();
		} 
		return invoke(obj.getClass(), obj, methodName, argsClasses, args);
	}

	/**
	 * With a null receiver, naming an instance method makes Method.invoke throw
	 * NullPointerException, which is not wrapped.
	 */
	public static <T> T invokeStaticMethod(Class<?> clazz, String methodName) throws ReflectionException {
		return invoke(clazz, null, methodName, new Class<?>[]{}, new Object[]{});
	}

	public static <T> T invokeStaticMethod(Class<?> clazz, String methodName,
			                            Class<?>[] argsClasses, Object[] argsInstances) throws ReflectionException {
		return invoke(clazz, null, methodName, argsClasses, argsInstances);
	}

	public static <T> T invokeStaticMethod(Class<?> clazz, String methodName, Object... args) throws ReflectionException {
		Class<?>[] argsClasses = new Class<?>[args.length];
		for (int i = 0; i < args.length; i++) {
			argsClasses[i] = args[i].getClass();
		} 
		return invoke(clazz, null, methodName, argsClasses, args);
	}

	/**
	 * clazz selects where the field is looked up, so superclass non-public fields are reachable;
	 * obj may be null for a static field.
	 */
	public static void setField(Object obj, Class<?> clazz, String fieldName, Object newValue) throws ReflectionException {
		Field f = null;
		boolean wasAccessible = false;
		try {
			try {
				f = clazz.getField(fieldName);
				wasAccessible = f.isAccessible(); 
				f.setAccessible(true);
				f.set(obj, newValue);
			} catch (Exception e) {
				f = clazz.getDeclaredField(fieldName);
				wasAccessible = f.isAccessible(); 
				f.setAccessible(true);
				f.set(obj, newValue);
			}
		} catch (IllegalArgumentException e) {
			throw new ReflectionException(e);
		} catch (SecurityException e) {
			throw new ReflectionException(e);
		} catch (NoSuchFieldException e) {
			throw new ReflectionException(e);
		} catch (IllegalAccessException e) {
			throw new ReflectionException(e);
		} finally {
			if (f != null)
				f.setAccessible(wasAccessible);
		}
	}

	/**
	 * Looks up from obj's runtime class, so obj must be non-null.
	 */
	public static void setField(Object obj, String fieldName, Object newValue) throws ReflectionException {
       setField(obj, obj.getClass(), fieldName, newValue);
	}
	
}
