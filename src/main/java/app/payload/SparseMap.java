/*
 * Maps int keys to objects using two parallel arrays sorted by key and searched by binary search.
 * delete only marks a slot with the DELETED sentinel. gc later slides live entries down, and it
 * runs lazily from size, keyAt, valueAt, indexOfKey and toString, or from put when the arrays are
 * full. put reuses a deleted slot at the insertion point when there is one; otherwise it shifts
 * later entries up and grows capacity through ArrayHelpers.idealIntArraySize. Index-based readers
 * see positions 0 to size()-1 in ascending key order.
 */
package app.payload;

public class SparseMap<E> implements Cloneable {
	/**
	 * The sentinel is compared by reference, so no stored value, not even null, can be mistaken
	 * for it.
	 */
	private static final Object DELETED = new Object();
    /**
     * Set once any slot holds DELETED; the index-based readers compact first so that their indices
     * skip deleted entries.
     */
    private boolean needsGc = false;

	private int[] keys;
	private Object[] values;
	/**
	 * Slots in use, counting entries marked DELETED until gc runs; slots at or beyond count are
	 * unused.
	 */
	private int count;
	
	public SparseMap() {
		this(10);
	}
	
	public SparseMap(final int intialCapacity) {
		// Capacity 0 shares the empty arrays, and the first put grows them to 1 slot.
		if (intialCapacity == 0) {
			this.keys = ArrayHelpers.EMPTY_INTS;
			this.values = ArrayHelpers.EMPTY_OBJECTS;
		} else {
			int initialCapacity = ArrayHelpers.idealIntArraySize(intialCapacity);
			keys = new int[initialCapacity];
			values = new Object[initialCapacity];
		}
		count = 0;
	}

	/**
	 * Keeps key order and sets vacated value slots to null; keys [1,2,3] with 2 deleted become
	 * [1,3] with count 2.
	 */
	private void gc() {
		int n = count;
		int[] k = keys;
		Object[] v = values;
		int o = 0;
		for (int i = 0; i < n; i++) {
			Object val = v[i];
			if (val != DELETED) {
				if (i != o) {
					k[o] = k[i];
					v[o] = val;
					v[i] = null;
				}
				o++;
			}
		}
		needsGc = false;
		count = o;
	}
	
    public E get(int key) {
        return get(key, null);
    }

    @SuppressWarnings("unchecked")
    public E get(int key, E valueIfKeyNotFound) {
        int i = ArrayHelpers.binarySearch(keys, count, key);
        // Deleted keys stay in the arrays, so a search can land on a deleted slot; that case
        // returns the default like a missing key.
        if (i < 0 || values[i] == DELETED) {
            return valueIfKeyNotFound;
        } else {
            return(E) values[i];
        }
    }
	
    /**
     * Marks the slot instead of removing it, so the arrays stay sorted without shifting; an absent
     * or already-deleted key leaves the map unchanged.
     */
    public void delete(int key) {
        int i = ArrayHelpers.binarySearch(keys, count, key);
        if (i >= 0) {
            if (values[i] != DELETED) {
                values[i] = DELETED;
                needsGc = true;
            }
        }
    }

    /**
     * Shallow copy with new key and value arrays but the same value objects; count and needsGc
     * come across through super.clone. On CloneNotSupportedException it returns null.
     */
    public SparseMap<E> copy() {
		SparseMap<E> clone = null;
		try{
			clone = (SparseMap<E>) super.clone();
			clone.keys = keys.clone();
			clone.values = values.clone();
		}catch(CloneNotSupportedException e){
			
		}
		return clone;
	}

    /**
     * Sets stored values to null so they can be garbage-collected; keys and capacity stay as they
     * are.
     */
    public void clear() {
        int count = this.count;
        Object[] values = this.values;
        for (int i = 0; i < count; i++) {
            values[i] = null;
        }
        this.count = 0;
        needsGc = false;
    }
	
    /**
     * Same as {@link #delete(int)}.
     */
    public void remove(int key) {
       delete(key);
    }

	public Object clone() throws CloneNotSupportedException{
		return copy();
	}
	
