/*
 * Receives the item passed to each add, remove or change notification.
 */
package jc.lib.collection;

public interface IJcCollectionListener<T>{

  public void itemAdded  ( T pItem );
  public void itemRemoved( T pItem );
  public void itemChanged( T pItem );

}
