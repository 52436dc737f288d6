package com.velnono.makebudget.adapter;

/**
 * Gives a WheelView its items from an array; each item is shown by its text.
 */
public class ArrayWheelAdapter<T> {
	private T[] items;

	public ArrayWheelAdapter(T[] items) {
		this.items = items;
	}

	/**
	 * The text of the item at index, or null when index is outside the array.
	 */
	public String getItem(int index) {
		if (index < 0 || index >= items.length) {
			return null;
		}
		return items[index].toString();
	}

	public int getItemsCount() {
		return items.length;
	}
}
