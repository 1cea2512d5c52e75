package COM.ellelia.util;

/** Array can be resized. */

public class
ResizableArray {

    // Creates an array of capacity 200.
    public ResizableArray () {
        this (200);
    }
    
    /** 
     * Creates an array of the given capacity. 
     *
     * @param initialCapacity the array's initial capacity
     */
    public ResizableArray (int initialCapacity) {
        this.capacity = initialCapacity;
        this._array = new Object[capacity];
    }

    /**
     * Sets the element at the given index the given object.
     *
     * @param index the location in the array
     * @param element an item in the array
     */

    public final void set (int index, Object element) {
        while (index >= capacity)
            expand ();
        _array[index] = element;

        if (count <= index) count = index + 1;
    }

    /**
     * Returns the element at the specified position in this array.
     *
     * @param index - the index of the element to return
     * @return the element at the specified position in this array...null if index >= capacity
     */

    public final Object get (int index) {
        if (index >= capacity)
            return null;
        return  _array[index];
    }

    /** 
     * Doubles the array's capacity.
     */ 

    private void expand () {
        Object[] Xarray = new Object[capacity * 2];
        System.arraycopy (_array, 0, Xarray, 0, capacity);
        _array = Xarray;
        capacity *= 2;
    }

    /** 
     * Prints array to (stdout), index, arrow --> element.  
     * Testing Purposes
     */

    public void show () {
        for (int i = 0; i < capacity; i++) {
            if (_array[i] != null)
                System.out.println (Integer.toString (i) + " --> " + _array[i]);
        }
    }

    /** 
     * Copies contents of this Array into the target array.
     */
    public void copyInto (Object[] target) {
        System.arraycopy (_array, 0, target, 0, count);
    }

    public int size () {
        return count;
    }

    // Internal storage for the objects added to this Array
    private Object[] _array; 
    private int capacity;
    private int count;
} //ResizableArray
