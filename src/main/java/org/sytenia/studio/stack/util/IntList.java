/*
 * Growable list of primitive ints: add appends into a backing array that is allocated on first use
 * and enlarged when full, while get and toArray read only the first size slots.
 */
package org.sytenia.studio.stack.util;

// int 배열 동적 추가 기능을 지원합니다.
public class IntList
{
	private int[] data;
	private int size;

	public int size()
	{
		return size;
	}
	public int get(int index)
	{
		// Out-of-range indices return 0 instead of throwing, so they look the same as a stored 0.
		return index < 0 || index >= size ? 0 : data[index];
	}
	public void clear()
	{
		if (size != 0)
		{
			size = 0;
			data = null;
		}
	}
	public void add(int value)
	{
		int[] array = data;
		int size = this.size;
		if (array == null)
		{
			array = new int[12];
			data = array; 
		}
		else if (size == array.length)
		{
			// 50%씩 증가시킵니다. 6보다 작을 때는 12만큼 증가합니다.
			int newLength = size >= 6 ? size >> 1 : 12;
			// Example: the first array holds 12; when it is full it grows by 6 to 18, then by 9 to
			// 27.
			int[] newArray = new int[size + newLength];
			System.arraycopy(array, 0, newArray, 0, size);
			array = newArray;
			data = newArray;
		}
		array[size] = value;
		this.size = size + 1;
	}
	public int[] toArray()
	{
		int[] array = data;
		int size = this.size;
		int[] newArray = new int[size];
		if (array != null) System.arraycopy(array, 0, newArray, 0, size);
		return newArray;
	}
}
