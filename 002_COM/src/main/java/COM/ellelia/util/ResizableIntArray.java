package COM.ellelia.util;

/** Array can be resized. */

public class ResizableIntArray {

    // Creates an array of capacity 100
    public ResizableIntArray () {
        this (100);
    }
    
    /** 
     * Constructor 
     *
     * creates an array with the given capacity 
     *
     * @param initialCapacity the array's initial capacity
     */
    public ResizableIntArray (int initialCapacity) {
        this.capacity = initialCapacity;
        this._array = new int[capacity];
    }

    /**
     * Sets the element at the given index with the given value.
     *
     * @param index the location in the array
     * @param element the value to store at the desired index
     */

    public final void set (int index, int element) {
        while (index >= capacity)
            expand ();
        _array[index] = element;
    }

    /**
     * Returns the element at the given index in this array.
     *
     * @param index the index of the element to return
     * @return the element at the specified position in this array...0 if index >= capacity
     */

    public final int get (int index) {
        if (index >= capacity)
            return 0;
        else
            return  _array[index];
    }

    /** 
     * Doubles the array's capacity.
     */ 

    private void expand () {
        int[] Xarray = new int[capacity * 2];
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
            if (_array[i] != 0)
                System.out.println (Integer.toString (i) + " --> " + _array[i]);
        }
    }

    // Internal storage for the values added to this Array
    private int[] _array; 
    private int capacity;
} //ResizableIntArray