    public void put(int key, E value) {
        int i = ArrayHelpers.binarySearch(keys, count, key);


        if (i >= 0) {
            values[i] = value;
        } else {
            // ~i recovers the insertion point; putting 4 into keys [2,5] makes the search return
            // -2, so i = 1.
            i = ~i;

            // The insertion point is the first key greater than the new key, so putting the new
            // key into that deleted slot keeps the keys sorted.
            if (i < count && values[i] == DELETED) {
                keys[i] = key;
                values[i] = value;
                return;
            }

            // Compacts only when the arrays are full, so that reclaimed space is used before the
            // arrays grow.
            if (needsGc && count >= keys.length) {
                gc();

                // Search again because indices may have changed.
                i = ~ArrayHelpers.binarySearch(keys, count, key);
            }

            if (count >= keys.length) {
				// A full 13-slot map needs 14 slots: 56 bytes exceed 64-12, and 128-12 = 116 gives
				// 29 slots.
				int n = ArrayHelpers.idealIntArraySize(count + 1);

                int[] nkeys = new int[n];
                Object[] nvalues = new Object[n];

                System.arraycopy(keys, 0, nkeys, 0, keys.length);
                System.arraycopy(values, 0, nvalues, 0, values.length);

                keys = nkeys;
                values = nvalues;
            }

            // Shifts entries from i to count-1 up by one to open slot i.
            if (count - i != 0) {
                System.arraycopy(keys, i, keys, i + 1, count - i);
                System.arraycopy(values, i, values, i + 1, count - i);
            }

            keys[i] = key;
            values[i] = value;
            count++;
        }
    }

    public int size() {
        if (needsGc) {
            gc();
        }

        return count;
    }
	
    /**
     * Works on a raw slot without compacting first, so the index refers to the arrays as they
     * stand, deleted slots included.
     */
    public void markDeleted(int index) {
    	if (values[index] != DELETED) {
    		values[index] = DELETED;
    		needsGc = true;
    	}
    }
    
    /**
     * The index must be below size(); compaction runs first so the index counts only live entries.
     */
    public int keyAt(int index) {
        if (needsGc) {
            gc();
        }

        return keys[index];
    }

    @SuppressWarnings("unchecked")
	public E valueAt(int index) {
        if (needsGc) {
            gc();
        }

        return (E) values[index];
    }
    

    /**
     * Returns the key's slot, or a negative ~insertionPoint when the key is absent.
     */
    public int indexOfKey(int key) {
        if (needsGc) {
            gc();
        }

        return ArrayHelpers.binarySearch(keys, count, key);
    }
	
    public String toString() {
    	String ret = null;
        // size() compacts first, so the loop over count visits only live entries.
        if (size() <= 0) {
        	ret = "{}";
        }else {
            StringBuilder buffer = new StringBuilder(count * 28);
            buffer.append('{');
            for (int i=0; i < count; i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                int key = keyAt(i);
                buffer.append(key);
                buffer.append('=');
				E value = valueAt(i);
                // Prints a placeholder when the map holds itself as a value, which would otherwise
                // recurse without end.
                if (value != this) {
                    buffer.append(value);
                } else {
                    buffer.append("(this Map)");
                }
            }
            buffer.append('}');
            ret = buffer.toString();
        }
        return ret;
    }
}

/**
 * Array helpers for SparseMap: shared empty arrays, capacity rounding, and a binary search that
 * returns ~insertionPoint when the key is absent.
 */
final class ArrayHelpers {
    static final int[] EMPTY_INTS = new int[0];
    static final Object[] EMPTY_OBJECTS = new Object[0];

    private ArrayHelpers() {
    }

    /**
     * Rounds the capacity up so the int array takes a power of two bytes less a 12-byte header.
     */
    static int idealIntArraySize(int need) {
        // A need of 10 is 40 bytes, which fits in 64-12 = 52, so it rounds to 13 slots.
        for (int i = 4; i < 32; i++) {
            if (need * 4 <= (1 << i) - 12) {
                return ((1 << i) - 12) / 4;
            }
        }
        // A need too large for every size tried is returned unchanged.
        return need;
    }

    /**
     * Searches the first size entries of the sorted array.
     */
    static int binarySearch(int[] array, int size, int value) {
        int lo = 0;
        int hi = size - 1;
        while (lo <= hi) {
            // The unsigned shift halves lo+hi correctly even when the sum overflows int.
            int mid = (lo + hi) >>> 1;
            int midVal = array[mid];
            if (midVal < value) {
                lo = mid + 1;
            } else if (midVal > value) {
                hi = mid - 1;
            } else {
                return mid;
            }
        }
        // lo is where the key would go; searching for 4 in [2,5] ends with lo 1 and returns -2.
        return ~lo;
    }
}
