/*
 * Something holding children: several added at once, all read back as a list.
 */
package jc.lib.container.tree;

import jc.lib.collection.list.IJcList;

public interface _IJcChildBearer<T> {

	@SuppressWarnings("unchecked")
	public void addChildren(T... pChildren);

	public IJcList<T> getChildren();

}
