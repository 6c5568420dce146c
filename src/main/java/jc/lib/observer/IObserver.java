package jc.lib.observer;

/**
 * Marks a type that is told of changes by what it observes.
 */
public interface IObserver {
}
