package jc.lib.collection.list;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import jc.lib.collection.AJcCollection;

/**
 * Observable linked list: every item added or removed, clear() included, is told to the
 * listeners, one item at a time.
 */
public class JcLinkedList<T> extends AJcCollection<T> implements IJcList<T> {

	private final LinkedList<T> mList = new LinkedList<>();

	@Override
	public boolean add(final T pItem) {
		mList.add(pItem);
		notify_added(pItem);
		return true;
	}

	@Override
	public boolean addAll(final Collection<? extends T> pItems) {
		for (final T t : pItems)
			add(t);
		return !pItems.isEmpty();
	}

	@Override
	public void addAll(final T[] pItems) {
		addAll2(pItems);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean remove(final Object pItem) {
		if (!mList.remove(pItem)) return false;
		notify_removed((T) pItem);
		return true;
	}

	@Override
	public boolean removeAll(final Collection<?> pItems) {
		return removeIf(pItems::contains);
	}

	@Override
	public boolean retainAll(final Collection<?> pItems) {
		return removeIf(o -> !pItems.contains(o));
	}

	@Override
	public void clear() {
		while (!mList.isEmpty())
			notify_removed(mList.removeFirst());
	}

	@Override
	public T get(final int pIndex) {
		return get2(pIndex);
	}

	@Override public int size() { return mList.size(); }
	@Override public boolean isEmpty() { return mList.isEmpty(); }
	@Override public boolean contains(final Object pItem) { return mList.contains(pItem); }
	@Override public boolean containsAll(final Collection<?> pItems) { return mList.containsAll(pItems); }
	@Override public Object[] toArray() { return mList.toArray(); }
	@Override public <A> A[] toArray(final A[] pArray) { return mList.toArray(pArray); }

	/**
	 * Removing through the iterator is told to the listeners as well.
	 */
	@Override
	public Iterator<T> iterator() {
		final Iterator<T> it = mList.iterator();
		return new Iterator<T>() {
			private T mLast;
			@Override public boolean hasNext() { return it.hasNext(); }
			@Override public T next() { return mLast = it.next(); }
			@Override public void remove() {
				it.remove();
				notify_removed(mLast);
			}
		};
	}

	/**
	 * A new list with the same items and the same listeners.
	 */
	@Override
	public JcLinkedList<T> cloneFullCollection() {
		final JcLinkedList<T> ret = cloneTempCollection();
		ret.mListenerList.addAll(mListenerList);
		return ret;
	}

	/**
	 * A new list with the same items and no listeners.
	 */
	@Override
	public JcLinkedList<T> cloneTempCollection() {
		final JcLinkedList<T> ret = new JcLinkedList<>();
		ret.mList.addAll(mList);
		return ret;
	}
}
