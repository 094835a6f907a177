package com.selnenia.toad.ui.util.databinding;

import java.util.List;

import org.eclipse.core.databinding.Binding;
import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.UpdateValueStrategy;
import org.eclipse.core.databinding.beans.PojoProperties;
import org.eclipse.core.databinding.observable.list.IObservableList;
import org.eclipse.core.databinding.observable.value.IObservableValue;
import org.eclipse.core.databinding.property.Properties;
import org.eclipse.core.databinding.property.list.IListProperty;
import org.eclipse.jface.databinding.swt.WidgetProperties;
import org.eclipse.jface.viewers.ComboViewer;

/**
 * Methods to quickly setup common data bindings
 */
public class DataBindingFactory {

	/**
	 * Creates an observable list using the given object in {@code propertyName}
	 * as the source list. You are not allowed to directly modify or update the
	 * source list once a synchronized observable list has been created.
	 * <p>
	 * Note: Similar methods exist in {@link #createList(List, Class)} and
	 * {@link #createList(List)} which use a single object instead of the
	 * property object and property name (using reflection) as the list source.
	 * </p>
	 * 
	 * @param propertyObject
	 *            object to used as the source list
	 * @param propertyName
	 *            name of the list to be used in the object as the source list
	 * @param clazz
	 *            class of the list items
	 * @return observable list
	 */
	@SuppressWarnings("unchecked")
	public static <E> IObservableList createList(Object propertyObject, String propertyName, Class<E> clazz) {
		IObservableValue observableValue = PojoProperties.value(propertyName).observe(propertyObject);
		// Throws ClassCastException if the property value is not a List. The element types are not
		// checked.
		return createList((List<E>) observableValue.getValue(), clazz);
	}

	/**
	 * Creates an observable list using the given object as the source list. You
	 * are not allowed to directly modify or update the source list once a
	 * synchronized observable list has been created.
	 * 
	 * @param list
	 *            list to create an observable wrapper for
	 * @param clazz
	 *            class of the list items
	 * @return observable list
	 */
	public static <E> IObservableList createList(List<E> list, Class<E> clazz) {
		// The observable wraps this list instance, so the list must not be changed directly
		// afterwards, as the class javadoc says.
		IListProperty listProperty = Properties.<E> selfList(clazz);
		return listProperty.observe(list);
	}

	/**
	 * Creates an observable list using the given object in {@code propertyName}
	 * as the source list. You are not allowed to directly modify or update the
	 * source list once a synchronized observable list has been created.
	 * <p>
	 * Note: Similar methods exist in {@link #createList(Object, String, Class)}
	 * and {@link #createList(List)} which use a single object instead of the
	 * property object and property name (using reflection) as the list source.
	 * </p>
	 * 
	 * @param propertyObject
	 *            object to used as the source list
	 * @param propertyName
	 *            name of the list to be used in the object as the source list
	 * @return observable list
	 */
	@SuppressWarnings("unchecked")
	public static IObservableList createList(Object propertyObject, String propertyName) {
		IObservableValue observableValue = PojoProperties.value(propertyName).observe(propertyObject);
		return createList((List<Object>) observableValue.getValue());
	}

	/**
	 * Creates an observable list using the given object as the source list. You
	 * are not allowed to directly modify or update the source list once a
	 * synchronized observable list has been created.
	 * 
	 * @param list
	 *            list to create an observable wrapper for
	 * @return observable list
	 */
	public static IObservableList createList(List<? extends Object> list) {
		// Elements are observed as Object, so no element type is set on the list.
		IListProperty listProperty = Properties.<Object> selfList(Object.class);
		return listProperty.observe(list);
	}

	/**
	 * Binds the {@link ComboViewer}'s selected index to the object
	 * 
	 * @param property
	 *            string property to set the selected object to. The setter and
	 *            getter of the property must accept the type of combo's data
	 *            items.
	 * @param clazz
	 *            class of combo's data items
	 */
	public static Binding bindComboSingleSelectionIndex(ComboViewer comboViewer, Object object, String property, Class<?> clazz, DataBindingContext bindingContext) {
		return bindComboSingleSelectionIndex(comboViewer, object, property, clazz, bindingContext, null, null);
	}

	/**
	 * Binds the {@link ComboViewer}'s selected index to the object using the
	 * update strategies provided
	 * 
	 * @param property
	 *            string property to set the selected object to. The setter and
	 *            getter of the property must accept the type of combo's data
	 *            items.
	 * @param clazz
	 *            class of combo's data items
	 * @param targetToModelUpdateStrategy
	 *            combo selection change update strategy
	 * @param modelToTargetUpdateStrategy
	 *            object change update strategy
	 */
	public static Binding bindComboSingleSelectionIndex(ComboViewer comboViewer, Object object, String property, Class<?> clazz, DataBindingContext bindingContext, UpdateValueStrategy targetToModelUpdateStrategy, UpdateValueStrategy modelToTargetUpdateStrategy) {
		if (targetToModelUpdateStrategy == null) {
			targetToModelUpdateStrategy = new UpdateValueStrategy();
		}
		if (modelToTargetUpdateStrategy == null) {
			modelToTargetUpdateStrategy = new UpdateValueStrategy();
		}
		// The target side is the combo's selection index (an Integer) and the model side is the
		// property value. The two converters translate between them.
		targetToModelUpdateStrategy.setConverter(new ComboSelectionIndexToObjectConverter(comboViewer, clazz));
		modelToTargetUpdateStrategy.setConverter(new ObjectToComboSelectionIndexConverter(comboViewer, clazz));
		// Observing combo's selected index
		IObservableValue comboObservable = WidgetProperties.singleSelectionIndex().observe(comboViewer.getCombo());
		// The property's getter and setter are reached by reflection on the plain object. No
		// change events are expected from it.
		IObservableValue valueObservable = PojoProperties.value(property).observe(object);
		return bindingContext.bindValue(comboObservable, valueObservable, targetToModelUpdateStrategy, modelToTargetUpdateStrategy);
	}
}
