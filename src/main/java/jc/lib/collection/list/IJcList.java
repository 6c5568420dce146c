/*
 * A collection whose items can also be read by their index.
 */
package jc.lib.collection.list;

import jc.lib.collection.IJcCollection;

public interface IJcList<T> extends IJcCollection<T> {

	public T get(int pIndex);

}
