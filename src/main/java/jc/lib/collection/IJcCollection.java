/*
 * Collection that also carries change listeners, explicit notify calls, two clone variants and a
 * typed array copy.
 */
package jc.lib.collection;

import java.util.Collection;

public interface IJcCollection<T> extends Collection<T>{

  public void addListener(IJcCollectionListener<T> pListener);
  public void removeListener(IJcCollectionListener<T> pListener);

  public void notify_added( T pItem );
  public void notify_removed( T pItem );
  public void notify_changed( T pItem );

  public IJcCollection<T> cloneFullCollection();
  public IJcCollection<T> cloneTempCollection();

  public T[] toArray2(T[] pArray);

}
