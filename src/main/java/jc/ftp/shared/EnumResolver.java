package jc.ftp.shared;

public class EnumResolver{

  @SuppressWarnings("unchecked")
  public static <T extends Enum<T>> T resolve(final T t, final int pIntValue) {
    final Class<T> clazz = t.getDeclaringClass();
    for (final Object o : clazz.getEnumConstants()) {
      final T t2 =(T)o;
      if (t2.ordinal() == pIntValue) {
        System.out.println("Dissolving " + pIntValue + " into " + t2);
        return t2;
      }
    }
    return null;
  }

}
