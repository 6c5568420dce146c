/*
 * Base for IJcCollection implementations that holds change listeners and fans each notify call out
 * to all of them in order. Adding or removing items here does not notify by itself; a caller must
 * invoke the notify methods. The helpers toArray2, addAll2 and get2 rely only on toArray, size,
 * add and iteration, which subclasses supply.
 */
package jc.lib.collection;

import java.util.Arrays;
import java.util.LinkedList;

public abstract class AJcCollection<T> implements IJcCollection<T>{

  /**
   * Duplicates are allowed: a listener added twice is called twice per event, and removeListener
   * drops only the first occurrence.
   */
  protected final LinkedList<IJcCollectionListener<T>> mListenerList = new LinkedList<>();

  @Override
  public final void addListener(final IJcCollectionListener<T> pListener) {
    this.mListenerList.add(pListener);
  }

  @Override
  public final void removeListener(final IJcCollectionListener<T> pListener) {
    this.mListenerList.remove(pListener);
  }

  @Override
  public final void notify_added( final T pItem ) {
    for ( final IJcCollectionListener<T> c : this.mListenerList )
      c.itemAdded(pItem);
  }
  @Override
  public final void notify_removed( final T pItem ) {
    for ( final IJcCollectionListener<T> c : this.mListenerList )
      c.itemRemoved(pItem);
  }
  @Override
  public final void notify_changed( final T pItem ) {
    for ( final IJcCollectionListener<T> c : this.mListenerList )
      c.itemChanged(pItem);
  }

  @SuppressWarnings("unchecked")
  @Override
  public final T[] toArray2(final T[] pArray) {
    // Expects toArray() to hold exactly size() elements; the copy has size() slots, and any longer
    // pArray contents are cut off.
    final Object[] tmp = toArray();
    // takes the runtime type of pArray, e.g. new String[0], so the result fits a String[]
    final T[] ret = Arrays.copyOf(pArray, size());
    for (int c = 0; c < tmp.length; c++ )
      ret[c] = (T) tmp[c];
    return ret;
  }

  public abstract void addAll(final T[] pItems);

  protected void addAll2(final T[] pItems) {
    for (int c = 0; c < pItems.length; c++ )
      add(pItems[c]);
  }

  public abstract T get(final int pIndex);

  protected T get2(final int pIndex) {
    // Walks the iterator, so each lookup costs up to size() steps; e.g. index 2 returns the third
    // item reached.
    if ((pIndex < 0) || (pIndex >= size()))
      throw new ArrayIndexOutOfBoundsException();
    int i = 0;
    for (final T x : this)
      if (i++ == pIndex)
        return x;
    // Reached only if iteration yields fewer items than size() reported.
    return null;
  }

}
