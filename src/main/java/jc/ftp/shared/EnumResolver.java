/*
 * Turns an int received from the wire back into the enum constant with that ordinal, searching the
 * sample's enum type.
 */
package jc.ftp.shared;

public class EnumResolver{

  public static <T extends Enum<T>> T resolve(final T pSample, final int pIntValue) {
    final Class<T> clazz = pSample.getDeclaringClass();
    for (final T value : clazz.getEnumConstants()) {
      if (value.ordinal() == pIntValue) {
        System.out.println("Dissolving " + pIntValue + " into " + value);
        return value;
      }
    }
    // No constant matched, for example a negative value or one past the last ordinal.
    return null;
  }

}
